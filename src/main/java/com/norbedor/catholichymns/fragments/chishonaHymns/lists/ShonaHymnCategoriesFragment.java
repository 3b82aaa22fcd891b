/*
 * Lists the hymn categories and opens a different screen for the tapped row. onCreateView inflates
 * the shared list layout, configures the RecyclerView and calls setUpAdapter, which attaches a new
 * adapter wired to onItemClickListener. The listener turns the tapped row into a category index
 * and starts the matching activity. onResume rebuilds the adapter when the shared preferences flag
 * is set, then restyles the screen.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnSelectionActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsDzimboSandeListsActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaCategoriesListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

public class ShonaHymnCategoriesFragment extends Fragment {

    private View view;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        // The root view is kept in the field because onResume passes it to the appearance helper;
        // the local of the same name shadows that field here.
        this.view = view;

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);

        setUpAdapter();

        return view;
    }

    /**
     * A fresh adapter on each call is what makes rows re-render with the new appearance when
     * onResume calls this again.
     */
    private void setUpAdapter() {
        ShonaCategoriesListAdapter adapter = new ShonaCategoriesListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private final View.OnClickListener onItemClickListener = view -> { //Listens and reacts to onClick events from each item in the recyclerView
        // The adapter must tag each clicked item view with its ViewHolder, or this cast fails.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnCategory = ShonaHymnCategoriesData.shonaHymnCategoryNames[position];
        List<String> hymnCategoryList = Arrays.asList(ShonaHymnCategoriesData.shonaHymnCategoryNames);
        // indexOf returns the first match, so rows whose names repeat all resolve to the earliest
        // position.
        int categoryIndex = (hymnCategoryList.indexOf(hymnCategory));

        // Only indices 0 and 1 start an activity; any other row is ignored.
        switch (categoryIndex){  //Use a switch statement to redirect the user to the selected category
            case 0:
                Intent hymnsB = new Intent(getContext(), ShonaHymnSelectionActivity.class);
                startActivity(hymnsB);
                break ;
            case 1:
                Intent hymnsC = new Intent(getContext(), ShonaHymnsDzimboSandeListsActivity.class);
                startActivity(hymnsC);
                break ;
        }

    };

    @Override
    public void onResume() {
        super.onResume();

        //  Change the appearance of the fragment according to the recent preferences set.
        if (ScreenAppearanceHelper.isPreferencesChanged){
            setUpAdapter();
            // Resetting the shared flag means later onResume calls skip the rebuild until
            // preferences change again.
            ScreenAppearanceHelper.isPreferencesChanged = false;
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
