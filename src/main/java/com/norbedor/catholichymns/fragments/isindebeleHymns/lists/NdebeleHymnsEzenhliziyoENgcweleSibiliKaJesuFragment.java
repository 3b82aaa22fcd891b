/*
 * Shows a scrollable list of hymn titles. Tapping a row opens the hymn activity with a hymn number
 * worked out from that row's position. onCreateView builds the list and setUpAdapter hands it a
 * new adapter wired to the click listener, while onResume rebuilds the adapter when the shared
 * preferences flag is set and then restyles the screen. Rows at positions 0 to 4 map to numbers
 * 153 to 157.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuFragment extends Fragment {
    /**
     * Intent extra key that carries the chosen hymn number to the activity.
     */
    public static final String EXTRA_HYMN_ID_12 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_12";
    /**
     * Root of the inflated layout, kept so onResume can restyle it.
     */
    private View view;
    private RecyclerView recyclerView;
    /**
     * The lambda's own view parameter hides the field above, so inside the lambda it is the tapped
     * row, whose tag must hold its ViewHolder.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity.class);
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition(); // get position of the item clicked
        String selectedItem = NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu[position]; // get title of the position clicked
        // indexOf returns the first equal title, so with unique titles it gives back the position,
        // and 153 is added to it: position 2 gives 155. A duplicate title would map to its earlier
        // index. A position past 4 matches no case, so nothing starts.
        switch (Arrays.asList(NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu).
                indexOf(selectedItem) + 153) {
            case 153:
                // Each case sends its own switch value as the hymn number.
                intent.putExtra(EXTRA_HYMN_ID_12, 153);
                startActivity(intent);
                break;
            case 154:
                intent.putExtra(EXTRA_HYMN_ID_12, 154);
                startActivity(intent);
                break;
            case 155:
                intent.putExtra(EXTRA_HYMN_ID_12, 155);
                startActivity(intent);
                break;
            case 156:
                intent.putExtra(EXTRA_HYMN_ID_12, 156);
                startActivity(intent);
                break;
            case 157:
                intent.putExtra(EXTRA_HYMN_ID_12, 157);
                startActivity(intent);
                break;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        // This must come after recyclerView is assigned, because setUpAdapter uses that field.
        setUpAdapter();
        return view;
    }

    /**
     * Each call makes a new adapter, so setting it replaces the old one and every row is bound
     * again.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter adapter = new NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset adapter when user changed the appearance
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // The flag is only read here and is never cleared, so the adapter is rebuilt on every
            // resume while the flag stays set.
            setUpAdapter();
        }
        // change fragment appearance
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
