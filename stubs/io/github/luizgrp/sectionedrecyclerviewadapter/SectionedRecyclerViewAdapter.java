// Stand-in for the sectioned adapter library's adapter (not served here): lists its sections one
// after another; a row's view type is its section's index times three plus its kind
// (0 header, 1 item, 2 footer).
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            // Every section always counts a header and a footer row. The library can hide a
            // section, which this stub cannot.
            count += section.getContentItemsTotal() + 2;
        }
        return count;
    }

    /** Returns {section index, kind, position within the section's items}. */
    private int[] locate(int position) {
        for (int i = 0; ; i++) {
            int items = sections.get(i).getContentItemsTotal();
            if (position <= items + 1) {
                return new int[] {i, position == 0 ? 0 : position <= items ? 1 : 2, position - 1};
            }
            position -= items + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        return row[0] * 3 + row[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 3);
        int kind = viewType % 3;
        View view = LayoutInflater.from(parent.getContext()).inflate(section.layouts[kind], parent, false);
        return kind == 0 ? section.getHeaderViewHolder(view)
                : kind == 1 ? section.getItemViewHolder(view) : section.getFooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = locate(position);
        if (row[1] == 0) {
            sections.get(row[0]).onBindHeaderViewHolder(holder);
        } else if (row[1] == 1) {
            sections.get(row[0]).onBindItemViewHolder(holder, row[2]);
        }
    }
}
