/*
 * Binds the home screen layout of 26 views to MainBaseBinding's fields. The public constructor has
 * mapBindings place the root in slot 0 and each id from viewIds in its numbered slot. The private
 * constructor casts all 26 slots into the superclass parameters in that class's order, not slot
 * order. It then tags the view with this binding and sets dirtyFlags to 1 under the instance lock
 * before requesting a rebind. With no variables or observed fields, executeBindings only resets
 * dirtyFlags.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

public class MainBinding extends MainBaseBinding {

    /**
     * Slots run from 1 to 25 with no gaps. A new view id needs the next free slot, a larger array
     * size in the public constructor and a matching cast below.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.toptext2, 2);
        viewIds.put(R.id.rvShareApp, 3);
        viewIds.put(R.id.shareimg, 4);
        viewIds.put(R.id.mainlin, 5);
        viewIds.put(R.id.linearLayout, 6);
        viewIds.put(R.id.rvInsta, 7);
        viewIds.put(R.id.whatsappstatus, 8);
        viewIds.put(R.id.rvOtherApps, 9);
        viewIds.put(R.id.otherAppIcon, 10);
        viewIds.put(R.id.rvSimilarity, 11);
        viewIds.put(R.id.reels, 12);
        viewIds.put(R.id.rvGallery, 13);
        viewIds.put(R.id.downloaded, 14);
        viewIds.put(R.id.rvRateApp, 15);
        viewIds.put(R.id.rateapp, 16);
        viewIds.put(R.id.textrate, 17);
        viewIds.put(R.id.rvPremium, 18);
        viewIds.put(R.id.lottiePremium, 19);
        viewIds.put(R.id.textPremium, 20);
        viewIds.put(R.id.bottomQuote, 21);
        viewIds.put(R.id.txtQuote, 22);
        viewIds.put(R.id.btnAllQuotes, 23);
        viewIds.put(R.id.guideH2, 24);
        viewIds.put(R.id.banner_container, 25);
    }

    /**
     * Every bit is set at first; the constructor body sets it to 1.
     */
    public long dirtyFlags = -1L;

    public MainBinding(androidx.databinding.DataBindingComponent component, View view) {
        // 26 must equal the root slot plus the 25 entries of viewIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 26, null,
                    viewIds));
    }

    private MainBinding(androidx.databinding.DataBindingComponent component, View view,
                    Object[] __binding_object) {
        // Arguments follow the superclass parameter order, so slots are picked out of order.
        // Example: R.id.banner_container maps to 25 and is passed first as a LinearLayout, while
        // slot 0, the root, is the eighth argument. A cast that does not match the view's class
        // throws ClassCastException.
        super(component, view, 0
                , (android.widget.LinearLayout) __binding_object[25]
                , (android.widget.LinearLayout) __binding_object[21]
                , (android.widget.Button) __binding_object[23]
                , (android.widget.ImageView) __binding_object[14]
                , (androidx.constraintlayout.widget.Guideline) __binding_object[24]
                , (android.widget.LinearLayout) __binding_object[6]
                , (com.airbnb.lottie.LottieAnimationView) __binding_object[19]
                , (android.widget.LinearLayout) __binding_object[0]
                , (android.widget.LinearLayout) __binding_object[5]
                , (android.widget.ImageView) __binding_object[10]
                , (android.widget.ImageView) __binding_object[16]
                , (android.widget.ImageView) __binding_object[12]
                , (androidx.cardview.widget.CardView) __binding_object[13]
                , (androidx.cardview.widget.CardView) __binding_object[7]
                , (androidx.cardview.widget.CardView) __binding_object[9]
                , (androidx.cardview.widget.CardView) __binding_object[18]
                , (androidx.cardview.widget.CardView) __binding_object[15]
                , (android.widget.LinearLayout) __binding_object[3]
                , (androidx.cardview.widget.CardView) __binding_object[11]
                , (android.widget.ImageView) __binding_object[4]
                , (android.widget.TextView) __binding_object[20]
                , (android.widget.TextView) __binding_object[17]
                , (android.widget.RelativeLayout) __binding_object[1]
                , (android.widget.TextView) __binding_object[2]
                , (android.widget.TextView) __binding_object[22]
                , (android.widget.ImageView) __binding_object[8]
        );
        // rootLayout here is the field the superclass constructor set from slot 0. Its plain tag
        // is cleared, while this binding is stored under a keyed tag.
        this.rootLayout.setTag(null);
        // Stores this binding on the view under the R.id.dataBinding key, so it can be looked
        // up from the view later.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Set under the same lock as executeBindings() and hasPendingBindings(), and before
                // requestRebind() runs, so dirtyFlags is nonzero when requestRebind() is entered.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Clears every flag. After this, hasPendingBindings() returns false until dirtyFlags is set again.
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
     * Marks the binding dirty again and requests a rebind; the bound views themselves are not
     * changed.
     */
    @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x1L; } requestRebind(); }
    /**
     * No layout variables exist, so every id is refused with false.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
