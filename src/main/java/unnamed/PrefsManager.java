/*
 * Process-wide usage-time singleton. getInstance creates it lazily from the application context,
 * and checkNewDay resets the daily counters when the date string changes. refresh either reports
 * stored values at once or starts a SessionRequestTask, whose answer returns through onSuccess or
 * onError. Both answer paths update the UI and then run the waiting afterRefresh callback once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bribeza.pokerai.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The usage-time manager (one per process). prefs holds today's and total usage counters and the
 * reward count; prefsHolder is the time_management quota store, whose permanent minutes are the
 * server's whole balance (Integer.MAX_VALUE = unlimited). As a ResultCallback it takes the user
 * info that refresh asks the server for.
 */
public final class PrefsManager implements ResultCallback {
    public static PrefsManager instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SharedPreferences prefs;
    public final SplashAdHandler prefsHolder;
    public MainActivity activity;
    public Object listener;
    public Runnable updateCallback;
    /** Runs once the pending refresh has answered. */
    public Runnable afterRefresh;

    public PrefsManager(Context context) {
        // Keeps the application context, so the stored context outlives any single activity.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("usage_prefs", 0);
        this.prefsHolder = SplashAdHandler.getInstance(context);
    }

    /**
     * Synchronized so two first calls still build a single instance; the context of any later call
     * is ignored.
     */
    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /** On the first call of a day, today's used minutes, reward count and reward minutes start at 0. */
    public void checkNewDay() {
        // The date is compared as a formatted string; a missing last_day, as on first launch, also
        // counts as a new day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (!today.equals(prefs.getString("last_day", null))) {
            prefs.edit().putInt("today_used_minutes", 0).putInt("today_watch_count", 0).putString("last_day", today).apply();
            // Reward minutes live in the quota store, so they are reset there rather than in
            // prefs.
            prefsHolder.setTemporaryMinutes(0);
        }
    }

    public boolean isUnlimited() {
        // Integer.MAX_VALUE in permanent_minutes is the unlimited marker that onSuccess writes.
        return ((SharedPreferences) prefsHolder.target).getInt("permanent_minutes", 0) == Integer.MAX_VALUE;
    }

    /** -1 when unlimited. */
    public int getRemainingMinutes() {
        // Example: stored 45 gives 45, stored Integer.MAX_VALUE gives -1, and nothing stored gives
        // 0.
        return isUnlimited() ? -1 : ((SharedPreferences) prefsHolder.target).getInt("permanent_minutes", 0);
    }

    /** Minutes that billing can take; none when unlimited. */
    public int getCount() {
        return getRemainingMinutes();
    }

    /**
     * Signed in: asks the server for the user's minutes, then runs after on the main thread.
     * Signed out: shows the stored values and runs after.
     */
    public void refresh(Runnable after) {
        SharedPreferences session = PokerHands.getSessionPrefs(context);
        String userId = session.getString("userId", null);
        String token = session.getString("token", null);
        // Both the user id and the token must be present; if either is missing, the server is
        // skipped.
        if (userId == null || token == null) {
            updateUi();
            if (after != null) {
                // Posted to the main handler, so after runs on the main thread even when refresh
                // is called elsewhere.
                handler.post(after);
            }
            return;
        }
        // A null after keeps any callback already waiting, so that callback still runs when this
        // request answers.
        if (after != null) {
            afterRefresh = after;
        }
        // The request runs on its own thread, with this manager passed as the task's callback.
        new Thread(new SessionRequestTask(userId, token, this, 0)).start();
    }

    /** Reloads the stored usage before it is read. */
    public void refresh() {
        loadUsage();
    }

    public void request(Runnable after) {
        refresh(after);
    }

    public void loadUsage() {
        checkNewDay();
    }

    public void updateUi() {
        // Without an attached activity there is nothing to redraw, so nothing is posted.
        if (activity != null) {
            handler.post(new UsageRunnable(this, 0));
        }
    }

    public void notifyChanged() {
        updateUi();
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject data = (JSONObject) result;
        if (data != null) {
            // unlimited true stores the MAX_VALUE marker; otherwise remaining is stored, and it is
            // 0 when absent.
            prefsHolder.setPermanentMinutes(data.optBoolean("unlimited") ? Integer.MAX_VALUE : data.optInt("remaining"));
        }
        // A null result still updates the UI and runs the waiting callback.
        notifyChanged();
        runAfterRefresh();
    }

    @Override
    public void onError(String errorMsg) {
        // On failure the stored balance is kept and shown unchanged.
        updateUi();
        runAfterRefresh();
    }

    public void runAfterRefresh() {
        // Cleared before running so the callback runs at most once, even if it starts another
        // refresh.
        Runnable after = afterRefresh;
        afterRefresh = null;
        if (after != null) {
            after.run();
        }
    }
}
