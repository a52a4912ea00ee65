/*
 * Hosts a web page inside the app for hybrid use. onExtrasReceived sets the title and URL and
 * appends a u=android parameter. initData builds the web view, its clients and the progress bar,
 * and initListeners starts the first load. The isLoadSuccess flag is shared by the page callbacks,
 * title updates and the back key: loadPage sets it to true, and a main-frame error sets it to
 * false. After each finished page the stored login token is handed to the page, but only when the
 * page's host matches the configured URL's host. Page script can call reactToShare and callLogin,
 * and a "loginSuccess" event reloads the page.
 */
package com.fendevik.tms.view.activity.commend;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fendevik.tms.R;
import com.fendevik.tms.okhttp.EBaseViewStatus;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.utils.Tools;
import com.fendevik.tms.view.activity.base.BaseActivity;
import com.fendevik.tms.view.activity.login.LoginActivity;
import com.fendevik.tms.view.ui.webview.MyWebView;

import org.simple.eventbus.Subscriber;

/**
 * 公共webactivity：提供hybrid接口访问
 */
public class PublicWebActivity extends BaseActivity {

/**
 * Filled by PublicWebActivity_ViewBinding; the web callbacks check it for null before use.
 */
public ProgressBar pbWebView;
public FrameLayout flWebView;

/**
 * Created in code rather than inflated from the layout, then placed into flWebView.
 */
public MyWebView webView = null;

public String pageTitle;

public String defaultTitle = "";

public String url = "https://www.company.example/";

/**
 * Set to true by each loadPage and to false by a main-frame error; it decides between the success
 * and error views, which title is shown and how the back key acts.
 */
public boolean isLoadSuccess = true;

@Override
public int getLayoutId() {
    return R.layout.activity_public_web;
}

@Override
public void initView() {
}

@Override
public void initData() {
    initTitleBar();
    createWebView();
    // Clearing the container first leaves the new web view as its only child.
    flWebView.removeAllViews();
    flWebView.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    initProgressBar();
    webView.clearHistory();
    webView.clearCache(true);
    // Exposes this activity's @JavascriptInterface methods, reactToShare and callLogin, to page
    // script under the name Android_native.
    webView.addJavascriptInterface(this, "Android_native");
    webView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same view, and returning true keeps the navigation from
            // being handed elsewhere.
            LogUtils.a(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {// page加载完成后调用
            LogUtils.a("加载完成!!!,isLoadSuccess=" + isLoadSuccess);
            if (pbWebView != null)
                pbWebView.setVisibility(View.GONE);
            if (isLoadSuccess) {
                String newPageTitle = view.getTitle();
                // An empty or missing page title leaves the previous title in place.
                if (newPageTitle != null && !newPageTitle.equals("")) {
                    pageTitle = newPageTitle;
                    updateTitle(newPageTitle);
                }
                setViewStatus(EBaseViewStatus.SUCCESS);
            } else {
                showLoadError();
            }
            injectToken(view);
        }

        // 当网页出现错误时调用
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.a("加载出错!!!");
            // Failures of subresources such as images or scripts are ignored. Only a main-frame
            // failure switches to the error state, and loading blank HTML replaces whatever error
            // page the browser would show.
            if (request.isForMainFrame()) {
                isLoadSuccess = false;
                webView.stopLoading();
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                showLoadError();
            }
        }
    });
    webView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (pbWebView != null) {
                pbWebView.setProgress(newProgress);
                // At 100 the bar is hidden here; onPageFinished hides it too, whichever fires
                // first.
                if (newProgress >= 100) {
                    pbWebView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (!TextUtils.isEmpty(title))
                updateTitle(title);
        }
    });
}

public final void initTitleBar() {
    applyStatusBar(this, true);
    View headLayout = getHeadLayout();//返回头部局部
    headLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    TextView tvHeaderTitle = headLayout.findViewById(R.id.tv_header_title);
    tvHeaderTitle.setTextColor(ContextCompat.getColor(context, R.color.color333333));
    ImageView ivBack = headLayout.findViewById(R.id.iv_back);
    ivBack.setColorFilter(ContextCompat.getColor(context, R.color.color333333));
}

@Override
public void initListeners() {
    loadPage();
}

public final void loadPage() {
    // With no network or an empty URL, nothing loads, the error view shows, and isLoadSuccess
    // keeps its old value.
    if (Tools.isNetworkAvailable(this) && !TextUtils.isEmpty(url)) {
        isLoadSuccess = true;
        webView.loadUrl(url);
    } else {
        showLoadError();
    }
}

public final void handleShare(String shareIds) {
}

public void showLoadError() {
    setViewStatus(EBaseViewStatus.ERROR);
    showErrorMessage("加载网页出错");
}

/**
 * 标题栏返回：网页能后退则后退，否则关闭页面
 */
@Override
public void goBack() {
    if (webView.canGoBack()) {
        webView.goBack();
    } else {
        finish();
    }
}

/**
 * 创建web
 */
private void createWebView() {
    webView = new MyWebView(this, null);
}


@JavascriptInterface
public void reactToShare(final String shareIds) {
    // Entry point for page script; handleShare is where share ids end up.
    handleShare(shareIds);
}

/**
 * 更新页面标题
 */
public void updateTitle(String title) {
    // While a failure holds, page titles are ignored in favour of the title passed in the extras.
    if (isLoadSuccess)
        setTitle(title);
    else
        setTitle(defaultTitle);
}

@JavascriptInterface
public void callLogin() {
    // Opens the login screen; when login succeeds, loginSuccess reloads this page.
    openActivity(LoginActivity.class);
}

/**
 * Event bus subscriber for the "loginSuccess" tag. The reload ends in onPageFinished, which passes
 * the new token through injectToken.
 */
@Subscriber(tag = "loginSuccess")
public void loginSuccess(String flag) {
    loadPage();
}

/**
 * 处理返回事件:重写点击物理返回按钮时的点击事件
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // In the failure state, the back key closes the activity instead of stepping back through
    // history.
    if (isLoadSuccess) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // 点击返回按钮的时候判断有没有上一页
            return true;
        }
    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
        finish();
    }
    return super.onKeyDown(keyCode, event);
}

public final void injectToken(WebView webView) {
    String token = KvUtils.getToken(context);
    // The token goes to the page only when the page host matches the configured URL's host,
    // compared case-insensitively, so hosts "a" and "A" match.
    if (!TextUtils.isEmpty(token) && isSameHost(webView.getUrl(), url)) {
        webView.loadUrl("javascript:jsGetToken('" + token + "')");
    }
}

private boolean isSameHost(String pageUrl, String baseUrl) {
    if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(baseUrl)) {
        return false;
    }
    // Uri.getHost returns null when there is no authority, as for "about:blank", so the method
    // returns false.
    String pageHost = Uri.parse(pageUrl).getHost();
    String baseHost = Uri.parse(baseUrl).getHost();
    return pageHost != null && pageHost.equalsIgnoreCase(baseHost);
}

@Override
public void onExtrasReceived(Bundle extras) {
    defaultTitle = extras.getString("title", defaultTitle);
    url = extras.getString("url", url);
    // Example: "…/page?id=3" becomes "…/page?id=3&u=android", and "…/page" becomes
    // "…/page?u=android".
    if (url.contains("?"))
        url = url + "&u=android";
    else
        url = url + "?u=android";
}

@Override
public String getPageTitle() {
    return defaultTitle;
}

public final void initProgressBar() {
    // The 0 to 100 range matches the progress values that onProgressChanged passes in.
    pbWebView.setMax(100);
    pbWebView.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
}

}
