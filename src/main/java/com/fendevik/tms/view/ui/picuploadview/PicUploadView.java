/*
 * Shows one picture tile: a thumbnail with progress, error and operate icons whose visibility
 * follows the upload status. updateViews redraws from status, and in STATUS_UPLOADING it also
 * calls upload, which posts the local file through OkGo with viewId as the tag. Upload progress
 * lowers the progress drawable's level, and the IBaseView callbacks onSuccess and onFailure switch
 * the status to success or error and redraw. Taps on the operate icon and the thumbnail go to the
 * UploadOperatorListener, while a tap on the error icon retries the upload.
 */
package com.fendevik.tms.view.ui.picuploadview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.fendevik.tms.R;
import com.fendevik.tms.entity.BaseData;
import com.fendevik.tms.entity.UploadFileData;
import com.fendevik.tms.okhttp.DefaultCallback;
import com.fendevik.tms.okhttp.EBaseViewStatus;
import com.fendevik.tms.okhttp.IBaseView;
import com.fendevik.tms.utils.RequestUrl;

import java.io.File;

/**
 * 加载图片上传视图
 */

public class PicUploadView extends FrameLayout implements IBaseView, View.OnClickListener {

    /**
     * The four child views come from view_pic_upload and are looked up by id in initViews.
     */
    public ImageView thumbnail;
    public ImageView progressView;
    public ImageView errorView;
    public ImageView operateView;

    public Upload_status status = Upload_status.STATUS_UPLOAD_NONE;
    public String localPath = "";    //本地路径
    public String netPath = "";  //网络路径
    public String viewId = "";
    /**
     * Filled from the upload response's file path on success, separately from netPath, which takes
     * the response's file URL.
     */
    public String originalPath = "";
    public UploadOperatorListener uploadOperatorListener;

    public boolean editViewVisible = true;//是否显示编辑按钮
    /**
     * Set false when a tile has neither a local nor a net path, so taps on its thumbnail are not
     * reported.
     */
    public boolean thumbnailClickable = true;

    /**
     * NONE shows an image without uploading, UPLOADING has a request in flight, ERROR shows the
     * retry icon, and SUCCESS follows a finished upload or an http entry loaded as already
     * uploaded.
     */
    public enum Upload_status {
        STATUS_UPLOAD_NONE, STATUS_UPLOADING, STATUS_UPLOAD_ERROR, STATUS_UPLOAD_SUCCESS
    }

    public PicUploadView(@NonNull Context context) {
        this(context, null);
    }

    public PicUploadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicUploadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_pic_upload, this, true);
        initViews();
    }

    public PicUploadView(
                         Context context,
                         String localPath,
                         String netPath,
                         String viewId,
                         Upload_status status) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_pic_upload, this, true);

        initViews();
        // A local path takes precedence over a net path; only one of the two is set and loaded
        // into the thumbnail.
        if (TextUtils.isEmpty(localPath)) {
            if (!TextUtils.isEmpty(netPath)) {
                setNetPath(netPath);
            } else {
                thumbnailClickable = false;
            }
        } else {
            setLocalPath(localPath);
        }
        // status and viewId are set before updateViews because an uploading status starts upload
        // there, and that request is tagged with viewId.
        this.status = status;
        this.viewId = viewId;
        updateViews();
    }

    public final void initViews() {
        thumbnail = findViewById(R.id.iv_thumbnail);
        progressView = findViewById(R.id.iv_progress);
        errorView = findViewById(R.id.iv_error);
        operateView = findViewById(R.id.iv_operate);
        thumbnail.setOnClickListener(this);
        operateView.setOnClickListener(this);
        errorView.setOnClickListener(this);
    }

    public final void retryUpload() {
        // Called from the error icon: sends the same local file again and resets the progress
        // drawable to its full level.
        status = Upload_status.STATUS_UPLOADING;
        errorView.setVisibility(GONE);
        upload();
        progressView.setVisibility(VISIBLE);
        // 10000 is the highest drawable level; uploadProgress lowers it as bytes are sent.
        progressView.getDrawable().setLevel(10000);
    }

    public final void onOperateClick() {
        // A NONE tile ignores the tap; every other status asks the listener to delete the tile by
        // its id.
        switch (status) {
            case STATUS_UPLOAD_NONE:
                break;
            case STATUS_UPLOADING:
                if (uploadOperatorListener != null) {
                    uploadOperatorListener.onDelete(viewId);
                }
                break;
            case STATUS_UPLOAD_ERROR:
            case STATUS_UPLOAD_SUCCESS:
                if (uploadOperatorListener != null) {
                    uploadOperatorListener.onDelete(viewId);
                }
                break;
        }
    }

    public final void updateViews() {
        // Only STATUS_UPLOADING does more than set visibility: it starts a request, so each call
        // in that state, directly or through setStatus, sends another upload.
        switch (status) {
            case STATUS_UPLOAD_NONE:
                progressView.setVisibility(GONE);
                operateView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                break;
            case STATUS_UPLOADING:
                upload();
                progressView.setVisibility(VISIBLE);
                progressView.getDrawable().setLevel(10000);
                if (editViewVisible) {
                    operateView.setVisibility(VISIBLE);
                } else {
                    operateView.setVisibility(GONE);
                }
                errorView.setVisibility(GONE);
                break;
            case STATUS_UPLOAD_ERROR:
                progressView.setVisibility(GONE);
                // The error icon also serves as the retry button, so it is hidden along with the
                // operate icon when editing is off.
                if (editViewVisible) {
                    operateView.setVisibility(VISIBLE);
                    errorView.setVisibility(VISIBLE);
                } else {
                    operateView.setVisibility(GONE);
                    errorView.setVisibility(GONE);
                }
                break;
            case STATUS_UPLOAD_SUCCESS:
                progressView.setVisibility(GONE);
                if (editViewVisible) {
                    operateView.setVisibility(VISIBLE);
                } else {
                    operateView.setVisibility(GONE);
                }
                errorView.setVisibility(GONE);
                break;
        }
    }

    public void upload() {
        File file = new File(localPath);
        // The viewId tag lets the container cancel the request with OkGo.cancelTag on delete; the
        // "upload" tag given to the callback is the key onSuccess switches on, and this view, as
        // IBaseView, receives the result.
        final String url = RequestUrl.getInstance().getUploadFileUrl(getContext());
        LogUtils.a(url);
        OkGo.<UploadFileData>post(url)
                .tag(viewId)
                .params("file", file)
                .execute(new DefaultCallback<UploadFileData>(getContext(), UploadFileData.class, "upload", false, this, false) {
                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // A fraction of 0.37 gives percent 37 and level 10000 - 3700 = 6300, and
                        // at completion the level reaches 0.
                        final int percent = (int) (progress.fraction * 100);
                        progressView.getDrawable().setLevel(10000 - percent * 100);
                    }
                });
    }

    @Override
    public EBaseViewStatus getBaseViewStatus() {
        // Always reports success; the message and loading callbacks below do nothing for this
        // view.
        return EBaseViewStatus.SUCCESS;
    }

    public void setBaseViewStatus(EBaseViewStatus status) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        // Routes taps by child id; a thumbnail tap is reported only when a listener is set and the
        // tile has an image.
        switch (v.getId()) {
            case R.id.iv_thumbnail:
                if (uploadOperatorListener != null&&thumbnailClickable) {
                    uploadOperatorListener.onThumbnailClick(viewId, status);
                }
                break;
            case R.id.iv_operate:
                onOperateClick();
                break;
            case R.id.iv_error:
                retryUpload();
                break;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public Upload_status getStatus() {
        return status;
    }

    public String getViewId() {
        return viewId;
    }

    public void setEditViewVisible(boolean visible) {
        // Showing the operate icon ignores the status and does not bring back the error icon;
        // hiding clears both icons.
        this.editViewVisible = visible;
        if (editViewVisible) {
            operateView.setVisibility(VISIBLE);
        } else {
            operateView.setVisibility(GONE);
            errorView.setVisibility(GONE);
        }
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
        // Glide loads the image asynchronously into the thumbnail, showing a grey box until it
        // arrives and cropping to fill the square.
        final RequestManager requestManager = Glide.with(getContext());
        requestManager.load(localPath)
                .apply(new RequestOptions().placeholder(R.drawable.box_gray_right_angle).centerCrop())
                .into(thumbnail);
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
        final RequestManager requestManager = Glide.with(getContext());
        requestManager.load(netPath)
                .apply(new RequestOptions().placeholder(R.drawable.box_gray_right_angle).centerCrop())
                .into(thumbnail);
    }

    public void setStatus(Upload_status status) {
        this.status = status;
        updateViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setTint(int color) {
        // Only the error icon is tinted; color is a colour resource id resolved through
        // ContextCompat.
        errorView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), color)));
    }

    public void setUploadOperatorListener(UploadOperatorListener uploadOperatorListener) {
        this.uploadOperatorListener = uploadOperatorListener;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public void onFailure(BaseData data, String tag) {
        // Switching to error hides the progress and shows the retry icon if edit views are on.
        status = Upload_status.STATUS_UPLOAD_ERROR;
        updateViews();
    }

    @Override
    public void onSuccess(BaseData data, String tag) {
        // Only responses with the "upload" tag are handled.
        switch (tag) {
            case "upload":
                final UploadFileData uploadData = (UploadFileData) data;
                // The fields are set directly, so the thumbnail keeps the image already loaded
                // from the local path.
                netPath = uploadData.getData().getFileUrl();
                originalPath = uploadData.getData().getFilePath();
                // A tile in NONE keeps that status after a response and stays without progress or
                // error icons.
                if (status != Upload_status.STATUS_UPLOAD_NONE) {
                    status = Upload_status.STATUS_UPLOAD_SUCCESS;
                }
                updateViews();
                break;
        }
    }

    /**
     * Implemented by the container; each method receives the tile's viewId, which is also its
     * request tag.
     */
    public interface UploadOperatorListener {

        void onThumbnailClick(String viewId, Upload_status status);

        void onDelete(String viewId);
    }
}
