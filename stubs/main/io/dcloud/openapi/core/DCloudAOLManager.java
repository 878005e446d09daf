// Stand-in for the DCloud uni-AD SDK's manager (no network, no real ads): init keeps its config,
// and the ads of this stand-in load only after it.
package io.dcloud.openapi.core;

import android.content.Context;

import io.dcloud.ads.core.DCloudAdManager;

public class DCloudAOLManager {
    public static Context context;
    public static InitConfig config;
    public static DCloudAdManager.PrivacyConfig privacyConfig;
    public static int initCount;

    public static class InitConfig {
        public String appId;
        public String adId;

        public InitConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public InitConfig setAdId(String adId) {
            this.adId = adId;
            return this;
        }
    }

    public static void init(Context context, InitConfig config) {
        DCloudAOLManager.context = context.getApplicationContext();
        DCloudAOLManager.config = config;
        initCount++;
    }

    public static void setPrivacyConfig(DCloudAdManager.PrivacyConfig privacyConfig) {
        DCloudAOLManager.privacyConfig = privacyConfig;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
