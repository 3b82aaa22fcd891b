/*
 * Lists ShonaHymnNamesData.shonaHymnNamesDzimboSande in a RecyclerView, one recyclerview_list_item
 * row per name in that array. Holders are styled once and get the shared click listener in their
 * constructor. Because of that, setItemClickListener must run before the RecyclerView creates any
 * rows.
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

public class ShonaHymnsDzimboSandeListAdapter extends RecyclerView.Adapter<ShonaHymnsDzimboSandeListAdapter.ListViewHolder> {
    /**
     * Copied into each holder at construction, so rows made before a change keep the older
     * listener, which may be null.
     */
    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder viewHolder, int position) {
        viewHolder.mItemText.setText(ShonaHymnNamesData.shonaHymnNamesDzimboSande[position]);
    }

    @Override
    public int getItemCount() {
        // The array length sets the row count; with four names, positions 0 to 3 are bound.
        return ShonaHymnNamesData.shonaHymnNamesDzimboSande.length;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener){
        onItemClickListener = itemClickListener;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View itemView) {
            super(itemView);
            mItemText = itemView.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(itemView.getContext(), mItemText);
            // Stores the holder on the row so the shared listener can find the clicked position
            // through view.getTag().
            itemView.setTag(this);
            itemView.setOnClickListener(onItemClickListener);
        }
    }
}
