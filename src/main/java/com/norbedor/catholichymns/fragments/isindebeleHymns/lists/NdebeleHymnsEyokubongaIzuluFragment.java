/*
 * Lists hymns through NdebeleHymnsEyokubongaIzuluListAdapter and, when a row is tapped, opens
 * NdebeleHymnsEyokubongaIzuluActivity with hymn number 482. onCreateView inflates the shared list
 * layout, configures the RecyclerView and attaches the adapter, which sends row clicks to
 * onItemClickListener. The listener looks the tapped title up in
 * NdebeleHymnNamesData.eyokubongaIzulu and adds 482 to its index. onResume recreates the adapter
 * when ScreenAppearanceHelper.isPreferencesChanged is set and reapplies the list appearance every
 * time.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEyokubongaIzuluActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEyokubongaIzuluListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

// NB 482-482 (1)
public class NdebeleHymnsEyokubongaIzuluFragment extends Fragment {
    /**
     * Key for the hymn number extra; anything reading the number has to use this same constant.
     */
    public static final String EXTRA_HYMN_ID_35 =
            "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_35";

    private RecyclerView recyclerView;
    private View view;

    /**
     * Needed because the framework recreates the fragment through a public no-argument
     * constructor.
     */
    public NdebeleHymnsEyokubongaIzuluFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container,
                false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list size never depends on adapter contents, so updates skip a full relayout.
        recyclerView.setHasFixedSize(true);

        setUpAdapter();
        return view;
    }

    /**
     * The lambda parameter view is the tapped row and hides the view field. The row's tag must
     * hold its ViewHolder.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        //This will be called from the ViewHolder
        Intent intent = new Intent(requireContext(), NdebeleHymnsEyokubongaIzuluActivity.class);
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnTitle = NdebeleHymnNamesData.eyokubongaIzulu[position];
        List<String> ndebeleHymnsEyokubongaIzuluList = Arrays.asList(NdebeleHymnNamesData.eyokubongaIzulu);
        // indexOf gives the first matching title, so the index comes from the title, not directly
        // from the row.
        int listHymnPosition35 = ndebeleHymnsEyokubongaIzuluList.indexOf(hymnTitle);
        int mainHymnPosition35 = listHymnPosition35 + 482;
        // Only list index 0 gives 482 and starts the activity. Any later row computes 483 or more
        // and does nothing.
        if (mainHymnPosition35 == 482) {
            intent.putExtra(EXTRA_HYMN_ID_35, 482);
            startActivity(intent);
        }
    };

    /**
     * Builds a fresh adapter so that all rows bind again under the current preferences.
     */
    private void setUpAdapter() {
        NdebeleHymnsEyokubongaIzuluListAdapter adapter = new NdebeleHymnsEyokubongaIzuluListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the shared static flag without resetting it.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Depends on view and recyclerView, which onCreateView set earlier in the lifecycle.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
