/*
 * Handles the invite flow for the main activity. fetchInviteCode checks the stored session,
 * records today as the analysis unlock date, shows a loading dialog that can't be cancelled and
 * starts a background request, passing an AdCallback that holds this callback and the dialog. The
 * result comes back through onSuccess or onError. A non-empty code becomes share text with a
 * download link and is offered through the system share chooser.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class InviteCodeCallback implements ResultCallback {
    public final MainActivity activity;

    public InviteCodeCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void fetchInviteCode() {
        MainActivity mainActivity = this.activity;
        // Both userId and token must be in the session preferences; otherwise a short "not logged
        // in" toast is shown and nothing else happens.
        String userId = PokerHands.getSessionPrefs(mainActivity).getString("userId", null);
        String token = PokerHands.getSessionPrefs(mainActivity).getString("token", null);
        if (userId == null || token == null) {
            Toast.makeText(mainActivity, "未登录", 0).show();
            return;
        }

        PrefsManager prefsManager = mainActivity.timeManager;
        // The date uses the yyyy-MM-dd pattern with the device locale, so the stored value changes
        // once per calendar day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        prefsManager.prefs.edit().putString("analysis_unlock_date", today).apply(); // Unlock analysis

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("奖励发放中").setMessage("请稍候...").setCancelable(false);
        Dialog loadingDialog = builder.create();
        loadingDialog.show();

        AdCallback apiCallback = new AdCallback(11, this, loadingDialog);
        Handler mainHandler = HttpUtils.mainHandler;
        new Thread(new DispatchTask(1, userId, token, apiCallback)).start();
    }

    @Override
    public void onError(String errorMessage) {
        Toast.makeText(activity, "获取邀请码失败：" + errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        String code = (String) result;
        Context context = this.activity;
        // A null or empty code shows a failure toast instead of sharing a link that has no code in
        // it.
        if (code == null || code.isEmpty()) {
            Toast.makeText(context, "邀请码获取失败", Toast.LENGTH_SHORT).show();
        } else {
            String url = "https://download.example/download.html?code=" + code;
            String shareText = "我在用智子AI记牌，本地运行、不上传数据、防封号！\n点此下载（邀请码自动填入）：" + url + "\n或手动填我的邀请码 " + code + "，你我各得1小时永久免费时长！";
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", "智子AI记牌 - 邀请你一起用");
            shareIntent.putExtra("android.intent.extra.TEXT", shareText);
            Intent chooser = Intent.createChooser(shareIntent, "分享给牌友");
            context.startActivity(chooser);
        }
    }
}
