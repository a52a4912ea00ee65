/*
 * Shows picture thumbnails as fixed-size squares in a wrapping flexbox, followed by an add button,
 * and tracks the paths behind them. Paths enter through addPic or addPictures, which record them
 * in data and call addPicView. addPicView builds a tinted PicUploadView, inserts it before the add
 * button and maps its viewId to its path in pathMap. Children call back onDelete and
 * onThumbnailClick, which update data and pathMap or open PhotoActivity, and clearPics empties
 * everything at once. Items keep a pixel size and margins rather than a share of the row, so how
 * many fit per row depends on the width available.
 */
package com.fendevik.tms.view.ui.picuploadview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.lzy.okgo.OkGo;
import com.fendevik.tms.R;
import com.fendevik.tms.entity.SerializableMap;
import com.fendevik.tms.utils.Tools;
import com.fendevik.tms.view.activity.commend.PhotoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PicUploadFlexView2 extends FlexboxLayout implements PicUploadView.UploadOperatorListener {

    public Context context;
    /**
     * Kept as the last child; pictures go in at getChildCount() - 1.
     */
    public View addButton;
    public UploadListener uploadListener;//加号的点击动作监听
    public PicChangeListener picChangeListener;
    public boolean addViewVisible = true;//加号ImageView是否可见
    /**
     * Width and height in pixels of every item, the add button included; default 80dp.
     */
    public float itemSize;//item的宽高
    public boolean childEditVisible = true;// 控制子View中的edit是否可见
    /**
     * Compared with data.size(): addPic stops at it, and addPicView hides the add button when it
     * is reached.
     */
    public int maxPic = 100;
    /**
     * Left margin before each item; when no attribute gives a value, this 15 is read as dp and
     * converted in the constructor.
     */
    public float spacing = 15;
    /**
     * Paths in the order added; onDelete removes them by value.
     */
    public List<String> data = new ArrayList<>();
    /**
     * Maps viewId to the local path, or to the net path when there is no local one; its insertion
     * order gives the index sent to PhotoActivity.
     */
    public LinkedHashMap<String, String> pathMap = new LinkedHashMap<>();

    public PicUploadFlexView2(Context context) {
        this(context, null);
    }

    public PicUploadFlexView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicUploadFlexView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PicUploadFlexView2, defStyleAttr, 0);
        addViewVisible = ta.getBoolean(R.styleable.PicUploadFlexView2_puf_addVisible, true);
        itemSize = ta.getDimension(R.styleable.PicUploadFlexView2_puf_itemSize, Tools.dpToPx(context, 80.0F));
        // The field initializer has run by now, so spacing still holds 15 and the default becomes
        // 15dp in pixels.
        spacing = ta.getDimension(R.styleable.PicUploadFlexView2_puf_spacing, Tools.dpToPx(context, spacing));
        ta.recycle();

        // Called after the attributes are read so setAddView can size the button with itemSize and
        // spacing.
        initView();
    }


    public final void initView() {
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.FLEX_START);

        // No parent is given, so setAddView sets the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.view_pic_add, null);
        setAddView(v);
    }

    /**
     * 获取所有的图片
     */
    public String getPicPath() {
        // Gives "" both when there are no pictures and when any picture still lacks a net path.
        Pair<Boolean, String> success = getAttachments();
        if (success.first != null && success.first) {
            return success.second;
        }
        return "";
    }

    /**
     * 上传图片结果是否都成功
     *
     * @return Pair<Boolean, String>
     */
    public Pair<Boolean, String> getAttachments() {
        // Comma-joins the children's net paths. Example: net paths a and b give (true, "a,b"). No
        // pictures, or an empty net path, give false; the loop stops at the first empty one, and
        // the string keeps the earlier paths with their trailing commas.
        StringBuilder builder = new StringBuilder();
        boolean flag = true;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof PicUploadView) {
                PicUploadView uploadView = (PicUploadView) getChildAt(i);
                if (TextUtils.isEmpty(uploadView.getNetPath())) {
                    flag = false;
                    break;
                }
                builder.append(uploadView.getNetPath());
                builder.append(",");
            }
        }
        if (flag && builder.length() > 0) {
            // The last comma is cut only when every picture contributed a path.
            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        } else {
            flag = false;
        }
        return new Pair<>(flag, builder.toString());
    }

    public Pair<Boolean, String> getAttachmentsOriginal() {
        // Reads original paths instead of net paths; otherwise it works like getAttachments.
        StringBuilder builder = new StringBuilder();
        boolean flag = true;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof PicUploadView) {
                PicUploadView uploadView = (PicUploadView) getChildAt(i);
                if (TextUtils.isEmpty(uploadView.getOriginalPath())) {
                    flag = false;
                    break;
                }
                builder.append(uploadView.getOriginalPath());
                builder.append(",");
            }
        }
        if (flag && builder.length() > 0) {
            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        } else {
            flag = false;
        }
        return new Pair<>(flag, builder.toString());
    }

    public List<String> getData() {
        // Returns the field itself, so edits by the caller change the maxPic checks.
        return data;
    }

    /**
     * 获取图片的状态
     *
     * @return
     */
    public List<Pair<String, PicUploadView.Upload_status>> getPicStatus() {
        // Collects the net path and status of each picture child, in display order.
        List<Pair<String, PicUploadView.Upload_status>> list = new ArrayList<>();
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof PicUploadView) {
                PicUploadView uploadView = (PicUploadView) getChildAt(i);
                list.add(new Pair<>(uploadView.getNetPath(), uploadView.getStatus()));
            }
        }
        return list;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No height is forced here; the flexbox wraps items by their own fixed sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置加号View
     *
     * @param v
     */
    public void setAddView(View v) {
        // Removing the old button first keeps a single add button, and appending puts the new one
        // last.
        if (addButton != null) {
            removeView(addButton);
        }
        addButton = v;
        // An itemSize square with a 10px top margin and a left margin of spacing, matching each
        // picture.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((int) itemSize, (int) itemSize);
        layoutParams.topMargin = 10;
        layoutParams.leftMargin = (int) spacing;
        addButton.setLayoutParams(layoutParams);
        // Does nothing until setUploadListener provides a listener.
        addButton.setOnClickListener((view) -> {
            if (uploadListener != null) {
                uploadListener.onAddClick(PicUploadFlexView2.this);
            }
        });
        addView(addButton);
        if (addViewVisible) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    public void setAddViewBg(int bg) {
        // Requires an R.id.iv_add view inside the add button layout; otherwise findViewById gives
        // null.
        View iv_add = addButton.findViewById(R.id.iv_add);
        iv_add.setBackgroundResource(bg);
    }

    /**
     * 设置加号的点击监听
     *
     * @param listener
     */
    public void setUploadListener(UploadListener listener) {
        uploadListener = listener;
    }

    public void setPicChangeListener(PicChangeListener listener) {
        picChangeListener = listener;
    }

    public void addPictures(List<String> pics, PicUploadView.Upload_status status) {
        // The whole batch goes into data first, so addPicView's maxPic check sees the final size
        // from the first view on; existing pictures are kept, and the batch is not trimmed to
        // maxPic.
        this.data.addAll(pics);
        for (int i = 0; i < pics.size(); i++) {
            // Display-only pictures always take the path as a net path with status NONE; all
            // others are split on the http prefix as in addPic.
            if (status == PicUploadView.Upload_status.STATUS_UPLOAD_NONE) {
                addPicView("", pics.get(i), status);
            } else {
                String path = pics.get(i);
                String localPath = "";
                String netPath = "";
                PicUploadView.Upload_status itemStatus = status;
                if (path.startsWith("http") || path.startsWith("https")) {
                    netPath = path;
                    itemStatus = PicUploadView.Upload_status.STATUS_UPLOAD_SUCCESS;
                } else {
                    localPath = path;
                }
                addPicView(localPath, netPath, itemStatus);
            }
        }
    }

    /**
     * 显示图片，不上传
     *
     * @param pics
     */
    public void setPicList(List<String> pics) {
        addPictures(pics, PicUploadView.Upload_status.STATUS_UPLOAD_NONE);
    }

    /**
     * 要上传的图片
     *
     * @param pics
     */
    public void setPicListUpload(List<String> pics) {
        addPictures(pics, PicUploadView.Upload_status.STATUS_UPLOADING);
    }

    /**
     * 添加一张图片
     *
     * @param status 是否上传
     */
    public final void addPicView(String localPath, String netPath, PicUploadView.Upload_status status) {
        PicUploadView view = new PicUploadView(context, localPath, netPath, Tools.getCurrentTimestamp(), status);
        view.setUploadOperatorListener(this);
        view.setEditViewVisible(childEditVisible);
        // Tinting is skipped below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setTint(R.color.colorBlue);
        }
        // The 0 width given here is replaced below, so each picture ends up an itemSize square.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(0, (int) itemSize);
        layoutParams.topMargin = 10;
        layoutParams.leftMargin = (int) spacing;
        layoutParams.width = (int) itemSize;
        layoutParams.height = (int) itemSize;
        view.setLayoutParams(layoutParams);
        // Relies on data already holding this path; hides the button when this picture reaches the
        // limit.
        if (data.size() >= maxPic) {
            addButton.setVisibility(View.GONE);
        }
        // Inserted before the last child so the add button stays at the end.
        addView(view, this.getChildCount() - 1);
        pathMap.put(view.getViewId(), !TextUtils.isEmpty(view.getLocalPath()) ? view.getLocalPath() : view.getNetPath());
        if (picChangeListener != null) {
            // More than one child means at least one picture besides the add button.
            picChangeListener.onPicChanged(this, getChildCount() > 1 ? true : false);
        }
    }

    /**
     * 设置子View的编辑Button是否可见
     *
     * @param visible
     */
    public void setChildEditVisible(boolean visible) {
        // Kept for pictures added later and pushed to the current ones.
        childEditVisible = visible;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof PicUploadView) {
                ((PicUploadView) view).setEditViewVisible(childEditVisible);
            }
        }
    }

    /**
     * 设置图片最大个数
     *
     * @param max
     */
    public void setMaxPic(int max) {
        // Only stored; the add button is not shown or hidden until the next add or delete.
        maxPic = max;
    }

    /**
     * 设置子view的状态
     *
     * @param status
     */
    public void setStatus(PicUploadView.Upload_status status) {
        int childCount = getChildCount();
        if (childCount <= 1) {
            return;
        }
        // The last child is the add button and is skipped.
        for (int i = 0; i < childCount - 1; i++) {
            View view = getChildAt(i);
            if (view instanceof PicUploadView) {
                ((PicUploadView) view).setStatus(status);
            }
        }
    }

    /**
     * Runs as many passes as there are children, each removing index 0 while it holds a picture.
     * The pictures come first, so all of them go, and once the add button sits at index 0 the
     * remaining passes do nothing. Example: 3 pictures plus the button give 4 passes and remove 3
     * views. With only the button present, nothing is removed.
     */
    public void clearPics() {
        int childCount = getChildCount();
        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(0);
                if (view instanceof PicUploadView) {
                    removeViewAt(0);
                }
            }
        }
        // data and pathMap are cleared along with the views, so later limit checks start from
        // zero.
        data.clear();
        pathMap.clear();
        // With no pictures left the add button shows again, as the configuration says.
        addButton.setVisibility(addViewVisible ? VISIBLE : GONE);
        if (picChangeListener != null) {
            // Reports that no pictures remain.
            picChangeListener.onPicChanged(this, false);
        }
    }

    /**
     * 添加一张选择的图片
     * @param path
     */
    public void addPic(String path) {

        // Paths past the limit are dropped without notice.
        if (data.size() >= maxPic) {
            return;
        }
        // Added before addPicView so that its limit check counts this path.
        data.add(path);
        PicUploadView.Upload_status status = PicUploadView.Upload_status.STATUS_UPLOADING;
        String localPath = "";
        String netPath = "";
        // An http prefix, which https paths also have, means the picture is already uploaded;
        // other paths are local files that start uploading. path must not be null.
        if (path.startsWith("http") || path.startsWith("https")) {
            netPath = path;
            status = PicUploadView.Upload_status.STATUS_UPLOAD_SUCCESS;
        } else {
            localPath = path;
        }

        addPicView(localPath, netPath, status);

        //设置边上间隔
        FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) addButton.getLayoutParams();
        // The add button gets spacing on its left once a picture precedes it, and no left margin
        // when it is the only child.
        layoutParams.topMargin = 10;
        int count = this.getChildCount();
        if (count >= 2) {
            layoutParams.leftMargin = (int) spacing;
        } else {
            layoutParams.leftMargin = 0;
        }
        addButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onDelete(String viewId) {
        // Looks up the picture by viewId, cancels OkGo requests tagged with that id, and takes its
        // path out of data before removing the pathMap entry that supplies it. With no match, only
        // the updates below run.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof PicUploadView) {
                String id = ((PicUploadView) getChildAt(i)).getViewId();
                if (id.equals(viewId)) {
                    OkGo.getInstance().cancelTag(viewId);
                    // Only the first equal path leaves data, so duplicates lose one copy per
                    // delete.
                    data.remove(pathMap.get(viewId));
                    pathMap.remove(viewId);
                    removeViewAt(i);
                    break;
                }
            }
        }
        //删除后， 重新计算当前childCount
        childCount = getChildCount();
        // childCount still includes the add button, so the button shows again once pictures number
        // maxPic - 1 or fewer, unless it was set hidden.
        if (addViewVisible && childCount <= maxPic) {
            addButton.setVisibility(VISIBLE);
        }
        if (picChangeListener != null) {
            // hasPic turns false once only the add button is left.
            picChangeListener.onPicChanged(this, childCount > 1 ? true : false);
        }
    }

    @Override
    public void onThumbnailClick(String viewId, PicUploadView.Upload_status status) {
        // PhotoActivity opens at the index Tools.indexOfKey gives for viewId in pathMap, with the
        // whole map to page through.
        Intent intent = new Intent(context, PhotoActivity.class);
        int currentIndex = Tools.indexOfKey(pathMap, viewId);
        intent.putExtra("currentIndex", currentIndex);
        intent.putExtra("imageMap", new SerializableMap(pathMap));
        // isLong is true only for display-only pictures with status NONE.
        if (status == PicUploadView.Upload_status.STATUS_UPLOAD_NONE) {
            intent.putExtra("isLong", true);
        } else {
            intent.putExtra("isLong", false);
        }
        context.startActivity(intent);
    }


    /****************************************
     * 外部callback
     **************************************/

    /**
     * 点击加号回调
     */
    public interface UploadListener {
        /**
         * Receives this view when the add button is clicked.
         */
        void onAddClick(PicUploadFlexView2 view);
    }

    public interface PicChangeListener {
        /**
         * Sent after each add, delete or clearPics; hasPic tells whether any picture remains.
         */
        void onPicChanged(PicUploadFlexView2 view, boolean hasPic);
    }

}
