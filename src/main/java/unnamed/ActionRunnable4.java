/*
 * Packs one of three deferred actions into a single Runnable, and the constructor used decides
 * which. Mode 2 forwards a reward callback to WindRewardVideoAd.i. Mode 1 loads a URL into a
 * WebView, optionally with an extra request header. Mode 0 posts an SMS login form over HTTP and
 * hands the outcome to a LoginCallback through HttpUtils.mainHandler. Each mode stores a different
 * type in the four generic fields, so run() casts them back per mode, and an object of the wrong
 * type throws ClassCastException.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

import com.alliance.ssp.ad.activity.AppInfoViewActivity;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionRunnable4 implements Runnable {
    /**
     * Selects the branch in run(). Each constructor fixes it, and any value other than 0 or 1
     * takes the default branch.
     */
    public final int mode;
    public final Object source;
    public final String text;
    public final Object payload;
    public final Object target;

    public ActionRunnable4(final com.sigmob.sdk.videoAd.l target, final WindRewardInfo source, final WindRewardVideoAd payload, final String text) {
        this.mode = 2;
        this.payload = payload;
        this.source = source;
        this.target = target;
        this.text = text;
    }

    public ActionRunnable4(final AppInfoViewActivity source, final String text, final WebView webView, final String payload) {
        this.mode = 1;
        this.source = source;
        this.text = text;
        this.target = webView;
        this.payload = payload;
    }

    public ActionRunnable4(final String text, final String source, final String payload, final LoginCallback target) {
        this.mode = 0;
        this.text = text;
        this.source = source;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        final String text = this.text;
        final Object target = this.target;
        final Object source = this.source;
        final Object payload = this.payload;
        switch (this.mode) {
            // Mode 2 reaches run() through default, so these casts hold only for objects stored by
            // the first constructor.
            default: {
                WindRewardVideoAd.i((com.sigmob.sdk.videoAd.l)target, (WindRewardInfo)source, (WindRewardVideoAd)payload, text);
                return;
            }
            case 1: {
                final AppInfoViewActivity appInfoViewActivity = (AppInfoViewActivity)source;
                final WebView webView = (WebView)target;
                final String url = (String)payload;
                // The header path runs only when text is non-empty and the activity's b is 0.
                // Otherwise the URL loads with no extra headers.
                if (text == null || text.isEmpty() || appInfoViewActivity.b != 0) {
                    webView.loadUrl(url);
                }
                else {
                    try {
                        final HashMap<String, String> headers = new HashMap<String, String>();
                        // The header value is URL-encoded, so a text of "a b" is sent as "a+b".
                        // Any exception here skips the load and is reported through AdReporter.
                        headers.put("X-Requested-With", URLEncoder.encode(text, "UTF-8"));
                        webView.loadUrl(url, headers);
                    }
                    catch (Exception e) {
                        new AdReporter().report("004", SideSheetCalculator.createStringBuilder("AppInfoViewActivity 001: ").append(e.getMessage()).toString(), e);
                    }
                }
                return;
            }
            case 0: {
                final String code = (String)source;
                final String inviteCode = (String)payload;
                final LoginCallback loginCallback = (LoginCallback)target;
                final Handler mainHandler = HttpUtils.mainHandler;
                try {
                    // String.valueOf turns a null phone or code into the text "null" rather than
                    // failing, so both parameters are always present in the form.
                    final StringBuilder form = new StringBuilder("phone="
                            + URLEncoder.encode(String.valueOf(text), "UTF-8")
                            + "&code=" + URLEncoder.encode(String.valueOf(code), "UTF-8"));
                    // inviteCode is added only when it is non-null and non-empty, so the server
                    // sees no empty parameter.
                    if (inviteCode != null && !inviteCode.isEmpty()) {
                        form.append("&inviteCode=");
                        form.append(URLEncoder.encode(inviteCode, "UTF-8"));
                    }
                    final HttpURLConnection connection = (HttpURLConnection)new URL(HttpUtils.baseUrl() + "/api/sms/login").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    HttpUtils.writeForm(connection, form.toString());
                    // Only HTTP 200 reads the body. Any other status posts TaskRunnable with 2 and
                    // never parses anything.
                    if (connection.getResponseCode() == 200) {
                        final String response = HttpUtils.readBody(connection);
                        final JSONObject jsonObject = new JSONObject(response);
                        int resultCode;
                        try {
                            // A missing or non-integer "code" becomes -1, which joins every other
                            // non-200 code in the failure branch below.
                            resultCode = jsonObject.getInt("code");
                        }
                        catch (JSONException e) {
                            resultCode = -1;
                        }
                        if (resultCode == 200) {
                            JSONObject data;
                            try {
                                // A success reply with no "data" object posts null data, so the
                                // callback must accept null.
                                data = jsonObject.getJSONObject("data");
                            }
                            catch (JSONException e) {
                                data = null;
                            }
                            mainHandler.post(new LoginResultTask(loginCallback, data, 0));
                        }
                        else {
                            // On failure, the whole response object is passed on so the callback
                            // can read the server's own fields.
                            mainHandler.post(new LoginResultTask(loginCallback, jsonObject, 1));
                        }
                    }
                    else {
                        mainHandler.post(new TaskRunnable(2, loginCallback));
                    }
                    connection.disconnect();
                }
                catch (Exception e) {
                    // Any exception, whether from encoding, connecting, the 10-second timeouts or
                    // parsing the body, is posted to the main thread, so the callback always runs
                    // there.
                    mainHandler.post(new ActionRunnable2(1, loginCallback, e));
                }
                return;
            }
        }
    }
}
