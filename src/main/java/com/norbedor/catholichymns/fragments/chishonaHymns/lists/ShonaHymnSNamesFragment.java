/*
 * Shows the hymn names from ShonaHymnNamesData in a vertical RecyclerView list and opens
 * ShonaHymnsSActivity for a tapped row, passing that row's index as an int extra. onCreateView
 * inflates the layout, stores the root view and list in fields, and attaches the adapter with the
 * shared click listener. onResume reads those fields, so it relies on onCreateView having run
 * first. It rebuilds the adapter when the static preference flag is set, then reapplies list
 * appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.lists;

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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsSActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesSListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnSNamesFragment extends Fragment {
    
    /**
     * Intent key under which the chosen hymn's index, 0 to 10, reaches ShonaHymnsSActivity.
     */
    public static final String EXTRA_HYMN_ID_S = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_S";
    private RecyclerView recyclerView;
    private View view;
    
    /**
     * The cast requires each row's tag to hold its ViewHolder, so the tapped row view leads back
     * to its adapter position.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsSActivity.class);
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition();

        // The position is used directly as an index into the names array, so list rows must keep
        // the array's order.
        String clickedEntry = ShonaHymnNamesData.shonaHymnNamesS[position];

        // indexOf returns the first array slot holding the clicked name, so row 4 sends 4 unless
        // an earlier entry has the same text. A value above 10 matches no case and starts no
        // activity.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesS).indexOf(clickedEntry)) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_S, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_S, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_S, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_S, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_S, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_S, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_S, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_S, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_S, 8);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_S, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_S, 10);
                startActivity(intent);
                break;
        }
    };
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that changes to its items never resize it, so it can skip measuring
        // itself again.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }
    
    private void setUpAdapter(){
        ShonaHymnNamesSListAdapter listAdapter = new ShonaHymnNamesSListAdapter();
        listAdapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(listAdapter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The static flag is only read here, not reset, so every resume rebuilds the adapter while
        // it stays set.
        if (ScreenAppearanceHelper.isPreferencesChanged){
            setUpAdapter();
        }
        // Runs on every resume, after any new adapter is attached, so the rebuilt list also gets
        // the current appearance.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
