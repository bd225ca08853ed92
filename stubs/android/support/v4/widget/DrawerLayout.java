// Stand-in for the support library's DrawerLayout (not served here): the child laid out at the
// start edge is the drawer; opening puts it over the content and closing moves it out past that
// edge, telling the listener each time.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private DrawerListener listener;
    private boolean open;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        drawer().setTranslationX(open ? 0 : -drawer().getWidth());
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            // Matches only a gravity of exactly START; the library also finds a drawer set with
            // LEFT.
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == Gravity.START) {
                return getChildAt(i);
            }
        }
        throw new IllegalStateException("No drawer at the start edge");
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen(int gravity) {
        return open;
    }

    /**
     * The gravity is ignored and the drawer moves at once; the library animates it.
     */
    public void openDrawer(int gravity) {
        setOpen(true);
    }

    public void closeDrawer(int gravity) {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        View drawer = drawer();
        this.open = open;
        drawer.setTranslationX(open ? 0 : -drawer.getWidth());
        if (listener != null) {
            // Sends a single offset of 0 or 1, where the library reports many offsets while the
            // drawer slides.
            listener.onDrawerSlide(drawer, open ? 1 : 0);
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
