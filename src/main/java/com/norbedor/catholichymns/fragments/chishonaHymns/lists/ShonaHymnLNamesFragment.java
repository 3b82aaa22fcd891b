/*
 * Displays the strings in ShonaHymnNamesData.shonaHymnNamesL through a ShonaHymnNamesLListAdapter
 * and, on a tap, starts ShonaHymnsLActivity with the entry's index under EXTRA_HYMN_ID_L. onResume
 * builds a fresh adapter when ScreenAppearanceHelper.isPreferencesChanged is set and reapplies the
 * list appearance each time.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsLActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesLListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnLNamesFragment extends Fragment {
    /**
     * Key for the int index extra; the only value this fragment stores under it is 0.
     */
    public static final String EXTRA_HYMN_ID_L = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_L";

    private View view;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    private void setUpAdapter() {
        ShonaHymnNamesLListAdapter adapter = new ShonaHymnNamesLListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsLActivity.class);
        // The tag must be the row's ViewHolder and the holder must still be bound, since
        // NO_POSITION (-1) is not a valid array index.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        String hymnName = ShonaHymnNamesData.shonaHymnNamesL[position];
        // The first equal entry wins, so a repeated name resolves to its earliest index.
        int indexOfHymn = Arrays.asList(ShonaHymnNamesData.shonaHymnNamesL).indexOf(hymnName);

        // Only index 0 is handled. Tapping the first row, or any row whose text equals it, opens
        // ShonaHymnsLActivity with extra 0; every other row does nothing.
        switch (indexOfHymn) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_L, 0);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is read here but not cleared; while it is set, a fresh adapter rebinds
        // all rows.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
