/*
 * Sets up a WebView screen with JavaScript on, a title bar that follows each page's title, and a
 * refresh spinner that stops when a load ends. The start address is loaded last, after all
 * listeners are set.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.insta.activity

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.layouts.WebActivityBinding
import com.ixnonia.lookalikemomordadsimilarityparents.R

/**
 * Web screen showing the link passed as "CopyIntent", or Instagram's home page when none is given.
 * Back closes it; pulling down reloads the page.
 */
class InstagramActivity : AppCompatActivity() {

    lateinit var binding: WebActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.web_activity)

        // finish closes the screen outright; the page history is not walked back.
        binding.backButton.setOnClickListener { finish() }
        binding.swipeRefresh.setOnRefreshListener { binding.webView.reload() }

        binding.webView.settings.javaScriptEnabled = true
        // Links open inside this screen rather than in another app.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                binding.swipeRefresh.isRefreshing = false
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title leaves the text empty.
                binding.titleText.text = title
            }
        }

        val link = intent.getStringExtra("CopyIntent")
        // An empty extra is treated like a missing one.
        binding.webView.loadUrl(if (link.isNullOrEmpty()) "https://www.instagram.com/" else link)
    }
}
