/*
 * Shows picture thumbnails in a wrapping flexbox grid, followed by an add button, and tracks the
 * paths behind them. Paths enter through addPic or addPictures, which record them in data and then
 * call addPicView. addPicView builds a PicUploadView child, inserts it just before the add button
 * and maps its viewId to its path in pathMap. Children report deletions and thumbnail taps back
 * through the UploadOperatorListener methods: a deletion removes the matching entries from data
 * and pathMap, and a tap opens PhotoActivity with pathMap. The add button stays the last child
 * throughout, so child counts and loops treat it as one extra item.
 */
package com.fendevik.tms.view.ui.picuploadview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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

public class PicUploadFlexView extends FlexboxLayout implements PicUploadView.UploadOperatorListener {

    /**
     * Used to inflate the add button, build picture children and start PhotoActivity.
     */
    public Context context;
    /**
     * Always kept as the last child; pictures are inserted at getChildCount() - 1 so they land
     * before it.
     */
    public View addButton;
    public UploadListener uploadListener;//加号的点击动作监听
    public PicChangeListener picChangeListener;
    /**
     * Read from attributes; setAddView and onDelete respect it, while addPicView hides the button
     * at maxPic regardless.
     */
    public boolean addViewVisible = true;//加号ImageView是否可见
    /**
     * Pixel height of each item and of each row; onMeasure multiplies it by the row count. Default
     * 80dp.
     */
    public float itemSize;//item的宽高
    public boolean childEditVisible = true;// 控制子View中的edit是否可见
    /**
     * Compared with data.size(), not the child count: addPic stops adding at this size, and
     * addPicView hides the add button once it is reached.
     */
    public int maxPic = 100;
    public int columns = 3;//子item显示多少列
    /**
     * Share of the row width each item takes; the constructor overwrites it with 1 / columns, so 3
     * columns gives about 0.333.
     */
    public float flexBasisPercent = 0.33f;
    /**
     * Paths in the order added, duplicates allowed; onMeasure takes its size as the number of
     * pictures, so it has to match the picture children.
     */
    public List<String> data = new ArrayList<>();
    /**
     * Maps each child's viewId to its local path, or to its net path when the local one is empty;
     * its insertion order sets the index PhotoActivity opens at.
     */
    public LinkedHashMap<String, String> pathMap = new LinkedHashMap<>();

    public PicUploadFlexView(Context context) {
        this(context, null);
    }

    public PicUploadFlexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicUploadFlexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read before initView because setAddView sizes the add button from
        // itemSize and flexBasisPercent.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PicUploadFlexView, defStyleAttr, 0);
        addViewVisible = ta.getBoolean(R.styleable.PicUploadFlexView_puf_addVisible, true);
        itemSize = ta.getDimension(R.styleable.PicUploadFlexView_puf_itemSize, Tools.dpToPx(context, 80.0F));
        columns = ta.getInt(R.styleable.PicUploadFlexView_puf_columns, 3);
        // columns must be at least 1, since onMeasure divides by it. Example: columns 4 gives
        // 0.25, so four items fit per row.
        flexBasisPercent = 1.0f / (float) columns;
        ta.recycle();
        initView();
    }


    public final void initView() {
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.FLEX_START);

        // Inflated with a null parent, so setAddView supplies the layout params itself.
        View v = LayoutInflater.from(context).inflate(R.layout.view_pic_add, null);
        setAddView(v);
    }


    public void addPic(String path) {
        // Over the limit the path is dropped silently: it is neither stored nor shown.
        if (data.size() >= maxPic) {
            return;
        }
        // Recorded before addPicView so that its maxPic check already counts this path.
        data.add(path);
        PicUploadView.Upload_status status = PicUploadView.Upload_status.STATUS_UPLOADING;
        String localPath = "";
        String netPath = "";
        // Any path starting with "http", which covers https too, is treated as already on the
        // server and marked uploaded. Every other path is a local file that starts in the
        // uploading state. path must not be null.
        if (path.startsWith("http") || path.startsWith("https")) {
            netPath = path;
            status = PicUploadView.Upload_status.STATUS_UPLOAD_SUCCESS;
        } else {
            localPath = path;
        }
        addPicView(localPath, netPath, status);
    }

    /**
     * 上传图片结果是否都成功
     *
     * @return Pair<Boolean, String>
     */
    public Pair<Boolean, String> getAttachments() {
        // Joins the net paths of the picture children with commas. Example: net paths a and b give
        // (true, "a,b"). The flag is false when there is no picture, or when any picture has an
        // empty net path. In that case the loop stops there and the string holds only the earlier
        // paths, each followed by a comma.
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
            // The trailing comma is cut only when every picture supplied a net path.
            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        } else {
            flag = false;
        }
        return new Pair<>(flag, builder.toString());
    }

    public Pair<Boolean, String> getAttachmentsOriginal() {
        // Works like getAttachments but reads each child's original path, so the flag reports
        // whether every picture has one.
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
        // Returns the field itself, so edits by the caller change what onMeasure and the maxPic
        // checks see.
        return data;
    }

    /**
     * 获取所有的图片
     */
    public String getPicPath() {
        // Returns "" both when there is no picture and when any picture still lacks a net path, so
        // callers cannot tell the two apart.
        Pair<Boolean, String> success = getAttachments();
        if (success.first != null && success.first) {
            return success.second;
        }
        return "";
    }

    /**
     * 获取图片的状态
     *
     * @return
     */
    public List<Pair<String, PicUploadView.Upload_status>> getPicStatus() {
        // Builds one entry per picture child, in display order; the net path can be empty for
        // pictures that have none yet.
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
        int totalLine;//总行数
        // Height is forced to whole rows. Example: 4 pictures plus a visible add button with 3
        // columns make 5 items; 5 / 3 = 1 with remainder 2, so 2 rows and a height of 2 *
        // itemSize.
        int itemCount = data.size();
        //判断addView的状态
        if (addViewVisible && addButton != null && addButton.getVisibility() == View.VISIBLE) {
            // The add button takes a cell only while shown; once hidden at maxPic it no longer
            // adds a row.
            itemCount += 1;
        }
        totalLine = itemCount / columns;
        if (itemCount % columns > 0) {
            totalLine += 1;
        }

        // 列数少于3时，宽度按屏幕宽度的三分之一计算每列
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Under wrap_content the width is made exact so items keep the size they would have in
            // three columns. With one column the view is a third of the screen width minus 16dp;
            // with two columns it is two thirds. Example: a 1080px screen with 16dp at 48px gives
            // 1032 / 3 = 344px per column. All other cases keep the parent's width spec.
            if (columns == 1) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((Tools.getScreenWidth(getContext()) - Tools.dpToPx(getContext(), 16)) / 3, MeasureSpec.EXACTLY);
            } else if (columns == 2) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((Tools.getScreenWidth(getContext()) - Tools.dpToPx(getContext(), 16)) / 3 * 2, MeasureSpec.EXACTLY);
            }
        }

        // Because the height is exact, an empty view with a hidden add button measures 0 high.
        int heightSpec = MeasureSpec.makeMeasureSpec((int) (itemSize * totalLine), MeasureSpec.EXACTLY);//高度
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * 设置加号View
     *
     * @param v
     */
    public void setAddView(View v) {
        // Only one add button is kept: the old one is removed before the new one is appended, and
        // the new one ends up last because the pictures sit before it.
        if (addButton != null) {
            removeView(addButton);
        }
        addButton = v;
        // A width of 0 plus the flex basis percent gives the button the same share of the row as
        // each picture.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(0, (int) itemSize);
        layoutParams.setFlexBasisPercent(flexBasisPercent);
        addButton.setLayoutParams(layoutParams);
        // The click is forwarded only if a listener is set; before setUploadListener it does
        // nothing.
        addButton.setOnClickListener((view) -> {
            if (uploadListener != null) {
                uploadListener.onAddClick(PicUploadFlexView.this);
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
        // Requires the add button layout to contain an R.id.iv_add view; otherwise findViewById
        // returns null.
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

    /**
     * Appends the caller's paths to data (not keeping the caller's list), and adds views without
     * removing the existing ones or checking maxPic.
     */
    public void addPictures(List<String> pics, PicUploadView.Upload_status status) {
        // data receives the whole batch before any view is built. The maxPic check in addPicView
        // therefore sees the final size and hides the button on the first view if the batch
        // reaches the limit.
        this.data.addAll(pics);
        for (int i = 0; i < pics.size(); i++) {
            // For display-only pictures every path goes in as a net path with status NONE,
            // whatever its prefix; otherwise each path is split as in addPic.
            if (status == PicUploadView.Upload_status.STATUS_UPLOAD_NONE) {
                addPicView("", pics.get(i), status);
            } else {
                String path = pics.get(i);
                String localPath = "";
                String netPath = "";
                PicUploadView.Upload_status itemStatus = status;
                if (path.startsWith("http") || path.startsWith("https")) {
                    netPath = path;
                    // An http path is marked uploaded even inside an uploading batch.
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
        // New children take the stored edit visibility, so setChildEditVisible also applies to
        // pictures added later.
        view.setEditViewVisible(childEditVisible);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(0, (int) itemSize);
        layoutParams.setFlexBasisPercent(flexBasisPercent);
        view.setLayoutParams(layoutParams);
        // Reads data, so callers must add the path to data first, as addPic and addPictures do;
        // the button is hidden when this picture fills the limit.
        if (data.size() >= maxPic) {
            addButton.setVisibility(View.GONE);
        }
        // Inserting at the index of the last child keeps the add button at the end.
        addView(view, this.getChildCount() - 1);
        // This entry is how onDelete finds the path to take out of data and how onThumbnailClick
        // gets the position.
        pathMap.put(view.getViewId(), !TextUtils.isEmpty(view.getLocalPath()) ? view.getLocalPath() : view.getNetPath());
        if (picChangeListener != null) {
            // The add button is always a child, so more than one child means at least one picture.
            picChangeListener.onPicChanged(this, getChildCount() > 1 ? true : false);
        }
    }

    /**
     * 设置子View的编辑Button是否可见
     *
     * @param visible
     */
    public void setChildEditVisible(boolean visible) {
        // Stored for pictures added later and applied to every current picture child.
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
        // Only stores the limit; the add button is shown or hidden on the next add or delete, not
        // here.
        maxPic = max;
    }

    /**
     * 设置子view的状态
     *
     * @param status
     */
    public void setStatus(PicUploadView.Upload_status status) {
        int childCount = getChildCount();
        // With only the add button present there is nothing to update.
        if (childCount <= 1) {
            return;
        }
        // Stops before the last child, which is the add button.
        for (int i = 0; i < childCount - 1; i++) {
            View view = getChildAt(i);
            if (view instanceof PicUploadView) {
                ((PicUploadView) view).setStatus(status);
            }
        }
    }


    @Override
    public void onDelete(String viewId) {
        // Finds the picture by viewId and cancels any OkGo requests tagged with that id. It then
        // removes the path from data, reading it from pathMap before that entry is removed, and
        // removes the view. If no child matches, only the button and listener updates below run.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof PicUploadView) {
                String id = ((PicUploadView) getChildAt(i)).getViewId();
                if (id.equals(viewId)) {
                    OkGo.getInstance().cancelTag(viewId);
                    // List.remove(Object) drops only the first equal path, so duplicates lose one
                    // copy per delete.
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
            picChangeListener.onPicChanged(this, childCount > 1 ? true : false);
        }
    }

    @Override
    public void onThumbnailClick(String viewId, PicUploadView.Upload_status status) {
        // Opens PhotoActivity at the index Tools.indexOfKey gives for viewId in pathMap, passing
        // the whole map so the other pictures can be reached too.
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
         * Called with this view when the add button is clicked.
         */
        void onAddClick(PicUploadFlexView view);
    }

    public interface PicChangeListener {
        /**
         * Called after each picture is added or deleted; hasPic is true while at least one picture
         * child exists.
         */
        void onPicChanged(PicUploadFlexView view, boolean hasPic);
    }

}
