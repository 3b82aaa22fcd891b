/*
 * Renders NdebeleHymnNamesData.eyokubongaIzulu as RecyclerView rows, one per array element,
 * reading count and text from the static array; a caller-set listener handles clicks on every row.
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

public class NdebeleHymnsEyokubongaIzuluListAdapter extends RecyclerView.Adapter<NdebeleHymnsEyokubongaIzuluListAdapter.ListViewHolder> {

    /**
     * Null until setItemClickListener runs; holders built while it is null never get a click
     * listener.
     */
    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleHymnsEyokubongaIzuluListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEyokubongaIzuluListAdapter.ListViewHolder viewHolder, int position) {
        // Position 0 maps to the first entry; getItemCount keeps positions within the array so
        // this lookup stays in bounds.
        viewHolder.mItemText.setText(NdebeleHymnNamesData.eyokubongaIzulu[position]);
    }

    @Override
    public int getItemCount() {
        // Returns the array length, so an empty array shows an empty list.
        return NdebeleHymnNamesData.eyokubongaIzulu.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            view.setTag(this);
            // The listener is fixed for this row's lifetime; later calls to setItemClickListener
            // do not reach it.
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
