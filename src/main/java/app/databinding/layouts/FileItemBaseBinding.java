/*
 * Holds the four views of a file-list row as final public fields, so a subclass that maps the
 * layout hands them in once and callers read them directly.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FileItemBaseBinding extends ViewDataBinding {
    public final android.widget.ImageView image;
    public final android.widget.ImageView playIcon;
    public final android.widget.RelativeLayout mainLayout;
    public final android.widget.TextView fileNameText;

    /**
     * Passes the binding component, root view and observed-field count to ViewDataBinding, then
     * stores each view as given; a null argument is stored as null.
     */
    public FileItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
        , android.widget.ImageView playIcon
        , android.widget.RelativeLayout mainLayout
        , android.widget.TextView fileNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.playIcon = playIcon;
        this.mainLayout = mainLayout;
        this.fileNameText = fileNameText;
    }

}
