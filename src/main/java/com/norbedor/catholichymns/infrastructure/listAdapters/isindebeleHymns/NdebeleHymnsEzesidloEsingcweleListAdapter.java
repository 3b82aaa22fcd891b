/*
 * getItemCount reads the array length on each call, and onCreateViewHolder inflates a row whose
 * ListViewHolder does the one-time styling, tagging and listener wiring. onBindViewHolder then
 * only swaps in the name for the given position. The listener field is the adapter's only state,
 * and it is read through the inner holder class.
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

/**
 * Lists NdebeleHymnNamesData.ezeSidloEsiNgcwele, one row per name, with the row position equal to
 * the array index. Tapped rows report through the single listener given to setItemClickListener.
 * That listener must be set before the first views are created.
 */
public class NdebeleHymnsEzesidloEsingcweleListAdapter extends RecyclerView.Adapter<NdebeleHymnsEzesidloEsingcweleListAdapter.ListViewHolder> {

    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleHymnsEzesidloEsingcweleListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false since the RecyclerView adds the row itself; the parent is passed
        // only for layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEzesidloEsingcweleListAdapter.ListViewHolder viewHolder, int position) {
        // Positions run from 0 to length - 1, so with four names position 3 shows
        // ezeSidloEsiNgcwele[3].
        viewHolder.mItemText.setText(NdebeleHymnNamesData.ezeSidloEsiNgcwele[position]);
    }

    @Override
    public int getItemCount() {
        return NdebeleHymnNamesData.ezeSidloEsiNgcwele.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            // Done once per holder rather than per bind, so recycled rows keep their styling when
            // rebound.
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            // Lets the shared listener get this holder, and through it the row position, back from
            // the clicked view.
            view.setTag(this);
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
