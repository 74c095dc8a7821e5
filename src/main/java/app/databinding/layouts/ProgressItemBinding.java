/*
 * Binds the progress row layout. The root in slot 0 goes straight to the base rootLayout field,
 * and the bar and name text come from slots 1 and 2. The constructor then tags its view with this
 * binding, marks it dirty under the lock and requests a rebind. After that, executeBindings only
 * clears dirtyFlags.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

public class ProgressItemBinding extends ProgressBaseBinding {

    public static final SparseIntArray viewIds;

    static {
        // Example: R.id.simpleProgressBar maps to 1, so slot 1 becomes progressBar.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.simpleProgressBar, 1);
        viewIds.put(R.id.tv_name, 2);
    }

    public long dirtyFlags = -1L;

    public ProgressItemBinding(androidx.databinding.DataBindingComponent component, View view) {
        // Three slots: the root plus two mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null,
                    viewIds));
    }

    private ProgressItemBinding(androidx.databinding.DataBindingComponent component, View view,
                    Object[] __binding_object) {
        super(component, view, 0
                , (android.widget.RelativeLayout) __binding_object[0]
                , (android.widget.ProgressBar) __binding_object[1]
                , (android.widget.TextView) __binding_object[2]
        );
        // rootLayout was set from slot 0 by the superclass constructor, so this clears the tag on
        // the mapped root.
        this.rootLayout.setTag(null);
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
