/*
 * Controls how the ad web view activity's WebView loads content. shouldInterceptRequest can
 * refetch a GET request itself with OkHttp, copying WebView's headers and adding an
 * X-Requested-With header taken from the activity, then hands the response back to WebView; any
 * failure falls back to default loading. shouldOverrideUrlLoading sends links whose scheme is not
 * http or https to an outside activity through an intent and reports parse or launch errors. It
 * leaves http and https links to the WebView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alliance.ssp.ad.activity.SAAllianceWebViewActivity;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class AllianceWebViewClient extends WebViewClient {
    public final SAAllianceWebViewActivity activity;

    public AllianceWebViewClient(SAAllianceWebViewActivity sAAllianceWebViewActivity) {
        this.activity = sAAllianceWebViewActivity;
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, final WebResourceRequest webResourceRequest) {
        final SAAllianceWebViewActivity sAAllianceWebViewActivity = this.activity;
        final String requestedWith = sAAllianceWebViewActivity.f;
        // GET requests are fetched here only when the activity's f is non-empty and g is 0.
        // Otherwise WebView loads them normally, as it does any other method and its body.
        if (requestedWith != null && !requestedWith.isEmpty() && sAAllianceWebViewActivity.g == 0 && "GET".equals(webResourceRequest.getMethod())) {
            WebResourceResponse webResourceResponse = null;
            try {
                // Redirects are not followed, so a 3xx status and its headers pass straight back
                // to WebView. Only HTTP/1.1 is offered, and a new client is built for each
                // request.
                OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
                Request.Builder builder = new Request.Builder().url(webResourceRequest.getUrl().toString());
                // Copies every header WebView would have sent; addHeader appends rather than
                // replaces, so an existing X-Requested-With value is kept alongside the added one.
                for (Map.Entry<String, String> entry : webResourceRequest.getRequestHeaders().entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
                if (requestedWith != null && !requestedWith.isEmpty()) {
                    builder.addHeader("X-Requested-With", requestedWith);
                }
                // Blocks until the response arrives, which is acceptable because WebView calls
                // shouldInterceptRequest on a background thread, not the UI thread.
                Response response = client.newCall(builder.build()).execute();
                String contentType = response.header("Content-Type");
                String mimeType;
                String encoding;
                if (contentType != null) {
                    // For example, "text/html; charset=UTF-8" gives mime type "text/html" and
                    // encoding "UTF-8". Only the second part is checked for a charset, and a
                    // missing one leaves the encoding empty.
                    String[] parts = contentType.split(";");
                    mimeType = parts[0].trim();
                    encoding = parts.length > 1 && parts[1].contains("charset=") ? parts[1].split("=")[1].trim() : "";
                } else {
                    mimeType = "";
                    encoding = "";
                }
                HashMap<String, String> headers = new HashMap<>();
                // When a header appears more than once, response.header(name) returns only its
                // last value.
                for (String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                // WebView reads the body from this stream after the method returns.
                webResourceResponse = new WebResourceResponse(mimeType, encoding, response.code(), response.message(), headers, response.body().byteStream());
            } catch (Exception unused) {
                // falls back to the default handling below
            }
            // A null here means the fetch threw, for example on a network error or a null body,
            // and default loading takes over.
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, final String url) {
        final SAAllianceWebViewActivity sAAllianceWebViewActivity = this.activity;
        final Uri uri = Uri.parse(url);
        // Any scheme other than http or https, including intent: links, is handled here, and the
        // link is always consumed by returning true.
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            WebLogger.INSTANCE.getClass();
            try {
                // Clearing the component and selector and
                // adding BROWSABLE limits the launch to activities that accept browsable links.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                // When no activity resolves, nothing is launched, yet the method still returns
                // true, so the WebView does not load the link either.
                if (intent.resolveActivity(sAAllianceWebViewActivity.getPackageManager()) != null) {
                    sAAllianceWebViewActivity.startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                new AdReporter().report("004", SideSheetCalculator.createStringBuilder("SAAllianceWebViewActivity 001: ").append(e.getMessage()).toString(), e);
            } catch (Exception e) {
                e.getMessage();
                new AdReporter().report("004", SideSheetCalculator.createStringBuilder("SAAllianceWebViewActivity 005: ").append(e.getMessage()).toString(), e);
            }
            return true;
        }
        if ("http".equals(uri.getScheme()) && "https".equals(uri.getScheme())) {
            webView.loadUrl(url);
        }
        // Returning false lets the WebView load http and https links itself.
        return false;
    }
}
