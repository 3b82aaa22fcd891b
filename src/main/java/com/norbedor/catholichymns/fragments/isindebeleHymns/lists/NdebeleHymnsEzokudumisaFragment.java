/*
 * Lists the hymns of one Ndebele category in a vertical RecyclerView and opens
 * NdebeleHymnsEzokudumisaActivity with the hymn number for the tapped row. onCreateView builds the
 * list and attaches an adapter through setUpAdapter. onResume re-creates the adapter if
 * ScreenAppearanceHelper reports changed preferences, then applies the helper's appearance to the
 * root view and list. The click handler turns the row index into a number from 314 to 317 and
 * sends it as an int extra keyed by EXTRA_HYMN_ID_25.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokudumisaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokudumisaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment that shows a list of isindebele hymns
 */
public class NdebeleHymnsEzokudumisaFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Public key for the int extra that carries the hymn number to the activity.
     */
    public static final String EXTRA_HYMN_ID_25 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_25";
    /**
     * Saved in onCreateView for use in onResume; inside the click lambda the parameter named view
     * shadows this field and refers to the clicked row instead.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    private void setUpAdapter() {

        // A new adapter instance each time, so a call from onResume replaces the old one and every
        // row is bound again.
        NdebeleHymnsEzokudumisaListAdapter adapter = new NdebeleHymnsEzokudumisaListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView has set recyclerView, so setUpAdapter can attach to it here.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

    /**
     * Handles what to do when a list item is clicked
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzokudumisaActivity.class);
        // Expects the row view's tag to be its ViewHolder; getAbsoluteAdapterPosition gives that
        // row's index in the adapter, which is then used as an index into ezokudumisa.
        int itemAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();

        String clickedHymnName = NdebeleHymnNamesData.ezokudumisa[itemAdapterPosition];
        // The first index of an equal name in ezokudumisa; it differs from the adapter position
        // only if the name occurs more than once.
        int itemOriginalPosition = Arrays.asList(NdebeleHymnNamesData.ezokudumisa).indexOf(clickedHymnName);
        // Example: index 1 gives 314 + 1 = 315. The cases cover 314 to 317 only, so indexes 0 to 3
        // open the activity and any higher index does nothing.
        int hymnIdNumber = 314 + itemOriginalPosition;
        switch (hymnIdNumber) {
            case 314:
                intent.putExtra(EXTRA_HYMN_ID_25, 314);
                startActivity(intent);
                break;
            case 315:
                intent.putExtra(EXTRA_HYMN_ID_25, 315);
                startActivity(intent);
                break;
            case 316:
                intent.putExtra(EXTRA_HYMN_ID_25, 316);
                startActivity(intent);
                break;
            case 317:
                intent.putExtra(EXTRA_HYMN_ID_25, 317);
                startActivity(intent);
                break;
        }
    };
}
