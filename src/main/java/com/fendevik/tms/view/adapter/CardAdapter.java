/*
 * Contract for a pager of cards: page count, shared card elevation, and the card at a position.
 */
package com.fendevik.tms.view.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {
    int getCount();

    float getCardElevation();

    CardView getCardView(int position);
}
