/*
 * Feeds a RecyclerView with ShonaHymnNamesData.shonaHymnNamesO, one row per array entry, where the
 * row position equals the array index. Each holder is styled and given the adapter's click
 * listener once, when it is created, so setItemClickListener must run before rows are first laid
 * out.
 */
package com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the Shona hymn names in the O list from static data.
 */
public class ShonaHymnNamesOListAdapter extends RecyclerView.Adapter<ShonaHymnNamesOListAdapter.ListViewHolder> {

    private View.OnClickListener onItemClickListener;

    @NonNull
    @NotNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_list_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ListViewHolder holder, int position) {

        // With five names, positions 0 to 4 show shonaHymnNamesO[0] to shonaHymnNamesO[4].
        holder.mItemText.setText(ShonaHymnNamesData.shonaHymnNamesO[position]);

    }

    @Override
    public int getItemCount() {
        return ShonaHymnNamesData.shonaHymnNamesO.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        private final TextView mItemText;

        public ListViewHolder(@NonNull View itemView) {

            super(itemView);

            mItemText = itemView.findViewById(R.id.item_hymn_name);

            // change item text color and font family
            ScreenAppearanceHelper.changeTextColorAndFontFamily(itemView.getContext(), mItemText);

            // Lets the shared listener recover this holder, and through it the row position, from
            // the clicked view.
            itemView.setTag(this);

            itemView.setOnClickListener(onItemClickListener);

        }
    }

    /**
     * Only stores the listener; holders built earlier keep the one they captured at construction.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

}
