// Stand-in for a DCloud uni-AD SDK internal class (no network): a request fails at once, there being no ad server.
package io.dcloud.openapi.ad.impl.request;

import android.content.Context;

import org.json.JSONObject;

public class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public void request(Context context, int type, AdLoadListener listener) {
        listener.onLoadFailed(-5002, "no ad server (stand-in)");
    }

    public abstract static class AdLoadListener {
        public final String adpid;

        public AdLoadListener(String adpid) {
            this.adpid = adpid;
        }

        public abstract void onLoadSuccess(JSONObject response);

        public abstract void onLoadFailed(int code, String message);
    }
}
