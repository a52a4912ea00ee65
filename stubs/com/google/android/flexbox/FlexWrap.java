/** Stand-in for flexbox-layout's FlexWrap: the wrap modes of a FlexboxLayout. */
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
