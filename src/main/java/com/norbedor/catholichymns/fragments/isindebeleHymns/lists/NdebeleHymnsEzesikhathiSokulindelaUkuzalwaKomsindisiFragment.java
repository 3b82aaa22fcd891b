/*
 * Shows the titles in NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi as a vertical
 * list, and a tap on a row starts NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity
 * with hymn number 1 plus the row index. onCreateView builds the list and calls setUpAdapter,
 * which attaches a new adapter using the click listener field. onResume rebuilds the adapter while
 * the static ScreenAppearanceHelper.isPreferencesChanged flag is set, then applies the helper's
 * appearance to the stored root view and list.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKoMsindisiListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiFragment extends Fragment {

    /**
     * The receiving activity has to read the hymn number with this exact key.
     */
    public static final String EXTRA_HYMN_ID_1 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_1";

    private RecyclerView recyclerView;
    private View view;

    public NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager inserts the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists,container,false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        // The listener field is already set when this runs, since field initialisers run in the
        // constructor, before onCreateView.
        setUpAdapter();
        return view;
    }

    private void setUpAdapter() {
        NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKoMsindisiListAdapter adapter = new NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKoMsindisiListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The lambda parameter is the tapped row and hides the fragment's root view field.
     * requireContext below throws if the fragment has been detached.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity.class);
        // The cast only works if the adapter tagged each row view with its ViewHolder. A stale
        // holder's position would be -1 and make the array read throw.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition();
        String nameOfHymn = NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi[position];
        // With unique titles, indexOf returns the same value as position; with a repeated title,
        // it returns the first occurrence.
        int hymnNumber = Arrays.asList(NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi).indexOf(nameOfHymn);
        // Numbers start at 1, so index 0 gives 1 and index 7 gives 8. Only the 8 values from 1 to
        // 8 have cases; a larger index starts nothing.
        switch (1 + hymnNumber) {
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_1, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_1, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_1, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_1, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_1, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_1, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_1, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_1, 8);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The shared static flag is read here but not reset, so while it stays true each resume
        // replaces the adapter and all rows bind again.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Applied on every resume, after any rebuild, to the view and list stored in onCreateView.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

}
