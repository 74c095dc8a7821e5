/*
 * Holds a web screen's views as final public fields: two header layouts, the title text, back
 * button, SwipeRefreshLayout and WebView. A subclass constructor sets them once.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WebBaseBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout rlTop;
    public final android.widget.RelativeLayout rlTopLayout;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView backButton;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final android.webkit.WebView webView;

    /**
     * Runs the ViewDataBinding constructor with the component, root and field count, then stores
     * the six views in parameter order. rlTop and rlTopLayout are both RelativeLayouts, so
     * swapping those two arguments would silently swap the fields.
     */
    public WebBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rlTop
        , android.widget.RelativeLayout rlTopLayout
        , android.widget.TextView titleText
        , android.widget.ImageView backButton
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTop = rlTop;
        this.rlTopLayout = rlTopLayout;
        this.titleText = titleText;
        this.backButton = backButton;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

}
