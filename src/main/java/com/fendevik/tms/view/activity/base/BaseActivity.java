/*
 * Base screen that every activity extends. onCreate sets activity_base as the content view, starts
 * the push agent, registers with EventBus, hands intent extras to onExtrasReceived, finds the
 * shared header, loading and error views, and then inflates the subclass layout into mainContent
 * before running the subclass hooks. Three panels (main content, loading, error) are switched by
 * showLoading, hideLoading and showMessage, and each of these records viewStatus so
 * getBaseViewStatus reports what is on screen. The class also holds helpers for navigation, status
 * bar colours, ending SmartRefreshLayout refreshes and building the province, city and area lists
 * for a picker.
 */
package com.fendevik.tms.view.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.umeng.message.PushAgent;
import com.fendevik.tms.R;
import com.fendevik.tms.entity.BaseData;
import com.fendevik.tms.entity.CityJsonBean;
import com.fendevik.tms.okhttp.DefaultCallback;
import com.fendevik.tms.okhttp.EBaseViewStatus;
import com.fendevik.tms.okhttp.IBaseView;
import com.fendevik.tms.utils.GetJsonDataUtil;
import com.fendevik.tms.utils.RomUtils;
import com.fendevik.tms.utils.StatusBarUtils;
import com.fendevik.tms.utils.Tools;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * Activity基类
 * 1. 定义基础布局与加载
 * 2. eventbus注册与反注册
 * 3. 状态栏设置
 * 4. 界面跳转方式规范
 * 5. getIntent().getExtras()处理
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView, View.OnClickListener {
    /**
     * Set to this in onCreate; the callback factories read it, so they must not be called before
     * onCreate.
     */
    public Context context;
    public Unbinder unbinder;
    public RelativeLayout headLayout;
    public RelativeLayout backLayout;
    public TextView titleView;
    public RelativeLayout rightLayout;
    public ImageView rightIcon;
    public TextView rightText;
    public LinearLayout mainContent;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public TextView errorText;
    public TextView errorHintText;
    public TextView reloadText;
    /**
     * Stays LOADING only until initContent, which always switches it to LOADING or SUCCESS.
     */
    public EBaseViewStatus viewStatus = EBaseViewStatus.LOADING;  // 状态页状态
    // 分页
    public int pageNum = 1;
    public int pageSize = 10;
    public int total = 0;

    @Override
    public EBaseViewStatus getBaseViewStatus() {
        return viewStatus;
    }

    /**
     * 子类可传递额外的信息
     * 父类默认不处理
     *
     * @param bundle Intent传递的bundle对象
     */
    public void onExtrasReceived(Bundle bundle) {
    }

    /**
     * Needs setContentView(R.layout.activity_base) to have run first, since every lookup reads
     * that layout. It leaves the right area hidden and only the main panel visible.
     */
    public final void initViews() {
        // 标题头
        headLayout = findViewById(R.id.base_head);
        // 返回icon
        backLayout = headLayout.findViewById(R.id.rl_back);
        // 页面标题
        titleView = headLayout.findViewById(R.id.title);
        // 右上角
        rightLayout = headLayout.findViewById(R.id.rl_right);
        rightIcon = headLayout.findViewById(R.id.iv_right);
        rightText = headLayout.findViewById(R.id.tv_right);
        // showRightButton is the only place here that makes this area visible again.
        rightLayout.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        // 错误页面
        errorLayout = findViewById(R.id.ll_error);
        reloadText = errorLayout.findViewById(R.id.tv_reload);
        errorText = errorLayout.findViewById(R.id.tv_error);
        errorHintText = errorLayout.findViewById(R.id.tv_error_hint);

        // 主要内容
        mainContent = findViewById(R.id.base_main);

        // 加载中提示
        loadingLayout = findViewById(R.id.ll_loading);

        mainContent.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // 事件
        backLayout.setOnClickListener(v -> {
            goBack();
        });

        rightLayout.setOnClickListener(v -> {
            onRightClick();
        });

        // 重新加载数据
        reloadText.setOnClickListener(v -> {
            // Reload calls initData again but does not switch panels; the subclass must show
            // loading or content itself.
            initData();
        });
    }

    /**
     * Reached from the back icon and from the back key in onKeyDown; the keyboard is hidden before
     * the screen closes.
     */
    public void goBack() {
        Tools.hideKeyboard(this);
        this.finish();
    }


    /**
     * Runs before super.onCreate, so no view or context field exists yet.
     */
    public void onPreCreate() {
    }

    public void onRightClick() {
    }

    /**
     * A String overload of Activity.setTitle that writes to the header TextView; it needs
     * initViews to have run.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideHead() {
        headLayout.setVisibility(View.GONE);
    }

    public void hideRightLayout() {
        rightLayout.setVisibility(View.INVISIBLE);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListeners();

    public abstract int getLayoutId();

    public abstract String getPageTitle();

    /**
     * 是否在加载内容后显示加载中页面
     */
    public boolean isAutoLoading() {
        // When true, initContent shows the loading panel after the hooks, and the subclass must
        // later call hideLoading or setViewStatus to reveal the content.
        return false;
    }

    /**
     * Order matters: the child layout must be added to mainContent before ButterKnife binds, and
     * views must be bound before initView, initData and initListeners use them; listeners that load
     * first pages read what initData has set up.
     */
    public void initContent(int layoutId, String pageTitle, boolean autoLoading) {
        // 设置标题
        setTitle(pageTitle);
        // 添加布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added once, so the root takes LinearLayout
        // params from mainContent.
        View container = inflater.inflate(layoutId, mainContent, false);
        mainContent.addView(container);
        // 绑定
        unbinder = ButterKnife.bind(this);
        // 初始化各项
        initView();
        initData();
        initListeners();
        // Runs after initData, so a hideLoading or showLoading that initData calls synchronously
        // is overridden here.
        if (autoLoading) {
            showLoading();
        } else {
            hideLoading();
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are delivered before initViews, so onExtrasReceived cannot touch views, but
        // initView and initData can already use the values it stored.
        onPreCreate();
        super.onCreate(savedInstanceState);
        this.context = this;
        // layout
        setContentView(R.layout.activity_base);
        PushAgent.getInstance(context).onAppStart();
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // intent extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            onExtrasReceived(extras);
        }
        // 初始化各组件
        initViews();
        // setContentView这儿需要自己处理，子类的加载往mainContent里面加就好
        initContent(getLayoutId(), getPageTitle(), isAutoLoading());
    }

    /**
     * A no-op by default; subclasses override it and tell requests apart by tag.
     */
    @Override
    public void onSuccess(BaseData response, String tag) {
    }

    /**
     * A refusal or a failed request goes to the screen's showError branch for its request.
     */
    @Override
    public void onFailure(BaseData response, String tag) {
        showError(tag);
    }

    /**
     * A finished request ends the list's pull-to-refresh or load-more, whatever its outcome.
     */
    @Override
    public void onRequestFinish(String tag) {
        // Returns early in finishRefreshOrLoadMore when the layout has no srl_content view.
        finishRefreshOrLoadMore(findViewById(R.id.srl_content));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity so their callbacks do not run against
        // the destroyed screen.
        OkGo.getInstance().cancelTag(this);
        // unbinder is set in initContent, which onCreate always reaches.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back goes through goBack and is consumed; all other keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showMessage(String msg) {
        // Hides content and loading and shows the error panel. An empty message keeps the text
        // that was already there.
        mainContent.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {// 页面样式
            errorText.setText(msg);
            errorHintText.setText(msg);
        }
        viewStatus = EBaseViewStatus.ERROR;
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading() {
        mainContent.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        viewStatus = EBaseViewStatus.LOADING;
    }

    @Override
    public void hideLoading() {
        mainContent.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        viewStatus = EBaseViewStatus.SUCCESS;
    }

    /**
     * Stores the status and then shows the matching panel. For example, SUCCESS runs hideLoading
     * so only mainContent is visible, and ERROR shows the error panel with a fixed message.
     */
    public void setViewStatus(EBaseViewStatus viewStatus) {
        this.viewStatus = viewStatus;
        switch (this.viewStatus) {
            case LOADING: {
                showLoading();
            }
            break;
            case SUCCESS: {
                hideLoading();
            }
            break;
            case ERROR: {
                showMessage("出错啦");
            }
            break;
            default:
                break;
        }
    }

    public View getHeadLayout() {
        return headLayout;
    }

    /*********************状态栏设置**********************/

    /**
     * 适配状态栏
     */
    public static void applyStatusBar(Activity activity, boolean dark) {
        // Below KitKat nothing is changed. From KitKat on, a ROM type of 1 calls the MIUI setter,
        // 2 the EMUI setter and 3 the Flyme setter, while any other type skips that step; the
        // white-colour call then runs on every path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int romType = RomUtils.getRomType();
            if (romType != 1) {
                if (romType != 2) {
                    if (romType == 3) {
                        StatusBarUtils.setFlymeStatusBarMode(activity, dark);
                    }
                } else {
                    StatusBarUtils.setEmuiStatusBarMode(activity, dark);
                }
            } else {
                StatusBarUtils.setMiuiStatusBarMode(activity, dark);
            }
            StatusBarUtil.c(activity, ContextCompat.getColor(activity, R.color.colorWhite));
        }
    }


    /*********************数据请求**********************/

    /**
     * 创建有转圈加载页面的回调
     *
     * @param clsType 返回值ENTITY类
     * @param tag     标签
     * @param <T>     泛型
     * @return 回调
     */
    public <T> DefaultCallback<T> createLoadingCallback(Class<T> clsType, String tag) {
        return new DefaultCallback<T>(context, clsType, tag, false, this, true);
    }

    /**
     * 创建没有加载状态的回调，自己去调节状态，适用于一个页面多个请求的时候
     *
     * @param clsType 返回值ENTITY类
     * @param tag     标签
     * @param <T>     泛型
     * @return 回调
     */
    public <T> DefaultCallback<T> createSilentCallback(Class<T> clsType, String tag) {
        return new DefaultCallback<T>(context, clsType, tag, false, this);
    }

    /**
     * 创建回调
     *
     * @param clsType 返回值ENTITY类
     * @param tag     标签
     * @param <T>     泛型
     * @return 回调
     */
    public <T> DefaultCallback<T> createCallback(Class<T> clsType, String tag) {
        return new DefaultCallback<T>(context, clsType, tag, this);
    }

    /*********************界面跳转**********************/

    /**
     * 打开Activity
     * 不关闭的跳转
     *
     * @param clazz 要跳转的Activity
     */
    public void openActivity(Class<?> clazz) {
        // No intent flags are set, so the current screen stays on the back stack.
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 带bundle的跳转
     * 不关闭的跳转
     *
     * @param clazz 要跳转的Activity
     */
    public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle is allowed and starts the target without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开Activity
     * 打开后关闭当前Activity
     *
     * @param clazz 要跳转的Activity
     */
    public void startActivityAndFinish(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // finish runs after startActivity, so the new screen is already launching when this one
        // closes.
        finish();
    }

    /**
     * 带bundle的跳转
     * 打开后关闭当前Activity
     *
     * @param clazz  要跳转的Activity
     * @param bundle 参数值
     */
    public void startActivityWithBundleAndFinish(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 刷新与加载更新
     */
    public void finishRefreshOrLoadMore(SmartRefreshLayout layout) {
        if (layout == null) {
            return;
        }
        // Any state other than Refreshing is treated as load-more, so finishLoadMore is also
        // called when nothing was running.
        if (layout.getState() == RefreshState.Refreshing) {
            layout.finishRefresh();
        } else {
            layout.finishLoadMore();
        }
    }

    /**
     * 刷新与加载更新
     */
    public void finishRefreshingNoMore(SmartRefreshLayout layout) {
        if (layout == null) {
            return;
        }
        // A refresh is only finished, without setting no-more-data. Otherwise the footer is marked
        // as having no more data, and finishLoadMore is not called here.
        if (layout.getState() == RefreshState.Refreshing) {
            layout.finishRefresh();
        } else {
            layout.setNoMoreData(true);
        }
    }

    /*
    错误页面
     */
    public void showErrorMessage(String msg) {
        // Changes only the texts, not panel visibility or viewStatus, unlike showMessage.
        errorText.setText(msg);
        errorHintText.setText(msg);
    }

    /*
    右上角的按钮
     */
    public void showRightButton(String text, View.OnClickListener listener) {
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        // The listener is set on the text, not on rightLayout, so the layout's own click still
        // calls onRightClick.
        rightText.setOnClickListener(listener);
    }

    // 区域信息  provinceList列表每个元素即一个Bean对象   每个Bean对象中有city_list,一个city_list中有多个city的Bean，每个Bean中即有name与area
    //省市区选择器
    public ArrayList<CityJsonBean> provinceList = new ArrayList<>();  //省
    /**
     * The lists are indexed in parallel: cityNames.get(i).get(j) is city j of province i, and
     * areaNames.get(i).get(j) holds that city's areas.
     */
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();   //市二级列表   一个ArrayList<String>对应一个城市列表
    public ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();  //地区三级list  一个ArrayList<String>对应一个地区列表  一个ArrayList<ArrayList<String>>对应一个城市所拥有地区的集合

    /**
     * 读取province.json并解析省市区数据
     */
    public void initCityData() {
        // provinceList is replaced, while cityNames and areaNames are appended to.
        GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
        String json = jsonDataUtil.getJson(this, "province.json");
        ArrayList<CityJsonBean> cityJsonBeans = Tools.parseCityJson(json);
        provinceList = cityJsonBeans;

        //把城市名称放入cityNames
        for (int i = 0; i < cityJsonBeans.size(); i++) {
            ArrayList<String> cityList = new ArrayList<String>();
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();
            for (int j = 0; j < cityJsonBeans.get(i).getCityList().size(); j++) {
                String cityName = cityJsonBeans.get(i).getCityList().get(j).getName();
                cityList.add(cityName);
                ArrayList<String> cityAreaList = new ArrayList<>();
                //要考虑每个城市没有区县的情况
                if (cityJsonBeans.get(i).getCityList().get(j).getArea() == null
                        || cityJsonBeans.get(i).getCityList().get(j).getArea().size() == 0) {
                    // A city without areas gets a single empty entry, e.g. [""], so every city
                    // keeps a third-level list and indexes stay aligned.
                    cityAreaList.add("");
                } else {
                    for (int k = 0; k < cityJsonBeans.get(i).getCityList().get(j).getArea().size(); k++) {
                        String areaName = cityJsonBeans.get(i).getCityList().get(j).getArea().get(k);
                        cityAreaList.add(areaName);
                    }
                }

                provinceAreaList.add(cityAreaList);
            }
            cityNames.add(cityList);
            areaNames.add(provinceAreaList);
        }
    }

}
