/*
 * Handles the result of a JSON request and forwards it to an IBaseView, tagging each report with
 * requestTag. OkGo calls onStart first, which may open a progress dialog or the view's loading
 * state. Next comes onSuccess or onError, which turn the outcome into a toast, view.onSuccess or
 * view.onFailure, and optionally an inline message. Last comes onFinish, which notifies the view
 * and closes the dialog opened in onStart. onSuccess expects the parsed body to be a BaseData and
 * branches on its string code.
 */
package com.fendevik.tms.okhttp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.fendevik.tms.entity.BaseData;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.utils.ToastUtil;
import com.fendevik.tms.utils.Tools;
import com.fendevik.tms.view.activity.login.LoginActivity;
import com.fendevik.tms.view.ui.dialog.MyProgressDialog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 功能描述：默认的 {@link JsonCallback}
 */
public class DefaultCallback<T> extends JsonCallback<T> {
    /**
     * Defaults to true, so the two shorter constructors that do not set it show a progress dialog.
     */
    public boolean showProgress = true;
    /**
     * When true, the view also receives showLoading and showMessage calls, but only while its
     * status is not SUCCESS; onError skips that status check.
     */
    public boolean showErrorMessage = false;
    public Context context;
    /**
     * Handed back on every view callback so a view running several requests can tell their results
     * apart.
     */
    public String requestTag = "";
    public IBaseView view;
    /**
     * Created in onStart and dismissed in onFinish; it stays null when no dialog was shown.
     */
    public MyProgressDialog progressDialog;

    public DefaultCallback(Context context, Class<T> dataClass, String requestTag, IBaseView view) {
        super(dataClass);
        this.context = context;
        this.requestTag = requestTag;
        this.view = view;
    }

    public DefaultCallback(Context context, Class<T> dataClass, String requestTag, boolean showProgress, IBaseView view) {
        super(dataClass);
        this.context = context;
        this.requestTag = requestTag;
        this.showProgress = showProgress;
        this.view = view;
    }

    public DefaultCallback(Context context, Class<T> dataClass, String requestTag, boolean showProgress, IBaseView view, boolean showErrorMessage) {
        super(dataClass);
        this.context = context;
        this.requestTag = requestTag;
        this.showProgress = showProgress;
        this.view = view;
        this.showErrorMessage = showErrorMessage;
    }

    /**
     * 请求网络开始前，UI线程
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // 无网络时不显示加载
        if (!Tools.isNetworkAvailable(context)) {
            // With no network, neither the dialog nor the view's loading state is shown. onError
            // then reports the missing network.
            return;
        }
        // The context is cast to Activity only when showProgress is true, because the && stops
        // evaluation first. A non-Activity context therefore fails only when progress is
        // requested. The isFinishing check avoids showing a dialog over a closing screen.
        if (showProgress && !((Activity) context).isFinishing()) {
            progressDialog = new MyProgressDialog(context);
            progressDialog.show();
        }

        if (showErrorMessage && view.getBaseViewStatus() != EBaseViewStatus.SUCCESS) {
            view.showLoading();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        try {
            // A null body reaches neither onSuccess nor onFailure on the view, which then sees
            // only onRequestFinish.
            if (response.body() != null) {
                // T must be a BaseData type. Any other body makes this cast throw, and the catch
                // below reports "未知异常" with the HTTP status.
                BaseData baseData = (BaseData) response.body();
                // Codes are compared as strings, so only "200" counts as success.
                if (baseData.getCode() != null && baseData.getCode().equals("200")) {
                    view.onSuccess(baseData, requestTag);
                    view.hideLoading();
                } else if (baseData.getCode().equals("207"))  {
                    // 登录失效，跳转到登录页
                    ToastUtil.showToast(context, baseData.getMessage());
                    // The session is cleared before the login screen starts. The view still
                    // receives onFailure through showFailure with the fixed "登录失效" text.
                    LoginHelper.logout(context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    showFailure(baseData, "登录失效");
                } else {
                    // A null code passes the first test but throws on the "207" comparison, so it
                    // ends in the catch block rather than here.
                    String errorMessage;
                    if (!TextUtils.isEmpty(baseData.getMessage())) {
                        errorMessage = baseData.getMessage();
                    } else {
                        // With an empty server message and HTTP status 200, the text becomes
                        // "服务器异常200".
                        errorMessage = "服务器异常"+response.code();
                    }
                    showFailure(baseData, errorMessage);
                    if (showErrorMessage && view.getBaseViewStatus() != EBaseViewStatus.SUCCESS) {
                        view.showMessage(errorMessage);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.a(requestTag + "回调失败!" + e.toString());
            LogUtils.a(Log.getStackTraceString(e));
            // Passes null data, so the view's onFailure must accept a null BaseData.
            showFailure(null, "未知异常"+response.code());
        }
    }

    /**
     * Shared failure path: toast the message, report the failure with the possibly null data, and
     * show the message inline only when enabled and the view status is not SUCCESS.
     */
    public void showFailure(BaseData data, String message) {
        ToastUtil.showToast(context, message);
        view.onFailure(data, requestTag);
        if (showErrorMessage && view.getBaseViewStatus() != EBaseViewStatus.SUCCESS) {
            view.showMessage(message);
        }
    }

    /**
     * 请求失败，响应错误，数据解析错误等，都会回调该方法， UI线程
     */
    @Override
    public void onError(Response<T> response) {
        LogUtils.a(requestTag + "请求code" + response.code());
        String errorMessage = "";
        // The message is chosen in stages. No network gives "亲,您没网啦". Otherwise Tools maps the
        // HTTP code, or 500 when there is no response.
        if (!Tools.isNetworkAvailable(context)) {
            errorMessage = "亲,您没网啦";

        } else {
            if (response != null) {
                errorMessage = Tools.getHttpErrorMessage(response.code());
            } else {
                errorMessage = Tools.getHttpErrorMessage(500);
            }
        }
        try {
            if (response != null) {
                // The exception type overrides the earlier text. With no network and an
                // UnknownHostException, for example, "亲,您没网啦" is replaced by "网络超时，请检查网络连接".
                if (response.getException() instanceof SocketTimeoutException ||
                        response.getException() instanceof UnknownHostException
                        ||
                        response.getException() instanceof HttpException) {
                    errorMessage = "网络超时，请检查网络连接";
                } else if (response.getException() instanceof JsonSyntaxException) {
                    errorMessage = "数据类型不匹配,请重试";
                } else if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "网络不稳定，请稍后再试";
                }
                // When the response carries no exception, this throws. The catch leaves the
                // message chosen so far in place.
                LogUtils.a(response.getException().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers an empty mapping from Tools.getHttpErrorMessage when the exception branch did not
        // set any text.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "网络不稳定，请稍后再试";
        }
        ToastUtil.showToast(context, errorMessage);
        view.onFailure(null, requestTag);
        // This checks only showErrorMessage, not the view status as showFailure does.
        if (showErrorMessage) {
            view.showMessage(errorMessage);

        }
    }

    /**
     * 请求网络结束后，UI线程
     * 会在success和error回调后执行
     */
    @Override
    public void onFinish() {
        // The view is told the request has ended before the dialog closes, whether the request
        // succeeded or failed.
        view.onRequestFinish(requestTag);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Upload progress is ignored.
     */
    @Override
    public void uploadProgress(Progress progress) {

    }

    /**
     * Download progress is ignored.
     */
    @Override
    public void downloadProgress(Progress progress) {

    }
}
