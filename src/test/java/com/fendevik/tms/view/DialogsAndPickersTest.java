/*
 * Exercises three reusable widgets in a bare Robolectric activity: the confirm dialog, the
 * photo-source popup and the star rating bar. Each test gives the widget a callback that appends
 * to the shared reported list, then asserts exactly what was appended, so a widget that fires
 * twice or not at all fails.
 */
package com.fendevik.tms.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fendevik.tms.view.ui.custom.MyRatingBar;
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog;
import com.fendevik.tms.view.ui.popwindow.SelectPopUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The app's dialogs and pickers report the user's choice to their callers. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndPickersTest {
    /**
     * Built through setup() so dialogs have a resumed activity to attach to; JUnit makes a new
     * test instance per method, so each test gets its own activity and an empty list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> reported = new ArrayList<>();

    @Test
    public void confirmDialogReportsConfirmAndCloses() {
        MyConfirmDialog dialog = new MyConfirmDialog(activity, "确定删除？", new MyConfirmDialog.IMyConfirmDialogCallBack() {
            @Override
            public void onConfirm() {
                reported.add("confirm");
            }

            @Override
            public void onCancel() {
                reported.add("cancel");
            }
        });
        dialog.show();
        assertEquals("确定删除？", dialog.messageView.getText().toString());

        // The confirm click must call onConfirm and also dismiss the dialog; a call to onCancel
        // would add "cancel" and break the list equality.
        dialog.confirmButton.performClick();

        assertEquals(List.of("confirm"), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void photoSourcePopupReportsTheChosenRow() {
        SelectPopUtil popup = new SelectPopUtil(activity);
        popup.show("拍照", "我的相册");
        // The listener is set after show(), so the test passes only if the popup reads the
        // listener at click time.
        popup.setListener(reported::add);

        ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, shown.getItems().length);
        // Index 1 is the second row, and the popup reports the row index as a string, "1", not the
        // row's label.
        shown.clickOnItem(1);

        assertEquals(List.of("1"), reported);
    }

    @Test
    public void ratingBarReportsTappedStarUnlessDisplayOnly() {
        MyRatingBar ratingBar = new MyRatingBar(activity, null);
        ratingBar.setOnRatingChangeListener(rating -> reported.add(String.valueOf(rating)));

        // Child 3 is the fourth star and is reported as the float 4.0, so ratings count stars from
        // one.
        ratingBar.getChildAt(3).performClick();
        assertEquals(List.of("4.0"), reported);

        // Once the bar is not clickable, a tap on the first star must report nothing and leave the
        // list unchanged.
        ratingBar.setClickable(false);
        ratingBar.getChildAt(0).performClick();
        assertEquals(List.of("4.0"), reported);
    }
}
