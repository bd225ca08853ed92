// Stand-in for the support library's LinearLayoutManager (not served here): the stand-in
// RecyclerView always lays its rows out in one vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    /**
     * The context is ignored, and this object takes no part in laying out the rows.
     */
    public LinearLayoutManager(Context context) {
    }
}
