package com.fendevik.tms.view.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

/**
 * The app's web view: JavaScript (the pages call into the app and receive the token through it)
 * and DOM storage are on.
 */
public class MyWebView extends com.tencent.smtt.sdk.WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the X5 view wraps the framework WebView as its only child
        WebSettings settings = ((android.webkit.WebView) getChildAt(0)).getSettings();
        // Settings go to the wrapped framework view, which must already exist once super returns.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
