// Small working replacement for the card stack view library (not served here): the side towards which the cards behind the top one are shifted.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, Bottom, Left, Right
}
