/**
 * Stand-in for Android-PickerView's TimePickerView: a wheel for each of year, month, day, hour, minute and second
 * that setType turns on, each entry followed by its label; the chosen date is kept within setRangDate
 * (default 1900-01-01 to 2100-12-31).
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int DAY = 2;

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : date(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : date(2100, 11, 31, 23, 59, 59);
    }

    private static Calendar date(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        current = clamp((Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone());
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                wheels[i] = addWheel(row);
                wheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> read());
                fillWheel(i);
            }
        }
    }

    /**
     * Only the year wheel follows setRangDate here; the library also narrows months and days at
     * the ends of the range, while this stub offers full ranges and clamps the date only on
     * submit.
     */
    private int min(int field) {
        return field == 0 ? start.get(Calendar.YEAR) : field == DAY ? 1 : 0;
    }

    private int max(int field) {
        return field == 0 ? end.get(Calendar.YEAR) : current.getActualMaximum(FIELDS[field]);
    }

    private void fillWheel(int field) {
        List<String> texts = new ArrayList<>();
        for (int value = min(field); value <= max(field); value++) {
            texts.add((FIELDS[field] == Calendar.MONTH ? value + 1 : value) + options.labels[field]);
        }
        fill(wheels[field], texts, current.get(FIELDS[field]) - min(field));
    }

    /** Takes the wheels' values into current; the day wheel then gets the days of the chosen month. */
    private void read() {
        int day = wheels[DAY] != null ? 1 + wheels[DAY].getValue() : current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != DAY) {
                current.set(FIELDS[i], min(i) + wheels[i].getValue());
            }
        }
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (wheels[DAY] != null) {
            fillWheel(DAY);
        }
    }

    private Calendar clamp(Calendar date) {
        return date.before(start) ? (Calendar) start.clone() : date.after(end) ? (Calendar) end.clone() : date;
    }

    @Override
    protected void submit(View v) {
        read();
        options.timeSelectListener.onTimeSelect(clamp(current).getTime(), v);
    }
}
