package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;

public final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        MediaType mediaType = HttpRequests.JSON_MEDIA_TYPE;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }
}
