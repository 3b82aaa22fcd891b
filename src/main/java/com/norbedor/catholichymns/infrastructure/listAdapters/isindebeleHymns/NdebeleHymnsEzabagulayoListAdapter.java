/*
 * Lists NdebeleHymnNamesData.ezabagulayo in a RecyclerView with one row per array element; row
 * count and row text both come from the static array, and every row gets the same listener
 * supplied by setItemClickListener.
 */
package com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdebeleHymnsEzabagulayoListAdapter extends RecyclerView.Adapter<NdebeleHymnsEzabagulayoListAdapter.ListViewHolder> {

    /**
     * Shared by all holders; it must be set before the list lays out, because each holder copies
     * it only in its constructor.
     */
    private View.OnClickListener onItemClickListener;
    @NonNull
    @Override
    public NdebeleHymnsEzabagulayoListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEzabagulayoListAdapter.ListViewHolder viewHolder, int position) {
        viewHolder.mItemText.setText(NdebeleHymnNamesData.ezabagulayo[position]);
    }

    @Override
    public int getItemCount() {
        // With an array of 5 names, positions 0 through 4 are bound and nothing beyond.
        return NdebeleHymnNamesData.ezabagulayo.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(@NonNull View view) {
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            // Done once in the constructor, so the cost is paid per created holder, not per bound
            // row.
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            view.setTag(this);
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }
}
