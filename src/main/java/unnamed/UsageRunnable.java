package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

public final class UsageRunnable implements Runnable {
    public final int kind;
    public final PrefsManager owner;

    public UsageRunnable(PrefsManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public UsageRunnable(PrefsManager owner, String label, int unused) {
        this.kind = 0;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                MainActivity activity = owner.activity;
                TextView remainingText = activity.mainRemainingText;
                if (remainingText != null) {
                    PrefsManager timeManager = activity.timeManager;
                    remainingText.setText(timeManager.isUnlimited() ? "无限" : SplashAdHandler.formatMinutes(timeManager.getRemainingMinutes()));
                }
                activity.updateTimeTexts();
                activity.updateRewardTexts();
                if (activity.overlayDialog.getVisibility() == 0) {
                    activity.updateRewardTexts();
                }
            }
            case 1 -> {
                SharedPreferences prefs = owner.prefs;
                prefs.edit().putInt("total_used_minutes", 0).putInt("total_reward_minutes", 0).putInt("today_used_minutes", 0).apply();
                owner.loadUsage();
                owner.updateUi();
                owner.handler.post(new UsageRunnable(owner, 2));
            }
            default -> Toast.makeText(owner.context, "已同步服务器时长", Toast.LENGTH_SHORT).show();
        }
    }
}
