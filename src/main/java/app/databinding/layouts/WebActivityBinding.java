/*
 * Binds a web screen layout to WebBaseBinding's fields. mapBindings fills a seven-slot array, and
 * the private constructor casts slots 1 to 6 into the superclass in its parameter order, keeping
 * the root from slot 0 here. It then tags the view with this binding and sets dirtyFlags to 1
 * under the lock before requesting a rebind. executeBindings only clears dirtyFlags, since the
 * layout binds no data.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

public class WebActivityBinding extends WebBaseBinding {

    /**
     * Example: R.id.RLTop maps to 2 and is passed first, as rlTop, while R.id.RLTopLayout maps to
     * 1 and becomes rlTopLayout.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.RLTopLayout, 1);
        viewIds.put(R.id.RLTop, 2);
        viewIds.put(R.id.imBack, 3);
        viewIds.put(R.id.TVTitle, 4);
        viewIds.put(R.id.swipeRefreshLayout, 5);
        viewIds.put(R.id.webView1, 6);
    }

    // views
    public final android.widget.RelativeLayout rootLayout;
    /**
     * Starts at -1; the constructor body sets it to 1.
     */
    public long dirtyFlags = -1L;

    public WebActivityBinding(androidx.databinding.DataBindingComponent component, View view) {
        // Seven slots: the root plus six ids; null means no included layouts.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null,
                    viewIds));
    }

    private WebActivityBinding(androidx.databinding.DataBindingComponent component, View view,
                    Object[] __binding_object) {
        super(component, view, 0
                , (android.widget.RelativeLayout) __binding_object[2]
                , (android.widget.RelativeLayout) __binding_object[1]
                , (android.widget.TextView) __binding_object[4]
                , (android.widget.ImageView) __binding_object[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) __binding_object[5]
                , (android.webkit.WebView) __binding_object[6]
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

    @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x1L; } requestRebind(); }
    /**
     * Returns false for any id, since no variable is declared.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
