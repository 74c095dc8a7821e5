/*
 * Binds a file-row layout to its views. The public constructor maps the inflated tree into an
 * array, and the private one casts its slots into the base fields. It then stores this binding on
 * the view and marks it dirty before requesting a rebind. The only state is dirtyFlags, guarded by
 * the instance lock: executeBindings clears it and invalidateAll sets it again.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

public class FileItemBinding extends FileItemBaseBinding {

    /**
     * Maps each layout id to an array slot; slot 0 holds the root card. Example: R.id.iv_play maps
     * to 3, and slot 3 becomes playIcon.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rl_main, 1);
        viewIds.put(R.id.iv_image, 2);
        viewIds.put(R.id.iv_play, 3);
        viewIds.put(R.id.tv_fileName, 4);
    }

    // views
    public final androidx.cardview.widget.CardView cardView;
    public long dirtyFlags = -1L;

    public FileItemBinding(androidx.databinding.DataBindingComponent component, View view) {
        // Size 5 is slot 0 plus the four ids in viewIds; null means no included layouts are
        // mapped.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null,
                    viewIds));
    }

    private FileItemBinding(androidx.databinding.DataBindingComponent component, View view,
                    Object[] __binding_object) {
        // Each cast must match the view's actual class, or construction throws ClassCastException.
        super(component, view, 0
                , (android.widget.ImageView) __binding_object[2]
                , (android.widget.ImageView) __binding_object[3]
                , (android.widget.RelativeLayout) __binding_object[1]
                , (android.widget.TextView) __binding_object[4]
        );
        this.cardView =  (androidx.cardview.widget.CardView) __binding_object[0];
        this.cardView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Set before requestRebind() runs, under the same lock as executeBindings() and hasPendingBindings().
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
