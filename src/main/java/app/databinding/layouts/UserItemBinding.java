/*
 * Binds a user row layout. mapBindings fills four slots: slot 0 is the root, which goes straight
 * to rootLayout in the base class, and slots 1 to 3 hold the image and the two texts. The
 * constructor tags the view with this binding, sets dirtyFlags to 1 under the lock and requests a
 * rebind. With no variables or observed fields, executeBindings only clears the flags.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

public class UserItemBinding extends UserItemBaseBinding {

    /**
     * Example: R.id.story_pc maps to 1, so slot 1 is cast to CircleImageView and becomes
     * storyImage.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.story_pc, 1);
        viewIds.put(R.id.real_name, 2);
        viewIds.put(R.id.user_name, 3);
    }

    /**
     * All bits are set at first; the constructor body replaces the value with 1.
     */
    public long dirtyFlags = -1L;

    public UserItemBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null,
                    viewIds));
    }

    private UserItemBinding(androidx.databinding.DataBindingComponent component, View view,
                    Object[] __binding_object) {
        super(component, view, 0
                , (android.widget.RelativeLayout) __binding_object[0]
                , (android.widget.TextView) __binding_object[2]
                , (de.hdodenhof.circleimageview.CircleImageView) __binding_object[1]
                , (android.widget.TextView) __binding_object[3]
        );
        // rootLayout is the slot 0 view set by the superclass constructor.
        this.rootLayout.setTag(null);
        // Stores this binding on the view under the R.id.dataBinding key.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Set before requestRebind() runs, under the lock shared with executeBindings() and hasPendingBindings().
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
