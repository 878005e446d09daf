// Stand-in for a DCloud uni-AD SDK internal class: whether the app may write shared storage.
package io.dcloud.openapi.sdk.security.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    public static boolean hasPermission(Context context) {
        return context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
