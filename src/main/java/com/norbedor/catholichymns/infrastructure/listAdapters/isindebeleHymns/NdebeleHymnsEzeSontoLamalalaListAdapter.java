/*
 * Turns NdebeleHymnNamesData.ezesontoLamalala into RecyclerView rows, one per entry, with the
 * array supplying count and text, and one click listener set through setItemClickListener shared
 * by every row.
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

public class NdebeleHymnsEzeSontoLamalalaListAdapter extends RecyclerView.Adapter<NdebeleHymnsEzeSontoLamalalaListAdapter.ListViewHolder> {

    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleHymnsEzeSontoLamalalaListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEzeSontoLamalalaListAdapter.ListViewHolder viewHolder, int position) {
        // Position indexes the static array directly, so binding position 4 shows the fifth entry.
        viewHolder.mItemText.setText(NdebeleHymnNamesData.ezesontoLamalala[position]);
    }

    @Override
    public int getItemCount() {
        return NdebeleHymnNamesData.ezesontoLamalala.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            // Applied once per holder in its constructor, so each recycled row keeps the styling
            // whatever position it binds.
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            view.setTag(this);
            // Whatever listener is set at this moment stays with the row; setting a new one later
            // does not reach it.
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
