/** Stand-in for X5's WebChromeClient (com.tencent.smtt.sdk): load progress and title of a WebView; the defaults do nothing. */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
