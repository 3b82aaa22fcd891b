/*
 * Lists NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu in a RecyclerView with one row per
 * array element, taking count and text from that array; all rows share a single click listener
 * provided by setItemClickListener.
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

public class NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter extends RecyclerView.Adapter<NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter.ListViewHolder> {

    /**
     * Must be set before rows are created; each holder reads it once and never again.
     */
    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_list_item, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter.ListViewHolder viewHolder, int position) {
        // Called for every bind of a recycled row, so only the text is reset here.
        viewHolder.mItemText.setText(NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu[position]);
    }

    @Override
    public int getItemCount() {
        // The array length is the row count, which keeps each bound position a valid array index.
        return NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemText;

        public ListViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), mItemText);
            // The holder is stored on the row so the shared listener can map a clicked View back
            // to it.
            view.setTag(this);
            view.setOnClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        onItemClickListener = onClickListener;
    }

}
