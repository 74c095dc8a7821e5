/*
 * Holds a user row's root layout, real-name and user-name texts and circular story image as final
 * public fields, set once by a subclass.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UserItemBaseBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView realName;
    public final de.hdodenhof.circleimageview.CircleImageView storyImage;
    public final android.widget.TextView userName;

    /**
     * Calls the ViewDataBinding constructor, then assigns the four views. The two TextViews sit on
     * either side of the image in the parameter list, so their order matters.
     */
    public UserItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView realName
        , de.hdodenhof.circleimageview.CircleImageView storyImage
        , android.widget.TextView userName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.realName = realName;
        this.storyImage = storyImage;
        this.userName = userName;
    }

}
