/**
 * Stand-in for flexbox-layout's FlexboxLayout: lays its children out left to right in rows, starting a new row when
 * the next child does not fit and wrapping is on. A child's flex basis percent, when set, fixes its width as that
 * share of the inner width. Rows are always packed at the start.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayout extends ViewGroup {
    private int flexWrap;
    private int widestRow;

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** Rows are always packed at the start: {@link JustifyContent#FLEX_START}, the only value the app sets. */
    public void setJustifyContent(int justifyContent) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // The basis applies under AT_MOST too, unlike FlexboxLayout, which uses it only when
            // the width spec is EXACTLY.
            int widthSpec = params.flexBasisPercent >= 0 && widthMode != MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec((int) (available * params.flexBasisPercent), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, horizontalPadding + params.leftMargin + params.rightMargin, params.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin, params.height);
            child.measure(widthSpec, heightSpec);
        }
        int height = placeRows(available, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widestRow + horizontalPadding, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        placeRows(right - left - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Walks the children row by row, placing them when asked; returns the rows' height and notes the widest row. */
    private int placeRows(int available, boolean place) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        widestRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            // Without WRAP every child keeps its measured width on one row, unlike FlexboxLayout,
            // which shrinks children to fit.
            if (flexWrap == FlexWrap.WRAP && x > 0 && x + width > available) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            if (place) {
                int childLeft = getPaddingLeft() + x + params.leftMargin;
                int childTop = getPaddingTop() + y + params.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
            x += width;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            widestRow = Math.max(widestRow, x);
        }
        return y + rowHeight;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) params) : new LayoutParams(params.width, params.height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Margins and sizes of a child, plus the share of the row width it takes (negative: none). */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        private float flexBasisPercent = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public void setFlexBasisPercent(float flexBasisPercent) {
            this.flexBasisPercent = flexBasisPercent;
        }
    }
}
