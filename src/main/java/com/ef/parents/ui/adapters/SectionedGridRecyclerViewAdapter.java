/*
 * Sections are stored in a sparse array keyed by their adapter position. The span lookup, view
 * type, binding and count all consult that array. Everything else goes to the base adapter at a
 * translated position. The base adapter's own change notifications are not forwarded here, so
 * callers refresh through `setSections`, which notifies.
 */
package com.ef.parents.ui.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.parents.models.Media;

import java.util.List;

/**
 * Puts a full-width title row in front of each section of the base adapter's items. Positions of
 * this adapter count the title rows; the base adapter sees its own positions.
 */
public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type of title rows; the base adapter's view types must be different from it.
     */
    private static final int SECTION_TYPE = -1;

    private final LayoutInflater inflater;
    private final int sectionResourceId;
    private final int textResourceId;
    private RecyclerView.Adapter baseAdapter;
    private final SparseArray<Section> sections = new SparseArray<>();

    public SectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                            RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        this.inflater = LayoutInflater.from(context);
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
        // The RecyclerView must already have a GridLayoutManager, otherwise this cast throws.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows span the whole row; items take one column.
                return sections.get(position) != null ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    public void setBaseAdapter(RecyclerView.Adapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    /** Each section's title goes in front of its first item; the sections must be in item order. */
    public void setSections(Section[] newSections) {
        sections.clear();
        for (int i = 0; i < newSections.length; i++) {
            // The key shifts by the number of earlier titles: sections starting at base 0 and 5
            // get keys 0 and 6, with items 0 to 4 at positions 1 to 5.
            sections.append(newSections[i].firstPosition + i, newSections[i]);
        }
        notifyDataSetChanged();
    }

    /** The base position's place inside its own section, e.g. the second item of March gives 1. */
    public int getItemPositionInSection(int basePosition) {
        Section owner = null;
        for (int i = 0; i < sections.size(); i++) {
            // The last section starting at or before the position wins, which relies on ascending
            // order: with starts 0 and 5, base 6 gives 6 - 5 = 1. A position before any section
            // comes back unchanged.
            if (sections.valueAt(i).firstPosition <= basePosition) owner = sections.valueAt(i);
        }
        return owner == null ? basePosition : basePosition - owner.firstPosition;
    }

    private int toBasePosition(int position) {
        int titles = 0;
        // Counts title keys below the position: with keys 0 and 6, position 7 has two titles
        // before it and maps to base 5, and position 3 maps to base 2.
        for (int i = 0; i < sections.size() && sections.keyAt(i) < position; i++) titles++;
        return position - titles;
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows never reach the base adapter.
        return sections.get(position) != null ? SECTION_TYPE : baseAdapter.getItemViewType(toBasePosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = inflater.inflate(sectionResourceId, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the title view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return baseAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = sections.get(position);
        if (section != null) {
            ((TextView) holder.itemView.findViewById(textResourceId)).setText(section.title);
        } else {
            // The base adapter is raw-typed, so the holder it created is passed back unchecked.
            baseAdapter.onBindViewHolder(holder, toBasePosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Items plus one row per title; zero while no base adapter is set.
        return baseAdapter == null ? 0 : baseAdapter.getItemCount() + sections.size();
    }

    public static class Section {
        /**
         * A position in the base adapter's numbering, not in this adapter's.
         */
        final int firstPosition;
        final CharSequence title;

        public Section(List<Media> items, int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }
}
