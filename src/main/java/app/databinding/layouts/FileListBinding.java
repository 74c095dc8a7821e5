/*
 * Binds a list screen to RecyclerBaseBinding's fields. mapBindings fills a four-slot array, and
 * the private constructor casts slots 3, 2 and 1 into recyclerView, swipeRefresh and emptyText,
 * keeping slot 0 as rootLayout. The binding then tags its view and sets dirtyFlags to 1 before
 * requestRebind. executeBindings only resets the flags because nothing is bound.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

public class FileListBinding extends RecyclerBaseBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_NoResult, 1);
        viewIds.put(R.id.swiperefresh, 2);
        viewIds.put(R.id.rv_fileList, 3);
    }

    // views
    public final android.widget.RelativeLayout rootLayout;
    /**
     * A nonzero value makes hasPendingBindings return true; the initial -1 is replaced by 1 during
     * construction.
     */
    public long dirtyFlags = -1L;

    public FileListBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null,
                    viewIds));
    }

    private FileListBinding(androidx.databinding.DataBindingComponent component, View view,
                    Object[] __binding_object) {
        // Local field count 0 means no observables are tracked, which is why onFieldChange returns
        // false.
        super(component, view, 0
                , (androidx.recyclerview.widget.RecyclerView) __binding_object[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) __binding_object[2]
                , (android.widget.TextView) __binding_object[1]
        );
        this.rootLayout =  (android.widget.RelativeLayout) __binding_object[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the view under the R.id.dataBinding key.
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

    /**
     * Sets the flag back to 1 under the lock, then asks for a rebind; a later executeBindings
     * clears it.
     */
    @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
