// Stand-in for the design library's FloatingActionButton (not served here): a plain ImageButton.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    /**
     * Only the inflation constructor exists; the library's one-argument and style constructors are
     * absent.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
