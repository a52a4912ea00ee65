package com.fendevik.tms.view.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * The app's bottom sheet dialog (the role chooser of the login screen).
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    /**
     * Only the context is passed, so the dialog takes BottomSheetDialog's default theme.
     */
    public MyBottomSheetDialog(Context context) {
        super(context);
    }
}
