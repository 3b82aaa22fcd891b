/*
 * Lists the G hymn titles in a vertical RecyclerView and opens ShonaHymnsGActivity for whichever
 * title is tapped. onCreateView inflates the shared list layout, sets a linear layout manager and
 * calls setUpAdapter, which attaches the click listener to a new ShonaHymnNamesGListAdapter. The
 * listener converts the tapped row's adapter position into an index in shonaHymnNamesG and puts it
 * in the intent under EXTRA_HYMN_ID_G. onResume rebuilds the adapter if preferences changed and
 * reapplies the appearance.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsGActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesGListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnGNamesFragment extends Fragment {

    /**
     * Values stored under this key range from 0 to 6, one for each case of the switch.
     */
    public static final String EXTRA_HYMN_ID_G = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_G";
    private View view;
    private RecyclerView recyclerView;

    // Define a click listener
    private final View.OnClickListener onItemClickListener = view -> {

        // intent for the hymn activity
        Intent intent = new Intent (requireContext(), ShonaHymnsGActivity.class);

        // get the hymn title that was clicked and get it's position in the list/array
        int absoluteAdapterPosition = ((RecyclerView.ViewHolder) view.getTag ()).getAbsoluteAdapterPosition ();
        // The position comes from the ViewHolder that the adapter stores as the row's tag. It must
        // be a valid index into shonaHymnNamesG, or the array access throws.
        String hymnName = ShonaHymnNamesData.shonaHymnNamesG [absoluteAdapterPosition];
        // The list lookup finds the first equal title, so the result matches the position only
        // while the titles in shonaHymnNamesG are distinct.
        int hymnNameIndex = Arrays.asList (ShonaHymnNamesData.shonaHymnNamesG).indexOf (hymnName);

        // determine which title and start the activity accordingly

        switch (hymnNameIndex) {

            case 0:
                intent.putExtra (EXTRA_HYMN_ID_G, 0);
                startActivity (intent);
                break;
            case 1:
                intent.putExtra (EXTRA_HYMN_ID_G, 1);
                startActivity (intent);
                break;
            case 2:
                intent.putExtra (EXTRA_HYMN_ID_G, 2);
                startActivity (intent);
                break;

            case 3:
                intent.putExtra (EXTRA_HYMN_ID_G, 3);
                startActivity (intent);
                break;
            case 4:
                intent.putExtra (EXTRA_HYMN_ID_G, 4);
                startActivity (intent);
                break;
            case 5:
                intent.putExtra (EXTRA_HYMN_ID_G, 5);
                startActivity (intent);
                break;
            // Case 6 is the last handled index; a row at position 7 or beyond starts nothing.
            case 6:
                intent.putExtra (EXTRA_HYMN_ID_G, 6);
                startActivity (intent);
                break;
        }
    };

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // connect the views on this fragment
        view = inflater.inflate (R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById (R.id.fragment_hymns_lists_recycler_view);

        // display it in a vertical linear manner
        recyclerView.setLayoutManager (new LinearLayoutManager (requireContext ()));
        recyclerView.setHasFixedSize (true);

        // set it's adapter

        setUpAdapter ();

        return view;
    }

    /**
     * Creates a new adapter on each call rather than reusing one, so calling it again from
     * onResume rebinds every row.
     */
    private void setUpAdapter () {

        ShonaHymnNamesGListAdapter shonaHymnNamesGAdapter = new ShonaHymnNamesGListAdapter();
        shonaHymnNamesGAdapter.setItemClickListener (onItemClickListener);
        recyclerView.setAdapter(shonaHymnNamesGAdapter);
    }

    @Override
    public void onResume () {
        super.onResume ();

        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter ();
        }
        // Uses the root view and list saved in onCreateView, and runs after any adapter rebuild.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance (requireContext(), view, recyclerView);
    }
}
