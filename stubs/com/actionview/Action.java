// Stand-in for the ActionView library (not served here): an icon that an ActionView draws.
package com.actionview;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Action {
    abstract void draw(Canvas canvas, Paint paint, float width, float height);
}
