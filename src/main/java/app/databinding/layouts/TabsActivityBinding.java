/*
 * Binds a tabbed screen layout to TabsBaseBinding's fields. mapBindings fills a nine-slot array,
 * and the private constructor casts slots 1 to 8 into the superclass in its parameter order,
 * keeping slot 0 as rootLayout here. The view is then tagged with this binding, and dirtyFlags is
 * set to 1 under the lock before a rebind is requested. executeBindings only clears the flags, as
 * nothing is bound.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

public class TabsActivityBinding extends TabsBaseBinding {

    /**
     * Example: R.id.TVTitle maps to 4, and slot 4 is cast to ImageView and stored as titleImage.
     * R.id.LLOpenWhatsapp maps to 3 and is cast to RelativeLayout.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.RLTopLayout, 1);
        viewIds.put(R.id.imBack, 2);
        viewIds.put(R.id.LLOpenWhatsapp, 3);
        viewIds.put(R.id.TVTitle, 4);
        viewIds.put(R.id.RLTab, 5);
        viewIds.put(R.id.tabs, 6);
        viewIds.put(R.id.viewpager, 7);
        viewIds.put(R.id.banner_container, 8);
    }

    // views
    public final android.widget.RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    public TabsActivityBinding(androidx.databinding.DataBindingComponent component, View view) {
        // Nine slots: the root plus eight ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null,
                    viewIds));
    }

    private TabsActivityBinding(androidx.databinding.DataBindingComponent component, View view,
                    Object[] __binding_object) {
        // Each cast must fit the actual view class in the layout, or construction throws
        // ClassCastException. A slot that mapBindings leaves empty passes through as null.
        super(component, view, 0
                , (android.widget.RelativeLayout) __binding_object[3]
                , (android.widget.RelativeLayout) __binding_object[5]
                , (android.widget.RelativeLayout) __binding_object[1]
                , (android.widget.ImageView) __binding_object[4]
                , (android.widget.LinearLayout) __binding_object[8]
                , (android.widget.ImageView) __binding_object[2]
                , (com.google.android.material.tabs.TabLayout) __binding_object[6]
                , (androidx.viewpager.widget.ViewPager) __binding_object[7]
        );
        this.rootLayout =  (android.widget.RelativeLayout) __binding_object[0];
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
    /**
     * Always returns false, since no variables are declared.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
