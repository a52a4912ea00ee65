/*
 * Single-method callback with no arguments, used to report a click.
 */
package com.fendevik.tms.view.ui.listenter;

public interface OnTimePickerClickListener {
    void onClick();
}
