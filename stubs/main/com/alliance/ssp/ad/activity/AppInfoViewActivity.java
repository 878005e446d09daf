// Stand-in for the Alliance SSP ad SDK's app-info activity (the fields the code reads; never started).
package com.alliance.ssp.ad.activity;

import android.app.Activity;

public class AppInfoViewActivity extends Activity {
    public static int f;
    public int b;
}
