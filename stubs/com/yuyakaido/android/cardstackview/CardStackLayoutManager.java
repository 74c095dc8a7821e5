// Small working replacement for the card stack view library (not served here): lays out visibleCount cards from
// topPosition, the top one in front and each one behind scaled by scaleInterval and shifted translationInterval dp
// towards stackFrom. smoothScrollToPosition swipes the top card away (a later position) or rewinds (an earlier one),
// within the adapter's bounds: topPosition and the listener calls change at once, onCardAppeared follows the next
// layout, the cards move by ViewPropertyAnimator with the set animation settings. Where scrolling is allowed, the top
// card can be dragged by hand; released past swipeThreshold of the stack's size in one of the directions it is swiped.
// The overlay interpolator is kept: the cards have no overlays to fade.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private final float density;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private int topPosition;
    private float dragX, dragY;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private View leaving;
    private int leavingPosition;
    private boolean rewinding, appearing;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void setStackFrom(StackFrom stackFrom) { this.stackFrom = stackFrom; requestLayout(); }

    /**
     * These setters have no range checks in this stub; the library throws IllegalArgumentException
     * for a visible count under 1, a negative translation or scale interval, or a swipe threshold
     * outside 0 to 1.
     */
    public void setVisibleCount(int visibleCount) { this.visibleCount = visibleCount; requestLayout(); }

    public void setTranslationInterval(float translationInterval) { this.translationInterval = translationInterval; requestLayout(); }

    public void setScaleInterval(float scaleInterval) { this.scaleInterval = scaleInterval; requestLayout(); }

    public void setSwipeThreshold(float swipeThreshold) { this.swipeThreshold = swipeThreshold; }

    public void setMaxDegree(float maxDegree) { this.maxDegree = maxDegree; }

    public void setDirections(List<Direction> directions) { this.directions = directions; }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) { this.canScrollHorizontal = canScrollHorizontal; }

    public void setCanScrollVertical(boolean canScrollVertical) { this.canScrollVertical = canScrollVertical; }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) { this.swipeableMethod = swipeableMethod; }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) { this.swipeAnimationSetting = setting; }

    public void setRewindAnimationSetting(RewindAnimationSetting setting) { this.rewindAnimationSetting = setting; }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) { this.overlayInterpolator = overlayInterpolator; }

    public int getTopPosition() { return topPosition; }

    public void setTopPosition(int topPosition) { this.topPosition = topPosition; requestLayout(); }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        for (int p = Math.min(topPosition + visibleCount, state.getItemCount()) - 1; p >= topPosition; p--) {
            View view = place(recycler, p);
            view.animate().cancel();
            int k = p - topPosition;
            float scale = 1 - k * (1 - scaleInterval), shift = k * translationInterval * density;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setPivotX(k > 0 && stackFrom == StackFrom.Left ? 0 : k > 0 && stackFrom == StackFrom.Right ? view.getWidth() : view.getWidth() / 2f);
            view.setPivotY(k > 0 && stackFrom == StackFrom.Top ? 0 : k > 0 && stackFrom == StackFrom.Bottom ? view.getHeight() : view.getHeight() / 2f);
            view.setTranslationX(stackFrom == StackFrom.Left ? -shift : stackFrom == StackFrom.Right ? shift : 0);
            view.setTranslationY(stackFrom == StackFrom.Top ? -shift : stackFrom == StackFrom.Bottom ? shift : 0);
            view.setRotation(0);
        }
        // A card being swiped away stays in front until its animation ends.
        if (leaving != null && leavingPosition < state.getItemCount()) place(recycler, leavingPosition);
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        applyDrag(top);
        if (rewinding) {
            rewinding = false;
            Direction from = rewindAnimationSetting.direction;
            top.setTranslationX(from == Direction.Left ? -getWidth() : from == Direction.Right ? getWidth() : 0);
            top.setTranslationY(from == Direction.Top ? -getHeight() : from == Direction.Bottom ? getHeight() : 0);
            top.animate().translationX(0).translationY(0)
                    .setDuration(rewindAnimationSetting.duration).setInterpolator(rewindAnimationSetting.interpolator);
        }
        if (appearing) {
            appearing = false;
            listener.onCardAppeared(top, topPosition);
        }
    }

    private View place(RecyclerView.Recycler recycler, int position) {
        View view = recycler.getViewForPosition(position);
        addView(view);
        measureChildWithMargins(view, 0, 0);
        layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        return view;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // This stub refuses a position equal to the item count, so the last card can't be swiped
        // away; the library accepts it and then shows an empty stack.
        if (position == topPosition || position < 0 || position >= getItemCount()) return;
        if (position > topPosition) {
            if (swipeableMethod.automatic) swipe(position, swipeAnimationSetting.direction);
            return;
        }
        finishLeaving();
        dragX = dragY = 0;
        topPosition = position;
        rewinding = appearing = true;
        listener.onCardRewound();
        requestLayout();
    }

    private void swipe(int position, Direction direction) {
        finishLeaving();
        View view = findViewByPosition(topPosition);
        int old = topPosition;
        topPosition = position;
        dragX = dragY = 0;
        appearing = true;
        if (view != null) {
            leaving = view;
            leavingPosition = old;
            view.animate()
                    .translationX(direction == Direction.Left ? -2 * getWidth() : direction == Direction.Right ? 2 * getWidth() : view.getTranslationX())
                    .translationY(direction == Direction.Top ? -2 * getHeight() : direction == Direction.Bottom ? 2 * getHeight() : view.getTranslationY())
                    .rotation(direction == Direction.Left ? -maxDegree : direction == Direction.Right ? maxDegree : 0)
                    .setDuration(swipeAnimationSetting.duration).setInterpolator(swipeAnimationSetting.interpolator)
                    .withEndAction(() -> {
                        if (leaving == view) {
                            leaving = null;
                            requestLayout();
                        }
                    });
            listener.onCardDisappeared(view, old);
        }
        listener.onCardSwiped(direction);
        requestLayout();
    }

    private void finishLeaving() {
        if (leaving == null) return;
        leaving.animate().cancel();
        leaving = null;
        requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && swipeableMethod.manual && topPosition < getItemCount();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && swipeableMethod.manual && topPosition < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return drag(-dx, 0) ? dx : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return drag(0, -dy) ? dy : 0;
    }

    // Only a finger moves the card: a fling after the release consumes nothing and so stops at once.
    private boolean drag(float x, float y) {
        View top = findViewByPosition(topPosition);
        if (top == null || scrollState != RecyclerView.SCROLL_STATE_DRAGGING) return false;
        dragX += x;
        dragY += y;
        applyDrag(top);
        listener.onCardDragging(dragDirection(), Math.min(1f, dragRatio()));
        return true;
    }

    /**
     * Only the top card follows the drag in this stub; the library also grows and shifts the cards
     * behind it towards the front as the drag ratio rises.
     */
    private void applyDrag(View top) {
        top.setTranslationX(dragX);
        top.setTranslationY(dragY);
        top.setRotation(maxDegree * Math.max(-1f, Math.min(1f, dragX / Math.max(1, getWidth()))));
    }

    @Override
    public void onScrollStateChanged(int state) {
        boolean released = scrollState == RecyclerView.SCROLL_STATE_DRAGGING && state != RecyclerView.SCROLL_STATE_DRAGGING;
        scrollState = state;
        if (!released || (dragX == 0 && dragY == 0)) return;
        Direction direction = dragDirection();
        // Only the drag distance counts in this stub; the library also swipes the card on a fast
        // fling that stays under the threshold.
        if (dragRatio() >= swipeThreshold && directions.contains(direction) && topPosition + 1 < getItemCount()) {
            swipe(topPosition + 1, direction);
            return;
        }
        dragX = dragY = 0;
        View top = findViewByPosition(topPosition);
        if (top != null) top.animate().translationX(0).translationY(0).rotation(0).setDuration(Duration.Normal.duration);
        listener.onCardCanceled();
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) * getHeight() >= Math.abs(dragY) * getWidth()) return dragX < 0 ? Direction.Left : Direction.Right;
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    private float dragRatio() {
        return Math.max(Math.abs(dragX) / Math.max(1, getWidth()), Math.abs(dragY) / Math.max(1, getHeight()));
    }
}
