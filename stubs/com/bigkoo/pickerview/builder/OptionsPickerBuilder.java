/** Stand-in for Android-PickerView's OptionsPickerBuilder (4.x), with the setter names the app calls. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    /** Dialog title. */
    public OptionsPickerBuilder a(String title) {
        options.title = title;
        return this;
    }

    /** Wheel text size in sp. */
    public OptionsPickerBuilder b(int textSize) {
        options.textSize = textSize;
        return this;
    }

    /** Index first selected on the first wheel. */
    public OptionsPickerBuilder d(int option1) {
        options.option1 = option1;
        return this;
    }

    /** Whether the wheels wrap around. */
    public OptionsPickerBuilder a(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    /** Wheel text colour. */
    public OptionsPickerBuilder c(int textColor) {
        options.textColor = textColor;
        return this;
    }

    /** Colour over the screen outside the picker. */
    public OptionsPickerBuilder a(int outsideColor) {
        options.outsideColor = outsideColor;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
