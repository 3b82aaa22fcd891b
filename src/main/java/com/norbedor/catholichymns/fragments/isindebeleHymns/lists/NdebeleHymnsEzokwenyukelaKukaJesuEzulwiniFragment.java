/*
 * Lists the titles of one hymn category in a RecyclerView and opens
 * NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity for the tapped title. setUpAdapter pairs a new
 * list adapter with the click listener; the listener turns the tapped position into an index in
 * NdebeleHymnNamesData.ezokwenyukelaKukaJesuEzulwini and adds 103, giving hymn numbers 103 to 107.
 * onResume rebuilds the adapter while ScreenAppearanceHelper.isPreferencesChanged is set and
 * always reapplies the list styling.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment that lists all isindebele liturgical hymns under category, "Ezokwenyukela Kuka
 * Jesu Ezulwini."
 *
 * {@link NdebeleHymnNamesData} contains static collection of isindebele liturgical hymns names.
 *
 * {@link NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniListAdapter} - recycler view
 */
public class NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniFragment extends Fragment {
    /**
     * Intent extra key; the click listener stores an int from 103 to 107 under it.
     */
    public static final String EXTRA_HYMN_ID_7 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_7";

    /**
     * Set only in onCreateView and read in onResume, which the fragment lifecycle runs later.
     */
    private View view;
    private RecyclerView recyclerView;

    public NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    /**
     * Sets up and assigns the adapter to the recycler view.
     */
    private void setUpAdapter() {
        // A new adapter on each call is what lets onResume fully rebuild the rows after a settings
        // change.
        NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniListAdapter adapter = new NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Listener that is triggered when a list item is clicked.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // Requires the fragment to be attached; requireContext throws IllegalStateException
        // otherwise.
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity.class);
        // The parameter shadows the view field and is the tapped row; its tag must hold its
        // ViewHolder for the cast to succeed.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
        int index = holder.getAbsoluteAdapterPosition();

        String hymnName = NdebeleHymnNamesData.ezokwenyukelaKukaJesuEzulwini[index];
        // indexOf yields the first matching title, so for distinct titles this equals index.
        int hymnId = Arrays.asList(NdebeleHymnNamesData.ezokwenyukelaKukaJesuEzulwini).indexOf(hymnName);

        // An offset of 103 maps rows 0 to 4 onto 103 to 107, so row 2 opens hymn 105; any other
        // sum matches no case and nothing starts.
        switch(hymnId + 103) {
            case 103:
                intent.putExtra(EXTRA_HYMN_ID_7, 103);
                startActivity(intent);
                break;
            case 104:
                intent.putExtra(EXTRA_HYMN_ID_7, 104);
                startActivity(intent);
                break;
            case 105:
                intent.putExtra(EXTRA_HYMN_ID_7, 105);
                startActivity(intent);
                break;
            case 106:
                intent.putExtra(EXTRA_HYMN_ID_7, 106);
                startActivity(intent);
                break;
            case 107:
                intent.putExtra(EXTRA_HYMN_ID_7, 107);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        /*
         * Only call setUpAdapter() when the preferences / settings
         * of the app have been modified.
         */
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // The static flag is not reset here, so every list fragment resumed while it is set
            // rebuilds its adapter.
            setUpAdapter();
        }
        // Applied on every resume so the list reflects the current appearance settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
