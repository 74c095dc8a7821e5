/*
 * Binds a media row layout. mapBindings fills a six-slot array from the inflated view, and the
 * private constructor casts slots 1 to 5 into the base class fields, keeping slot 0 as cardView.
 * After tagging the view with this binding, it sets dirtyFlags to 1 under the instance lock and
 * requests a rebind. executeBindings only clears the flags, as the layout has no variables.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

public class MediaItemBinding extends MediaItemBaseBinding {

    /**
     * Example trace: R.id.pcw maps to 3, and slot 3 is cast to ImageView and stored as pcwImage;
     * R.id.RLM maps to 2 and becomes mediaLayout.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rl_main, 1);
        viewIds.put(R.id.RLM, 2);
        viewIds.put(R.id.pcw, 3);
        viewIds.put(R.id.iv_play, 4);
        viewIds.put(R.id.tv_download, 5);
    }

    // views
    public final androidx.cardview.widget.CardView cardView;
    /**
     * Initialized to -1, then replaced with 1 in the constructor body.
     */
    public long dirtyFlags = -1L;

    public MediaItemBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null,
                    viewIds));
    }

    private MediaItemBinding(androidx.databinding.DataBindingComponent component, View view,
                    Object[] __binding_object) {
        // A view whose class differs from its cast makes construction fail with
        // ClassCastException.
        super(component, view, 0
                , (android.widget.RelativeLayout) __binding_object[2]
                , (android.widget.ImageView) __binding_object[4]
                , (android.widget.ImageView) __binding_object[3]
                , (android.widget.RelativeLayout) __binding_object[1]
                , (android.widget.TextView) __binding_object[5]
        );
        this.cardView =  (androidx.cardview.widget.CardView) __binding_object[0];
        this.cardView.setTag(null);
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
