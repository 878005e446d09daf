package com.bribeza.pokerai;

import android.app.Application;

import io.dcloud.ads.core.DCloudAdManager;
import io.dcloud.openapi.core.DCloudAOLManager;

import unnamed.PrivacyConfigImpl;

public class MyApplication extends Application {

    public static MyApplication instance;
    public boolean sdkInitialized = false;

    public final void initSdk() {
        // The flag is set before the try block and cleared when the init throws, so a later call
        // tries again.
        if (sdkInitialized) return;
        sdkInitialized = true;

        try {
            DCloudAOLManager.InitConfig config = new DCloudAdManager.InitConfig();
            config.setAppId("YOUR_APP_ID").setAdId("YOUR_AD_ID");

            DCloudAOLManager.init(this, config);
            DCloudAOLManager.setPrivacyConfig(new PrivacyConfigImpl());
            DCloudAOLManager.getVersion();
        } catch (Exception e) {
            e.getMessage();
            sdkInitialized = false;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // SplashActivity calls initSdk through this field, so it must be set here before any
        // activity runs.
        instance = this;
    }
}
