package com.ixnonia.lookalikemomordadsimilarityparents.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import b.f.a.d.a.a.a_2;
import b.f.a.d.a.a.b_2;
import b.f.a.d.a.a.h_2;
import b.f.a.d.a.a.r_2;
import b.f.a.d.a.a.t;
import b.f.a.d.a.a.u;
import b.f.a.d.a.i.e_2;

import com.ixnonia.lookalikemomordadsimilarityparents.R;

import g.b.k.f_2;

/**
 * Entry screen: first run goes intro, then premium, then the update check; later runs go straight
 * to the update check. Every path ends in navigateToMain.
 */
public class SplashScreen extends f_2 {

    public SplashScreen activity;
    public Context context;
    public b_2 updateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        activity = this;
        context = this;

        // Build the shared update component once and take its update manager
        u component;
        // Locking on t.class ensures t.a is built only once even if several splash instances start
        // together.
        synchronized (t.class) {
            if (t.a == null) {
                Context applicationContext = getApplicationContext();
                // Falls back to the activity when no application context is available.
                h_2 module = new h_2(applicationContext == null ? this : applicationContext);
                g.v.t.i(module, h_2.class);
                t.a = new u(module);
            }
            component = t.a;
        }
        updateManager = component.f.a();

        // Mode 0 is private. The flag is set only after the intro returns, so the intro shows
        // until it has finished once.
        if (getSharedPreferences("smilarPreferences", 0).getBoolean("isAlreadyLogined", false)){
            startUpdateCheck();
        } else {
            Intent intent = new Intent(this, IntroActivity.class);
            startActivityForResult(intent, 1903);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1903){
            SharedPreferences sharedPreferences = getSharedPreferences("smilarPreferences", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Set whatever result the intro returned, so the intro is never shown again.
            editor.putBoolean("isAlreadyLogined", true);
            editor.apply();
            // Launch the premium activity
            Intent intent = new Intent(this, IapActivity.class);
            intent.putExtra("showAds", false);
            startActivityForResult(intent, 2020);
        } else if (requestCode == 2020){
            // Returning from premium, whatever the result, continues to the update check.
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

        // Runs on every resume, including the first one after onCreate; whenever c is 3, the flow
        // with request code 101 starts again.
        b.f.a.d.a.i.r_2<a_2> updateInfoTask = updateManager.a();
        updateInfoTask.d(e_2.a, this::onInstallStateUpdated);
    }

    public void onInstallStateUpdated(a_2 info){
        if (((r_2)info).c == 3){
            try {
                updateManager.b(info, 1, activity, 101);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public void onUpdateAvailable(a_2 e){
        // Starts the flow with type 1 only when c is 2 and a(...) for that type is non-null; every
        // other answer goes straight to MainActivity.
        if (((r_2)e).c == 2 && e.a(b.f.a.d.a.a.c.a(1)) != null){
            // Trigger the immediate update
            try {
                updateManager.b(e, 1, activity, 101);
            } catch (IntentSender.SendIntentException ex) {
                ex.printStackTrace();
            }
        } else {
            // Just navigate to the main Activity
            navigateToMain();
        }
    }

    public void startUpdateCheck(){
        try {
            b.f.a.d.a.i.r_2<a_2> updateInfoTask = updateManager.a();
            updateInfoTask.d(e_2.a, this::onUpdateAvailable);
            // A failed lookup still reaches MainActivity, so the splash never waits on the update
            // service.
            updateInfoTask.c(e_2.a, e-> {
                e.printStackTrace();
                navigateToMain();
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void navigateToMain(){
        // MainActivity opens after a fixed 1000 ms delay on the thread that called this.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
            }
        }, 1000);
    }
}
