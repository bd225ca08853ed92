/*
 * Paints a divider drawable across the bottom edge of a row each time the list draws, at the
 * drawable's own height.
 */
package com.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a line along the bottom of each row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context, int drawable) {
        divider = context.getDrawable(drawable);
    }

    @Override
    public void onDraw(Canvas canvas, View row) {
        // The bounds span the row's full width and end at its bottom; e.g. a 2 px drawable under a
        // row whose bottom is 100 fills y 98 to 100.
        divider.setBounds(row.getLeft(), row.getBottom() - divider.getIntrinsicHeight(), row.getRight(), row.getBottom());
        divider.draw(canvas);
    }
}
