/*
 * Holds the five views of a media row as final public fields: two RelativeLayouts, two ImageViews
 * and a TextView. A subclass constructor fills them once.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MediaItemBaseBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout mediaLayout;
    public final android.widget.ImageView playIcon;
    public final android.widget.ImageView pcwImage;
    public final android.widget.RelativeLayout mainLayout;
    public final android.widget.TextView downloadText;

    /**
     * Forwards the component, root and observed-field count to ViewDataBinding, then stores the
     * views in the order received; a null argument stays null.
     */
    public MediaItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout mediaLayout
        , android.widget.ImageView playIcon
        , android.widget.ImageView pcwImage
        , android.widget.RelativeLayout mainLayout
        , android.widget.TextView downloadText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaLayout = mediaLayout;
        this.playIcon = playIcon;
        this.pcwImage = pcwImage;
        this.mainLayout = mainLayout;
        this.downloadText = downloadText;
    }

}
