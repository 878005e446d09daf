/*
 * Subclasses WebChromeClient without overriding anything, so every callback keeps the platform's
 * default behavior.
 */
package unnamed;

import android.webkit.WebChromeClient;

public final class AppWebChromeClient extends WebChromeClient {
}
