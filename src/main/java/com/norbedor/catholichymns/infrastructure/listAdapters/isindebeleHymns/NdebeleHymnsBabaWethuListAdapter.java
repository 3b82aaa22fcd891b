/*
 * Shows NdebeleHymnNamesData.babaWethu as a RecyclerView list, one row per array entry, with row
 * count and text both read from that static array and one click listener shared by every row.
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

public class NdebeleHymnsBabaWethuListAdapter extends RecyclerView.Adapter<NdebeleHymnsBabaWethuListAdapter.ListViewHolder> {

    private View.OnClickListener onItemClickListener;
    @NonNull
    @Override
    public NdebeleHymnsBabaWethuListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params while attachToRoot false leaves adding the row to
        // RecyclerView itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsBabaWethuListAdapter.ListViewHolder viewHolder, int position) {
        viewHolder.mItemText.setText(NdebeleHymnNamesData.babaWethu[position]);
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows, and this count bounds every position passed to
        // onBindViewHolder.
        return NdebeleHymnNamesData.babaWethu.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            view.setTag(this);
            // The listener is copied here once per holder, so setItemClickListener has to run
            // before rows are created to reach them all.
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
