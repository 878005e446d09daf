// Stand-in for a DCloud uni-AD SDK internal class: device parts from android.os.Build.
package io.dcloud.openapi.sdk.security.common;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static String[] getDeviceParts(Context context) {
        return new String[]{Build.MANUFACTURER, Build.MODEL, Build.DEVICE};
    }

    public static String getDeviceSerial(Context context) {
        return Build.FINGERPRINT;
    }
}
