// Stand-in for the ActionView library (not served here): three dots in a column.
package com.actionview;

import android.graphics.Canvas;
import android.graphics.Paint;

public class MoreAction extends Action {
    @Override
    void draw(Canvas canvas, Paint paint, float width, float height) {
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(width / 2, height * i / 4, Math.min(width, height) / 12, paint);
        }
    }
}
