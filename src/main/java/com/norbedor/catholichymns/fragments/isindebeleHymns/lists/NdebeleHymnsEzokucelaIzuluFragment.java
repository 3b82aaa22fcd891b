/*
 * Shows one category of Ndebele hymn names in a vertical RecyclerView and opens
 * NdebeleHymnsEzokucelaIzuluActivity for the tapped hymn. onCreateView inflates the shared list
 * layout, sets up the RecyclerView and calls setUpAdapter, which builds a new adapter wired to
 * onItemClickListener. onResume rebuilds the adapter when
 * ScreenAppearanceHelper.isPreferencesChanged is set, then passes the root view and list to the
 * helper's appearance method. A click turns the row position into a hymn number from 475 to 481
 * and starts the activity with that number as an int extra under EXTRA_HYMN_ID_34.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokucelaIzuluActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokucelaIzuluListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment that shows a list of isindebele hymns
 */
public class NdebeleHymnsEzokucelaIzuluFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Intent extra key under which the chosen hymn number is stored; being public, other classes
     * can read the same string.
     */
    public static final String EXTRA_HYMN_ID_34 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_34";
    /**
     * Root view kept from onCreateView so that onResume, which runs later in the fragment
     * lifecycle, can hand it to ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that adapter content changes do not change the list's own size, so it
        // can skip a relayout of itself.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    private void setUpAdapter() {

        // A fresh adapter on every call, which lets onResume rebind all rows after a preference
        // change; onItemClickListener is a field set at construction, so it is never null here.
        NdebeleHymnsEzokucelaIzuluListAdapter adapter = new NdebeleHymnsEzokucelaIzuluListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag read from ScreenAppearanceHelper; when it is set, the new adapter is
        // attached before the appearance call below runs.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

    /**
     * Handles what to do when a list item is clicked
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzokucelaIzuluActivity.class);
        // The clicked row view's tag must hold its RecyclerView.ViewHolder, or the cast throws
        // ClassCastException; the position must lie inside ezokucelaIzulu, or the array read
        // throws.
        int itemAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();

        String clickedHymnName = NdebeleHymnNamesData.ezokucelaIzulu[itemAdapterPosition];
        // indexOf returns the first index holding an equal name, so for distinct names this equals
        // itemAdapterPosition, and a repeated name always maps to its first index.
        int itemOriginalPosition = Arrays.asList(NdebeleHymnNamesData.ezokucelaIzulu).indexOf(clickedHymnName);
        // Example: the third row, index 2, gives 475 + 2 = 477. Only 475 to 481 have a case, so an
        // index above 6 starts nothing.
        int hymnIdNumber = 475 + itemOriginalPosition;
        switch (hymnIdNumber) {
            case 475:
                intent.putExtra(EXTRA_HYMN_ID_34, 475);
                startActivity(intent);
                break;
            case 476:
                intent.putExtra(EXTRA_HYMN_ID_34, 476);
                startActivity(intent);
                break;
            case 477:
                intent.putExtra(EXTRA_HYMN_ID_34, 477);
                startActivity(intent);
                break;
            case 478:
                intent.putExtra(EXTRA_HYMN_ID_34, 478);
                startActivity(intent);
                break;
            case 479:
                intent.putExtra(EXTRA_HYMN_ID_34, 479);
                startActivity(intent);
                break;
            case 480:
                intent.putExtra(EXTRA_HYMN_ID_34, 480);
                startActivity(intent);
                break;
            case 481:
                intent.putExtra(EXTRA_HYMN_ID_34, 481);
                startActivity(intent);
                break;
        }
    };
}
