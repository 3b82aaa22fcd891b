/*
 * Binds NdebeleHymnNamesData.emvaKokuphendukiswa to a RecyclerView, one row per entry; the array
 * drives both the count and each row's text, and all rows share the click listener given to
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

public class NdebeleHymnsEmvaKokuphendukiswaListAdapter extends RecyclerView.Adapter<NdebeleHymnsEmvaKokuphendukiswaListAdapter.ListViewHolder> {

    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleHymnsEmvaKokuphendukiswaListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEmvaKokuphendukiswaListAdapter.ListViewHolder viewHolder, int position) {
        // Rows are recycled, so only the text is reset here; styling and the listener were applied
        // once when the holder was built.
        viewHolder.mItemText.setText(NdebeleHymnNamesData.emvaKokuphendukiswa[position]);
    }

    @Override
    public int getItemCount() {
        return NdebeleHymnNamesData.emvaKokuphendukiswa.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            // Called once per holder rather than per bind, so recycled rows keep this styling
            // across positions.
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            // The tag carries this holder so a click handler, which only receives the View, can
            // find which row was tapped.
            view.setTag(this);
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
