/*
 * Handles taps for many MainActivity views with one class, where the action code given at
 * construction picks the branch in onClick. Most codes open a bundled text document, switch tabs,
 * hide the overlay or start an activity action. Others first require a stored userId in the
 * session preferences, then show a dialog or start a background request on a new Thread; without a
 * userId they fall back to a toast or the login dialog. The hall-of-fame dialog reuses this class
 * with code 13 for its copy row.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bribeza.pokerai.MainActivity;
import com.bribeza.pokerai.R;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes outside 0 to 18 behave like 11 and open the user
     * agreement.
     */
    public final int action;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        MainActivity activity = this.activity;
        switch (action) {
            // Codes 0 and 12 both open the privacy policy, and code 11 and the default branch both
            // open the user agreement.
            case 0: {
                activity.showLegalDocument("privacy_policy.txt");
                return;
            }
            case 1: {
                activity.showLegalDocument("open_source_license.txt");
                return;
            }
            case 2: {
                activity.showLegalDocument("disclaimer.txt");
                return;
            }
            case 3:
                // Hides the main layout, shows the profile layout and recolours the two nav labels.
                activity.mainLayout.setVisibility(View.GONE);
                activity.profileLayout.setVisibility(View.VISIBLE);
                activity.navMyTab.setTextColor(ContextCompat.getColor(activity, R.color.primary));
                activity.navGameTab.setTextColor(ContextCompat.getColor(activity, R.color.nav_unselected));
                activity.updateNavTint(false);
                activity.refreshUsageTexts();
                return;
            case 4: {
                // A stored userId counts as logged in; without one the user gets a toast and the
                // login dialog instead of the hall-of-fame dialog.
                if (PokerHands.getSessionPrefs(activity).getString("userId", null) != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_hall_of_fame, null);
                    // The group-number row reuses this listener with code 13, which copies the
                    // number to the clipboard.
                    dialogView.findViewById(R.id.tv_qq_group).setOnClickListener(new MenuClickListener(activity, 13));
                    TextView top1View = dialogView.findViewById(R.id.tv_top1);
                    TextView top2View = dialogView.findViewById(R.id.tv_top2);
                    TextView top3View = dialogView.findViewById(R.id.tv_top3);
                    // The three top entries are fixed masked strings; only the scrolling list
                    // below is generated.
                    top1View.setText("100****0001");
                    top2View.setText("100****0002");
                    top3View.setText("100****0003");
                    LinearLayout linearLayout = dialogView.findViewById(R.id.ll_scroll_list);
                    final ScrollView scrollView = dialogView.findViewById(R.id.sv_contributors);
                    // Cleared first so the list holds only the 50 generated rows, numbered 1 to
                    // 50.
                    linearLayout.removeAllViews();
                    int rank = 1;
                    while (rank <= 50) {
                        TextView rowView = new TextView(activity);
                        Math.random();
                        // Math.random() lies in [0, 1), so the number runs from 1000 to 9999; for
                        // example, 0.5 gives 5500, which is combined with the mask. The title
                        // index (int)(random * 8) likewise stays within 0 to 7.
                        String maskedNumber = Utils.appendInt((int) ((Math.random() * 9000.0d) + 1000.0d), "****");
                        String[] titles = {"初创元老", "骨灰级玩家", "反外挂先锋", "深夜测Bug达人", "斗地主克星", "掼蛋小能手", "纯本地捍卫者", "地表最强牌友"};
                        rowView.setText("No." + rank + "   " + maskedNumber + "   " + titles[(int) (Math.random() * 8.0d)]);
                        rowView.setTextColor(-5592406);
                        rowView.setTextSize(13.0f);
                        rowView.setGravity(Gravity.CENTER);
                        rowView.setPadding(0, 12, 0, 12);
                        linearLayout.addView(rowView);
                        rank++;
                    }
                    builder.setView(dialogView);
                    Dialog dialog = builder.create();
                    // Only a dialog with a window gets the transparent background; the dialog is
                    // shown either way.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog.setOnDismissListener(new ActivityDismissListener(activity));
                    dialog.show();
                    // Any auto-scroll task still pending from an earlier dialog is removed before
                    // a new one is posted, so at most one scrolls and pendingStopTask refers to
                    // the newest.
                    Handler handler = activity.mainHandler;
                    AutoScrollTask scrollTask = activity.pendingStopTask;
                    if (scrollTask != null) {
                        handler.removeCallbacks(scrollTask);
                    }
                    AutoScrollTask newScrollTask = new AutoScrollTask(0, activity, scrollView);
                    activity.pendingStopTask = newScrollTask;
                    handler.post(newScrollTask);
                    return;
                }
                Toast.makeText(activity, "请先登录，看看你在不在名人堂里", Toast.LENGTH_SHORT).show();
                activity.authHelper.showLoginDialog();
                return;
            }
            case 5: {
                // When logged in, the user is asked to confirm logout, and the positive button is
                // handled by MainDialogClickListener with code 2; when logged out, the login
                // dialog opens.
                if (PokerHands.getSessionPrefs(activity).getString("userId", null) != null) {
                    new AlertDialog.Builder(activity).setTitle("退出登录").setMessage("确定退出吗？").setPositiveButton("确定", new MainDialogClickListener(2, activity)).setNegativeButton("取消", null).show();
                    return;
                } else {
                    activity.authHelper.showLoginDialog();
                    return;
                }
            }
            case 6: {
                activity.startDetection();
                return;
            }
            case 7:
                activity.detectionManager.handleClick();
                return;
            case 8:
                // Hands a MainActivityRunnable built with code 6 to the activity's time manager
                // instead of running it here.
                activity.timeManager.request(new MainActivityRunnable(activity, 6));
                return;
            case 9:
                activity.overlayDialog.setVisibility(View.GONE);
                return;
            // Codes 9 and 10 both hide the overlay.
            case 10:
                activity.overlayDialog.setVisibility(View.GONE);
                return;
            case 11: {
                activity.showLegalDocument("user_agreement.txt");
                return;
            }
            case 12: {
                activity.showLegalDocument("privacy_policy.txt");
                return;
            }
            case 13: {
                ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("qq_group", "100000000"));
                Toast.makeText(activity, "Q群号已复制，快去QQ添加吧！", Toast.LENGTH_SHORT).show();
                return;
            }
            case 14: {
                activity.showMainTab();
                return;
            }
            case 15: {
                int state = MainActivity.DEFAULT_STATE;
                activity.watchRewardAd();
                return;
            }
            case 16: {
                activity.showLegalDocument("F&Q.txt");
                return;
            }
            case 17: {
                // Checks login twice: first through the session prefs helper, then by reading
                // userId and token from user_session directly. Either value missing stops with a
                // toast.
                if (PokerHands.getSessionPrefs(activity).getString("userId", null) != null) {
                    String userId = activity.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("userId", null);
                    String token = activity.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("token", null);
                    if (userId == null || token == null) {
                        Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ModelDispatcher dispatcher = new ModelDispatcher(11, activity);
                    Handler mainHandler = HttpUtils.mainHandler;
                    // The request runs on a new thread, not the caller's; code 18 builds the same
                    // task with argument 1 but passes an InviteCodeCallback instead of this
                    // dispatcher.
                    new Thread(new SessionRequestTask(userId, token, dispatcher, 1)).start();
                    return;
                }
                Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            case 18: {
                // The share click is logged before the login check, so it is recorded even when
                // the user is logged out.
                CoroutineIntrinsics.logEvent(activity, "share_click");
                if (PokerHands.getSessionPrefs(activity).getString("userId", null) != null) {
                    String userId = activity.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("userId", null);
                    String token = activity.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("token", null);
                    if (userId == null || token == null) {
                        Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    InviteCodeCallback callback = new InviteCodeCallback(activity);
                    Handler mainHandler = HttpUtils.mainHandler;
                    new Thread(new SessionRequestTask(userId, token, callback, 1)).start();
                    return;
                }
                Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                activity.showLegalDocument("user_agreement.txt");
                return;
            }
        }
    }
}
