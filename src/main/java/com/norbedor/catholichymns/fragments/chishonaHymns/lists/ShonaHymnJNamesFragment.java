package com.norbedor.catholichymns.fragments.chishonaHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsJActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesJListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnJNamesFragment extends Fragment {
    private RecyclerView recyclerView;
    private View view;

    /**
     * Extra key for the set J index; the values stored under it range from 0 to 10.
     */
    public static final String EXTRA_HYMN_ID_J = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_J";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

// Set up RecyclerView
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);

// Set up Adapter
        setUpAdapter();

        return view;
    }

    /**
     * Builds a fresh adapter on each call, which is what lets onResume force a full rebind.
     */
    private void setUpAdapter() {
        ShonaHymnNamesJListAdapter shonaHymnNamesJListAdapter = new ShonaHymnNamesJListAdapter();
        shonaHymnNamesJListAdapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(shonaHymnNamesJListAdapter);
    }

    /**
     * Here the parameter view is the clicked row, hiding the field of the same name, and its tag
     * must be that row's ViewHolder for the cast below to succeed.
     */
    private final View.OnClickListener onItemClickListener = (View view) -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsJActivity.class);

        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // Must be a bound position, since it indexes shonaHymnNamesJ directly.
        int selectedPosition = viewHolder.getAbsoluteAdapterPosition();
        String selectedTitle = ShonaHymnNamesData.shonaHymnNamesJ[selectedPosition];

        // The switch value is the first index of the selected title, so with distinct titles it
        // equals selectedPosition; for row 3, indexOf returns 3 and case 3 sends 3.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesJ).indexOf(selectedTitle)) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_J, 0);
                startActivity(intent);
                break;

            case 1:
                intent.putExtra(EXTRA_HYMN_ID_J, 1);
                startActivity(intent);
                break;

            case 2:
                intent.putExtra(EXTRA_HYMN_ID_J, 2);
                startActivity(intent);
                break;

            case 3:
                intent.putExtra(EXTRA_HYMN_ID_J, 3);
                startActivity(intent);
                break;

            case 4:
                intent.putExtra(EXTRA_HYMN_ID_J, 4);
                startActivity(intent);
                break;

            case 5:
                intent.putExtra(EXTRA_HYMN_ID_J, 5);
                startActivity(intent);
                break;

            case 6:
                intent.putExtra(EXTRA_HYMN_ID_J, 6);
                startActivity(intent);
                break;

            case 7:
                intent.putExtra(EXTRA_HYMN_ID_J, 7);
                startActivity(intent);
                break;

            case 8:
                intent.putExtra(EXTRA_HYMN_ID_J, 8);
                startActivity(intent);
                break;

            case 9:
                intent.putExtra(EXTRA_HYMN_ID_J, 9);
                startActivity(intent);
                break;

            // No case exists past 10, so an index of 11 or more opens nothing.
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_J, 10);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is not reset here, so a true value rebuilds the adapter on every resume
        // of this list too.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Restyles the root view and the list on every resume, after any adapter rebuild.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view,
                recyclerView);
    }
}
