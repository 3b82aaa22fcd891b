/*
 * Shows NdebeleHymnNamesData.ezenhlobonhlobo in a RecyclerView, one row per array entry, with row
 * count and text both read from that static array and every row sharing the listener passed to
 * setItemClickListener.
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

public class NdebeleHymnsEzenhlobonhloboListAdapter extends RecyclerView.Adapter<NdebeleHymnsEzenhlobonhloboListAdapter.ListViewHolder> {

    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleHymnsEzenhlobonhloboListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Rows are inflated with the parent for layout params but not attached; RecyclerView
        // attaches them itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEzenhlobonhloboListAdapter.ListViewHolder viewHolder, int position) {
        // A recycled holder moved to position 1 shows the second entry here, keeping its earlier
        // styling and listener.
        viewHolder.mItemText.setText(NdebeleHymnNamesData.ezenhlobonhlobo[position]);
    }

    @Override
    public int getItemCount() {
        return NdebeleHymnNamesData.ezenhlobonhlobo.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            view.setTag(this);
            // The field is read now, so the listener must already be set or this row gets none.
            view.setOnClickListener(onItemClickListener);
        }
    }

    /**
     * Replaces the shared listener only for holders created after this call.
     */
    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
