package com.fendevik.tms.view.ui.popwindow;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A list of one or two choices with a cancel button; a chosen row is reported to the listener as
 * "0" (item1) or "1" (item2). The listener may be set after show.
 */
public class SelectPopUtil {
    private final Context context;
    private SelectPopListener listener;

    public SelectPopUtil(Context context) {
        this.context = context;
    }

    public void setListener(SelectPopListener listener) {
        this.listener = listener;
    }

    /** item2 null shows item1 alone. */
    public void show(String item1, String item2) {
        // A null item2 shows one row, so "1" is then never reported.
        String[] items = item2 == null ? new String[]{item1} : new String[]{item1, item2};
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    // The listener is read at the time of the tap, so one set after show still
                    // hears it; with none set the choice is dropped.
                    if (listener != null) {
                        listener.onSelect(String.valueOf(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface SelectPopListener {
        void onSelect(String position);
    }
}
