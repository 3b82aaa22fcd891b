package com.norbedor.catholichymns.infrastructure.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and puts a section header row before the items that start each section.
 * Item rows keep the wrapped adapter's own view holders, so their adapter positions count the
 * headers too.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final Context context;
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;
    //section titles by the sectioned position of their header row
    private final SparseArray<CharSequence> sections = new SparseArray<>();

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                              RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
    }

    /**
     * Sections come in the order of their first positions; each header moves the rows after it one
     * place down.
     */
    public void setSections(Section[] sections) {
        this.sections.clear();
        for (int i = 0; i < sections.length; i++) {
            // Each header takes a row of its own, so the key is the base position plus the number
            // of headers before it. For example, sections at base positions 0 and 3 get headers at
            // 0 and 4, and base item 3 is shown at 5. Sections must be passed sorted by
            // firstPosition.
            this.sections.put(sections[i].firstPosition + i, sections[i].title);
        }
        // Every position after a header moves, so a full refresh is needed rather than a range
        // update.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Base view types are shifted up by one so that a base type 0 cannot clash with
        // SECTION_TYPE. A base type of -1 would clash.
        return isSectionHeaderPosition(position) ? SECTION_TYPE
                : baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
            return new SectionViewHolder(view, textResourceId);
        }
        // Undoes the +1 shift from getItemViewType.
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(sections.get(position));
        } else {
            // The holder here was created by the base adapter, because its view type went through
            // that adapter's onCreateViewHolder.
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        return baseAdapter.getItemCount() + sections.size();
    }

    private boolean isSectionHeaderPosition(int position) {
        return sections.indexOfKey(position) >= 0;
    }

    private int sectionedPositionToPosition(int sectionedPosition) {
        int headersBefore = 0;
        // SparseArray keys are kept in ascending order, so this counts the headers strictly before
        // the position. For example, with headers at 0 and 4, position 5 maps to 5 - 2 = 3. It is
        // only called for non-header positions.
        while (headersBefore < sections.size() && sections.keyAt(headersBefore) < sectionedPosition) {
            headersBefore++;
        }
        return sectionedPosition - headersBefore;
    }

    /**
     * A header titled {@code title}, shown before the wrapped adapter's item at {@code firstPosition}.
     */
    public static class Section {

        private final int firstPosition;
        private final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }
}
