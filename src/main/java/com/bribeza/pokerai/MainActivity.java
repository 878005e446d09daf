/*
 * Runs the main screen of a card-tracking assistant. Detection is allowed only after login,
 * remaining usage minutes, overlay permission and screen-capture consent are all in place; the
 * capture result is then passed to the overlay and capture services. onCreate attaches the shared
 * PrefsManager and DetectionManager singletons to this activity and finds the views. It then shows
 * a one-time consent dialog, or calls initUi directly. The integer status field (0 idle, 1
 * starting, 2 running) drives updateButtons and is reset from DetectionManager.running on resume,
 * while refreshUsageTexts recomputes every usage and reward text from PrefsManager. Clicks go
 * through MenuClickListener instances picked by an integer code, and onActivityResult handles
 * request codes 1001 and 1002.
 */
package com.bribeza.pokerai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.dcloud.ads.core.entry.DCloudAdSlot;
import io.dcloud.ads.core.v2.reward.DCRewardAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import unnamed.AdCallback;
import unnamed.CoroutineIntrinsics;
import unnamed.DetectionManager;
import unnamed.DismissClickListener;
import unnamed.EmptyClickListener;
import unnamed.ConsentClickListener;
import unnamed.AutoScrollTask;
import unnamed.InviteCodeCallback;
import unnamed.MainActivityRunnable;
import unnamed.MenuClickListener;
import unnamed.PokerHands;
import unnamed.PrefsManager;
import unnamed.PlatformHelper;
import unnamed.RewardAdHolder;
import unnamed.SpinnerSelectListener;
import unnamed.SplashAdHandler;
import unnamed.DetectionStopReceiver;
import unnamed.UiHelpers;
import unnamed.UsageRunnable;

public class MainActivity extends AppCompatActivity {

    /**
     * Handler on the main looper; onDestroy removes pendingStopTask from it, so that callback is
     * not left queued once the activity is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered for the STOP_DETECTION action in onCreate and unregistered in onDestroy, so it
     * listens for the whole life of the activity, not just while it is visible.
     */
    public final DetectionStopReceiver stopReceiver = new DetectionStopReceiver(this, 0);

    /**
     * Holds one of 0 (idle), 1 (starting) or 2 (running); updateButtons reads it, and any other
     * value leaves the buttons as they were.
     */
    public int status = DEFAULT_STATE;
    /**
     * Key form of the game, as returned by toGameKey. startDetection overwrites it from the
     * spinner before it is passed to DetectionManager.prepare and to the capture service.
     */
    public String gameType = "huanle";
    /**
     * Set to the first mode each time populateModeSpinner runs, then replaced with the spinner's
     * actual selection in startDetection.
     */
    public String playMode = "\u7ECF\u5178\u6597\u5730\u4E3B";
    /**
     * Checked for null in onDestroy, because it is only set when a stop has actually been
     * scheduled.
     */
    public AutoScrollTask pendingStopTask;

    /**
     * All view fields are assigned in onCreate after setContentView, so methods that touch them
     * are only valid after that point; several text fields are null-checked where they are used.
     */
    public LinearLayout mainLayout;
    public View profileLayout;
    public Spinner gameSpinner;
    public Spinner modeSpinner;
    public Button startButton;
    public Button stopButton;
    public Button loginButton;
    public TextView statusText;
    public TextView mainRemainingText;
    public FrameLayout overlayDialog;
    public TextView dialogCloseButton;

    /**
     * Tapping it sends MenuClickListener code 8, which is wired in initUi.
     */
    public LinearLayout durationCard;

    // Dialog UI
    public LinearLayout dialogInnerLayout;
    /**
     * Shows either the unlimited label or today_used_minutes formatted by
     * SplashAdHandler.formatMinutes; see refreshUsageTexts.
     */
    public TextView dialogDurationText;
    public TextView remainingTimeText;
    public TextView todayUsedText;
    public TextView circleDurationText;
    public TextView rewardTotalText;
    public TextView todayCountText;

    // Game info text
    public TextView currentGameText;
    public TextView currentModeText;
    public TextView profileGameInfoText;

    // Top nav tabs
    public TextView navGameTab;
    public TextView navMyTab;
    public TextView navCoCreationTab;

    public TextView shareAppText;

    // Utils
    public PrefsManager timeManager;
    /**
     * Process-wide singleton shared across activity instances; onCreate points its activity
     * back-reference here and onDestroy clears it.
     */
    public DetectionManager detectionManager;

    /**
     * Created in onCreate, but registered only between onResume and onPause for the
     * MEDIA_PROJECTION_STOPPED action.
     */
    public DetectionStopReceiver projectionStopReceiver;

    public boolean detecting = false;

    /**
     * Built with this activity and used to open the login dialog whenever a login check fails in
     * watchRewardAd or startDetection.
     */
    public AdCallback authHelper;

    /**
     * Flipping is started in onResume and stopped in onPause, so it only animates while the screen
     * is in the foreground.
     */
    public ViewFlipper adViewFlipper;

    /**
     * Idle value for status; the values 1 and 2 are written as literals elsewhere in this class.
     */
    public static final int DEFAULT_STATE = 0; // 0: idle, 1: starting, 2: running

    /**
     * Maps a spinner label to the key used for detection. A null or unrecognised label falls
     * through to "huanle", which is also the result for the first label in gameTypes; for example,
     * the label starting with "JJ" gives "jj".
     */
    public static String toGameKey(String gameName) {
        if (gameName == null) return "huanle";
        switch (gameName) {
            case "JJ\u6597\u5730\u4E3B":
                return "jj";
            case "\u5FAE\u4E50\u6597\u5730\u4E3B":
                return "weile";
            case "\u9014\u6E38\u6597\u5730\u4E3B":
                return "tuyou";
            case "\u5927\u63BC\u86CB":
                return "daguandan";
            case "\u8FB9\u950B\u63BC\u86CB":
                return "bianfeng";
            case "\u591A\u4E50\u63BC\u86CB":
                return "duole";
            case "\u6B22\u4E50\u63BC\u86CB":
                return "huanleguandan";
            case "\u5929\u5929\u7231\u63BC\u86CB":
                return "tiantian";
            case "\u5176\u4ED6\u6E38\u620F":
                return "qitayouxi";
            case "\u6B22\u4E50\u6597\u5730\u4E3B":
            default:
                return "huanle";
        }
    }

    // ---- Legal document titles ----

    public static String legalTitle(String fileName) {
        // Checks run in order and the first substring match wins; a name matching none of them
        // gets the generic title. fileName must not be null.
        if (fileName.contains("F&Q")) return "\u89C2\u770B\u5E2E\u52A9";
        if (fileName.contains("user_agreement")) return "\u7528\u6237\u534F\u8BAE";
        if (fileName.contains("privacy_policy")) return "\u9690\u79C1\u653F\u7B56";
        if (fileName.contains("open_source")) return "\u5F00\u6E90\u8BB8\u53EF";
        if (fileName.contains("disclaimer")) return "\u514D\u8D23\u58F0\u660E";
        return "\u6587\u6863";
    }

    // ---- Tab switching ----

    public final void updateNavTint(boolean isGameSelected) {
        // Returns without changes if either main tab view is missing, so the co-creation tint is
        // then not applied either.
        if (navGameTab == null || navMyTab == null) return;
        // The selected tab gets the primary colour and the other gets nav_unselected, matching the
        // text colours set in showMainTab.
        int filledColor = ContextCompat.getColor(this, R.color.primary);
        int hollowColor = ContextCompat.getColor(this, R.color.nav_unselected);

        // Setting Compound Drawable Tint List on the TextViews
        navGameTab.setCompoundDrawableTintList(
                ColorStateList.valueOf(isGameSelected ? filledColor : hollowColor));
        navMyTab.setCompoundDrawableTintList(
                ColorStateList.valueOf(isGameSelected ? hollowColor : filledColor));

        // Co-creation always gold
        if (navCoCreationTab != null) {
            // The co-creation tab's tint is the same whichever tab is selected.
            int goldColor = ContextCompat.getColor(this, R.color.gold);
            navCoCreationTab.setCompoundDrawableTintList(ColorStateList.valueOf(goldColor));
        }
    }

    /**
     * Needs every view to be found first; onCreate reaches it directly only when agreed_to_terms
     * is already true. The SDK is initialised before any listener is attached.
     */
    public final void initUi() {
        MyApplication.instance.initSdk();

        // Shows either a login prompt or a masked phone number taken from session prefs.
        updateLoginButton();

        // ==== Top nav tabs ====
        navGameTab.setOnClickListener(new MenuClickListener(this, 14));
        navMyTab.setOnClickListener(new MenuClickListener(this, 3));
        navCoCreationTab.setOnClickListener(new MenuClickListener(this, 4));

        // ==== Header: login button ====
        loginButton.setOnClickListener(new MenuClickListener(this, 5));

        // ==== Game type spinner ====
        String[] gameTypes = {
                "\u6B22\u4E50\u6597\u5730\u4E3B",
                "JJ\u6597\u5730\u4E3B",
                "\u5FAE\u4E50\u6597\u5730\u4E3B",
                "\u9014\u6E38\u6597\u5730\u4E3B",
                "\u5927\u63BC\u86CB",
                "\u8FB9\u950B\u63BC\u86CB",
                "\u591A\u4E50\u63BC\u86CB",
                "\u6B22\u4E50\u63BC\u86CB",
                "\u5929\u5929\u7231\u63BC\u86CB",
                "\u5176\u4ED6\u6E38\u620F"
        };
        ArrayAdapter<String> gameAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_selected, gameTypes);
        gameAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        gameSpinner.setAdapter(gameAdapter);
        // The listener receives the same gameTypes array the adapter uses.
        gameSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, gameTypes));
        // The spinner starts at position 0, so the mode list is first filled for gameTypes[0];
        // this also sets playMode.
        populateModeSpinner(gameTypes[0]);

        // ==== Start / Stop ====
        startButton.setOnClickListener(new MenuClickListener(this, 6));
        stopButton.setOnClickListener(new MenuClickListener(this, 7));

        // ==== Duration card (click -> dialog) ====
        durationCard.setOnClickListener(new MenuClickListener(this, 8));

        // ==== Dialog ====
        dialogCloseButton.setOnClickListener(new MenuClickListener(this, 9));
        overlayDialog.setOnClickListener(new MenuClickListener(this, 10));
        // A click inside the dialog body is consumed by this child view and does not reach
        // overlayDialog's code-10 listener on the backdrop.
        dialogInnerLayout.setOnClickListener(new EmptyClickListener());

        // ==== Player tab buttons ====
        findViewById(R.id.btn_watch_video).setOnClickListener(new MenuClickListener(this, 15));
        findViewById(R.id.tv_help).setOnClickListener(new MenuClickListener(this, 16));
        findViewById(R.id.tv_use_help).setOnClickListener(new MenuClickListener(this, 17));
        shareAppText.setOnClickListener(new MenuClickListener(this, 18));
        findViewById(R.id.tv_user_agreement).setOnClickListener(new MenuClickListener(this, 19));
        // Codes 0, 1 and 2 belong to the privacy, open-source and disclaimer entries.
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.tv_open_source).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.tv_disclaimer).setOnClickListener(new MenuClickListener(this, 2));

        // ==== Default tab ====
        showMainTab();
        refreshUsageTexts();
        updateButtons();
    }

    /**
     * Uses a per-phone flag in app_prefs: for phone "123" the key is "user_init_123". The first
     * login for that phone refreshes with a UsageRunnable; later logins refresh with no callback.
     */
    public final void onLoginSuccess(String phone) {
        SharedPreferences prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        String key = "user_init_" + phone;
        if (!prefs.getBoolean(key, false)) {
            // The flag is written before the refresh, so a repeat call for the same phone takes
            // the else branch.
            prefs.edit().putBoolean(key, true).apply();
            timeManager.refresh(new UsageRunnable(timeManager, 1));
        } else {
            timeManager.refresh(null);
        }
        updateLoginButton();
        refreshUsageTexts();
        Toast.makeText(this, "\u767B\u5F55\u6210\u529F", Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets to idle whatever the message says. If the message contains the phrase that also
     * appears in startDetection's out-of-time toast, the duration dialog is opened and refreshed
     * as well.
     */
    public final void onDetectionError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        status = DEFAULT_STATE;
        updateButtons();
        // If out of time, show dialog
        if (msg.contains("\u65F6\u957F\u5DF2\u7528\u5B8C")) {
            overlayDialog.setVisibility(View.VISIBLE);
            refreshUsageTexts();
        }
    }

    /**
     * Checks run in order: session userId, daily count, PokerHands.getUserId, then whether an ad
     * is already active. Each failure returns with a toast and nothing else is changed.
     */
    public final void watchRewardAd() {
        if (PokerHands.getSessionPrefs(this).getString("userId", null) == null) {
            Toast.makeText(this, "\u8BF7\u5148\u767B\u5F55", Toast.LENGTH_SHORT).show();
            authHelper.showLoginDialog();
            return;
        }
        // Called before today_watch_count is read, as refreshUsageTexts and updateRewardTexts also
        // do.
        timeManager.checkNewDay();
        int todayCount = timeManager.prefs.getInt("today_watch_count", 0);
        // At most 8 ads per day: a count of 7 is allowed through, and 8 or more is refused. The
        // "/8" text in updateRewardTexts uses the same limit.
        if (todayCount >= 8) {
            Toast.makeText(this, "\u4ECA\u65E5\u5956\u52B1\u6B21\u6570\u5DF2\u7528\u5B8C\uFF0C\u660E\u5929\u518D\u6765\u5427", Toast.LENGTH_SHORT).show();
            return;
        }

        InviteCodeCallback callback = new InviteCodeCallback(this);

        Context appContext = this.getApplicationContext();
        String safeUserId = PokerHands.getUserId(appContext);
        
        if (safeUserId == null) {
            Toast.makeText(appContext, "\u8BF7\u5148\u767B\u5F55", Toast.LENGTH_SHORT).show();
            return;
        }

        // These are static flags on RewardAdHolder, so the check blocks a second ad from any
        // caller while one is loading or showing.
        if (RewardAdHolder.loaded || RewardAdHolder.showing) {
            Toast.makeText(appContext, "\u5E7F\u544A\u6B63\u5728\u52A0\u8F7D\u6216\u64AD\u653E\u4E2D\uFF0C\u8BF7\u7A0D\u540E", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 彻底清理并重置老广告
        RewardAdHolder.destroyAd();
        
        // 初始化新广告
        RewardAdHolder.loaded = true; 
        // A fresh reward ad bound to this activity replaces the instance just destroyed.
        RewardAdHolder.rewardAd = new DCRewardAd(this);
        
        // The slot carries the ad placement id and the user id obtained above.
        DCloudAdSlot adSlot = new DCloudAdSlot.Builder()
                .adpid("1428387628")
                .userId(safeUserId) 
                .build();

        // The reward listener (variant 0) wraps the InviteCodeCallback, while the load callback
        // (variant 1) receives this activity; both are given the application context.
        RewardAdHolder.rewardAd.setRewardAdListener(new AdCallback(0, callback, appContext));
        
        RewardAdHolder.rewardAd.load(adSlot, new AdCallback(1, this, appContext));
    }

    /**
     * Reads assets/legal/<fileName> line by line and joins the lines with "\n", so the message
     * ends with a newline. Any IOException becomes a toast that includes the file name.
     */
    public final void showLegalDocument(String fileName) {
        try {
            InputStream is = getAssets().open("legal/" + fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
            reader.close();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The title comes from legalTitle's substring match on the same file name.
            builder.setTitle(legalTitle(fileName));
            builder.setMessage(content.toString());
            builder.setPositiveButton("\u5173\u95ED", new DismissClickListener());
            builder.show();
        } catch (IOException e) {
            Toast.makeText(this, "\u6587\u6863\u672A\u627E\u5230\uFF1A" + fileName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the game layout, hides the profile layout and colours the tabs to match; the tint is
     * handled by updateNavTint(true).
     */
    public final void showMainTab() {
        mainLayout.setVisibility(View.VISIBLE);
        profileLayout.setVisibility(View.GONE);
        navGameTab.setTextColor(ContextCompat.getColor(this, R.color.primary));
        navMyTab.setTextColor(ContextCompat.getColor(this, R.color.nav_unselected));
        updateNavTint(true);
    }

    /**
     * Each check returns early and leaves status unchanged. Only after DetectionManager.prepare
     * succeeds does status become 1 and the screen-capture prompt start.
     */
    public final void startDetection() {
        CoroutineIntrinsics.logEvent(this, "detection_click");

        // Check login and remaining time
        String uid = PokerHands.getSessionPrefs(this).getString("userId", null);
        if (uid == null) {
            Toast.makeText(this, "\u8BF7\u5148\u767B\u5F55\u540E\u518D\u4F7F\u7528", Toast.LENGTH_SHORT).show();
            authHelper.showLoginDialog();
            return;
        }

        // Unlimited accounts skip the minute check. At zero or fewer remaining minutes the
        // duration dialog opens instead of starting.
        if (!timeManager.isUnlimited()) {
            int remaining = timeManager.getRemainingMinutes();
            if (remaining <= 0) {
                Toast.makeText(this, "\u8BB0\u724C\u65F6\u957F\u5DF2\u7528\u5B8C\uFF0C\u8BF7\u83B7\u53D6\u66F4\u591A\u65F6\u957F", Toast.LENGTH_SHORT).show();
                overlayDialog.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Without overlay permission an explanation dialog is shown with runnable variants 3 and
        // 4; on return, request code 1002 in onActivityResult calls startDetection again.
        if (!Settings.canDrawOverlays(this)) {
            CoroutineIntrinsics.logEvent(this, "overlay_intro_show");
            UiHelpers.showPermissionDialog(this,
                    "\u9700\u8981\u300C\u60AC\u6D6E\u7A97\u300D\u6743\u9650",
                    "\u8BB0\u724C\u7ED3\u679C\u8981\u76D6\u5728\u6E38\u620F\u753B\u9762\u65C1\u8FB9\u663E\u793A\uFF0C\u6240\u4EE5\u9700\u8981\u8FD9\u4E2A\u6743\u9650\u3002\n\n" +
                    "\u6211\u4EEC\u53EA\u7528\u5B83\u663E\u793A\u8BB0\u724C\u9762\u677F\uFF0C\u4E0D\u4F1A\u8BFB\u53D6\u6216\u906E\u6321\u4F60\u5176\u4ED6\u7684\u5185\u5BB9\u3002",
                    "\u53BB\u5F00\u542F",
                    new MainActivityRunnable(this, 3),
                    new MainActivityRunnable(this, 4));
            return;
        }

        // Falls back to the default labels when nothing is selected, the same fallback
        // updateGameInfo uses.
        String selectedGame = gameSpinner.getSelectedItem() != null
                ? gameSpinner.getSelectedItem().toString() : "\u6B22\u4E50\u6597\u5730\u4E3B";
        String selectedMode = modeSpinner.getSelectedItem() != null
                ? modeSpinner.getSelectedItem().toString() : "\u7ECF\u5178\u6597\u5730\u4E3B";

        // Both values are stored in fields because onActivityResult later puts them into the
        // capture service intent.
        gameType = toGameKey(selectedGame);
        playMode = selectedMode;

        // prepare returning false leaves status at idle and shows a long toast.
        if (!detectionManager.prepare(gameType, playMode)) {
            Toast.makeText(this,
                    "\u8BB0\u724C\u5668\u521D\u59CB\u5316\u5931\u8D25\uFF0C\u8BF7\u786E\u8BA4\u5DF2\u6253\u5F00\u6597\u5730\u4E3B\u6216\u63BC\u86CB\u6E38\u620F\u7A97\u53E3\uFF0C\u5E76\u5DF2\u6388\u4E88\u6240\u6709\u6743\u9650",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Status 1 disables both buttons until the capture result arrives.
        status = 1;
        updateButtons();
        statusText.setText("\u542F\u52A8\u4E2D...");
        Toast.makeText(this, "\u8BF7\u5141\u8BB8\u5C4F\u5E55\u5F55\u5236\uFF0C\u4EE5\u4FBF\u6355\u83B7\u6E38\u620F\u753B\u9762", Toast.LENGTH_SHORT).show();

        // Request code 1001 must match onActivityResult.
        startActivityForResult(((MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent(), 1001);
    }

    // ---- Usage text ----
    public final void refreshUsageTexts() {
        // The dialog shows minutes used today, while mainRemainingText shows minutes remaining;
        // each shows the unlimited label instead when isUnlimited is true.
        if (dialogDurationText != null) {
            if (timeManager.isUnlimited()) {
                dialogDurationText.setText("\u65E0\u9650");
            } else {
                timeManager.checkNewDay();
                int usedMinutes = timeManager.prefs.getInt("today_used_minutes", 0);
                dialogDurationText.setText(SplashAdHandler.formatMinutes(usedMinutes));
            }
        }

        if (mainRemainingText != null) {
            String remStr = "";
            if (timeManager.isUnlimited()) {
                remStr = "\u65E0\u9650";
            } else {
                remStr = SplashAdHandler.formatMinutes(timeManager.getRemainingMinutes());
            }
            mainRemainingText.setText(remStr);
        }
        
        // The remaining texts are filled by three helpers, which also read from PrefsManager.
        updateTimeTexts();
        updateRewardTexts();
        updateGameInfo();
    }

    // ---- Button state ----
    public final void updateButtons() {
        // 0 enables only start, 1 disables both, and 2 enables only stop, so at most one button is
        // usable at a time.
        if (this.status == DEFAULT_STATE) {
            startButton.setEnabled(true);
            startButton.setText("\u5F00\u59CB\u8BB0\u724C");
            startButton.setBackgroundResource(R.drawable.btn_primary_gradient);
            startButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            stopButton.setEnabled(false);
            stopButton.setBackgroundResource(R.drawable.bg_card_dark);
            stopButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        } else if (this.status == 1) {
            startButton.setEnabled(false);
            startButton.setText("\u542F\u52A8\u4E2D...");
            startButton.setBackgroundResource(R.drawable.bg_card_dark);
            startButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            stopButton.setEnabled(false);
            stopButton.setBackgroundResource(R.drawable.bg_card_dark);
            stopButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        } else if (this.status == 2) {
            startButton.setEnabled(false);
            startButton.setText("\u5DF2\u542F\u52A8");
            startButton.setBackgroundResource(R.drawable.bg_card_dark);
            startButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            stopButton.setEnabled(true);
            stopButton.setBackgroundResource(R.drawable.btn_primary_gradient);
            stopButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        }
    }

    /**
     * Code 1001 carries the screen-capture consent started by startDetection. Code 1002 is the
     * return from the overlay-permission settings.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                CoroutineIntrinsics.logEvent(this, "detection_started");
                statusText.setText("\u542F\u52A8\u4E2D...");
                DetectionManager dm = detectionManager;
                // Both services are started with the manager's context, not this activity.
                Context context = dm.context;
                // Start the overlay first, then the screen capture service
                Intent overlayIntent = new Intent(context, OverlayService.class);
                // On API 26 and above the overlay is started as a foreground service; below that a
                // plain startService is used. ContextCompat makes the same choice for the capture
                // service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PlatformHelper.startForegroundService(context, overlayIntent);
                } else {
                    context.startService(overlayIntent);
                }
                Intent captureIntent = new Intent(context, ScreenCaptureService.class);
                // The consent Intent is passed through so the capture service can create the
                // projection, together with the game key and mode chosen in startDetection.
                captureIntent.putExtra("mediaProjectionData", data);
                captureIntent.putExtra("gameType", gameType);
                captureIntent.putExtra("playMode", playMode);
                ContextCompat.startForegroundService(context, captureIntent);
                // Setting running lets onResume restore status 2. The update goes through the
                // manager's activity reference, which onCreate points at this instance.
                dm.running = true;
                MainActivity ma = dm.activity;
                if (ma != null) {
                    ma.status = 2;
                    ma.updateButtons();
                    ma.statusText.setText("\u8FD0\u884C\u4E2D...");
                }
            } else {
                // A refused capture returns to idle so the user can press start again.
                CoroutineIntrinsics.logEvent(this, "detection_fail");
                Toast.makeText(this,
                        "\u60A8\u62D2\u7EDD\u4E86\u5C4F\u5E55\u5F55\u5236\u6743\u9650\uFF0C\u8BB0\u724C\u5668\u65E0\u6CD5\u5DE5\u4F5C\u3002\u8BF7\u91CD\u65B0\u70B9\u51FB\u5F00\u59CB\u5E76\u5141\u8BB8\u5F55\u5236\u3002",
                        Toast.LENGTH_LONG).show();
                status = DEFAULT_STATE;
                updateButtons();
                statusText.setText("\u5DF2\u505C\u6B62");
            }
        } else if (requestCode == 1002) {
            // When permission was granted, startDetection is re-entered and runs all its checks
            // again. Otherwise a second explanation dialog is shown with runnable variants 5 and
            // 9.
            if (Settings.canDrawOverlays(this)) {
                CoroutineIntrinsics.logEvent(this, "overlay_granted");
                Toast.makeText(this, "\u5DF2\u5F00\u542F\uFF0C\u7EE7\u7EED\u542F\u52A8", Toast.LENGTH_SHORT).show();
                startDetection();
            } else {
                CoroutineIntrinsics.logEvent(this, "overlay_denied");
                CoroutineIntrinsics.logEvent(this, "overlay_return_no_grant");
                UiHelpers.showPermissionDialog(this,
                        "\u8FD8\u5DEE\u4E00\u6B65",
                        "\u5728\u5F39\u51FA\u7684\u5217\u8868\u91CC\u627E\u5230\uFF1A\n\u3010\u667A\u5B50AI\u8BB0\u724C\u3011\u2192 \u628A\u53F3\u8FB9\u7684\u5F00\u5173\u6253\u5F00\n\n" +
                        "\u90E8\u5206\u624B\u673A\u5728\u300C\u66F4\u591A\u6743\u9650\u300D\u6216\u300C\u7279\u6B8A\u6743\u9650\u300D\u91CC\u3002",
                        "\u518D\u770B\u4E00\u6B21",
                        new MainActivityRunnable(this, 5),
                        new MainActivityRunnable(this, 9));
            }
        }
    }

    /**
     * Order matters: the content view comes first, then the singletons are attached, the views are
     * found and the receiver is registered, and only then does consent or initUi run, because
     * initUi uses those views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runnable variant 10 runs on a separate background thread, not the main thread.
        new Thread(new MainActivityRunnable(this, 10)).start();

        // The singleton is re-pointed at this activity on every onCreate, including when the
        // activity is recreated.
        PrefsManager pm = PrefsManager.getInstance(this);
        this.timeManager = pm;
        pm.activity = this;
        pm.listener = this;
        pm.updateCallback = new MainActivityRunnable(this, 1);

        // Lazily create the shared detection manager
        if (DetectionManager.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (DetectionManager.class) {
                if (DetectionManager.instance == null) {
                    DetectionManager.instance = new DetectionManager(this);
                }
            }
        }
        this.detectionManager = DetectionManager.instance;
        // An existing manager is reused, so its activity reference must be replaced with the
        // current instance here.
        this.detectionManager.activity = this;

        this.authHelper = new AdCallback(this);
        this.authHelper.activity = this;

        // ---- Find views ----
        mainLayout = findViewById(R.id.layout_main);
        profileLayout = findViewById(R.id.layout_profile);

        navGameTab = findViewById(R.id.nav_game);
        navMyTab = findViewById(R.id.nav_my);
        navCoCreationTab = findViewById(R.id.nav_co_creation);

        gameSpinner = findViewById(R.id.spinner_game_type);
        modeSpinner = findViewById(R.id.spinner_play_mode);
        startButton = findViewById(R.id.btn_start);
        stopButton = findViewById(R.id.btn_stop);
        statusText = findViewById(R.id.text_status);
        loginButton = findViewById(R.id.btn_login);
        
        mainRemainingText = findViewById(R.id.tv_main_remaining);

        overlayDialog = findViewById(R.id.dialog_overlay);
        dialogCloseButton = findViewById(R.id.dialog_close);

        durationCard = findViewById(R.id.clickable_duration_card);

        dialogInnerLayout = findViewById(R.id.dialog_inner_layout);
        dialogDurationText = findViewById(R.id.tv_dialog_duration);
        remainingTimeText = findViewById(R.id.tv_remaining_time);
        todayUsedText = findViewById(R.id.tv_today_used);
        // mainRemainingText is found above
        circleDurationText = findViewById(R.id.tv_circle_duration);
        
        rewardTotalText = findViewById(R.id.tv_reward_total);
        todayCountText = findViewById(R.id.tv_today_count);

        currentGameText = findViewById(R.id.tv_current_game);
        currentModeText = findViewById(R.id.tv_current_mode);
        profileGameInfoText = findViewById(R.id.tv_profile_game_info);

        shareAppText = findViewById(R.id.tv_share_app);

        adViewFlipper = findViewById(R.id.ad_view_flipper);

        // Uses the local broadcast manager, so only broadcasts sent inside this process reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                stopReceiver,
                new IntentFilter("com.bribeza.pokerai.STOP_DETECTION"));

        SharedPreferences mainPrefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // On first launch initUi is not called here; the consent dialog's agree and disagree
        // buttons are handled by ConsentClickListener variants 0 and 1, which receive the dialog.
        if (!mainPrefs.getBoolean("agreed_to_terms", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_consent, null);

            TextView agreementLink = dialogView.findViewById(R.id.tv_agreement_link);
            TextView privacyLink = dialogView.findViewById(R.id.tv_privacy_link);
            Button btnAgree = dialogView.findViewById(R.id.btn_agree);
            Button btnDisagree = dialogView.findViewById(R.id.btn_disagree);

            builder.setView(dialogView)
                    .setCancelable(false);
            AlertDialog consentDialog = builder.create();

            // Codes 11 and 12 open the agreement and privacy documents from inside the consent
            // dialog.
            agreementLink.setOnClickListener(new MenuClickListener(this, 11));
            privacyLink.setOnClickListener(new MenuClickListener(this, 12));

            btnAgree.setOnClickListener(new ConsentClickListener(this, consentDialog, 0));
            btnDisagree.setOnClickListener(new ConsentClickListener(this, consentDialog, 1));

            consentDialog.show();
        } else {
            initUi();
        }

        // Must exist before onResume runs, because onResume registers it.
        projectionStopReceiver = new DetectionStopReceiver(this, 1);

        // Runnable variant 2 runs 500 ms later on the main looper, after onCreate has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable(this, 2), 500);

        CoroutineIntrinsics.logEvent(this, "app_open");
    }

    /**
     * Stops detection and clears the manager's back-reference, so the singleton does not hold a
     * destroyed activity. It also releases the shared reward ad and cancels any pending stop task.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        this.detectionManager.stop();
        this.detectionManager.activity = null;
        RewardAdHolder.destroyAd();
        if (pendingStopTask != null) {
            mainHandler.removeCallbacks(pendingStopTask);
        }
    }

    /**
     * Pairs with onResume: the projection receiver and the ad flipper are active only while the
     * activity is in the foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (adViewFlipper != null) {
            adViewFlipper.stopFlipping();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(projectionStopReceiver);
    }

    /**
     * Refreshes usage and then brings status in line with the manager. A running manager forces 2;
     * otherwise 1 is kept so a start still in progress is not reset, and anything else becomes 0.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (adViewFlipper != null) {
            adViewFlipper.startFlipping();
        }
        
        // A null callback means a plain refresh, as in the repeat-login path of onLoginSuccess.
        timeManager.refresh(null);
        refreshUsageTexts();
        // Restore status from detection manager
        DetectionManager dm = this.detectionManager;
        if (dm != null) {
            if (dm.running) {
                status = 2;
                statusText.setText("\u8FD0\u884C\u4E2D...");
            } else if (status != 1) {
                status = DEFAULT_STATE;
                statusText.setText("\u5DF2\u505C\u6B62");
            }
            updateButtons();
        }
        // Registered on each resume and unregistered on each pause, so registrations never pile
        // up.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                projectionStopReceiver,
                new IntentFilter("com.bribeza.pokerai.MEDIA_PROJECTION_STOPPED"));
    }

    /**
     * Sets status to idle on every stop, whether or not detection is running; the next onResume
     * sets it back to 2 if the manager is still running.
     */
    @Override
    public final void onStop() {
        super.onStop();
        status = DEFAULT_STATE;
        updateButtons();
        refreshUsageTexts();
    }

    // ---- Update "current game/mode" text in dialog ----
    public final void updateGameInfo() {
        // Reads the spinners directly, so the text reflects the current selection even before
        // startDetection copies it into gameType and playMode.
        String game = gameSpinner.getSelectedItem() != null ? gameSpinner.getSelectedItem().toString() : "\u6B22\u4E50\u6597\u5730\u4E3B";
        String mode = modeSpinner.getSelectedItem() != null ? modeSpinner.getSelectedItem().toString() : "\u7ECF\u5178\u6597\u5730\u4E3B";
        if (currentGameText != null) currentGameText.setText("\u6E38\u620F\uFF1A" + game);
        if (currentModeText != null) currentModeText.setText("\u6A21\u5F0F\uFF1A" + mode);
        if (profileGameInfoText != null)
            profileGameInfoText.setText("\u6E38\u620F\uFF1A" + game + " | \u6A21\u5F0F\uFF1A" + mode);
    }

    // ---- Ad reward dialog text ----
    public final void updateRewardTexts() {
        // The circle shows temporary_minutes, read from the SharedPreferences held in
        // prefsHolder.target, not from prefs.
        if (circleDurationText != null) {
            if (timeManager.isUnlimited()) {
                circleDurationText.setText("\u4ECA\u65E5\n\u65E0\u9650");
            } else {
                int val = ((SharedPreferences) timeManager.prefsHolder.target).getInt("temporary_minutes", 0);
                circleDurationText.setText(String.valueOf(val));
            }
        }
        
        if (rewardTotalText != null) {
            if (timeManager.isUnlimited()) {
                rewardTotalText.setText("\u4ECA\u65E5\u65E0\u9650\u65F6\u957F");
            } else {
                // Uses getRemainingMinutes, the same figure startDetection compares against zero.
                int total = timeManager.getRemainingMinutes();
                rewardTotalText.setText("\u5269\u4F59\u8BB0\u724C\u65F6\u957F\uFF1A" + total + "\u5206\u949F");
            }
        }
        if (todayCountText != null) {
            timeManager.checkNewDay();
            int count = timeManager.prefs.getInt("today_watch_count", 0);
            // Shown as count/8 to match the daily limit enforced in watchRewardAd.
            todayCountText.setText("\u4ECA\u65E5\u5B8C\u6210\uFF1A" + count + "/8");
        }
    }

    // ---- Usage time text ----
    public final void updateTimeTexts() {
        if (remainingTimeText != null) {
            int leftMin = this.timeManager.getRemainingMinutes();
            boolean isUnlimited = this.timeManager.isUnlimited();
            if (isUnlimited) {
                remainingTimeText.setText("\u4ECA\u65E5\u5269\u4F59\u65F6\u957F\uFF1A\u65E0\u9650");
            } else {
                remainingTimeText.setText("\u5269\u4F59\u65F6\u957F\uFF1A" + leftMin + "\u5206\u949F");
            }
        }
        if (todayUsedText != null) {
            // Reads total_used_minutes, a different key from the today_used_minutes shown in
            // dialogDurationText.
            int usedMin = timeManager.prefs.getInt("total_used_minutes", 0);
            todayUsedText.setText("\u5DF2\u4F7F\u7528\uFF1A" + usedMin + "\u5206\u949F");
        }
    }

    // ---- Login button ----
    public final void updateLoginButton() {
        // A null or empty phone shows the login label instead of a masked number.
        String phone = PokerHands.getSessionPrefs(this).getString("phone", null);
        if (phone == null || phone.isEmpty()) {
            loginButton.setText("\u767B\u5F55/\u6CE8\u518C");
            return;
        }
        // Masked phone: show first 3 + **** + last 4
        String masked = phone.length() >= 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
        loginButton.setText(masked);
    }

    // ---- Mode spinner ----
    public final void populateModeSpinner(String game) {
        List<String> modes;
        // Switches on the display label, so game must not be null. Labels with no matching case
        // get the four-mode default list.
        switch (game) {
            // The five labels share a single one-mode list.
            case "\u5927\u63BC\u86CB":
            case "\u591A\u4E50\u63BC\u86CB":
            case "\u6B22\u4E50\u63BC\u86CB":
            case "\u5929\u5929\u7231\u63BC\u86CB":
            case "\u8FB9\u950B\u63BC\u86CB":
                modes = Arrays.asList("\u63BC\u86CB");
                break;
            case "QQ\u6597\u5730\u4E3B":
                modes = Arrays.asList("\u7ECF\u5178\u6597\u5730\u4E3B", "\u765E\u5B50");
                break;
            case "\u9014\u6E38\u6597\u5730\u4E3B":
                modes = Arrays.asList("\u7ECF\u5178\u6597\u5730\u4E3B", "\u63BC\u86CB", "\u8DD1\u5F97\u5FEB");
                break;
            case "\u6B22\u4E50\u6597\u5730\u4E3B":
            case "\u5FAE\u4E50\u6597\u5730\u4E3B":
            case "\u5176\u4ED6\u6E38\u620F":
                modes = Arrays.asList("\u7ECF\u5178\u6597\u5730\u4E3B", "\u765E\u5B50", "\u5929\u5730\u765E\u5B50", "\u63BC\u86CB", "5 10 K", "\u8DD1\u5F97\u5FEB");
                break;
            case "JJ\u6597\u5730\u4E3B":
                modes = Arrays.asList("\u7ECF\u5178\u6597\u5730\u4E3B", "\u765E\u5B50", "\u63BC\u86CB", "\u8DD1\u5F97\u5FEB");
                break;
            default:
                modes = Arrays.asList("\u7ECF\u5178\u6597\u5730\u4E3B", "\u765E\u5B50", "\u5929\u5730\u765E\u5B50", "\u63BC\u86CB");
                break;
        }

        // A new adapter replaces the old one each time the game changes, so the mode spinner
        // resets to its first item.
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_selected, modes);
        modeAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        modeSpinner.setAdapter(modeAdapter);

        // Keeps playMode in step with the spinner's new first item until startDetection reads the
        // real selection.
        if (!modes.isEmpty()) playMode = modes.get(0);
    }
}
