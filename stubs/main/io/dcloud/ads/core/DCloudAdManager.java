// Stand-in for the DCloud uni-AD SDK's public manager: the config types the app hands to init.
package io.dcloud.ads.core;

import io.dcloud.openapi.core.DCloudAOLManager;

public class DCloudAdManager extends DCloudAOLManager {
    public static class InitConfig extends DCloudAOLManager.InitConfig {
    }

    /** The app's answers on what the SDK may read from the device. */
    public abstract static class PrivacyConfig {
        public abstract boolean isCanUsePhoneState();
        public abstract boolean isCanUseLocation();
        public abstract boolean isCanGetAndroidId();
        public abstract boolean isCanGetIP();
        public abstract boolean isCanGetOAID();
        public abstract boolean isCanUseWifiState();
        public abstract boolean isCanUseSensor();
        public abstract boolean isCanGetMacAddress();
        public abstract boolean isCanUseSimOperator();
        public abstract boolean isCanUseStorage();
        public abstract boolean isCanUseRecordPermission();
        public abstract boolean isCanGetInstallAppList();
        public abstract boolean isCanGetRunningApps();
        public abstract boolean isAdult();
    }
}
