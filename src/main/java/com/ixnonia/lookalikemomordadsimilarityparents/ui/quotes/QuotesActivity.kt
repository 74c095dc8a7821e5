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
import b.f.b.s.CanvasUtils
import b.j.a.a.a_2
import b.j.a.a.b_2
import b.j.a.a.c
import b.j.a.a.e_2
import b.j.a.a.g_2
import b.j.a.a.h_2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getPurchaserInfoWith
import com.yuyakaido.android.cardstackview.CardStackLayoutManager

import g.b.k.f_2

import kotlinx.android.synthetic.main.activity_quotes.*

class QuotesActivity : f_2(), a_2 {

    // *** Swiping quotes ***
    private val cardStackManager by lazy { CardStackLayoutManager(this, this) }

    lateinit var analytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotes)
        this.analytics = Firebase.analytics

        // Setup card stack
        val dateTime = q.a.a.b_2()
        val start = q.a.a.b_2.a_2(dateTime, dateTime.g.g()).a()

        // Keeps the starting card within the 39 quotes loaded below. The value is derived from the
        // current date, so the first quote shown changes with the date.
        cardStackManager.v.f = start % 39
        cardStackManager.u.a = b.j.a.a.f_2.Top
        cardStackManager.u.b_4 = 5
        cardStackManager.u.c_3 = 12.0f
        cardStackManager.u.d = 0.95f
        cardStackManager.u.e = 0.3f
        cardStackManager.u.f = 40.0f
        cardStackManager.u.g = b_2.j
        cardStackManager.u.h = false
        cardStackManager.u.i = false
        cardStackManager.u.j = h_2.AutomaticAndManual
        cardStackManager.u.m = LinearInterpolator()

        val cardStackLayoutManager = cardStackManager
        cardStackView.layoutManager = cardStackLayoutManager

        val quotes: MutableList<Pair<String, String>> = arrayListOf()
        // The count must match the modulus above and the string resources quoteText0..quoteText38
        // and quoteAuthor0..quoteAuthor38.
        for (index in 0 until 39) {
            quotes.add(
                Pair(
                    getString(CanvasUtils.getStringIdentifier(this, "quoteText" + index.toString())),
                    getString(CanvasUtils.getStringIdentifier(this, "quoteAuthor" + index.toString()))
                )
            )
        }

        cardStackView.adapter = QuotesAdapter(quotes)
        (cardStackView.itemAnimator as? g.s.d.k_2)?.apply {
            g = false
        }

        btnNext.setOnClickListener(NextQuoteListener(this))
        btnPrevious.setOnClickListener(PreviousQuoteListener(this))
        btnShare.setOnClickListener(ShareQuoteListener(this))
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so a purchase made in IapActivity takes effect when this
        // screen returns.
        checkPremium({
            cardStackManager.u.h = true
            updateArrowLocks(true)
        }, {
            cardStackManager.u.h = false
            updateArrowLocks(false)
        }, {
            // An error while fetching purchaser info is handled the same way as a non-premium
            // user.
            cardStackManager.u.h = false
            updateArrowLocks(false)
        })
    }


    private fun checkPremium(
        onPremium: () -> Unit,
        onNonPremium: () -> Unit,
        onError: (PurchasesError) -> Unit
    ) {
        Purchases.sharedInstance.getPurchaserInfoWith(
            {
                val errorMessage = "getOfferings Error: $it"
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


    fun startIapActivity() {
        val intent = Intent(this, IapActivity::class.java)
        intent.putExtra("showAds", false)
        // No result is handled for this request code. Premium state is refreshed in onResume
        // instead.
        startActivityForResult(intent, 2020)
    }

    private fun setLeftArrowLocked(isLocked: Boolean) {
        // Passing true hides the lock icon. updateArrowLocks passes isPremiumUser here, so premium
        // users never see the locks.
        if (isLocked) {
            leftArrowLock.visibility = View.GONE
        } else {
            leftArrowLock.visibility = View.VISIBLE
        }
    }

    private fun setRightArrowLocked(isLocked: Boolean) {
        if (isLocked) {
            rightArrowLock.visibility = View.GONE
        } else {
            rightArrowLock.visibility = View.VISIBLE
        }
    }


    private fun updateArrowLocks(isPremiumUser: Boolean) {
        // Synthetic view properties are nullable, so each lock is updated only when it is present.
        if (rightArrowLock != null) {
            setRightArrowLocked(isPremiumUser)
        }

        if (leftArrowLock != null) {
            setLeftArrowLocked(isPremiumUser)
        }
    }

    // *** CARD STACK ***
    override fun d(direction: b_2, ratio: Float) {}

    override fun c(direction: b_2) {}

    override fun b() {}

    override fun f() {}

    override fun a(view: View, position: Int) {}

    override fun e(view: View, position: Int) {}

    fun swipeNext() {
        val swipeAnimationSetting = g_2(b_2.Left, c.Normal.f, AccelerateInterpolator(), null)
        // The setting is assigned before scrolling so this swipe uses the Left direction and
        // accelerate curve.
        cardStackManager.u.k = swipeAnimationSetting

        if (cardStackView.layoutManager is CardStackLayoutManager) {
            val index = (cardStackView.layoutManager as CardStackLayoutManager).v.f
            cardStackView.n0(index + 1)
        }
    }

    fun swipePrevious() {
        val rewindAnimationSetting = e_2(b_2.Bottom, c.Normal.f, DecelerateInterpolator(), null)
        // The setting is assigned before scrolling so this rewind uses the Bottom direction and
        // decelerate curve.
        cardStackManager.u.l = rewindAnimationSetting

        if (cardStackView.layoutManager is CardStackLayoutManager) {
            val index = (cardStackView.layoutManager as CardStackLayoutManager).v.f
            cardStackView.n0(index - 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
