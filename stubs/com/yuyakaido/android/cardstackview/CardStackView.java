// Small working replacement for the card stack view library (not served here): a RecyclerView whose CardStackLayoutManager shows the items as a stack of cards; smoothScrollToPosition
// reaches the layout manager, which swipes the top card away or rewinds one.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Takes any layout manager, unlike the library, which demands CardStackLayoutManager.
 */
public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
