/*
 * Serves as the home screen: tiles open other screens, a Unity banner loads at the bottom, a
 * random quote is shown, and incoming text is routed toward InstagramActivity. Storage permissions
 * go through requestPermissionsOrOpen, which opens the requested screen at once when everything is
 * granted or asks the system first; onRequestPermissionsResult then finishes the same request
 * code. A ClipboardChangeListener built with this activity is registered in onCreate and removed
 * in onDestroy. notifySharedLink posts a notification whose tap relaunches this activity with the
 * link under the "Notification" extra, and onCreate reads that extra into sharedText.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import app.shared.core.main.ClipboardChangeListener;
import app.databinding.layouts.MainBaseBinding;
import app.shared.core.helpers.general.CommonUtils;
import lib.shared.base.util.CanvasUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnonia.lookalikemomordadsimilarityparents.R;
import com.ixnonia.lookalikemomordadsimilarityparents.insta.activity.GalleryActivity;
import com.ixnonia.lookalikemomordadsimilarityparents.insta.activity.InstagramActivity;
import com.ixnonia.lookalikemomordadsimilarityparents.ui.quotes.QuotesActivity;
import app.quotes.ui.QuotesKt;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public MainBaseBinding binding;
    public MainActivity activity;
    /**
     * Set to true by the first back press and cleared 2000 ms later; a second press inside that
     * window sends the user to the home screen.
     */
    public boolean backPressedOnce= false;
    public FirebaseAnalytics analytics;
    /**
     * sharedText is what openInstagram passes on as "CopyIntent"; extraKey keeps the last extras
     * key that onCreate examined.
     */
    public String extraKey="",sharedText = "";

    //ads

    public String bannerPlacementId = "banner_main";
    // Banner-specific Objects
    public BannerView bannerView;
    public BannerListener bannerListener = new BannerListener();
    /**
     * Built in a field initializer with this activity, before onCreate has run.
     */
    public ClipboardChangeListener clipboardChangeListener = new ClipboardChangeListener(this);
    public LinearLayout bannerContainer;
    /**
     * Both storage permissions are checked together, but only the ones not yet granted are
     * requested.
     */
    public String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * sharedText is an empty string here unless onCreate took it from an EXTRA_TEXT or
     * "Notification" extra.
     */
    public void openInstagram(){
        Intent instagram = new Intent(activity, InstagramActivity.class);
        instagram.putExtra("CopyIntent", sharedText);
        startActivity(instagram);
    }
    public void openGallery(){
        Intent gallery = new Intent(activity, GalleryActivity.class);
        startActivity(gallery);
    }
    /**
     * Returns true and opens the screen for requestCode only when every permission is already
     * granted; otherwise it asks for just the missing ones and returns false, so the screen opens
     * later from onRequestPermissionsResult. Code 101 opens Instagram and 105 the gallery; any
     * other code, such as the 0 used in onCreate, only asks. Example: READ granted and WRITE not
     * gives a one-item request for WRITE.
     */
    public final boolean requestPermissionsOrOpen(int requestCode) {
        int permissionCheck;
        List<String> permissionsToGrant = new ArrayList<>();

        for (String singlePermission : permissions) {
            permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(activity, singlePermission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsToGrant.add(singlePermission);
            }
        }

        // The list is copied into an array sized to its own length, because requestPermissions
        // takes a String array.
        if (!permissionsToGrant.isEmpty())
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissionsToGrant.toArray
                    (new String[permissionsToGrant.size()]), requestCode);
        else {
            if (requestCode == 101)
                openInstagram();
            else if (requestCode == 102) {

            } else if (requestCode == 105) {
                openGallery();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            if (((grantResults.length > 0)) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                openInstagram();
            }
        } else if (requestCode == 102) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            }
        } else if (requestCode == 105) {
            if (((grantResults.length > 0)) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                openGallery();
            }
        }
    }



    public ClipboardManager clipboardManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the click listeners further down are attached to its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        activity = this;
        analytics= FirebaseAnalytics.getInstance(this);

        // Create the banner view object
        bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));

        // Set the listener for banner lifecycle events
        bannerView.setListener(bannerListener);

        bannerContainer = findViewById(R.id.banner_container);
        // The banner is added to the container before it loads; onDestroy destroys it.
        bannerContainer.addView(bannerView);
        bannerView.load();

        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // For each extras key, EXTRA_TEXT or "Notification" sets sharedText to that value and any
        // other key clears it, so the last key examined decides sharedText. A value containing
        // "instagram.com" starts request code 101. Bundle.getString gives null for a non-String
        // extra; value.contains then throws, the catch prints it, and the loop moves to the next
        // key.
        if (activity.getIntent().getExtras() != null) {
            for (String key : activity.getIntent().getExtras().keySet()) {
                extraKey = key;
                String value = activity.getIntent().getExtras().getString(key);
                if(extraKey.equals(Intent.EXTRA_TEXT) || extraKey.equals("Notification"))
                {
                    sharedText = activity.getIntent().getExtras().getString(extraKey);
                    try {
                        if (value.contains("instagram.com")) {
                            requestPermissionsOrOpen(101);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else{
                    // Keys other than EXTRA_TEXT and "Notification" (from notifySharedLink) clear
                    // sharedText yet still open Instagram on a matching URL.
                    sharedText = "";
                    try {
                        if (value.contains("instagram.com")) {
                            requestPermissionsOrOpen(101);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        // The null check here is repeated in onDestroy, so removal only happens when registration
        // could have.
        if (clipboardManager!=null)
            clipboardManager.addPrimaryClipChangedListener(clipboardChangeListener);

        // Request code 0 matches no branch, so this only asks for storage permissions at startup
        // and opens nothing.
        requestPermissionsOrOpen(0);

        binding.rvInsta.setOnClickListener(this);
        binding.rvSimilarity.setOnClickListener(this);
        binding.rvGallery.setOnClickListener(this);
        binding.rvPremium.setOnClickListener(this);
        binding.rvOtherApps.setOnClickListener(this);

        binding.rvRateApp.setOnClickListener(this);
        binding.rvShare.setOnClickListener(this);
        CommonUtils.init();

        // Adding layout Stuff
        binding.quoteAlt.setOnClickListener(this::onQuotesAltClick);
        binding.quoteLayout.setOnClickListener(this::onQuotesClick);
        // Pick a random quote
        kotlin.Pair<String, String> quote = QuotesKt.randomQuote(this);

        // Only the first element of the quote pair is shown.
        binding.quoteView.setText(quote.getFirst());
        CanvasUtils.pulse(binding.quoteLayout);

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == binding.rvInsta.getId()){
            analytics.logEvent("m_momordad_clicked",null);
            Intent similarity = new Intent(this, SimilarityActivity.class);
            startActivity(similarity);
        } else if (view.getId() == binding.rvSimilarity.getId()) {
            analytics.logEvent("m_ins_clicked",null);
            requestPermissionsOrOpen(101);
        } else if (view.getId() == binding.rvGallery.getId()) {
            analytics.logEvent("m_down_clicked",null);
            requestPermissionsOrOpen(105);
        } else if (view.getId() == binding.rvRateApp.getId()) {
            analytics.logEvent("m_shared_clicked",null);
            CommonUtils.rateApp(activity);
        } else if (view.getId() == binding.rvPremium.getId()) {
            analytics.logEvent("m_remium_clicked",null);
            // IapActivity gets "showAds" set to false and is started for result with code 2020.
            Intent intent = new Intent(this, IapActivity.class);
            intent.putExtra("showAds", false);
            startActivityForResult(intent, 2020);
        }  else if (view.getId() == binding.rvOtherApps.getId()) {
            analytics.logEvent("m_otherapp_clicked",null);
            Intent intent = new Intent(this, OtherAppActivity.class);
            startActivity(intent);

        } else if (view.getId() == binding.rvShare.getId()) {
            // Sends the Play Store URL string resource as plain text through a system chooser.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.play_store_url));
            startActivity(Intent.createChooser(share, "Choose an app"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both fields are set again on every resume, so they point at this instance after it comes
        // back to the foreground.
        activity = this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clipboardManager!=null)
            clipboardManager.removePrimaryClipChangedListener(clipboardChangeListener);
        // Pairs with the load call in onCreate.
        bannerView.destroy();
    }

    public void notifySharedLink(String url) {
        if(url.contains("instagram.com") || url.contains("facebook.com") || url.contains("tiktok.com") || url.contains("twitter.com") || url.contains("likee") || url.contains("sharechat") || url.contains("roposo") || url.contains("snackvideo") || url.contains("sck.io") || url.contains("chingari") || url.contains("myjosh") || url.contains("mitron"))
        {

            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // onCreate's extras loop reads this key, copies the link into sharedText and, for an
            // Instagram link, starts request code 101.
            intent.putExtra("Notification", url);
            // FLAG_ONE_SHOT makes the tap usable once; request code 0 is reused for every link, and
            // FLAG_UPDATE_CURRENT puts the newest link into it.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The app_name string is used as both the channel id and its visible name; the
                // builder below refers to the channel by the same id.
                NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.app_name), getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, getResources().getString(R.string.app_name));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
            notificationBuilder.setColor(getResources().getColor(R.color.black));
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher_round));
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            notificationBuilder.setContentTitle("Copied text");
            notificationBuilder.setContentText(url);
            notificationBuilder.setChannelId(getResources().getString(R.string.app_name));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setFullScreenIntent(null, true);
            // A fixed id of 1 means each new link replaces the notification already shown instead
            // of adding another.
            notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
        }
    }

    /**
     * All four callbacks are empty, so banner load, click and failure events are not acted on.
     */
    public class BannerListener implements BannerView.IListener{
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {}

        @Override
        public void onBannerClick(BannerView view) {}

        @Override
        public void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo) {}

        @Override
        public void onBannerLeftApplication(BannerView view) {}
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        backPressedOnce = true;
        CommonUtils.showToast(activity, "Please click BACK again to exit");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Attached to quoteLayout; it logs the same event and opens the same screen as
     * onQuotesAltClick.
     */
    public void onQuotesClick(View v) {
        analytics.logEvent("activity_quotes",null);
        Intent intent = new Intent(this, QuotesActivity.class);
        startActivity(intent);
    }

    /**
     * Attached to quoteAlt, with the same behaviour as onQuotesClick.
     */
    public void onQuotesAltClick(View v) {
        analytics.logEvent("activity_quotes",null);
        Intent intent = new Intent(this, QuotesActivity.class);
        startActivity(intent);
    }
}
