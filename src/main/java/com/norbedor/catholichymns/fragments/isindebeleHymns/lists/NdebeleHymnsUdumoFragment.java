/*
 * Presents the udumo hymn names in a vertical RecyclerView and opens NdebeleHymnsUdumoActivity
 * with an id from 209 to 216 when a row is tapped. The id comes from the tapped row's position in
 * NdebeleHymnNamesData.udumo plus a fixed offset. onCreateView must set up the list before
 * onResume runs, because onResume passes the stored view and recyclerView to
 * ScreenAppearanceHelper. That call reapplies the appearance, and the adapter is recreated first
 * whenever the helper's preference flag is set.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsUdumoActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsUdumoListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsUdumoFragment extends Fragment {

    private View view;
    /**
     * Assigned in onCreateView and read by setUpAdapter and onResume.
     */
    private RecyclerView recyclerView;

    // Extra keys
    public static final String EXTRA_HYMN_ID_17 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_17";

    public NdebeleHymnsUdumoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        // The adapter is attached here so the list is populated on first display, before any
        // resume-time rebuild.
        setUpAdapter();
        return view;
    }

    // Set listeners to handle recycler view clicks
    private final View.OnClickListener onItemClickListener = itemView -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsUdumoActivity.class);
        // The ViewHolder comes from the row view's tag, which the adapter sets;
        // getAbsoluteAdapterPosition gives the row's index in the adapter.
        int position = ((RecyclerView.ViewHolder) itemView.getTag()).getAbsoluteAdapterPosition();
        String itemName = NdebeleHymnNamesData.udumo[position];
        // With offset 209, position 0 yields 209 and position 7 yields 216, matching the eight
        // cases below. Because indexOf returns the first match, two rows sharing a name would both
        // yield the lower id, and a computed id above 216 starts no activity.
        int hymnId = Arrays.asList(NdebeleHymnNamesData.udumo).indexOf(itemName) + 209;
        switch (hymnId) {
            case 209 -> {
                intent.putExtra(EXTRA_HYMN_ID_17, 209);
                startActivity(intent);
            }
            case 210 -> {
                intent.putExtra(EXTRA_HYMN_ID_17, 210);
                startActivity(intent);
            }
            case 211 -> {
                intent.putExtra(EXTRA_HYMN_ID_17, 211);
                startActivity(intent);
            }
            case 212 -> {
                intent.putExtra(EXTRA_HYMN_ID_17, 212);
                startActivity(intent);
            }
            case 213 -> {
                intent.putExtra(EXTRA_HYMN_ID_17, 213);
                startActivity(intent);
            }
            case 214 -> {
                intent.putExtra(EXTRA_HYMN_ID_17, 214);
                startActivity(intent);
            }
            case 215 -> {
                intent.putExtra(EXTRA_HYMN_ID_17, 215);
                startActivity(intent);
            }
            case 216 -> {
                intent.putExtra(EXTRA_HYMN_ID_17, 216);
                startActivity(intent);
            }
        }
    };

    private void setUpAdapter() {
        // A new adapter instance on each call, each given the same listener field, so rebuilding
        // in onResume keeps click handling intact.
        NdebeleHymnsUdumoListAdapter adapter = new NdebeleHymnsUdumoListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without this rebuild, rows already bound would keep their old preference-dependent
        // rendering until scrolled off and rebound.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // requireContext is safe to call here because the fragment is attached while resumed.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

}
