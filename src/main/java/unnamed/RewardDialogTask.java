/*
 * Runs on a posted callback. Mode 0 reports a network-request failure through onError; any other
 * mode tells the user the result of a reward. A remaining-minutes value of -1 means unlimited for
 * the day.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;
import com.bribeza.pokerai.R;

public final class RewardDialogTask implements Runnable {
    public final int mode;
    public final AdCallback callback;

    public RewardDialogTask(final AdCallback adCallback, final int mode) {
        this.mode = mode;
        callback = adCallback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                callback.onError("网络请求失败");
                break;
            default: {
                // callback.listener is the InviteCodeCallback that claimed the reward.
                final MainActivity activity = ((InviteCodeCallback) callback.listener).activity;
                // The remaining minutes are read once here and used to pick the texts and to
                // decide whether the watch-next button is offered.
                final int left = activity.timeManager.getRemainingMinutes();

                final PrefsManager tracker = activity.timeManager;
                final Activity host = tracker.activity;
                // A dialog needs a live window, so when the host activity is missing, finishing or
                // destroyed, a toast on the stored context is shown instead.
                if (host == null || host.isFinishing() || host.isDestroyed()) {
                    final Context cxt = tracker.context;
                    final String tip = (left == -1) ? "今日已无限" : "获得30分钟时长";
                    Toast.makeText(cxt, tip, Toast.LENGTH_LONG).show();
                } else {
                    final int layout = R.layout.dialog_reward;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    final LayoutInflater inflater = LayoutInflater.from(host);
                    final View root = inflater.inflate(layout, null);
                    final TextView tvReward = (TextView) root.findViewById(R.id.tv_reward_minutes);
                    final TextView tvRemaining = (TextView) root.findViewById(R.id.tv_remaining_after_reward);
                    final Button btnOk = (Button) root.findViewById(R.id.btn_ok);
                    final Button btnWatchNext = (Button) root.findViewById(R.id.btn_watch_next);

                    // 文案
                    if (left == -1) {
                        tvReward.setText("🎉 今日无限");
                        tvRemaining.setText("剩余：无限");
                        btnWatchNext.setVisibility(View.GONE);
                    } else {
                        tvReward.setText("+30 分钟");
                        // The remaining text is read again from the tracker, so it reflects the
                        // state after the reward rather than the value held in left.
                        final String text = tracker.isUnlimited() ? "无限" : SplashAdHandler.formatMinutes(tracker.getRemainingMinutes());
                        tvRemaining.setText("当前剩余：" + text);
                    }

                    // The dialog cannot be cancelled by back press or outside touch, so only its
                    // buttons close it.
                    final AlertDialog dialog = builder.setView(root).setCancelable(false).create();
                    dialog.setCanceledOnTouchOutside(false);
                    btnOk.setOnClickListener(new AnimationHandler(0, tracker, dialog));

                    // When unlimited, no click handler is attached and the button stays hidden;
                    // this repeats the hiding done for the text above.
                    if (left != -1) {
                        btnWatchNext.setOnClickListener(new WatchNextClickListener(tracker, btnWatchNext, dialog));
                    } else {
                        btnWatchNext.setVisibility(View.GONE);
                    }
                    dialog.show();
                }
                // Runs on both the toast and dialog paths, so the activity's usage texts update
                // even when no dialog appears.
                activity.refreshUsageTexts();
                break;
            }
        }
    }
}
