// Stand-in for the Alliance SSP ad SDK's download service (class literal only; never started).
package com.alliance.ssp.ad.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class YTSDKDownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
