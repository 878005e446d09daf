/*
 * Shows a full-screen splash page, then closes it, starting MainActivity unless the intent says it
 * was opened from the main screen. If the stored terms flag is set, it initialises the ad SDK
 * through MyApplication and loads a splash ad; otherwise it posts a one-second runnable. A
 * five-second fallback runnable is posted in both cases. finishSplash does nothing once the
 * activity is finishing, so any of these paths can reach it safely more than once. onDestroy drops
 * every pending callback on the shared handler.
 */
package com.bribeza.pokerai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.ads.core.entry.SplashConfig;
import io.dcloud.ads.core.v2.splash.DCSplashAd;

import unnamed.AdCallback;
import unnamed.ActionRunnable3;
import unnamed.SplashAdHandler;
import unnamed.SplashRunnable;

public class SplashActivity extends Activity {
    public static final int DEFAULT_VALUE;

    public ImageView brandImage;
    public TextView skipButton;
    public RelativeLayout splashContainer;

    /**
     * cancelCountdown removes and nulls this, so cancelling twice does no harm.
     */
    public ActionRunnable3 countdownRunnable;
    public int countdownSeconds = 5;
    /**
     * All delayed runnables go through this one main-looper handler, so onDestroy can clear them
     * with a single call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True only when the "FROM" extra equals "MAIN"; finishSplash then just finishes, without
     * starting MainActivity.
     */
    public boolean fromMain = false;

    public boolean adLoaded = false;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These layout and fullscreen flags are cleared again in onDestroy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // The same immersive flag set is applied three times: here, in the manufacturer branch,
        // and again after setContentView.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );



        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        getWindow().setBackgroundDrawable(null);

        String manufacturer = Build.MANUFACTURER;
        // For the two manufacturer strings matched here, the flags and the null background are set
        // once more before the layout is inflated.
        if (manufacturer.equalsIgnoreCase("HUAWEI") || manufacturer.equalsIgnoreCase("HONOR")) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            getWindow().setBackgroundDrawable(null);
        }

        setContentView(R.layout.activity_splash);

        // Applied again after setContentView, so the flags hold once the layout is in place.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        Intent intent = getIntent();
        if (intent != null) {
            // Calling equals on the literal makes a missing extra give false instead of throwing.
            fromMain = "MAIN".equals(intent.getStringExtra("FROM"));
        }

        brandImage = findViewById(R.id.iv_brand);
        skipButton = findViewById(R.id.tv_skip);
        splashContainer = findViewById(R.id.splashContainer);

        skipButton.setOnClickListener(v -> finishSplash());

        SharedPreferences prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // Defaults to false, so until the user agrees, no SDK init or ad load happens.
        boolean hasAgreed = prefs.getBoolean("agreed_to_terms", false);

        if (hasAgreed) {

            // initSdk returns early when the SDK is already initialised.
            MyApplication.instance.initSdk();

            DCSplashAd dcSplashAd = new DCSplashAd(this);
            SplashConfig splashConfig = new SplashConfig.Builder()
                    .width(getResources().getDisplayMetrics().widthPixels)
                    .height(getResources().getDisplayMetrics().heightPixels)
                    .build();

            dcSplashAd.setSplashAdListener(new SplashAdHandler(8, this));

            // The loaded ad and this activity go to AdCallback along with the code 16 and false.
            dcSplashAd.load(splashConfig, new AdCallback(this, dcSplashAd, 16, false));

        } else {
            // Without agreement the page closes through SplashRunnable code 0 after one second.
            // Code 1 is the five-second fallback posted below for both branches.
            handler.postDelayed(new SplashRunnable(this, 0), 1000);
        }

        // 兜底超时
        handler.postDelayed(new SplashRunnable(this, 1), 5000);
    }



    public final void finishSplash() {
        cancelCountdown();
        // Returns when the activity is already finishing or destroyed. This stops a second
        // MainActivity launch when the skip button, the ad and the timeout all lead here.
        if (isFinishing() || isDestroyed()) return;
        if (!fromMain) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }

        finish();
    }

    public final void showSkipButton() {
        skipButton.setVisibility(View.VISIBLE);
    }

    public final void cancelCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        // Removes every pending runnable, including the five-second fallback, so none runs after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
