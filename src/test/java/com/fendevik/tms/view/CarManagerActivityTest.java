package com.fendevik.tms.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendevik.tms.R;
import com.fendevik.tms.view.activity.carriers.mine.CarManagerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The carrier's car list opens through BaseActivity: head, its own layout, list and refresh. */
@RunWith(RobolectricTestRunner.class)
public class CarManagerActivityTest {

    @Test
    public void opensWithTitleListAndRefresh() {
        CarManagerActivity activity = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        assertEquals("车辆管理", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.rightText.getVisibility());
        assertEquals("添加车辆", activity.rightText.getText().toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.srl_content);
        assertEquals(activity.mainContent, refresh.getParent());
        RecyclerView list = activity.findViewById(R.id.rv_content);
        assertNotNull(list.getAdapter());
    }
}
