// Stand-in for the Lock9View library (not served here): a 3x3 grid of nodes numbered 1 to 9; a
// path drawn over them is handed to CallBack.onFinish as the string of the nodes it touched.
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Lock9View extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder path = new StringBuilder();
    private float touchX, touchY;
    private CallBack callBack;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Custom lock9 attributes such as node images and line color are never read, and fixed
        // colors are used instead, unlike the library.
        paint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private float nodeX(int node) {
        return getWidth() * (node % 3 * 2 + 1) / 6f;
    }

    private float nodeY(int node) {
        return getHeight() * (node / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.setLength(0);
        }
        for (int node = 0; node < 9; node++) {
            String name = String.valueOf(node + 1);
            if (Math.hypot(touchX - nodeX(node), touchY - nodeY(node)) < radius() && path.indexOf(name) < 0) {
                path.append(name);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String password = path.toString();
            path.setLength(0);
            if (password.length() > 0 && callBack != null) {
                callBack.onFinish(password);
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int node = 0; node < 9; node++) {
            paint.setColor(path.indexOf(String.valueOf(node + 1)) < 0 ? Color.WHITE : Color.CYAN);
            canvas.drawCircle(nodeX(node), nodeY(node), radius() / 2, paint);
        }
        for (int i = 0; i < path.length(); i++) {
            int from = path.charAt(i) - '1';
            boolean last = i + 1 == path.length();
            int to = last ? from : path.charAt(i + 1) - '1';
            canvas.drawLine(nodeX(from), nodeY(from), last ? touchX : nodeX(to), last ? touchY : nodeY(to), paint);
        }
    }

    public interface CallBack {
        void onFinish(String password);
    }
}
