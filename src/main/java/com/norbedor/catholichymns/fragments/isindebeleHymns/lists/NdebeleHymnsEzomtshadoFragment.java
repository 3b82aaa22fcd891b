/*
 * Lists the hymn names from the ezomtshado array and opens NdebeleHymnsEzomtshadoActivity with the
 * tapped hymn's id. The view set up in onCreateView gets an adapter whose rows send clicks to
 * onItemClickListener. The listener maps the row position to an id from 396 to 404 and puts it
 * under EXTRA_HYMN_ID_31. onResume rebuilds the adapter when preferences were flagged as changed
 * and then restyles the list.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzomtshadoActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzomtshadoListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzomtshadoFragment extends Fragment {
    /**
     * Extra key the target activity must use to read the hymn id.
     */
    public static final String EXTRA_HYMN_ID_31 =
            "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_31";

    /**
     * Held so onResume can restyle the root layout; it stays null until onCreateView runs.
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
     * Replaces any existing adapter with a new one wired to the same listener; recyclerView must
     * be set first.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzomtshadoListAdapter adapter = new NdebeleHymnsEzomtshadoListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Initialised at construction time, before setUpAdapter first reads it. Its view parameter is
     * the tapped row, not the fragment's root view field.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzomtshadoActivity.class);

        // The tag must be the row's ViewHolder, as set by the adapter, or this cast fails.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int clickedIndex = viewHolder.getAbsoluteAdapterPosition();
        String clickedHymnName = NdebeleHymnNamesData.ezomtshado[clickedIndex];
        // Adds 396 to the first index holding the name, so row 0 gives 396 and row 8 gives 404; if
        // the name appears twice, both rows get the id of the earlier one.
        int clickedHymnId = Arrays.asList(NdebeleHymnNamesData.ezomtshado).indexOf(clickedHymnName) + 396;

        // Nine ids are handled, 396 through 404. Any other id, from a row past index 8, falls
        // through without starting the activity.
        switch (clickedHymnId) {
            case 396:
                intent.putExtra(EXTRA_HYMN_ID_31, 396);
                startActivity(intent);
                break;
            case 397:
                intent.putExtra(EXTRA_HYMN_ID_31, 397);
                startActivity(intent);
                break;
            case 398:
                intent.putExtra(EXTRA_HYMN_ID_31, 398);
                startActivity(intent);
                break;
            case 399:
                intent.putExtra(EXTRA_HYMN_ID_31, 399);
                startActivity(intent);
                break;
            case 400:
                intent.putExtra(EXTRA_HYMN_ID_31, 400);
                startActivity(intent);
                break;
            case 401:
                intent.putExtra(EXTRA_HYMN_ID_31, 401);
                startActivity(intent);
                break;
            case 402:
                intent.putExtra(EXTRA_HYMN_ID_31, 402);
                startActivity(intent);
                break;
            case 403:
                intent.putExtra(EXTRA_HYMN_ID_31, 403);
                startActivity(intent);
                break;
            case 404:
                intent.putExtra(EXTRA_HYMN_ID_31, 404);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // When display preferences have changed, a fresh adapter rebinds every row so they use the
        // new settings.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Appearance is reapplied on each resume whether or not the flag was set.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
