/*
 * Decides what runs at launch: a first launch goes intro, then IapActivity, then the update check,
 * while later launches go straight to the update check. Every path that completes ends in
 * navigateToMain, which opens MainActivity after 1000 ms. onActivityResult joins the steps by
 * request code: 1903 after the intro, 2020 after the purchase screen, and 101 after the Play
 * immediate-update flow. The AppUpdateManager created in onCreate serves both startUpdateCheck and
 * the in-progress check run from onResume.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    /**
     * activity is passed as the host of the update flow and context is otherwise unused here; both
     * point to this instance.
     */
    public SplashScreen activity;
    public Context context;
    public AppUpdateManager updateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        activity = this;
        context = this;

        // Created in onCreate because onResume, which runs after it, queries this manager.
        updateManager = AppUpdateManagerFactory.create(this);

        // The flag is set only after the intro returns, so the intro shows until it has finished
        // once.
        if (getSharedPreferences("smilarPreferences", MODE_PRIVATE).getBoolean("isAlreadyLogined", false)){
            startUpdateCheck();
        } else {
            Intent intent = new Intent(this, IntroActivity.class);
            startActivityForResult(intent, 1903);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not looked at for 1903 or 2020, so closing the intro or the purchase
        // screen in any way moves on to the next step.
        if (requestCode == 1903){
            SharedPreferences sharedPreferences = getSharedPreferences("smilarPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isAlreadyLogined", true);
            editor.apply();
            // Launch the premium activity
            Intent intent = new Intent(this, IapActivity.class);
            intent.putExtra("showAds", false);
            startActivityForResult(intent, 2020);
        } else if (requestCode == 2020){
            startUpdateCheck();
        } else if (requestCode == 101){
            if (resultCode != RESULT_OK){
                navigateToMain();
            } else {
                navigateToMain();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;

        // Runs on every resume, including the first one after onCreate; whenever an update is in
        // progress, the flow with request code 101 starts again.
        Task<AppUpdateInfo> updateInfoTask = updateManager.getAppUpdateInfo();
        updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, this::resumeUpdateInProgress);
    }

    /**
     * Acts only while a developer-triggered update is in progress and restarts it as an immediate
     * flow under code 101. Only a success listener is attached in onResume, so a failed query does
     * nothing here.
     */
    public void resumeUpdateInProgress(AppUpdateInfo info){
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
            try {
                updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 101);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public void onUpdateAvailable(AppUpdateInfo info){
        // Starts the immediate flow only when an update is available and the immediate type is
        // allowed; every other answer goes straight to MainActivity.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
            // Trigger the immediate update
            try {
                updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 101);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                navigateToMain();
            }
        } else {
            // Just navigate to the main Activity
            navigateToMain();
        }
    }

    /**
     * Success goes to onUpdateAvailable and failure to navigateToMain, both on the main thread, so
     * either answer leads on to MainActivity.
     */
    public void startUpdateCheck(){
        try {
            Task<AppUpdateInfo> updateInfoTask = updateManager.getAppUpdateInfo();
            updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, this::onUpdateAvailable);
            updateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, e-> {
                e.printStackTrace();
                navigateToMain();
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The 1000 ms delay keeps the splash visible briefly. The splash is not finished here, so it
     * stays below MainActivity in the task.
     */
    public void navigateToMain(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
            }
        }, 1000);
    }
}
