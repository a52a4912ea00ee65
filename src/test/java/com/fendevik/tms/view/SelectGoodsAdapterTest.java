/*
 * Binds two goods items into a SelectGoodsAdapter hosted in a RecyclerView and checks the second
 * row. Its detail block holds two lines built from name and spec and from count and weight, and
 * its check box mirrors isSelect. Tapping that box is reported through the child-click listener
 * with the row's position. goods builds beans field by field, and text flattens a line into one
 * string, so the assertions do not depend on how the line is split into views.
 */
package com.fendevik.tms.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.tms.R;
import com.fendevik.tms.entity.SelectGoodsListData;
import com.fendevik.tms.view.adapter.SelectGoodsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods picker's list: one row per goods item with its detail rows, and the tick reported as a child click. */
@RunWith(RobolectricTestRunner.class)
public class SelectGoodsAdapterTest {

    @Test
    public void showsTwoGoodsAndReportsTheTickedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        SelectGoodsAdapter adapter = new SelectGoodsAdapter(activity);
        recyclerView.setAdapter(adapter);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> clicked.add(position));

        adapter.setNewData(Arrays.asList(goods("螺纹钢", "HRB400", 3, "12.5", false), goods("盘螺", "HPB300", 2, "8", true)));

        assertEquals(2, recyclerView.getChildCount());
        View second = recyclerView.getChildAt(1);
        LinearLayout detail = second.findViewById(R.id.ll_good_detail);
        assertEquals(2, detail.getChildCount());
        // text joins every TextView under the line without separators, so the expected string runs
        // labels and values together.
        assertEquals("品名：盘螺规格：HPB300", text(detail.getChildAt(0)));
        // num 2 is shown with a piece unit and the weight string "8" with a ton unit appended.
        assertEquals("数量：2件重量：8吨", text(detail.getChildAt(1)));
        CheckBox check = second.findViewById(R.id.cb_check);
        // The second bean was built with selected true, so its box starts ticked.
        assertTrue(check.isChecked());

        // Only the report is checked: the tick reaches the child-click listener with adapter
        // position 1, the second row.
        check.performClick();
        assertEquals(Arrays.asList(1), clicked);
    }

    /**
     * Sets only the fields the row displays; every other bean field keeps its default.
     */
    private static SelectGoodsListData.DataBean goods(String name, String spec, int num, String weight, boolean selected) {
        SelectGoodsListData.DataBean bean = new SelectGoodsListData.DataBean();
        bean.categoryName = name;
        bean.spec = spec;
        bean.num = num;
        bean.weightStr = weight;
        bean.isSelect = selected;
        return bean;
    }

    /** The text of all TextViews under the view, in order. */
    private static String text(View view) {
        // A TextView ends the recursion with its own text, and a ViewGroup is walked depth first
        // with its children's text appended in order. Any other view adds an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(text(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}
