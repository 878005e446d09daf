package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.czhj.sdk.common.track.AdTracker;
import com.czhj.sdk.common.utils.ImageManager;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.nativead.LongClickLayout;
import com.sigmob.windad.Splash.WindSplashAD;
import com.bribeza.pokerai.MainActivity;
import com.bribeza.pokerai.OverlayService;
import com.bribeza.pokerai.ScreenCaptureService;
import com.bribeza.pokerai.SplashActivity;

import io.dcloud.openapi.aaaaaaaa.aaaoaaaa.aaaaaaca.aaaaaaa0;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs one of several posted actions on its target, chosen by {@code kind}. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TaskRunnable(SplashAdHandler unused, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0 -> ActivityCompat.recreate((Activity) target);
            case 1 -> AdActivity.c((AdActivity) target);
            case 2 -> ((LoginCallback) target).onError("网络请求失败");
            case 3 -> {
                JSONObject json = (JSONObject) target;
                try {
                    json.getString("message");
                } catch (JSONException ignored) {
                }
            }
            case 4 -> {
                Exception e = (Exception) target;
                e.getMessage();
            }
            case 5 -> ((CarouselLayoutManager) target).requestLayout();
            case 6 -> ((ToggleDelegate) target).setToggled(true);
            case 7 -> ((ComponentActivity) target).invalidateMenu();
            case 8 -> ((ComponentDialog) target).onBackPressed();
            case 9 -> DCBaseAOLLoader.a((DCBaseAOLLoader) target);
            case 10 -> {
                DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) target;
                boolean showing = delegate.autoCompleteTextView.isPopupShowing();
                delegate.setEndIconChecked(showing);
                delegate.dropdownShownByTouch = showing;
            }
            case 11 -> {
                // Reports once no reporter is left, as the reporter's own posted check does
                ((FullyDrawnReporter) target).addReporter();
                ((FullyDrawnReporter) target).removeReporter();
            }
            case 12 -> ((ImageManager.BitmapLoadedListener) target).onBitmapLoadFailed();
            case 13 -> LongClickLayout.a((LongClickLayout) target);
            case 14 -> {
                DetectionStopReceiver receiver = (DetectionStopReceiver) target;
                MainActivity activity = receiver.activity;
                activity.detectionManager.reset();
                activity.refreshUsageTexts();
            }
            case 15 -> {
                OverlayService service = (OverlayService) target;
                AnalysisPanel panel = service.analysisPanel;
                if (panel != null) {
                    if (panel.guandanMode) {
                        panel.guandanLayout = true;
                        View landlordContainer = panel.landlordContainer;
                        if (landlordContainer != null) {
                            landlordContainer.setVisibility(View.GONE);
                        }
                        View levelButton = panel.levelButton;
                        if (levelButton != null) {
                            levelButton.setVisibility(View.VISIBLE);
                        }
                        View rankGrid = panel.rankGrid;
                        if (rankGrid != null) {
                            rankGrid.setVisibility(View.GONE);
                        }
                        View resultText = panel.resultText;
                        if (resultText != null) {
                            resultText.setVisibility(View.VISIBLE);
                            panel.resultText.setText("等待牌局数据...");
                        }
                        View scrollContainer = panel.scrollContainer;
                        if (scrollContainer != null) {
                            scrollContainer.post(new ScrollToTopRunnable(panel, 1));
                        }
                    } else {
                        panel.guandanLayout = false;
                        View landlordContainer = panel.landlordContainer;
                        if (landlordContainer != null) {
                            landlordContainer.setVisibility(View.VISIBLE);
                        }
                        View levelButton = panel.levelButton;
                        if (levelButton != null) {
                            levelButton.setVisibility(View.GONE);
                        }
                        View rankGrid = panel.rankGrid;
                        if (rankGrid != null) {
                            rankGrid.setVisibility(View.GONE);
                        }
                        View resultText = panel.resultText;
                        if (resultText != null) {
                            resultText.setVisibility(View.GONE);
                            panel.resultText.setText("等待数据...");
                        }
                        View scrollContainer = panel.scrollContainer;
                        if (scrollContainer != null) {
                            scrollContainer.post(new ScrollToTopRunnable(panel, 1));
                        }
                    }
                }
                service.removeAnalysisPanel();
            }
            case 16 -> {
                ((ProcessLifecycleOwner) target).dispatchPauseIfNeeded$lifecycle_process_release();
                ((ProcessLifecycleOwner) target).dispatchStopIfNeeded$lifecycle_process_release();
            }
            case 17 -> ((Refreshable) target).refresh();
            case 18 -> {
                Context context = (ScreenCaptureService) target;
                ScreenCaptureService service = ScreenCaptureService.instance;
                String userId = context.getSharedPreferences("user_session", 0).getString("userId", null);
                String token = context.getSharedPreferences("user_session", 0).getString("token", null);
                if (userId != null && token != null) {
                    SplashAdHandler adHandler = new SplashAdHandler(7, context);
                    Handler mainHandler = HttpUtils.mainHandler;
                    new Thread(new DispatchTask(0, userId, token, adHandler)).start();
                }
            }
            case 19 -> {
                SheetSettleHelper helper = (SheetSettleHelper) target;
                helper.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) helper.behavior;
                // The sheet keeps its drag helper private
                ViewDragHelper dragHelper;
                try {
                    java.lang.reflect.Field field = SideSheetBehavior.class.getDeclaredField("viewDragHelper");
                    field.setAccessible(true);
                    dragHelper = (ViewDragHelper) field.get(behavior);
                } catch (ReflectiveOperationException e) {
                    dragHelper = null;
                }
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    helper.scheduleState(helper.pendingState);
                } else if (behavior.getState() == SideSheetBehavior.STATE_SETTLING) {
                    behavior.setState(helper.pendingState);
                }
            }
            case 20 -> {
                SplashActivity splash = (SplashActivity) ((AdCallback) target).owner;
                splash.finishSplash();
            }
            case 21 -> ((TextInputLayout) target).getEditText().requestLayout();
            case 22 -> ((AdTracker) target).deleteDB();
            case 23 -> ((Function0) target).invoke();
            case 24 -> {
                View view = (View) target;
                InputMethodManager imm = (InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
            case 25 -> WindSplashAD.h((WindSplashAD) target);
            case 26 -> com.sigmob.sdk.videoplayer.a.a_2.a((com.sigmob.sdk.videoplayer.a.a_2) target);
            case 27 -> ((Animator) target).start();
            case 28 -> aaaaaaa0.a((aaaaaaa0) target);
            default -> io.dcloud.openapi.aaaaaaaa.aaaoaaaa.anaaaaaa.aaaaaaa0.b(
                    (io.dcloud.openapi.aaaaaaaa.aaaoaaaa.anaaaaaa.aaaaaaa0) target);
        }
    }
}
