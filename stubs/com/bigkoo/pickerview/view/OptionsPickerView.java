/**
 * Stand-in for Android-PickerView's OptionsPickerView: one to three wheels of options, each later wheel listing the
 * entries under what the wheels before it show. An option's text is its getPickerViewText(), else its toString().
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wheels here are platform NumberPickers, not the library's own WheelView.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        a(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        a(options1Items, options2Items, null);
    }

    /** Three linked wheels. */
    public void a(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel1 = addWheel(row);
        fill(wheel1, texts(options1Items), options.option1);
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> fillWheel2());
        if (options2Items != null) {
            wheel2 = addWheel(row);
            wheel2.setOnValueChangedListener((picker, oldValue, newValue) -> fillWheel3());
        }
        if (options3Items != null) {
            wheel3 = addWheel(row);
        }
        fillWheel2();
    }

    private void fillWheel2() {
        if (wheel2 != null) {
            fill(wheel2, texts(at(options2Items, wheel1.getValue())), 0);
        }
        fillWheel3();
    }

    private void fillWheel3() {
        if (wheel3 != null) {
            fill(wheel3, texts(at(at(options3Items, wheel1.getValue()), wheel2 == null ? 0 : wheel2.getValue())), 0);
        }
    }

    @Override
    protected void submit(View v) {
        options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), v);
    }

    private static <X> List<X> at(List<List<X>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : Collections.<X>emptyList();
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }
}
