/*
 * When a web view starts a download, a new thread runs a DispatchTask with the URL, the activity
 * and a mode-18 ModelDispatcher that refers back to this listener.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.alliance.ssp.ad.activity.SAAllianceWebViewActivity;
import com.alliance.ssp.ad.bean.SAAllianceAdData;

public final class WebDownloadListener implements DownloadListener {
    public SAAllianceAdData adData;
    public SAAllianceWebViewActivity activity;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        ModelDispatcher dispatcher = new ModelDispatcher(18, this);
        // A null or empty URL starts no thread, although the dispatcher has already been built.
        if (url != null && !TextUtils.isEmpty(url)) {
            new Thread(new DispatchTask(null, url, activity, dispatcher)).start();
        }
    }
}
