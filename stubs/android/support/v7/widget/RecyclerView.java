// Stand-in for the support library's RecyclerView (not served here): a scrolling list that makes,
// binds and lays out one row for each of its adapter's items, and lets decorations draw over them.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final LinearLayout rows;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // Decorations draw after the rows, like the library's onDrawOver rather than its
                // onDraw, and they get the row instead of the RecyclerView and its state.
                for (ItemDecoration decoration : decorations) {
                    for (int i = 0; i < getChildCount(); i++) {
                        decoration.onDraw(canvas, getChildAt(i));
                    }
                }
            }
        };
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    /**
     * Makes and binds every row at once and keeps none for reuse. With no data observer, later
     * changes to the adapter show only when setAdapter is called again, unlike the library.
     */
    public <VH extends ViewHolder> void setAdapter(Adapter<VH> adapter) {
        rows.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Draws over each row, in the row list's coordinates. */
    public static abstract class ItemDecoration {
        public abstract void onDraw(Canvas canvas, View row);
    }
}
