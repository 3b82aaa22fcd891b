/*
 * Shows NdebeleHymnNamesData.ezangoLwesineOlungcwele in a RecyclerView, one row per array entry,
 * reading count and text from that static array and wiring every row to one shared click listener.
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

public class NdebeleHymnsEzangoLwesineOluNgcweleListAdapter extends RecyclerView.Adapter<NdebeleHymnsEzangoLwesineOluNgcweleListAdapter.ListViewHolder> {

    /**
     * Copied into each holder when it is created, so holders made while this is null stay without
     * a click listener.
     */
    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleHymnsEzangoLwesineOluNgcweleListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEzangoLwesineOluNgcweleListAdapter.ListViewHolder viewHolder, int position) {
        // Sets only the text; the recycled row keeps the styling and listener it got in its
        // constructor.
        viewHolder.mItemText.setText(NdebeleHymnNamesData.ezangoLwesineOlungcwele[position]);
    }

    @Override
    public int getItemCount() {
        // An array of 3 gives positions 0 to 2; an empty array gives no rows.
        return NdebeleHymnNamesData.ezangoLwesineOlungcwele.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            // Lets the click handler call getTag on the clicked View to get this holder.
            view.setTag(this);
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
