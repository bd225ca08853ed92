// Stand-in for the ActionView library (not served here): a cross.
package com.actionview;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CloseAction extends Action {
    @Override
    void draw(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawLine(width / 4, height / 4, width * 3 / 4, height * 3 / 4, paint);
        canvas.drawLine(width * 3 / 4, height / 4, width / 4, height * 3 / 4, paint);
    }
}
