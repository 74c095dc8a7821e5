/*
 * Shows a stack of 39 quote cards whose starting card changes each day, and locks swiping behind a
 * premium purchase. onCreate reads each quote's text and author from string resources named by
 * index, gives the pairs to QuotesAdapter and sets up the card stack, which starts with horizontal
 * scrolling off. Each onResume asks RevenueCat for the "premium" entitlement. Only an active
 * entitlement turns horizontal scrolling on and hides both arrow lock icons. A non-premium result
 * or an error leaves scrolling off and shows the locks. swipeNext and swipePrevious set an
 * animation first and then move the stack one card forward or back.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui.quotes

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import app.quotes.ui.NextQuoteListener
import app.quotes.ui.PreviousQuoteListener
import app.quotes.ui.QuotesAdapter
import app.quotes.ui.ShareQuoteListener
import lib.shared.base.util.CanvasUtils
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.RewindAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getPurchaserInfoWith
import com.yuyakaido.android.cardstackview.CardStackLayoutManager

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_quotes.*

class QuotesActivity : AppCompatActivity(), CardStackListener {

    // *** Swiping quotes ***
    private val cardStackManager by lazy { CardStackLayoutManager(this, this) }

    // Set in onCreate, so reading it before then throws.
    lateinit var analytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotes)
        this.analytics = Firebase.analytics

        // Setup card stack
        val dateTime = org.joda.time.DateTime()
        // dayOfYear runs from 1 to 366, so the modulo below always gives a valid index from 0 to
        // 38. For example, day 45 gives 45 % 39 = 6, and day 365 gives 14.
        val start = dateTime.dayOfYear

        cardStackManager.setTopPosition(start % 39)
        cardStackManager.setStackFrom(com.yuyakaido.android.cardstackview.StackFrom.Top)
        cardStackManager.setVisibleCount(5)
        cardStackManager.setTranslationInterval(12.0f)
        cardStackManager.setScaleInterval(0.95f)
        cardStackManager.setSwipeThreshold(0.3f)
        cardStackManager.setMaxDegree(40.0f)
        cardStackManager.setDirections(Direction.HORIZONTAL)
        // Horizontal scrolling starts locked, and onResume unlocks it only for premium users.
        cardStackManager.setCanScrollHorizontal(false)
        cardStackManager.setCanScrollVertical(false)
        cardStackManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        cardStackManager.setOverlayInterpolator(LinearInterpolator())

        cardStackView.layoutManager = cardStackManager

        // The count of 39 must match the number of quoteText/quoteAuthor resources and the modulo
        // used for the start position above.
        val quotes: MutableList<Pair<String, String>> = arrayListOf()
        for (index in 0 until 39) {
            quotes.add(
                Pair(
                    getString(CanvasUtils.getStringId(this, "quoteText" + index.toString())),
                    getString(CanvasUtils.getStringId(this, "quoteAuthor" + index.toString()))
                )
            )
        }

        cardStackView.adapter = QuotesAdapter(quotes)
        (cardStackView.itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.apply {
            // Turns off the cross-fade animation that the item animator would otherwise play when
            // an item changes.
            supportsChangeAnimations = false
        }

        btnNext.setOnClickListener(NextQuoteListener(this))
        btnPrevious.setOnClickListener(PreviousQuoteListener(this))
        btnShare.setOnClickListener(ShareQuoteListener(this))
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the return from IapActivity, so a purchase made
        // there unlocks the stack here. The non-premium and error cases lock it the same way.
        checkPremium({
            cardStackManager.setCanScrollHorizontal(true)
            updateArrowLocks(true)
        }, {
            cardStackManager.setCanScrollHorizontal(false)
            updateArrowLocks(false)
        }, {
            cardStackManager.setCanScrollHorizontal(false)
            updateArrowLocks(false)
        })
    }


    // Results arrive through callbacks rather than a return value. Each lookup calls exactly one
    // of the three callbacks.
    fun checkPremium(
        onPremium: () -> Unit,
        onNonPremium: () -> Unit,
        onError: (PurchasesError) -> Unit
    ) {
        Purchases.sharedInstance.getPurchaserInfoWith(
            {
                onError(it)
            },
            { purchaserInfo ->
                if (purchaserInfo.entitlements["premium"]?.isActive == true) {
                    onPremium()
                } else {
                    onNonPremium()
                }
            }
        )
    }


    // The "showAds" extra is set to false when IapActivity starts. The lock state is refreshed by
    // onResume on return, not by onActivityResult.
    fun startIapActivity() {
        val intent = Intent(this, IapActivity::class.java)
        intent.putExtra("showAds", false)
        startActivityForResult(intent, 2020)
    }

    private fun setLeftArrowUnlocked(isUnlocked: Boolean) {
        if (isUnlocked) {
            leftArrowLock.visibility = View.GONE
        } else {
            leftArrowLock.visibility = View.VISIBLE
        }
    }

    private fun setRightArrowUnlocked(isUnlocked: Boolean) {
        if (isUnlocked) {
            rightArrowLock.visibility = View.GONE
        } else {
            rightArrowLock.visibility = View.VISIBLE
        }
    }


    private fun updateArrowLocks(isPremiumUser: Boolean) {
        // Each lock view is null-checked before it is used, so the callback skips an icon that is
        // absent instead of dereferencing null.
        if (rightArrowLock != null) {
            setRightArrowUnlocked(isPremiumUser)
        }

        if (leftArrowLock != null) {
            setLeftArrowUnlocked(isPremiumUser)
        }
    }

    // *** CARD STACK ***
    override fun onCardDragging(direction: Direction, ratio: Float) {}

    override fun onCardSwiped(direction: Direction) {}

    override fun onCardRewound() {}

    override fun onCardCanceled() {}

    override fun onCardAppeared(view: View, position: Int) {}

    override fun onCardDisappeared(view: View, position: Int) {}

    fun swipeNext() {
        // The swipe setting must be applied before smoothScrollToPosition, because the manager
        // animates the automatic swipe with whatever setting is current.
        val swipeAnimationSetting = SwipeAnimationSetting.Builder().setDirection(Direction.Left).setDuration(Duration.Normal.duration).setInterpolator(AccelerateInterpolator()).build()
        cardStackManager.setSwipeAnimationSetting(swipeAnimationSetting)

        if (cardStackView.layoutManager is CardStackLayoutManager) {
            val index = (cardStackView.layoutManager as CardStackLayoutManager).getTopPosition()
            // Moves the stack one position forward from the current top card. For example, top
            // position 6 swipes card 6 off to the left and card 7 becomes the top.
            cardStackView.smoothScrollToPosition(index + 1)
        }
    }

    fun swipePrevious() {
        // A rewind brings the previous card back in from the bottom. It slows down as it lands
        // because of the DecelerateInterpolator.
        val rewindAnimationSetting = RewindAnimationSetting.Builder().setDirection(Direction.Bottom).setDuration(Duration.Normal.duration).setInterpolator(DecelerateInterpolator()).build()
        cardStackManager.setRewindAnimationSetting(rewindAnimationSetting)

        if (cardStackView.layoutManager is CardStackLayoutManager) {
            val index = (cardStackView.layoutManager as CardStackLayoutManager).getTopPosition()
            // Moves the stack one position back, to the card before the current top card.
            cardStackView.smoothScrollToPosition(index - 1)
        }
    }

    // Only calls super, so the result of the 2020 purchase request is not read here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
