/*
 * Privacy switches for the ad SDK. Phone state, Android ID, IP, OAID, Wi-Fi state and the
 * installed-app list are allowed only after the user has agreed to the terms flag stored in
 * "app_prefs". Location, sensors, MAC address, SIM operator, storage, recording and running apps
 * are always refused, and the user is always reported as adult.
 */
package unnamed;

import android.content.Context;

import com.bribeza.pokerai.MyApplication;

import io.dcloud.ads.core.DCloudAdManager;

public final class PrivacyConfigImpl extends DCloudAdManager.PrivacyConfig {
    /**
     * Returns false until the application instance exists, so every consent-gated switch stays off
     * early in startup. Each call rereads the preference, so a later agreement takes effect
     * without restarting.
     */
    public static boolean isAgreedToTerms() {
        Context context = MyApplication.instance;
        if (context == null) return false;
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getBoolean("agreed_to_terms", false);
    }

    @Override public final boolean isCanUsePhoneState() { return isAgreedToTerms(); }
    @Override public final boolean isCanUseLocation() { return false; }
    @Override public final boolean isCanGetAndroidId() { return isAgreedToTerms(); }
    @Override public final boolean isCanGetIP() { return isAgreedToTerms(); }
    @Override public final boolean isCanGetOAID() { return isAgreedToTerms(); }
    @Override public final boolean isCanUseWifiState() { return isAgreedToTerms(); }
    @Override public final boolean isCanUseSensor() { return false; }
    @Override public final boolean isCanGetMacAddress() { return false; }
    @Override public final boolean isCanUseSimOperator() { return false; }
    @Override public final boolean isCanUseStorage() { return false; }
    @Override public final boolean isCanUseRecordPermission() { return false; }
    @Override public final boolean isCanGetInstallAppList() { return isAgreedToTerms(); }
    @Override public final boolean isCanGetRunningApps() { return false; }
    @Override public final boolean isAdult() { return true; }
}
