/*
 * One object serves as the SDK's reward and splash listener, the login helper and a request
 * callback. The mode fixed at construction decides which of activity, owner, listener and extra
 * hold meaningful values. Reward ad events end in RewardAdHolder.destroyAd. A reward grant goes
 * through InviteCodeCallback.fetchInviteCode, and the server's answer returns to onSuccess or
 * onError(String) on a mode 11 instance. showLoginDialog wires its buttons to
 * SendCodeClickListener and LoginClickListener, which get this object back.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;
import com.bribeza.pokerai.R;
import com.bribeza.pokerai.SplashActivity;

import io.dcloud.ads.core.v2.reward.DCRewardAdListener;
import io.dcloud.ads.core.v2.reward.DCRewardAdLoadListener;
import io.dcloud.ads.core.v2.splash.DCSplashAd;
import io.dcloud.ads.core.v2.splash.DCSplashAdLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Merged callback. As the connectivity listener of image requests: lock is their RequestLock and
 * holder the ReceiverHolder that tracks them. App roles by mode: -1 the login helper of
 * MainActivity (activity), 0 the reward ad's listener (listener is the InviteCodeCallback that
 * claims the reward), 1 the reward ad's load listener (activity), 11 the result of the reward claim
 * (listener, extra the waiting dialog), 16 the splash ad's load listener (owner, extra the ad).
 */
public final class AdCallback implements ResultCallback, DCRewardAdListener, DCRewardAdLoadListener, DCSplashAdLoadListener {
    public Object lock;
    public Object holder;
    // As a date picker's styles: the current year's and the other years' item styles.
    public Object currentYearStyle;
    public Object yearStyle;

    public final int mode;
    public Object activity;
    public Object owner;
    public Object listener;
    public Object extra;
    /**
     * Set true once the splash ad has loaded and been handed its container.
     */
    public boolean shown;

    public AdCallback(MainActivity activity) {
        this.mode = -1;
        this.activity = activity;
    }

    /**
     * Mode 1 keeps target as the activity that shows the reward ad. Every other mode keeps it as
     * listener.
     */
    public AdCallback(int mode, Object target, Object extra) {
        this.mode = mode;
        if (mode == 1) {
            this.activity = target;
        } else {
            this.listener = target;
        }
        this.extra = extra;
    }

    public AdCallback(SplashActivity owner, DCSplashAd ad, int mode, boolean shown) {
        this.mode = mode;
        this.owner = owner;
        this.extra = ad;
        this.shown = shown;
    }

    /**
     * The SMS login dialog: phone, code, invite code (filled in from a pending invite), the
     * agreement box, "send code" and "log in". Closing it stops the resend countdown.
     */
    public void showLoginDialog() {
        MainActivity activity = (MainActivity) this.activity;
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_login, null);
        EditText phoneInput = root.findViewById(R.id.et_phone);
        EditText codeInput = root.findViewById(R.id.et_sms_code);
        EditText inviteInput = root.findViewById(R.id.et_invite_code);
        CheckBox agreeBox = root.findViewById(R.id.cb_agree);
        Button sendButton = root.findViewById(R.id.btn_send_code);
        Button loginButton = root.findViewById(R.id.btn_do_login);
        root.findViewById(R.id.tv_login_agreement).setOnClickListener(new MenuClickListener(activity, 11));
        root.findViewById(R.id.tv_login_privacy).setOnClickListener(new MenuClickListener(activity, 12));
        // A pending invite code stored under "pending" is prefilled. If none is stored, the field
        // is left empty.
        inviteInput.setText(activity.getSharedPreferences("pending", 0).getString("invite_code", ""));

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
        // A one-slot array lets the send-code listener and the dismiss listener share the same
        // resend countdown timer.
        CountDownTimer[] timers = new CountDownTimer[1];
        sendButton.setOnClickListener(new SendCodeClickListener(this, agreeBox, phoneInput, sendButton, timers));
        loginButton.setOnClickListener(new LoginClickListener(this, phoneInput, codeInput, inviteInput, agreeBox, dialog));
        dialog.setOnDismissListener(new CaptchaDismissListener(sendButton, timers));
        dialog.show();
    }

    @Override // io.dcloud.ads.core.v2.splash.DCSplashAdLoadListener
    public void onSplashAdLoad() {
        SplashActivity owner = (SplashActivity) this.owner;
        shown = true;
        ((DCSplashAd) extra).showIn(owner.splashContainer);
    }

    @Override // io.dcloud.ads.core.v2.reward.DCRewardAdLoadListener
    public void onRewardAdLoad() {
        // The static flag records that a reward ad is on screen. activity must be an Activity
        // here, as in mode 1.
        RewardAdHolder.showing = true;
        RewardAdHolder.rewardAd.show((Activity) activity);
    }

    /** A splash or reward ad failed to load. */
    @Override
    public void onError(int code, String message, JSONArray details) {
        // A splash load failure (mode 16) posts TaskRunnable 20 on the splash handler instead of
        // showing a toast.
        if (mode == 16) {
            ((SplashActivity) owner).handler.post(new TaskRunnable(20, this));
            return;
        }
        // Outside mode 16, extra must be a Context for the toast.
        Toast.makeText((Context) extra, "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + message, Toast.LENGTH_SHORT).show();
        RewardAdHolder.destroyAd();
    }

    /** The reward ad was watched to the end: claim the reward. */
    @Override
    public void onReward(JSONObject reward) {
        ((InviteCodeCallback) listener).fetchInviteCode();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onSkip() {
        // Skipping and closing both release the reward ad, just as the error paths do.
        RewardAdHolder.destroyAd();
    }

    @Override
    public void onClose() {
        RewardAdHolder.destroyAd();
    }

    @Override
    public void onShowError(int code, String message) {
        Toast.makeText((Context) extra, "\u5e7f\u544a\u64ad\u653e\u5931\u8d25\uff1a" + message, Toast.LENGTH_SHORT).show();
        RewardAdHolder.destroyAd();
    }

    /**
     * The server granted the reward: keep its minutes, count today's watched ad, show the reward
     * dialog.
     */
    @Override
    public void onSuccess(Object result) {
        JSONObject data = (JSONObject) result;
        ((Dialog) extra).dismiss();
        MainActivity activity = ((InviteCodeCallback) listener).activity;
        PrefsManager tracker = activity.timeManager;
        SplashAdHandler quota = SplashAdHandler.getInstance(activity);
        // The day rollover check runs before the watch counter is read and incremented, so the
        // increment lands on today's count.
        tracker.checkNewDay();
        // An unlimited grant is stored as Integer.MAX_VALUE minutes. Otherwise "remaining" is
        // stored, or 0 when the field is absent.
        quota.setPermanentMinutes(data.optBoolean("unlimited") ? Integer.MAX_VALUE : data.optInt("remaining"));
        // Each reward adds 30 minutes to the stored temporary minutes, so 15 becomes 45.
        quota.setTemporaryMinutes(((SharedPreferences) quota.target).getInt("temporary_minutes", 0) + 30);
        tracker.prefs.edit().putInt("today_watch_count", tracker.prefs.getInt("today_watch_count", 0) + 1).apply();
        // The reward dialog task runs on the current thread after the counters are saved.
        new RewardDialogTask(this, 1).run();
    }

    @Override
    public void onError(String errorMsg) {
        ((Dialog) extra).dismiss();
        MainActivity activity = ((InviteCodeCallback) listener).activity;
        Toast.makeText(activity, "\u5956\u52b1\u53d1\u653e\u5931\u8d25\uff1a" + errorMsg, Toast.LENGTH_SHORT).show();
    }
}
