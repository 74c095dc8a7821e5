/*
 * Holds the eight views of a tabbed screen as final public fields: the header layouts, title and
 * back images, banner container, TabLayout and ViewPager. A subclass maps them from the layout and
 * passes them in once; nothing here reads or changes them afterward.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TabsBaseBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout openWhatsappLayout;
    public final android.widget.RelativeLayout tabContainer;
    public final android.widget.RelativeLayout topLayout;
    public final android.widget.ImageView titleImage;
    public final android.widget.LinearLayout bannerContainer;
    public final android.widget.ImageView backButton;
    public final com.google.android.material.tabs.TabLayout tabs;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Stores each argument in its matching field after the ViewDataBinding constructor runs.
     * Arguments are positional, so a subclass must pass the views in exactly this order.
     */
    public TabsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout openWhatsappLayout
        , android.widget.RelativeLayout tabContainer
        , android.widget.RelativeLayout topLayout
        , android.widget.ImageView titleImage
        , android.widget.LinearLayout bannerContainer
        , android.widget.ImageView backButton
        , com.google.android.material.tabs.TabLayout tabs
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openWhatsappLayout = openWhatsappLayout;
        this.tabContainer = tabContainer;
        this.topLayout = topLayout;
        this.titleImage = titleImage;
        this.bannerContainer = bannerContainer;
        this.backButton = backButton;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

}
