// Stand-in for the Alliance SSP ad SDK's web-view activity (the fields the code reads; never started).
package com.alliance.ssp.ad.activity;

import android.app.Activity;
import android.webkit.WebView;

public class SAAllianceWebViewActivity extends Activity {
    public static int l;
    public WebView d;
    public String f;
    public int g;
}
