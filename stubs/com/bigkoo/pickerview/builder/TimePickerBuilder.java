/** Stand-in for Android-PickerView's TimePickerBuilder (4.x), with the setter names the app calls. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        options.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** Whether the wheels wrap around. */
    public TimePickerBuilder a(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    /** Wheel text colour. */
    public TimePickerBuilder c(int textColor) {
        options.textColor = textColor;
        return this;
    }

    /** Wheel text size in sp. */
    public TimePickerBuilder b(int textSize) {
        options.textSize = textSize;
        return this;
    }

    /** The date shown first. */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /** The earliest and latest date that can be chosen. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** Colour over the screen outside the picker. */
    public TimePickerBuilder a(int outsideColor) {
        options.outsideColor = outsideColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
