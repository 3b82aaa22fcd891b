/*
 * Lists the E hymn titles in a vertical RecyclerView and opens ShonaHymnsEActivity when a title is
 * tapped. onCreateView inflates the shared list layout and calls setUpAdapter to attach the click
 * listener to a new adapter. onResume rebuilds that adapter when the static preferences flag is
 * set, and it reapplies the appearance each time.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsEActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesEListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnENamesFragment extends Fragment {

    /**
     * Key under which the tapped hymn's index is passed to ShonaHymnsEActivity; only 0 is ever
     * sent here.
     */
    public static final String EXTRA_HYMN_ID_E = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_E";
    private View view;
    private RecyclerView recyclerView;

    // Define a click listener
    private final View.OnClickListener onItemClickListener = view -> {

        // intent for the hymn activity
        Intent intent = new Intent (requireContext(), ShonaHymnsEActivity.class);

        // get the hymn title that was clicked and get it's position in the list/array
        int absoluteAdapterPosition = ((RecyclerView.ViewHolder) view.getTag ()).getAbsoluteAdapterPosition ();
        // The clicked row's tag must be its ViewHolder. The lambda's view parameter is that row
        // and shadows the view field.
        String hymnName = ShonaHymnNamesData.shonaHymnNamesE [absoluteAdapterPosition];
        int hymnNameIndex = Arrays.asList (ShonaHymnNamesData.shonaHymnNamesE).indexOf (hymnName);

        // determine which title and start the activity accordingly

        if (hymnNameIndex == 0) {
            intent.putExtra (EXTRA_HYMN_ID_E, 0);
            startActivity(intent);
        }
    };

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // connect the views on this fragment
        view = inflater.inflate (R.layout.fragment_hymns_lists, container, false);
        // Found in the inflated root, which is kept in view so the appearance helper can use it in
        // onResume.
        recyclerView = view.findViewById (R.id.fragment_hymns_lists_recycler_view);

        // display it in a vertical linear manner
        recyclerView.setLayoutManager (new LinearLayoutManager (requireContext ()));
        recyclerView.setHasFixedSize (true);

        // set it's adapter
        setUpAdapter ();

        return view;
    }

    /**
     * Called from onCreateView and again from onResume, so recyclerView must already be assigned;
     * each call replaces the adapter with a new one.
     */
    private void setUpAdapter () {
        ShonaHymnNamesEListAdapter shonaHymnNamesEListAdapter = new ShonaHymnNamesEListAdapter ();
        shonaHymnNamesEListAdapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(shonaHymnNamesEListAdapter);
    }

    @Override
    public void onResume () {
        super.onResume ();
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter ();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance (requireContext(), view, recyclerView);
    }
}
