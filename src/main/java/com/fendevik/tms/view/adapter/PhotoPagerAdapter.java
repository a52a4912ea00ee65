/*
 * Shows a list of image URLs as zoomable pages, and can offer a long-press download of each image
 * to the device gallery. The constructor builds one PhotoView per URL up front and starts a Glide
 * load into each one at once. instantiateItem and destroyItem then only attach and detach those
 * prebuilt views. A download goes through a selection popup, then an OkGo file download into the
 * app storage directory, then a media scan so the saved file gets listed.
 */
package com.fendevik.tms.view.adapter;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.ToastUtil;
import com.fendevik.tms.utils.Tools;
import com.fendevik.tms.view.ui.popwindow.SelectPopUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class PhotoPagerAdapter extends PagerAdapter {


    public Context context;

    public ArrayList<PhotoView> photoViews;

    /**
     * The page count is fixed at the URL count when the adapter is built; an empty list gives no
     * page.
     */
    public PhotoPagerAdapter(Context context, ArrayList<String> listUrl, boolean canSave) {
        this.context = context;
        // 判断列表中的url数量初始化图片控件长度,添加及设置图片加载
        photoViews = new ArrayList<PhotoView>();
        for (int i = 0; i < listUrl.size(); i++) {
            PhotoView photoView = new PhotoView(context);
            // Copied into a local because the lambda below can't capture the loop variable i,
            // which is not effectively final.
            String urlImage = listUrl.get(i);
            Glide.with(context).load(listUrl.get(i)).apply(
                    new RequestOptions().placeholder(R.drawable.ic_pic_loading).fitCenter())
                    .into(photoView);

            //如果可以保存,添加长按点击事件
            if (canSave) {
                photoView.setOnLongClickListener(v -> {
                    showSaveDialog(urlImage);
                    // Returning false leaves the long press unconsumed.
                    return false;
                });
            }

            photoViews.add(photoView);
        }
    }

    @Override
    public int getCount() {
        return photoViews.size();
    }

    // 该方法获得当前View，该方法在实例化item的时候被调用
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages reuse their prebuilt view, so destroyItem must have removed it before it is added
        // again, since a view can have only one parent.
        PhotoView photoView = photoViews.get(position);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    // 该方法必须要复写，是判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是相同的，如果是相同的，那么就表示这个页面已经存在，就不会实例化，否则系统会在一次实例化页面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Opens a popup titled "download image"; the user's choice comes back as a string through the
     * listener.
     */
    public final void showSaveDialog(String url) {
        final SelectPopUtil pop = new SelectPopUtil(context);
        pop.show("下载图片", null);
        pop.setListener(new SelectPopUtil.SelectPopListener() {
            @Override
            public void onSelect(String number) {
                // Only the choice "0" acts; any other choice is ignored.
                if (number.equals("0")) {
                    if (!TextUtils.isEmpty(url)) {
                        // Only addresses containing "http" are downloaded. Any other non-empty
                        // address only shows the "image already exists" toast, and an empty one
                        // shows the "bad image address" toast.
                        if (url.contains("http") || url.contains("https")) {
                            // The file name comes from the current millisecond time, for example
                            // 12345 gives northwind_12345.jpg, so saves made at different moments
                            // get distinct names.
                            OkGo.<File>get(url).tag(this)
                                    .execute(new FileCallback(Tools.getOrCreateStorageDir(),
                                            String.format(Locale.CHINESE, "northwind_%d.jpg",
                                                    System.currentTimeMillis())) {
                                        @Override
                                        public void onError(Response<File> response) {
                                            super.onError(response);
                                            ToastUtil.showToast(context.getApplicationContext(), "保存失败");
                                        }

                                        @Override
                                        public void onSuccess(Response<File> response) {

                                            LogUtils.a(response.body().getAbsolutePath());
                                            //保存信息到相册
                                            final String[] filePaths = {response.body().getAbsolutePath()};
                                            final String[] contentType = {"image/jpeg"};
                                            // Scanning the saved JPEG registers it with the media
                                            // store so gallery apps list it; no completion
                                            // callback is passed.
                                            MediaScannerConnection.scanFile(
                                                    context.getApplicationContext(),
                                                    filePaths,
                                                    contentType,
                                                    null);

                                            ToastUtil.showToast(context.getApplicationContext(), "保存成功");
                                        }
                                    });
                        } else {
                            ToastUtil.showToast(context.getApplicationContext(), "图片已存在");
                        }
                    } else {
                        ToastUtil.showToast(context.getApplicationContext(), "图片地址有误");
                    }
                }
            }
        });
    }
}
