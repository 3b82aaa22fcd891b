/*
 * Displays the hymn names from the isixhumelelo array and starts NdebeleHymnsIsixhumeleloActivity
 * for the selected one. The adapter created in setUpAdapter forwards row clicks to
 * onItemClickListener. The listener derives an id from 563 to 569 and sends it in the
 * EXTRA_HYMN_ID_41 extra. onResume swaps in a new adapter when the preferences flag is set and
 * applies the current list appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsIsixhumeleloActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsIsixhumeleloListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsIsixhumeleloFragment extends Fragment {
    /**
     * Name of the extra carrying the hymn id to the started activity.
     */
    public static final String EXTRA_HYMN_ID_41 =
            "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_41";

    /**
     * Root layout stored for the appearance call in onResume; it is assigned in onCreateView.
     */
    private View view;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);

        setUpAdapter();

        return view;
    }

    /**
     * A new adapter on every call, so rows are rebound from scratch; recyclerView must already be
     * initialised.
     */
    private void setUpAdapter() {
        NdebeleHymnsIsixhumeleloListAdapter adapter = new NdebeleHymnsIsixhumeleloListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Ready from construction, so it exists before onCreateView calls setUpAdapter. The parameter
     * named view is the clicked row.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsIsixhumeleloActivity.class);

        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // Position is -1 (RecyclerView.NO_POSITION) when the holder is not bound, which makes the
        // array lookup throw.
        int clickedIndex = viewHolder.getAbsoluteAdapterPosition();
        String clickedHymnName = NdebeleHymnNamesData.isixhumelelo[clickedIndex];
        // The id is the first matching index plus 563, so row 6 gives 569. Duplicate names all
        // resolve to the first occurrence.
        int clickedHymnId = Arrays.asList(NdebeleHymnNamesData.isixhumelelo).indexOf(clickedHymnName) + 563;

        // Handles the seven ids 563 to 569; a higher id from a later row matches no case and no
        // activity opens.
        switch (clickedHymnId) {
            case 563:
                intent.putExtra(EXTRA_HYMN_ID_41, 563);
                startActivity(intent);
                break;
            case 564:
                intent.putExtra(EXTRA_HYMN_ID_41, 564);
                startActivity(intent);
                break;
            case 565:
                intent.putExtra(EXTRA_HYMN_ID_41, 565);
                startActivity(intent);
                break;
            case 566:
                intent.putExtra(EXTRA_HYMN_ID_41, 566);
                startActivity(intent);
                break;
            case 567:
                intent.putExtra(EXTRA_HYMN_ID_41, 567);
                startActivity(intent);
                break;
            case 568:
                intent.putExtra(EXTRA_HYMN_ID_41, 568);
                startActivity(intent);
                break;
            case 569:
                intent.putExtra(EXTRA_HYMN_ID_41, 569);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // A set flag means display preferences changed, so a new adapter is built to redraw every
        // row.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Applied on every resume so the list always matches current settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
