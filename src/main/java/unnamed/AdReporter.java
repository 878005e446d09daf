/*
 * Records ad SDK errors and download events in the Android log under the tag "AdReporter". Errors
 * are logged at warning level with their throwable, and events at info level.
 */
package unnamed;

import android.util.Log;

import com.alliance.ssp.ad.bean.SAAllianceAdData;

/**
 * Reports ad-SDK errors and download events. There is no ad server to send them to, so they go to
 * the log.
 */
public final class AdReporter {
    public final void report(String code, String message, Throwable error) {
        Log.w("AdReporter", code + " " + message, error);
    }

    /**
     * The ad data is not read. Only the event number and the request id reach the log.
     */
    public final void report(int event, SAAllianceAdData data, String requestId) {
        Log.i("AdReporter", "event " + event + " request " + requestId);
    }
}
