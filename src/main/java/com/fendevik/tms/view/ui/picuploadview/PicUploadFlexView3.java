/*
 * Lays out picture tiles in a wrapping flex row, followed by an add button, for picking and
 * uploading several images. Paths loaded through setPicList, setPicListUpload or loadPics are
 * appended to data. Each path gets one PicUploadView from addPicView, which inserts it before the
 * add button so that the button stays the last child. pathMap links each tile's viewId to the
 * string it added to data, so onDelete, called back by a tile, can drop that entry, cancel the
 * tile's request and remove the tile. Listeners hear of add-button taps, removals and whether any
 * tile is left, while getAttachments and getPicPath join the uploaded addresses into one
 * comma-separated string.
 */
package com.fendevik.tms.view.ui.picuploadview;

import android.content.Context;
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
import com.fendevik.tms.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PicUploadFlexView3 extends FlexboxLayout implements PicUploadView.UploadOperatorListener {


    /**
     * Null means taps on the add button do nothing.
     */
    public UploadListener uploadListener;//添加按钮的点击事件
    /**
     * Notified after every tile insertion and deletion; may stay null.
     */
    public PicChangeListener picChangeListener;
    /**
     * Kept as the last child; setStatus, addPicView and the hasPics checks rely on that position
     * to tell it apart from tiles.
     */
    public View addButton;

    public boolean addViewVisible = true;      //显示添加按钮
    public boolean childEditVisible = true;    //显示子view的编辑操作view
    /**
     * Checked against data.size() when adding and against the child count when deleting.
     */
    public int maxPic = 100;                     //最大选择个数


    /**
     * One path per tile, in load order; duplicates are possible, and then onDelete removes the
     * first equal entry.
     */
    public List<String> data = new ArrayList<>();
    /**
     * Maps a tile's viewId to its local path, or to its net path when the local one is empty, in
     * insertion order.
     */
    public LinkedHashMap<String,String> pathMap=new LinkedHashMap<>();

    public float margin = 15;
    /**
     * Width and height in pixels of every tile and of the add button, truncated to int when
     * applied.
     */
    public float itemSize;

    public Context context;

    public PicUploadFlexView3(Context context) {
        this(context, null);
    }

    public PicUploadFlexView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicUploadFlexView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Reads the PicUploadFlexView2 styleable; the margin default is 15dp.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PicUploadFlexView2, defStyle, 0);
        addViewVisible = typedArray.getBoolean(R.styleable.PicUploadFlexView2_puf_addVisible, true);
        // Falls back to 90dp for the square tile size.
        itemSize = typedArray.getDimension(R.styleable.PicUploadFlexView2_puf_itemSize, Tools.dpToPx(context, 90));
        margin = typedArray.getDimension(R.styleable.PicUploadFlexView2_puf_spacing, Tools.dpToPx(context, margin));
        typedArray.recycle();
        // Runs after the attributes are read because the add button takes its size and margins
        // from itemSize and margin.
        initAddView();
    }


    public final void initAddView() {
        // Wrapping lets tiles flow onto a new line, starting at the left, once a row is full.
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.FLEX_START);
        setAddView(LayoutInflater.from(context).inflate(R.layout.view_pic_add, null));
    }


    /**
     * 获取图片内容
     */
    public Pair<Boolean, String> getAttachments() {
        // Walks the tiles in order, removes a fixed host prefix and any query string, and joins
        // what is left with commas. For tiles with net paths "img/a.jpg?x=1" and "b.jpg" the
        // result is (true, "img/a.jpg,b.jpg"). With no tiles the flag stays true but the builder
        // is empty, so the result is (false, "").
        StringBuilder picBuilder = new StringBuilder();
        int childCount = getChildCount();
        boolean allUploadPic = true;
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof PicUploadView) {
                PicUploadView childAt = (PicUploadView) getChildAt(i);
                if (TextUtils.isEmpty(childAt.getNetPath())) {
                    allUploadPic = false;
                    // Later tiles are not read, so the second value holds only the addresses
                    // before the first tile without a net path, each with a trailing comma.
                    break;
                }
                String netPath = childAt.getNetPath();
                if (netPath.contains("http://mfs.example/")) {
                    netPath = netPath.replace("http://mfs.example/", "");
                }
                if (netPath.contains("?")) {
                    netPath = netPath.substring(0, netPath.indexOf("?"));
                }
                picBuilder.append(netPath).append(",");
            }
        }
        if (allUploadPic && picBuilder.length() > 0) {
            // Drops the trailing comma left by the last append.
            return new Pair<>(true, picBuilder.substring(0, picBuilder.length() - 1));
        } else {
            return new Pair<>(false, picBuilder.toString());
        }
    }

    public List<String> getData() {
        return data;
    }

    /**
     * 获取图片地址
     *
     * @return 图片地址
     */
    public String getPicPath() {
        // Gives the joined addresses only when there is at least one tile and every tile has a net
        // path; otherwise gives an empty string.
        Pair<Boolean, String> attachments = getAttachments();
        if (attachments.first != null && attachments.first) {
            return attachments.second;
        }
        return "";
    }

    /**
     * 获取所有图片的状态
     */
    public List<Pair<String, PicUploadView.Upload_status>> getPicStatus() {
        // Each pair holds a tile's net path, which is empty until it is set, and its status, in
        // layout order; the add button is skipped.
        List<Pair<String, PicUploadView.Upload_status>> statusList = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof PicUploadView) {
                PicUploadView childAt = (PicUploadView) getChildAt(i);
                statusList.add(new Pair<String, PicUploadView.Upload_status>(childAt.getNetPath(), childAt.getStatus()));
            }
        }
        return statusList;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置添加按钮的样式
     */
    public void setAddView(View view) {
        // Removing the old button first keeps a replaced button from staying in the layout.
        if (addButton != null) {
            removeView(addButton);
        }
        addButton = view;
        LayoutParams params = new LayoutParams((int) itemSize, (int) itemSize);
        params.topMargin = (int) margin;
        params.leftMargin = (int) margin;
        addButton.setLayoutParams(params);
        addButton.setOnClickListener(view1 -> {
            if (uploadListener != null) {
                uploadListener.onAddClick(PicUploadFlexView3.this);
            }
        });
        // Appended at the end so it becomes the last child; addPicView inserts tiles just before
        // that index.
        addView(addButton);
        if (addViewVisible) {
            addButton.setVisibility(VISIBLE);
        } else {
            addButton.setVisibility(GONE);
        }
    }

    /**
     * 设置添加view的背景
     */
    public void setAddViewBg(int drawable) {
        // The add view must contain iv_add, or findViewById returns null and this call throws.
        addButton.findViewById(R.id.iv_add).setBackgroundResource(drawable);
    }

    /**
     * 设置是否显示图片的编辑view
     */
    public void setChildEditVisible(boolean visible) {
        // Stored so that tiles created later by addPicView get the same setting.
        this.childEditVisible = visible;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof PicUploadView) {
                PicUploadView picUploadView = (PicUploadView) childAt;
                picUploadView.setEditViewVisible(visible);
            }
        }
    }

    /**
     * 设置上传图片回调
     */
    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    /**
     * 设置图片变化
     */
    public void setPicChangeListener(PicChangeListener listener) {
        this.picChangeListener = listener;
    }

    /**
     * 设置最大图片数量
     *
     * @param max 图片最大数量
     */
    public void setMaxPic(int max) {
        this.maxPic = max;
    }

    /**
     * 加载网络图片列表
     *
     * @param picList 图片地址列表
     */
    public void setPicList(List<String> picList) {
        // Every entry becomes a tile's net path with status NONE, so no upload starts.
        loadPics(picList, PicUploadView.Upload_status.STATUS_UPLOAD_NONE);
    }

    /**
     * 加载图片列表，并自动上传
     *
     * @param localPics 本地图片地址列表
     */
    public void setPicListUpload(List<String> localPics) {
        // Local paths start uploading as soon as their tiles are built, and entries starting with
        // http are shown as already uploaded.
        loadPics(localPics, PicUploadView.Upload_status.STATUS_UPLOADING);
    }

    public void setStatus(PicUploadView.Upload_status status) {
        int childCount = getChildCount();
        // The last child is the add button, so the loop stops one short of it. Passing
        // STATUS_UPLOADING starts a new request in each tile, because PicUploadView.setStatus
        // redraws through updateViews.
        if (childCount > 1) {
            for (int i = 0; i < childCount - 1; i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof PicUploadView) {
                    PicUploadView picUploadView = (PicUploadView) childAt;
                    picUploadView.setStatus(status);
                }
            }
        }
    }

    public void loadPics(List<String> pics, PicUploadView.Upload_status status) {
        // The paths are appended to data, which keeps one entry per tile across repeated loads.
        data.addAll(pics);
        for (int j = 0; j < pics.size(); j++) {
            // In NONE mode every entry, local or not, is treated as a net path.
            if (status == PicUploadView.Upload_status.STATUS_UPLOAD_NONE) {
                addPicView("", pics.get(j), status);
            } else {
                String localPath = "";
                String netPath = "";
                PicUploadView.Upload_status itemStatus;
                // Under an uploading status, addresses starting with http are not uploaded again
                // but marked as succeeded.
                if (pics.get(j).startsWith("http") || pics.get(j).startsWith("https")) {
                    itemStatus = PicUploadView.Upload_status.STATUS_UPLOAD_SUCCESS;
                    netPath = pics.get(j);
                } else {
                    itemStatus = status;
                    localPath = pics.get(j);
                }
                addPicView(localPath, netPath, itemStatus);
            }
        }
    }

    public final void addPicView(String localPath, String netPath, PicUploadView.Upload_status status) {
        // The id comes from Tools.getCurrentTimestamp and serves as the tile's request tag and as
        // its pathMap key.
        final PicUploadView picUploadView = new PicUploadView(
                context,
                localPath,
                netPath,
                Tools.getCurrentTimestamp(),
                status);
        picUploadView.setUploadOperatorListener(this);
        // Applied after construction, so the container's setting decides whether the operate icon
        // shows, whatever status the constructor drew.
        picUploadView.setEditViewVisible(childEditVisible);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTint needs API 21; below that the error icon keeps its own colour.
            picUploadView.setTint(R.color.colorBlue);
        }
        // The 0 width is replaced just below, so every tile is an itemSize square.
        FlexboxLayout.LayoutParams params = new LayoutParams(0, (int) itemSize);
        params.topMargin = (int) margin;
        params.leftMargin = (int) margin;
        params.width = (int) itemSize;
        params.height = (int) itemSize;
        picUploadView.setLayoutParams(params);
        // loadPics adds the whole batch to data before any tile is built, so this check counts the
        // batch. With maxPic 9, 8 existing entries and 2 new ones, data.size() is 10 and the
        // button is hidden at the first new tile.
        if (data.size() >= maxPic) {
            addButton.setVisibility(GONE);
        }

        addView(picUploadView, getChildCount() - 1);//插在添加按钮之前
        // The stored value is the same string loadPics put into data, which is what onDelete later
        // removes.
        pathMap.put(picUploadView.getViewId(),!TextUtils.isEmpty(picUploadView.getLocalPath())?picUploadView.getLocalPath():picUploadView.getNetPath());

        if (picChangeListener != null) {
            // hasPics is true when any child besides the add button exists; a hidden button is
            // still a child.
            picChangeListener.onPicsChanged(this, getChildCount() > 1);
        }
    }

    @Override
    public void onDelete(String viewId) {//删除上传的图片
        // Finds the first tile with the given id, cancels any OkGo request tagged with it, and
        // reports its net path, which is empty if the upload never finished. It then removes the
        // tile's entries from data and pathMap and removes the view.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof PicUploadView) {
                final PicUploadView childAt = (PicUploadView) getChildAt(i);
                if (childAt.getViewId().equals(viewId)) {
                    OkGo.getInstance().cancelTag(viewId);
                    if (picChangeListener != null) {
                        String url=childAt.getNetPath();
                        picChangeListener.onPicRemoved(this,url);
                    }
                    // Must run before pathMap.remove, because the map lookup supplies the string
                    // to remove from data.
                    data.remove(pathMap.get(viewId));
                    pathMap.remove(viewId);
                    removeViewAt(i);
                    // Stops after one match because removeViewAt shifts the later children.
                    break;
                }
            }
        }

        childCount = getChildCount();
        // The count still includes the add button, so at maxPic tiles the count is maxPic + 1 and
        // the button stays hidden; a button set hidden stays hidden.
        if (addViewVisible && childCount <= maxPic) {
            addButton.setVisibility(VISIBLE);
        }
        if (picChangeListener != null) {
            // childCount is taken after the removal, so hasPics turns false once only the add
            // button is left.
            picChangeListener.onPicsChanged(this, childCount > 1);
        }
    }

    /**
     * Taps on tile thumbnails are ignored by this container.
     */
    @Override
    public void onThumbnailClick(String viewId, PicUploadView.Upload_status status) {

    }

    /**
     * 上传图片回调
     */
    public interface UploadListener {
        /**
         * Receives this container on each tap of the add button.
         */
        void onAddClick(PicUploadFlexView3 picUploadView);
    }

    /**
     * 图片变化回调
     */
    public interface PicChangeListener {
        void onPicsChanged(PicUploadFlexView3 picUploadView, boolean hasPics);

        /**
         * path is the removed tile's net path, empty if it never got one.
         */
        void onPicRemoved(PicUploadFlexView3 picUploadView, String path);
    }

}
