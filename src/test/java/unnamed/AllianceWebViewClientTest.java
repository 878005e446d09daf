/*
 * Checks AllianceWebViewClient's request interception against a throwaway local HTTP server. The
 * client fetches GET requests itself and hands back a response. Other methods return null, so the
 * WebView loads them itself. The server records each request's method and X-Requested-With header,
 * which shows which requests reached it and the header value sent with them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.alliance.ssp.ad.activity.SAAllianceWebViewActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllianceWebViewClientTest {

    /**
     * Builds a minimal main-frame request with no redirect, no gesture and no headers; only the
     * URL and the method change between calls.
     */
    private static WebResourceRequest request(String url, String method) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void fetchesGetRequestsAndLeavesOtherMethodsToTheWebView() throws Exception {
        // The list is synchronized because the server's handler adds to it on the server's own
        // thread.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is read back from getAddress() below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Requested-With"));
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            SAAllianceWebViewActivity activity = new SAAllianceWebViewActivity();
            activity.f = "com.example.host";
            AllianceWebViewClient client = new AllianceWebViewClient(activity);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";

            // The GET reaches the server and comes back as a response. The POST returns null and
            // never reaches the server, so seen holds a single entry.
            assertNotNull(client.shouldInterceptRequest(null, request(url, "GET")));
            assertNull(client.shouldInterceptRequest(null, request(url, "POST")));
            assertEquals(List.of("GET com.example.host"), seen);
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }
}
