/*
 * WebViewClient subclass with no overrides, so every callback keeps the platform default.
 */
package unnamed;

import android.webkit.WebViewClient;

public final class EmptyWebViewClient extends WebViewClient
{
}
