/*
 * Presents one category of Ndebele hymns as a vertical RecyclerView and starts
 * NdebeleHymnsEzokuphumaEnkonzweniActivity for the chosen hymn. onCreateView inflates the layout,
 * configures the list and installs an adapter through setUpAdapter. onResume reinstalls the
 * adapter when ScreenAppearanceHelper.isPreferencesChanged is set, then passes the root view and
 * list to the helper's appearance method. Clicks map the row index to a hymn number from 390 to
 * 395, which travels to the activity as an int extra named by EXTRA_HYMN_ID_30.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokuphumaEnkonzweniActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokuphumaEnkonzweniListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment that shows a list of isindebele hymns
 */
public class NdebeleHymnsEzokuphumaEnkonzweniFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Key for the hymn number extra; public, so the same string is reachable from other classes.
     */
    public static final String EXTRA_HYMN_ID_30 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_30";
    /**
     * Root of the inflated layout, retained for the appearance call in onResume.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // With a fixed size declared, adapter changes do not trigger a new measure of the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    private void setUpAdapter() {

        // Each call creates a new adapter with the click listener and replaces any adapter already
        // on the list.
        NdebeleHymnsEzokuphumaEnkonzweniListAdapter adapter = new NdebeleHymnsEzokuphumaEnkonzweniListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared static flag is true, rows are rebuilt through a new adapter before the
        // helper restyles the view and list.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

    /**
     * Handles what to do when a list item is clicked
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // requireContext throws IllegalStateException if the click arrives while the fragment is
        // detached.
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzokuphumaEnkonzweniActivity.class);
        // Reads the ViewHolder stored as the clicked view's tag; its absolute adapter position
        // indexes ezokuphumaEnkonzweni and must be in range.
        int itemAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();

        String clickedHymnName = NdebeleHymnNamesData.ezokuphumaEnkonzweni[itemAdapterPosition];
        // indexOf finds the first equal name, so a repeated title always yields the index of its
        // first copy.
        int itemOriginalPosition = Arrays.asList(NdebeleHymnNamesData.ezokuphumaEnkonzweni).indexOf(clickedHymnName);
        // Example: index 3 gives 390 + 3 = 393. Cases exist for 390 to 395 only, so only indexes 0
        // to 5 start the activity.
        int hymnIdNumber = 390 + itemOriginalPosition;
        switch (hymnIdNumber) {
            case 390:
                intent.putExtra(EXTRA_HYMN_ID_30, 390);
                startActivity(intent);
                break;
            case 391:
                intent.putExtra(EXTRA_HYMN_ID_30, 391);
                startActivity(intent);
                break;
            case 392:
                intent.putExtra(EXTRA_HYMN_ID_30, 392);
                startActivity(intent);
                break;
            case 393:
                intent.putExtra(EXTRA_HYMN_ID_30, 393);
                startActivity(intent);
                break;
            case 394:
                intent.putExtra(EXTRA_HYMN_ID_30, 394);
                startActivity(intent);
                break;
            case 395:
                intent.putExtra(EXTRA_HYMN_ID_30, 395);
                startActivity(intent);
                break;
        }
    };
}
