/*
 * Adapts a code-and-label pair to the Android-PickerView picker. The picker reads
 * getPickerViewText for display, while callers read id as the chosen value.
 */
package com.fendevik.tms.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A picker option: its code and the text shown.
 */
public class PickerData implements IPickerViewData {
    public String id;
    public String name;

    public PickerData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only name is shown; id never reaches the picker's display.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
