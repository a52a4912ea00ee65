/*
 * Single-method callback with no arguments, invoked when an option is selected.
 */
package com.fendevik.tms.view.ui.listenter;

public interface OptionSelectListenter {
    void onOptionSelected();
}
