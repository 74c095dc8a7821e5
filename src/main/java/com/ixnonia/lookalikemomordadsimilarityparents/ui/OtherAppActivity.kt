/*
 * Promotional screen whose follow button, title and image all open the same Instagram profile. It
 * tries the Instagram app first and falls back to a web view of the profile. The companion holds
 * the launch logic and an accessor for the analytics instance that onCreate assigns.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixnonia.lookalikemomordadsimilarityparents.R

class OtherAppActivity : AppCompatActivity() {

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_other_app)

        firebaseAnalytics = Firebase.analytics

        var btnFollow: Button = findViewById<Button>(R.id.btnFollow)
        btnFollow.setOnClickListener { openInstagram(this) }

        var txtTitle: TextView = findViewById<TextView>(R.id.txtTitle)
        txtTitle.setOnClickListener { openInstagram(this) }


        var imgLifeHacks: ImageView = findViewById<ImageView>(R.id.imgLifeHacks)
        imgLifeHacks.setOnClickListener { openInstagram(this) }
    }


    companion object {
        /**
         * Reads the lateinit field, so calling it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        fun getFirebaseAnalytics(activity: OtherAppActivity): FirebaseAnalytics {
            return activity.firebaseAnalytics
        }

        /**
         * setPackage limits the first intent to the Instagram app. If that app is missing,
         * startActivity throws ActivityNotFoundException, and the catch opens the plain profile
         * address for any handler of ACTION_VIEW. A second ActivityNotFoundException from that
         * fallback is not caught and propagates to the click handler.
         */
        fun openInstagram(activity: OtherAppActivity) {
            val uri = Uri.parse("http://instagram.com/_u/_sampleprofile")
            val appIntent = Intent(Intent.ACTION_VIEW, uri)
            appIntent.setPackage("com.instagram.android")
            try {
                activity.startActivity(appIntent)
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/_sampleprofile")
                    )
                )
            }

        }
    }
}
