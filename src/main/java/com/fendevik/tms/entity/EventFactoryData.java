package com.fendevik.tms.entity;

/**
 * Event "selFactory": the factory picked for the goods row at position.
 */
public class EventFactoryData {
    public String name;
    /**
     * Primitive, so it defaults to 0, the first goods row, when it is never set.
     */
    public int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
