/*
 * Lists labelled server base URLs and lets the user switch the app to one of them. Tapping a row
 * writes two derived URLs, the API base and the upload URL, to key-value storage under fixed keys,
 * then closes the screen. The adapter marks the row whose URL appears inside the active base URL,
 * which is read once when the list is built. Each row's header badge takes its tint from a
 * four-colour cycle based on the row's position.
 */
package com.fendevik.tms.view.activity.commend;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.utils.RequestUrl;
import com.fendevik.tms.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DevelopActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_develop;
    }

    @Override
    public String getPageTitle() {
        return "切换环境";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Each Pair holds a display label in first and a base URL ending in a slash in second; the
        // slash matters because the API paths are appended to it directly.
        List<Pair<String, String>> list = new ArrayList<>();
        list.add(new Pair<>("正式环境", "http://tmsapp.company.example/"));
        list.add(new Pair<>("测试环境", "http://192.168.1.130:8082/"));
        list.add(new Pair<>("张三-本地环境", "http://192.168.3.30:8082/"));
        list.add(new Pair<>("李四-本地环境", "http://192.168.0.55:8082/"));
        list.add(new Pair<>("预发环境", "http://mobile.release.company.example/"));
        // The active base URL is read once here, so the selection mark shows the state when the
        // screen opened.
        DevelopAdapter adapter = new DevelopAdapter(R.layout.item_develop, list, RequestUrl.getInstance().getBaseUrl(context));
        RecyclerView rvDevelop = findViewById(R.id.rv_develop);
        rvDevelop.setAdapter(adapter);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Both values come from the same chosen base: a base "X/" stores "X/tms/app/api/" and
            // "X/tms/app/api/upload". The screen closes right after writing, with no confirmation.
            KvUtils.putString(context, "com.fendevik.tms.domain", list.get(position).second + "tms/app/api/");
            KvUtils.putString(context, "com.fendevik.tms.domainFile", list.get(position).second + "tms/app/api/upload");
            finish();
        });
    }

    @Override
    public void initListeners() {

    }

    public static class DevelopAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {
        /**
         * Full active base URL; a row counts as current when this string contains the row's URL as
         * a substring.
         */
        public String currentUrl;
        /**
         * Color resource ids cycled by row position when tinting the header badge.
         */
        public Integer[] iconColors = new Integer[]{
                R.color.icon_blue,
                R.color.icon_green,
                R.color.icon_orange,
                R.color.icon_red
        };

        public DevelopAdapter(int layoutResId, @Nullable List<Pair<String, String>> data, String currentUrl) {
            super(layoutResId, data);
            this.currentUrl = currentUrl;
        }

        @Override
        public void convert(BaseViewHolder helper, Pair<String, String> item) {
            helper.setText(R.id.tv_header, item.first);
            helper.setText(R.id.tv_footer, item.second);

            // Position modulo 4 picks the tint, so rows 0 to 3 get blue, green, orange and red,
            // and row 4 starts again at blue.
            ViewCompat.setBackgroundTintList(helper.getView(R.id.tv_header),
                    ColorStateList.valueOf(ContextCompat.getColor(mContext, iconColors[helper.getPosition() % iconColors.length])));

            // A substring test: an active URL "X/tms/app/api/" contains the row URL "X/", so the
            // row picked earlier gets the selection icon toggled on and the other rows get it
            // toggled off.
            if (currentUrl.contains(item.second)) {
                helper.setGone(R.id.iv_selected, true);
            } else {
                helper.setGone(R.id.iv_selected, false);
            }
        }

    }

}
