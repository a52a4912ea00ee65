/*
 * Adds photo capture and album picking to BaseActivity through the TakePhoto library.
 * showPhotoPopup remembers the tapped view, offers camera or album, configures compression, and
 * then calls the subclass's takePhotoWithCamera or pickFromAlbum. The TakePhoto instance is
 * created in onCreate before BaseActivity's setup and is fed saved state, activity results and
 * permission results. The library reports back through takeSuccess, takeFail and takeCancel, which
 * post to the main thread and pass the remembered view to the subclass hooks. invoke stores the
 * request when the permission check must wait, so onRequestPermissionsResult can resume it.
 */
package com.fendevik.tms.view.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.fendevik.tms.utils.Tools;
import com.fendevik.tms.view.ui.popwindow.SelectPopUtil;

import java.io.File;
import java.util.ArrayList;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 拍照需要用到的基类
 */
public abstract class TakePhotoBaseActivity extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener {
    /**
     * Wrapped by TakePhotoInvocationHandler bound to this InvokeListener, so calls through it pass
     * through invoke. configTakePhoto uses the field directly, which relies on onCreate having
     * called getTakePhoto.
     */
    public TakePhoto takePhoto;
    public InvokeParam invokeParam;
    // 选中的view
    public View selectImageView;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public void showPhotoPopup(View view) {
        selectImageView = view;
        // 选取照片方式
        SelectPopUtil popUtil = new SelectPopUtil(this);
        popUtil.show("拍照", "我的相册");
        popUtil.setListener(position -> {
            // 配置照片
            configTakePhoto();
            // The popup reports a String position matching the order of the labels given to show.
            // Any other value does nothing, but configTakePhoto has already run.
            if (position.equals("0")) {// 拍照
                takePhotoWithCamera(selectImageView);
            } else if (position.equals("1")) {// 相册
                pickFromAlbum(selectImageView);
            }
        });
    }

    public abstract void showPhotos(View view, ArrayList<TImage> images);

    /**
     * 传入view，进行相关操作
     *
     * @param view 需要操作的view
     */
    public abstract void takePhotoWithCamera(View view);

    public abstract void pickFromAlbum(View view);

    public void onTakeCancelView(View view) {
    }

    public void onTakeFailView(View view, TResult result, String msg) {
    }

    // --------------------------takePhoto------------------------------
    public Uri createImageUri() {
        // The file name is to the millisecond with a 24-hour clock, so each shot gets its own file.
        String fileName = Tools.formatCurrentDate("yyyyMMdd_HHmmssSSS");
        File outputImage = new File(Environment.getExternalStorageDirectory() + "/myImage/");
        if (!outputImage.exists()) {
            // A failed mkdirs is only logged, and the URI is still returned.
            if (outputImage.mkdirs()) {
                LogUtils.a("create dir success.");
            } else {
                LogUtils.a("create dir fail.");
            }
        }
        outputImage = new File(outputImage, fileName + ".jpg");
        return Uri.fromFile(outputImage);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    /**
     * 配置压缩与拍照选项
     */
    public void configTakePhoto() {
        // 1024 * 1000 gives 1,024,000, handed to the Luban builder.
        int maxSize = 1024 * 1000;
        CompressConfig config;

        LubanOptions.Builder lubanBuilder = new LubanOptions.Builder();
        lubanBuilder.a(maxSize);

        config = CompressConfig.ofLuban(lubanBuilder.create());
        config.a(true);
        takePhoto.onEnableCompress(config, true);

        TakePhotoOptions.Builder optionsBuilder = new TakePhotoOptions.Builder();
        optionsBuilder.b(false);
        optionsBuilder.a(true);
        takePhoto.setTakePhotoOptions(optionsBuilder.create());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because BaseActivity.onCreate runs the subclass hooks,
        // which may already use takePhoto.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending posts so no subclass hook runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        // Set to null after clearing; a take callback arriving after destroy is then dropped.
        mainHandler = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first, then the normal Activity handling runs.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes with the invokeParam that invoke saved when the check returned WAIT.
        PermissionManager.handlePermissionsResult(this,
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
                invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Posted to the main looper so subclasses can update views whatever thread the library
        // reports from.
        if (mainHandler != null) mainHandler.post(() -> showPhotos(selectImageView, result.b()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        if (mainHandler != null) mainHandler.post(() -> onTakeFailView(selectImageView, result, msg));
    }

    @Override
    public void takeCancel() {
        if (mainHandler != null) mainHandler.post(() -> onTakeCancelView(selectImageView));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.b());
        // Only WAIT stores the param. Every type is returned as is for the library to act on.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
