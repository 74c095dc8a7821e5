/*
 * Holds typed references to each view of the main screen, so callers reach them as fields instead
 * of looking them up. The views arrive already found, through the constructor. The constructor
 * passes the binding component, root view and local field count on to ViewDataBinding, then stores
 * each view. Every field is public and final, so a view can be read but never swapped after
 * construction.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the main screen layout, in the ids' alphabetical order. Each field is final and set
 * once by the constructor.
 */
public abstract class MainBaseBinding extends ViewDataBinding {
    public final android.widget.LinearLayout bannerContainer;
    public final android.widget.LinearLayout quoteLayout;
    public final android.widget.Button quoteAlt;
    public final android.widget.ImageView downloaded;
    /**
     * A ConstraintLayout guideline positions its siblings but draws nothing, so it has no content
     * of its own to change.
     */
    public final androidx.constraintlayout.widget.Guideline guideH2;
    public final android.widget.LinearLayout linearLayout;
    /**
     * Typed as the Lottie library's view, so Lottie animation calls on it need no cast.
     */
    public final com.airbnb.lottie.LottieAnimationView lottiePremium;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout mainlin;
    public final android.widget.ImageView otherAppIcon;
    public final android.widget.ImageView rateapp;
    public final android.widget.ImageView reels;
    /**
     * Most rv-prefixed fields are CardViews, but rvShare is a LinearLayout, so the prefix says
     * nothing about the type.
     */
    public final androidx.cardview.widget.CardView rvGallery;
    public final androidx.cardview.widget.CardView rvInsta;
    public final androidx.cardview.widget.CardView rvOtherApps;
    public final androidx.cardview.widget.CardView rvPremium;
    public final androidx.cardview.widget.CardView rvRateApp;
    public final android.widget.LinearLayout rvShare;
    public final androidx.cardview.widget.CardView rvSimilarity;
    public final android.widget.ImageView shareimg;
    public final android.widget.TextView textPremium;
    public final android.widget.TextView textrate;
    /**
     * A RelativeLayout rather than a Toolbar widget, so toolbar APIs do not apply to it.
     */
    public final android.widget.RelativeLayout toolbar;
    public final android.widget.TextView toptext2;
    public final android.widget.TextView quoteView;
    public final android.widget.ImageView whatsappstatus;

    /**
     * Arguments are positional and many share a type, such as the LinearLayouts and CardViews.
     * Swapping two of them still compiles and binds the wrong view.
     */
    public MainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bannerContainer
        , android.widget.LinearLayout quoteLayout
        , android.widget.Button quoteAlt
        , android.widget.ImageView downloaded
        , androidx.constraintlayout.widget.Guideline guideH2
        , android.widget.LinearLayout linearLayout
        , com.airbnb.lottie.LottieAnimationView lottiePremium
        , android.widget.LinearLayout rootLayout
        , android.widget.LinearLayout mainlin
        , android.widget.ImageView otherAppIcon
        , android.widget.ImageView rateapp
        , android.widget.ImageView reels
        , androidx.cardview.widget.CardView rvGallery
        , androidx.cardview.widget.CardView rvInsta
        , androidx.cardview.widget.CardView rvOtherApps
        , androidx.cardview.widget.CardView rvPremium
        , androidx.cardview.widget.CardView rvRateApp
        , android.widget.LinearLayout rvShare
        , androidx.cardview.widget.CardView rvSimilarity
        , android.widget.ImageView shareimg
        , android.widget.TextView textPremium
        , android.widget.TextView textrate
        , android.widget.RelativeLayout toolbar
        , android.widget.TextView toptext2
        , android.widget.TextView quoteView
        , android.widget.ImageView whatsappstatus
    ) {
        // Java requires the superclass call first; it hands the root and the local field count to
        // ViewDataBinding before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.quoteLayout = quoteLayout;
        this.quoteAlt = quoteAlt;
        this.downloaded = downloaded;
        this.guideH2 = guideH2;
        this.linearLayout = linearLayout;
        this.lottiePremium = lottiePremium;
        this.rootLayout = rootLayout;
        this.mainlin = mainlin;
        this.otherAppIcon = otherAppIcon;
        this.rateapp = rateapp;
        this.reels = reels;
        this.rvGallery = rvGallery;
        this.rvInsta = rvInsta;
        this.rvOtherApps = rvOtherApps;
        this.rvPremium = rvPremium;
        this.rvRateApp = rvRateApp;
        this.rvShare = rvShare;
        this.rvSimilarity = rvSimilarity;
        this.shareimg = shareimg;
        this.textPremium = textPremium;
        this.textrate = textrate;
        this.toolbar = toolbar;
        this.toptext2 = toptext2;
        this.quoteView = quoteView;
        this.whatsappstatus = whatsappstatus;
    }

}
