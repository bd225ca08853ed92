// Stand-in for the ActionView library (not served here): a button that draws its action in white,
// the more action until it is given another; the new action shows at once, with no animation.
package com.actionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ActionView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Action action = new MoreAction();

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
    }

    public void setAction(Action action, int animation) {
        this.action = action;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        action.draw(canvas, paint, getWidth(), getHeight());
    }
}
