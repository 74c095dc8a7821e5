// Small working replacement for the card stack view library (not served here): whether cards may be swiped by code (smoothScrollToPosition), by dragging, both or neither.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual(true, true), Automatic(true, false), Manual(false, true), None(false, false);

    final boolean automatic;
    final boolean manual;

    SwipeableMethod(boolean automatic, boolean manual) {
        this.automatic = automatic;
        this.manual = manual;
    }
}
