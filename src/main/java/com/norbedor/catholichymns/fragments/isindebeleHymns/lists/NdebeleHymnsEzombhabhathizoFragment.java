/*
 * Shows one hymn category's titles in a RecyclerView and starts
 * NdebeleHymnsEzombhabhathizoActivity with a hymn number for the tapped row. onCreateView sets up
 * a vertical list, and setUpAdapter attaches a new NdebeleHymnsEzombhabhathizoListAdapter that
 * routes row clicks to the listener. The listener finds the tapped title in
 * NdebeleHymnNamesData.ezombhabhathizo, adds 158 to its zero-based index, and passes numbers 158
 * to 166 in the intent. onResume rebuilds the adapter while the shared preferences-changed flag is
 * set, then reapplies the list styling.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzombhabhathizoActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzombhabhathizoListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment that lists all isindebele liturgical hymns under category, "Ezombhabhathizo."
 *
 * {@link NdebeleHymnNamesData} contains static collection of isindebele liturgical hymns names.
 *
 * {@link NdebeleHymnsEzombhabhathizoListAdapter} - recycler view
 */
public class NdebeleHymnsEzombhabhathizoFragment extends Fragment {
    /**
     * Intent extra key; the only values stored under it are the ints 158 to 166.
     */
    public static final String EXTRA_HYMN_ID_13 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_13";

    /**
     * Root view, needed by onResume for restyling; it is assigned in onCreateView, which the
     * fragment lifecycle runs first.
     */
    private View view;
    private RecyclerView recyclerView;

    public NdebeleHymnsEzombhabhathizoFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list's size does not track its content, so RecyclerView may skip re-measuring itself
        // when items change.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    /**
     * Sets up and assigns the adapter to the recycler view.
     */
    private void setUpAdapter() {
        // A fresh adapter per call, so a call from onResume redraws every row under the new
        // settings.
        NdebeleHymnsEzombhabhathizoListAdapter adapter = new NdebeleHymnsEzombhabhathizoListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Listener that is triggered when a list item is clicked.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // Read at click time because the fragment has no context when this field is initialised
        // during construction.
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzombhabhathizoActivity.class);
        // The lambda parameter shadows the view field: it is the tapped row, whose tag must hold
        // its ViewHolder.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
        // Used as an array index, so the holder must be bound to a row within the ezombhabhathizo
        // array.
        int index = holder.getAbsoluteAdapterPosition();

        String hymnName = NdebeleHymnNamesData.ezombhabhathizo[index];
        // indexOf returns the first equal title, so a repeated title would map to its earliest
        // position.
        int hymnId = Arrays.asList(NdebeleHymnNamesData.ezombhabhathizo).indexOf(hymnName);

        // The offset of 158 maps rows 0 to 8 onto 158 to 166; for example row 4 gives 162. Any
        // other sum matches no case and no activity is started.
        switch(hymnId + 158) {
            case 158:
                intent.putExtra(EXTRA_HYMN_ID_13, 158);
                startActivity(intent);
                break;
            case 159:
                intent.putExtra(EXTRA_HYMN_ID_13, 159);
                startActivity(intent);
                break;
            case 160:
                intent.putExtra(EXTRA_HYMN_ID_13, 160);
                startActivity(intent);
                break;
            case 161:
                intent.putExtra(EXTRA_HYMN_ID_13, 161);
                startActivity(intent);
                break;
            case 162:
                intent.putExtra(EXTRA_HYMN_ID_13, 162);
                startActivity(intent);
                break;
            case 163:
                intent.putExtra(EXTRA_HYMN_ID_13, 163);
                startActivity(intent);
                break;
            case 164:
                intent.putExtra(EXTRA_HYMN_ID_13, 164);
                startActivity(intent);
                break;
            case 165:
                intent.putExtra(EXTRA_HYMN_ID_13, 165);
                startActivity(intent);
                break;
            case 166:
                intent.putExtra(EXTRA_HYMN_ID_13, 166);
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
            // The flag is static and is not cleared here, so every list fragment resumed while it
            // is set rebuilds.
            setUpAdapter();
        }
        // Runs on every resume so the root view and the list pick up the current appearance
        // settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
