// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.nativead;

import android.content.Context;
import android.view.View;
import com.sigmob.sdk.base.models.rtb.BidResponse;

public class b {
    public static void b(b ad, BidResponse response, Context context) { }

    public static boolean d(b ad, View view) {
        return false;
    }
}
