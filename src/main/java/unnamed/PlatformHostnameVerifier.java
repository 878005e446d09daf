package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;

public final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        MediaType mediaType = HttpRequests.JSON_MEDIA_TYPE;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
