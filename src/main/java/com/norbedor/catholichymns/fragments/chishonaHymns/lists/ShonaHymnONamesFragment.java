/*
 * Shows the entries of ShonaHymnNamesData.shonaHymnNamesO as a scrolling list and opens
 * ShonaHymnsOActivity for the tapped entry. onCreateView inflates the shared list layout, gives
 * its RecyclerView a vertical LinearLayoutManager and attaches a new adapter wired to the click
 * listener. onResume rebuilds that adapter while the shared
 * ScreenAppearanceHelper.isPreferencesChanged flag is set, then restyles the list. A click turns
 * the row's adapter position into an index into the names array and sends that index to the
 * activity as an int extra.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsOActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesOListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnONamesFragment extends Fragment {

    private RecyclerView recyclerView;
    private View view;

    /**
     * Key of the int extra carrying the chosen index (0 to 3) to ShonaHymnsOActivity.
     */
    public static final String EXTRA_HYMN_ID_O = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_O";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        this.recyclerView = this.view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        this.recyclerView.setHasFixedSize(true);

        this.setUpAdapter();
        return this.view;
    }

    private void setUpAdapter() {
        ShonaHymnNamesOListAdapter shonaHymnNamesOListAdapter = new ShonaHymnNamesOListAdapter();
        // The listener field is set when the fragment is constructed, so it is already non-null
        // here even though it is declared further down.
        shonaHymnNamesOListAdapter.setItemClickListener(onItemClickListener);
        this.recyclerView.setAdapter(shonaHymnNamesOListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag shared with other screens; it is only read here, never cleared, so every
        // resume while it stays true swaps in a new adapter.
        if(ScreenAppearanceHelper.isPreferencesChanged) {
            this.setUpAdapter();
        }
        // Runs after any adapter swap, so the new rows get the current appearance too.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), this.view, this.recyclerView);
    }

    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsOActivity.class);
        // Relies on the adapter having stored each row's ViewHolder as the clicked view's tag; the
        // lambda's view parameter is that row, not the fragment's view field.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();

        String shonaO = ShonaHymnNamesData.shonaHymnNamesO[position];

        // indexOf returns the first slot holding an equal string, so with distinct names it equals
        // position; indexes 0 to 3 start the activity and any other index matches no case, so
        // nothing is launched.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesO).indexOf(shonaO)) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_O, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_O, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_O, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_O, 3);
                startActivity(intent);
                break;
        }
    };
}
