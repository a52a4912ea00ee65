/** Stand-in for flexbox-layout's JustifyContent: where a FlexboxLayout puts the items of a row. */
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
