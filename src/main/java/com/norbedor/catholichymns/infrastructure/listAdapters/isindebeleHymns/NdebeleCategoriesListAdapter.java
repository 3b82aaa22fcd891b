/*
 * Lists every name in NdebeleHymnCategoriesData.ndebeleHymnCategoryNames as one RecyclerView row,
 * taking both row count and row text from that static array; all rows share a single click
 * listener set through setItemClickListener.
 */
package com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdebeleCategoriesListAdapter extends RecyclerView.Adapter<NdebeleCategoriesListAdapter.ListViewHolder> {

    /**
     * Read only while a holder is being built, so it must be set before the list creates rows;
     * rows made earlier keep the old value, possibly null.
     */
    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleCategoriesListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleCategoriesListAdapter.ListViewHolder viewHolder, int position) {
        // Position indexes the array directly, so row 0 shows the first category name.
        viewHolder.mItemText.setText(NdebeleHymnCategoriesData.ndebeleHymnCategoryNames[position]);
    }

    @Override
    public int getItemCount() {
        return NdebeleHymnCategoriesData.ndebeleHymnCategoryNames.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view) {
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            // Tagging the row with its holder lets the shared listener recover the holder from the
            // clicked View.
            view.setTag(this);
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

}
