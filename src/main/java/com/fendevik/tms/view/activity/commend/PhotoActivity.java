/*
 * Full-screen image viewer. The caller passes a serializable map of image URLs, a start index and
 * two flags as intent extras. The map's values become the pages of a pager, and a "current/total"
 * label follows the selected page. initData reads view fields that PhotoActivity_ViewBinding fills
 * in.
 */
package com.fendevik.tms.view.activity.commend;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevik.tms.R;
import com.fendevik.tms.entity.SerializableMap;
import com.fendevik.tms.view.activity.base.BaseActivity;
import com.fendevik.tms.view.adapter.PhotoPagerAdapter;
import com.fendevik.tms.view.ui.viewpager.NoExceptionViewPager;

import java.util.ArrayList;
import java.util.Map;

public class PhotoActivity extends BaseActivity {

    public NoExceptionViewPager vpPhoto;
    public RelativeLayout btnBack;
    public TextView tvPhotoTitle;
    public RelativeLayout btnSetting;
    public TextView tvPageNum;

    /**
     * Page URLs in the map's iteration order; its size is the total shown in the page counter.
     */
    public ArrayList<String> imageUrls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void onPreCreate() {
        // requestWindowFeature only works before the content view is set, so this hook has to run
        // ahead of layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is wired to this handler by the binding; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        hideHead();
        tvPhotoTitle.setText("查看大图");
        // The counter is hidden first and shown again below when "isShow" is true.
        tvPageNum.setVisibility(View.GONE);

        // Defaults when extras are absent: index 0, counter shown, and isLong true, which is
        // passed on to PhotoPagerAdapter.
        int currentIndex = getIntent().getIntExtra("currentIndex", 0);
        boolean isShow = getIntent().getBooleanExtra("isShow", true);
        boolean isLong = getIntent().getBooleanExtra("isLong", true);
        if (isShow) {
            tvPageNum.setVisibility(View.VISIBLE);
        } else {
            tvPageNum.setVisibility(View.GONE);
        }


        SerializableMap map = (SerializableMap) getIntent().getSerializableExtra("imageMap");
        imageUrls = new ArrayList<>();
        if (map != null && map.getMap() != null && map.getMap().size() > 0) {
            // Keys are dropped and only the values are kept; page order follows the map's entrySet
            // order.
            for (Map.Entry<String, String> entry : map.getMap().entrySet()) {
                imageUrls.add(entry.getValue());
            }
            vpPhoto.setAdapter(new PhotoPagerAdapter(this, imageUrls, isLong));

            // Example: with 3 images and currentIndex 1, the pager opens on the second page and
            // the label reads "2/3".
            if (currentIndex <= imageUrls.size()) {
                vpPhoto.setCurrentItem(currentIndex);
                tvPageNum.setText((currentIndex + 1) + "/" + imageUrls.size());
            }

        }
        // The listener is registered even when the map was empty; imageUrls is then an empty list,
        // not null.
        vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of 5 pages reads "3/5".
                tvPageNum.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    public void initListeners() {

    }

}
