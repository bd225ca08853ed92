// Stand-in for the sectioned adapter library's StatelessSection (not served here): a header row,
// a run of item rows and a footer row, each from its own layout.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class StatelessSection {

    final int[] layouts;

    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        layouts = new int[] {headerResourceId, itemResourceId, footerResourceId};
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
