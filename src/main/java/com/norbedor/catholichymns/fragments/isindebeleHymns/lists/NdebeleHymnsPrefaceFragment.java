/*
 * Lists the preface hymn names vertically and opens NdebeleHymnsPrefaceActivity for the tapped
 * row, passing a hymn id derived from the row's position. onCreateView builds the RecyclerView and
 * attaches an adapter wired to the click listener. onResume rebuilds that adapter when the shared
 * flag in ScreenAppearanceHelper is set, then reapplies the list appearance.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsPrefaceActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsPrefaceListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsPrefaceFragment extends Fragment {

    /**
     * Root of the inflated layout, kept so onResume can hand it to the appearance helper.
     */
    private View view;
    private RecyclerView recyclerView;

    // Extra keys
    public static final String EXTRA_HYMN_ID_22 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_22";

    public NdebeleHymnsPrefaceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        // Must come after recyclerView is assigned, because setUpAdapter attaches the adapter to
        // that field.
        setUpAdapter();
        return view;
    }

    // Set listeners to handle recycler view clicks
    private final View.OnClickListener onItemClickListener = itemView -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsPrefaceActivity.class);
        // The adapter stores each row's ViewHolder as the clicked view's tag, and its absolute
        // position indexes the preface array.
        int position = ((RecyclerView.ViewHolder) itemView.getTag()).getAbsoluteAdapterPosition();
        String itemName = NdebeleHymnNamesData.preface[position];
        // indexOf returns the first entry equal to the name, so with distinct names the result is
        // the position itself: position 1 gives 1 + 300 = 301. A repeated name maps to its earlier
        // copy, and any id without a case below starts nothing.
        int hymnId = Arrays.asList(NdebeleHymnNamesData.preface).indexOf(itemName) + 300;
        switch (hymnId) {
            case 300 -> {
                intent.putExtra(EXTRA_HYMN_ID_22, 300);
                startActivity(intent);
            }
            case 301 -> {
                intent.putExtra(EXTRA_HYMN_ID_22, 301);
                startActivity(intent);
            }
        }
    };

    private void setUpAdapter() {
        NdebeleHymnsPrefaceListAdapter adapter = new NdebeleHymnsPrefaceListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter rebinds every row, so changed preferences reach rows already on screen.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

}
