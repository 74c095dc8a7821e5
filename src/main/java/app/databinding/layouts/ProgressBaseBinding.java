/*
 * Holds a progress row's RelativeLayout root, ProgressBar and name TextView as final public fields
 * set once by a subclass.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView nameText;

    /**
     * Passes the component, root and field count up, then keeps the three views as given.
     */
    public ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.ProgressBar progressBar
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.nameText = nameText;
    }

}
