/*
 * A multi-role object whose target field each method casts to a different type: an AssetManager
 * when building loaders, SplashActivity for the ad callbacks, SharedPreferences for the quota
 * setters, ScreenCaptureService for onSuccess, and a Fragment or String for toString. Which role
 * is valid depends on how the instance was constructed, and a method whose cast does not match
 * target throws ClassCastException. The shared instance returned by getInstance holds
 * SharedPreferences; onSuccess updates the permanent quota from a JSON response, counts one minute
 * as used, and stops capture scheduling when nothing remains.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import androidx.fragment.app.Fragment;

import com.bribeza.pokerai.MainActivity;
import com.bribeza.pokerai.ScreenCaptureService;
import com.bribeza.pokerai.SplashActivity;

import io.dcloud.ads.core.v2.splash.DCSplashAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Its shared instance manages temporary and permanent time quotas.
 * Stores minutes in SharedPreferences.
 */
public final class SplashAdHandler implements LoaderFactory, AssetFetcher, AsyncLoader, ValueHolder, ResultCallback, DCSplashAdListener {
    /**
     * Created on the first getInstance call and never replaced afterwards, so contexts passed to
     * later calls are ignored.
     */
    public static SplashAdHandler instance;
    /**
     * Selects the toString format; it is 0 from the no-argument constructor, 3 from the dispatcher
     * constructor, and the given value otherwise.
     */
    public final int type;
    public Object target;

    @Override
    public void release() {
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry modelLoaderRegistry) {
        // Requires target to be an AssetManager and also passes this handler to the loader.
        return new ResourceLoader((AssetManager) this.target, this);
    }

    @Override // io.dcloud.ads.core.v2.splash.DCSplashAdListener
    public void onClick() {
    }

    @Override // io.dcloud.ads.core.v2.splash.DCSplashAdListener
    public void onClose() {
        // Close, show error, skip and video end all end the splash in the same way.
        SplashActivity activity = (SplashActivity) this.target;
        activity.finishSplash();
    }

    @Override
    public void onError(String message) {
    }

    @Override // io.dcloud.ads.core.v2.splash.DCSplashAdListener
    public void onShow() {
        SplashActivity activity = (SplashActivity) this.target;
        activity.adLoaded = true;
        activity.countdownSeconds = 5;
        // The label is an escaped prefix followed by the seconds and "s", so it shows 5s at first.
        activity.skipButton.setText("\u8df3\u8fc7 " + activity.countdownSeconds + "s");
        activity.showSkipButton();
        // Stores the tick runnable on the activity and posts its first run one second later.
        ActionRunnable3 runnable = activity.countdownRunnable = new ActionRunnable3(4, activity);
        activity.handler.postDelayed(runnable, 1000L);
    }

    @Override // io.dcloud.ads.core.v2.splash.DCSplashAdListener
    public void onShowError(int code, String message) {
        SplashActivity activity = (SplashActivity) this.target;
        activity.finishSplash();
    }

    @Override // io.dcloud.ads.core.v2.splash.DCSplashAdListener
    public void onSkip() {
        SplashActivity activity = (SplashActivity) this.target;
        activity.finishSplash();
    }

    @Override // io.dcloud.ads.core.v2.splash.DCSplashAdListener
    public void onVideoPlayEnd() {
        SplashActivity activity = (SplashActivity) this.target;
        activity.finishSplash();
    }

    @Override
    public DataFetcher createFetcher(AssetManager assetManager, String path) {
        return new AssetPathFetcher(assetManager, path, 1);
    }

    @Override
    public Object fetch() {
        return this.target;
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one instance; the
     * "time_management" preferences are opened in private mode (0) from the application context.
     */
    public static synchronized SplashAdHandler getInstance(Context context) {
        if (instance == null) {
            SplashAdHandler splashAdHandler = new SplashAdHandler();
            splashAdHandler.target = context.getApplicationContext().getSharedPreferences("time_management", 0);
            instance = splashAdHandler;
        }
        return instance;
    }

    /**
     * Splits the minutes into i / 60 and i % 60 and leaves out a zero part; for example, 125 gives
     * 2 and 5 with both suffixes, 120 gives only the first part, 45 gives only the second, and 0
     * or less gives the fixed zero text.
     */
    public static String formatMinutes(int i) {
        if (i <= 0) {
            return "0\u5206";
        }
        int i2 = i / 60;
        int i3 = i % 60;
        if (i2 > 0 && i3 > 0) {
            return i2 + "\u65F6" + i3 + "\u5206";
        }
        if (i2 > 0) {
            return i2 + "\u65F6";
        }
        return i3 + "\u5206";
    }

    /**
     * Saves max(0, i), and stores the current time whenever i is not exactly 0; a negative i is
     * saved as 0 but still gets a timestamp.
     */
    public void setTemporaryMinutes(int i) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        sharedPreferences.edit().putInt("temporary_minutes", Math.max(0, i)).apply();
        if (i == 0) {
            sharedPreferences.edit().remove("temp_timestamp").apply();
        } else {
            sharedPreferences.edit().putLong("temp_timestamp", System.currentTimeMillis()).apply();
        }
    }

    public void setPermanentMinutes(int i) {
        ((SharedPreferences) this.target).edit().putInt("permanent_minutes", Math.max(0, i)).apply();
    }

    /**
     * Requires target to be the ScreenCaptureService; any exception, including a missing JSON
     * field, is swallowed, and the remaining steps are skipped.
     */
    @Override
    public void onSuccess(Object obj) {
        JSONObject response = (JSONObject) obj;
        ScreenCaptureService screenCaptureService = (ScreenCaptureService) this.target;
        try {
            int remaining = response.getInt("remaining");
            boolean unlimited = response.getBoolean("unlimited");
            PrefsManager prefsManager = PrefsManager.getInstance(screenCaptureService);
            if (unlimited) {
                // An unlimited quota is recorded as Integer.MAX_VALUE minutes.
                getInstance(screenCaptureService).setPermanentMinutes(Integer.MAX_VALUE);
            } else {
                getInstance(screenCaptureService).setPermanentMinutes(remaining);
            }
            SharedPreferences sharedPreferences = prefsManager.prefs;
            // Each response adds one minute to both the total counter and today's counter.
            int totalUsed = sharedPreferences.getInt("total_used_minutes", 0) + 1;
            prefsManager.prefs.edit().putInt("total_used_minutes", totalUsed).apply();
            prefsManager.checkNewDay();
            prefsManager.checkNewDay();
            int todayUsed = sharedPreferences.getInt("today_used_minutes", 0) + 1;
            prefsManager.prefs.edit().putInt("today_used_minutes", todayUsed).apply();
            prefsManager.notifyChanged();
            // Only a limited quota with remaining at 0 or below goes on to stop the scheduler and
            // notify the main activity.
            if (unlimited || remaining > 0) {
                return;
            }
            ScreenCaptureService service = ScreenCaptureService.instance;
            ExecutorService executorService = screenCaptureService.scheduler;
            if (executorService != null && !executorService.isShutdown()) {
                // shutdownNow interrupts running tasks; the field is then nulled and the started
                // flag is cleared.
                screenCaptureService.scheduler.shutdownNow();
                screenCaptureService.scheduler = null;
            }
            screenCaptureService.schedulerStarted = false;
            MainActivity mainActivity = prefsManager.activity;
            if (mainActivity != null) {
                // Posts through the handler, so the MainActivity work runs on that handler's
                // thread.
                prefsManager.handler.post(new MainActivityRunnable(mainActivity, 0));
            }
        } catch (Exception unused) {
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Type 6 treats target as a Fragment and type 9 as a String; any other type uses the
        // default Object form.
        switch (this.type) {
            case 6:
                return super.toString() + "{fragment=" + ((Fragment) this.target) + "}";
            case 9:
                return "<" + ((String) this.target) + ">";
            default:
                return super.toString();
        }
    }

    public SplashAdHandler() {
        this.type = 0;
    }

    public SplashAdHandler(ModelDispatcher modelDispatcher) {
        this.type = 3;
        // Copies the dispatcher's payload into a new map wrapped as read-only, so later changes to
        // the payload are not seen here.
        this.target = Collections.unmodifiableMap(new HashMap((HashMap) modelDispatcher.payload));
    }

    public SplashAdHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
