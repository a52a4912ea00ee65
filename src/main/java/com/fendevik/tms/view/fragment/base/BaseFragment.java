/*
 * Base for the app's fragments: it wraps each subclass layout in a shared frame with main, loading
 * and error panels, and loads data lazily. onAttach keeps the context, onCreateView builds the
 * frame and puts getLayoutId's layout into the main panel, and onViewCreated runs initListeners,
 * refreshViewState and initViews before trying a load. loadData runs automatically at most once
 * per created view, only when the view exists and the page is visible. Request callbacks built
 * here carry this fragment, whose IBaseView methods switch panels and record viewStatus. onDestroy
 * cancels OkGo requests tagged with the fragment and unregisters from EventBus.
 */
package com.fendevik.tms.view.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.fendevik.tms.R;
import com.fendevik.tms.entity.BaseData;
import com.fendevik.tms.okhttp.DefaultCallback;
import com.fendevik.tms.okhttp.EBaseViewStatus;
import com.fendevik.tms.okhttp.IBaseView;

import org.simple.eventbus.EventBus;

/**
 * 基础Frgament类，还有一些共用的方法，比如页面跳转
 */
public abstract class BaseFragment extends Fragment implements IBaseView, View.OnClickListener {
    /**
     * 页面标题
     */
    public String title;
    public Context context;
    /**
     * 基础页面View
     */
    public View rootView;
    public LinearLayout errorLayout;
    public LinearLayout mainLayout;
    public LinearLayout loadingLayout;
    /**
     * 页面状态
     */
    public EBaseViewStatus viewStatus = EBaseViewStatus.LOADING;


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 是否需要懒加载
     */
    public boolean needLoad = true;
    /**
     * View是否初始化完成
     */
    public boolean isViewCreated = false;
    /**
     * Fragment是否可见
     */
    public boolean isUserVisible = false;

    /**
     * 刷新控件的初始页号
     */
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * 刷新控件的条目总数
     */
    public int itemCount = 0;
    public View contentView;
    public TextView errorText;
    public TextView errorHintText;
    public TextView reloadButton;

    // -----------------------////----基础内容----\\\\------------------------
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void loadData();

    // -----------------------////----基础内容----\\\\------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 将Context参数赋值
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // 将是否需要数据加载参数值为true
        needLoad = true;
        // initBaseView must run first, because it sets mainLayout, which receives contentView
        // below.
        initBaseView(inflater, container);
        // 填充布局
        contentView = inflater.inflate(getLayoutId(),
                container, false);
        // 加入新的View
        mainLayout.addView(contentView);
        // The frame is returned, not the subclass layout, so the subclass's views sit inside
        // mainLayout.
        return rootView;
    }

    /**
     * 初始化基础View
     */
    public final void initBaseView(LayoutInflater inflater, ViewGroup container) {
        // 获取根View
        rootView = inflater.inflate(R.layout.fragment_base, container, false);

        // 获取错误状态要显示的内容
        errorLayout = rootView.findViewById(R.id.ll_error);
        // 获取重新加载按钮
        reloadButton = errorLayout.findViewById(R.id.tv_reload);

        // 获取错误信息
        errorText = errorLayout.findViewById(R.id.tv_error);

        // 错误信息提示
        errorHintText = errorLayout.findViewById(R.id.tv_error_hint);


        mainLayout = rootView.findViewById(R.id.base_main);
        // 获取加载状态要显示的内容
        loadingLayout = rootView.findViewById(R.id.ll_loading);

        // Starts with content shown and both status panels hidden; refreshViewState in
        // onViewCreated may change this.
        mainLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // Retry calls loadData directly and bypasses the needLoad flag.
        reloadButton.setOnClickListener(v -> {
            loadData();
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests whose tag is this fragment.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Listeners and views are set up before isViewCreated becomes true, so the automatic load
     * never starts against uninitialised views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 初始化点击事件
        initListeners();
        // 刷新界面状态
        refreshViewState();
        // 初始化界面内容
        initViews();
        // 将View是否初始化完成标志设置为true
        isViewCreated = true;
        // 判断是否需要加载数据
        loadIfReady();
    }

    /**
     * 如果需要则加载
     */
    public void loadIfReady() {
        // All three must hold. For example, setUserVisibleHint(true) arriving before the view
        // exists only records visibility, and onViewCreated later triggers the load.
        if (needLoad && isViewCreated && isUserVisible) {

            loadData();
            // 设置数据是否需要被加载的标志为false
            needLoad = false;
        }
    }

    /**
     * 刷新页面状态
     */
    public final void refreshViewState() {
        // isEmptyData is false unless overridden, so by default the content panel shows and the
        // status becomes SUCCESS.
        if (isEmptyData()) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public boolean isEmptyData() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUserVisible = true;
            // 判断是否需要加载数据
            loadIfReady();
        } else {
            // Hiding the page does not reset needLoad, so becoming visible again does not reload.
            isUserVisible = false;
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 结束刷新，或结束加载更多并标记没有更多数据
     */
    public void finishRefreshWithNoMoreData(SmartRefreshLayout refreshLayout) {
        // A null layout is ignored. A running pull-to-refresh is simply finished; any other state
        // ends load-more and marks the list as having no more data.
        if (refreshLayout != null) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    /**
     * The three factories differ only in the DefaultCallback constructor they call; each passes
     * the host activity, the class, the tag and this fragment.
     */
    public <T> DefaultCallback<T> createCallback(Class<T> clazz, String tag) {
        return new DefaultCallback<T>(getActivity(), clazz, tag, false, this, true);
    }


    public <T> DefaultCallback<T> createSilentCallback(Class<T> clazz, String tag) {
        return new DefaultCallback<T>(getActivity(), clazz, tag, false, this);
    }

    public <T> DefaultCallback<T> createRawCallback(Class<T> clazz, String tag) {
        return new DefaultCallback<T>(getActivity(), clazz, tag, this);
    }


    // 页面跳转
    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent(getActivity(), targetActivity);
        startActivity(intent);
    }

    /**
     * 需要传参的页面跳转
     *
     * @param targetActivity 目标页面
     * @param bundle         传递参数
     */
    public void openActivity(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), targetActivity);
        // A null bundle just starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Empty by default, so results are dropped unless a subclass overrides it.
     */
    @Override
    public void onSuccess(BaseData data, String tag) {

    }

    /**
     * A refusal or a failed request goes to the screen's showError branch for its request.
     */
    @Override
    public void onFailure(BaseData data, String tag) {
        showError(tag);
    }

    /**
     * A finished request ends the list's pull-to-refresh or load-more, whatever its outcome.
     */
    @Override
    public void onRequestFinish(String tag) {
        if (rootView != null) {
            // findViewById gives null when the subclass layout has no srl_content view, which
            // finishRefreshOrLoadMore tolerates; rootView is null before onCreateView.
            finishRefreshOrLoadMore(rootView.findViewById(R.id.srl_content));
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Empty by default, so onFailure changes nothing on screen unless a subclass overrides this.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // An empty message keeps whatever text the error views already held.
        if (!TextUtils.isEmpty(msg)) {
            errorText.setText(msg);
            errorHintText.setText(msg);
        }

        viewStatus = EBaseViewStatus.ERROR;
    }

    @Override
    public void showLoading() {
        // As in showMessage and hideLoading, exactly one panel ends up visible, and viewStatus
        // records which one.
        mainLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        viewStatus = EBaseViewStatus.LOADING;
    }

    @Override
    public void hideLoading() {
        mainLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        viewStatus = EBaseViewStatus.SUCCESS;
    }

    @Override
    public EBaseViewStatus getBaseViewStatus() {
        return viewStatus;
    }

    /**
     * 结束刷新或加载更多
     */
    public void finishRefreshOrLoadMore(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // Unlike finishRefreshWithNoMoreData, this ends load-more without marking the list as
            // exhausted.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }


}
