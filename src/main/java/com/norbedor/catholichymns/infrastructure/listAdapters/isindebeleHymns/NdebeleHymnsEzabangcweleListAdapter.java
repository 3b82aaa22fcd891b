/*
 * Displays NdebeleHymnNamesData.ezabaNgcwele as RecyclerView rows, one per array entry, using the
 * array for both count and text; clicks on any row go to the one listener given to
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

public class NdebeleHymnsEzabangcweleListAdapter extends RecyclerView.Adapter<NdebeleHymnsEzabangcweleListAdapter.ListViewHolder> {

    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleHymnsEzabangcweleListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent is passed for layout params only; attachToRoot false leaves attaching the row
        // to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEzabangcweleListAdapter.ListViewHolder viewHolder, int position) {
        // The adapter's position indexes the array directly; position 0 shows the first entry.
        viewHolder.mItemText.setText(NdebeleHymnNamesData.ezabaNgcwele[position]);
    }

    @Override
    public int getItemCount() {
        return NdebeleHymnNamesData.ezabaNgcwele.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            view.setTag(this);
            // Reads the field at construction time, so a listener set afterwards is missing from
            // rows that already exist.
            view.setOnClickListener(onItemClickListener);
        }
    }

    /**
     * Call before the adapter is given to the RecyclerView so every holder picks this listener up.
     */
    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
