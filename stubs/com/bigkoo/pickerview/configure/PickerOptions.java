/** Stand-in for Android-PickerView's PickerOptions: what a builder set, read by the picker it builds. */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Time picker: which of year, month, day, hour, minute, second have a wheel, and the text after each. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Options picker: dialog title and the first wheel's initial index. */
    public String title;
    public int option1;
    /** Wheels: wrap around, text colour (0: default), text size in sp (0: default). */
    public boolean cyclic;
    public int textColor;
    public int textSize;
    /** Laid over the screen outside the dialog; only its alpha is used, as the dim amount. */
    public int outsideColor = 0x99000000;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
