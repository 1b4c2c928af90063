/*
 * Tells the fragment's host when the page it asked to load has finished loading. Console messages
 * go unchanged to the default WebChromeClient handler.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torlevex.webview.model.WebViewLoader;

public final class ChromeClientImpl extends WebChromeClient {


  public final WebViewFragment host;

  public ChromeClientImpl(WebViewFragment host) {
    super();
    this.host = host;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
    return super.onConsoleMessage(consoleMessage);
  }

  @Override
  public void onProgressChanged(WebView webView, int progress) {
    Intrinsics.checkNotNullParameter(webView, "view");
    if (webView.getUrl() != null) {
      String currentUrl = webView.getUrl();
      WebViewLoader loader = host.loader;
      // This fires only at progress 100 and only when the current URL equals loader.url. If there
      // is no loader, the URL is compared with null, which cannot match here because getUrl() was
      // already non-null. onWebViewState(2) is sent each time both conditions hold, and the base
      // class is called in every case.
      if (Intrinsics.areEqual(currentUrl, loader == null ? null : loader.url) && progress == 100) {
        if (host.host != null) {
          host.host.onWebViewState(2);
        }
      }
    }
    super.onProgressChanged(webView, progress);
  }
}
