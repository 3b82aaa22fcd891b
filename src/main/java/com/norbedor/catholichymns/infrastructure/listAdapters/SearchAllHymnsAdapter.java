/*
 * Shows a searchable list of hymn names and opens the tapped hymn's screen. The adapter keeps two
 * lists: allHymnsList holds the rows now shown, and arrayList holds a full copy made at
 * construction that filter rebuilds the shown rows from. Binding, each row's click handler and
 * getItemCount all read allHymnsList, so they follow whatever filter last left in it.
 */
package com.norbedor.catholichymns.infrastructure.listAdapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.NdebeleHymnsMainActivity;
import com.norbedor.catholichymns.infrastructure.interfaces.ItemClickListener;
import com.norbedor.catholichymns.infrastructure.interfaces.SearchHymnListener;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.utils.HymnCategoryActivityHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAllHymnsAdapter extends RecyclerView.Adapter<SearchAllHymnsAdapter.ViewHolder> {

    /**
     * This is the caller's own list object, not a copy, so filter's clear and add change the list
     * the caller holds, and that list must be modifiable.
     */
    private final List<Hymn> allHymnsList;
    /**
     * Holds every hymn given to the constructor and is only read afterwards, so filter can restore
     * the full set after any search.
     */
    private final ArrayList<Hymn> arrayList = new ArrayList<>();
    private final Context context;

    public SearchAllHymnsAdapter(Context context, List<Hymn> allHymnsList) {

        this.context = context;
        this.allHymnsList = allHymnsList;
        this.arrayList.addAll(allHymnsList);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.recyclerview_list_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.hymnNameText.setText(allHymnsList.get(position).getHymnName());

        // The handler is replaced on each bind and looks the hymn up by its position at click
        // time, so a recycled holder opens the hymn it currently shows.
        holder.setItemClickListener(
                (view, pos, isLongClick) -> {

                    Hymn hymn = this.allHymnsList.get(pos);
                    Activity ndebeleHymnCategoryActivity = HymnCategoryActivityHelper.getHymnCategoryActivity(hymn.getExtraHymnIdKey());
                    // When the helper returns null for this hymn's key, the intent goes to
                    // NdebeleHymnsMainActivity instead.
                    Class<?> targetActivityClass = (ndebeleHymnCategoryActivity != null) ? ndebeleHymnCategoryActivity.getClass() : NdebeleHymnsMainActivity.class;

                    Intent intent = new Intent(context, targetActivityClass);
                    // The extra is keyed by the same hymn key that chose the target activity
                    // above.
                    intent.putExtra(hymn.getExtraHymnIdKey(), hymn.getExtraHymnIdValue());
                    context.startActivity(intent);

                });

    }

    @Override
    public int getItemCount() {
        return (this.allHymnsList != null) ? this.allHymnsList.size() : 0;
    }

    // Filters the shown hymns by name; "." shows them all

    @SuppressLint("NotifyDataSetChanged")
    public void filter(String charText, SearchHymnListener searchHymnListener) {

        // The match ignores case and outer spaces: "  Ave " becomes "ave", which is found in "Ave
        // Maria". An empty query is contained in every name, so it also shows all hymns.
        charText = charText.toLowerCase(Locale.getDefault()).trim();

        // Both branches refill from the full copy, so each search starts from every hymn rather
        // than from the previous results.
        this.allHymnsList.clear();

        if (charText.equals(".")){

            this.allHymnsList.addAll(arrayList);

        } else {
            for (Hymn searchHymn : arrayList) {
                if (searchHymn.getHymnName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.allHymnsList.add(searchHymn);
                }
            }
        }

        // This runs before the empty check, so the list is already redrawn empty when the listener
        // is called, and the listener gets the normalized text rather than the raw input.
        notifyDataSetChanged();

        if(this.allHymnsList.isEmpty()) {
            searchHymnListener.onEmptyResultReturnedFor(charText);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView hymnNameText;

        private ItemClickListener itemClickListener;

        public ViewHolder(View view) {

            super(view);

            this.hymnNameText = view.findViewById(R.id.item_hymn_name);

            // change item text color and font family
            ScreenAppearanceHelper.changeTextColorAndFontFamily(view.getContext(), hymnNameText);

            view.setOnClickListener(this);

        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Always reports a short click and passes the holder's position in the adapter's
            // current data.
            this.itemClickListener.onClick(v, this.getAbsoluteAdapterPosition(), false);
        }

    }

}
