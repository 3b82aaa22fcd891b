/*
 * Presents the hymn titles from NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi in a vertical
 * RecyclerView, and opens NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity when a row is tapped,
 * passing hymn number 9 plus the row index. onCreateView inflates the shared list layout, sets a
 * linear layout manager and calls setUpAdapter, which attaches a new adapter bound to the click
 * listener field. The click listener turns the tapped row's adapter position back into an index
 * through the title array before numbering it. onResume rebuilds the adapter while the static
 * ScreenAppearanceHelper.isPreferencesChanged flag is set, and always restyles the stored root
 * view and list.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSokuzalwaKweNkosiListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzesikhathiSokuzalwaKwenkosiFragment extends Fragment {

    /**
     * The receiving activity has to read the hymn number with this exact key.
     */
    public static final String EXTRA_HYMN_ID_2 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_2";

    /**
     * Both are assigned in onCreateView and reused by onResume, so they are null before the first
     * view is created.
     */
    private RecyclerView recyclerView;
    private View view;

    /**
     * Kept public and without arguments so the framework can recreate the fragment, for example
     * after a configuration change.
     */
    public NdebeleHymnsEzesikhathiSokuzalwaKwenkosiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; the
        // container is passed only so the layout parameters resolve.
        view = inflater.inflate(R.layout.fragment_hymns_lists,container,false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, so it skips measuring itself again.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    /**
     * A new adapter is created on each call and replaces the old one, which forces every row to
     * bind again. onResume uses this after a preference change.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzesikhathiSokuzalwaKweNkosiListAdapter adapter = new NdebeleHymnsEzesikhathiSokuzalwaKweNkosiListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is shared by all rows. Its parameter is the tapped row view, not the root
     * stored in the view field of the same name.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // requireContext throws IllegalStateException if the click is delivered after the fragment
        // has been detached.
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity.class);
        // Works only because the adapter tags each row view with its ViewHolder; a different tag
        // makes the cast fail with ClassCastException.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // Returns RecyclerView.NO_POSITION (-1) when the holder is no longer bound, and the array
        // lookup below then throws.
        int position = viewHolder.getAbsoluteAdapterPosition();
        String nameOfHymn = NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi[position];
        // indexOf gives the first index with an equal title, so this equals position for unique
        // titles, while a duplicated title would resolve to its earlier row.
        int hymnNumber = Arrays.asList(NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi).indexOf(nameOfHymn);
        // Numbering starts at 9: index 0 gives 9, index 10 gives 19, index 22 gives 31. The 23
        // cases cover 9 to 31 only; an index of 23 or more matches none, and no activity starts.
        switch (9 + hymnNumber) {
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_2, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_2, 10);
                startActivity(intent);
                break;
            case 11:
                intent.putExtra(EXTRA_HYMN_ID_2, 11);
                startActivity(intent);
                break;
            case 12:
                intent.putExtra(EXTRA_HYMN_ID_2, 12);
                startActivity(intent);
                break;
            case 13:
                intent.putExtra(EXTRA_HYMN_ID_2, 13);
                startActivity(intent);
                break;
            case 14:
                intent.putExtra(EXTRA_HYMN_ID_2, 14);
                startActivity(intent);
                break;
            case 15:
                intent.putExtra(EXTRA_HYMN_ID_2, 15);
                startActivity(intent);
                break;
            case 16:
                intent.putExtra(EXTRA_HYMN_ID_2, 16);
                startActivity(intent);
                break;
            case 17:
                intent.putExtra(EXTRA_HYMN_ID_2, 17);
                startActivity(intent);
                break;
            case 18:
                intent.putExtra(EXTRA_HYMN_ID_2, 18);
                startActivity(intent);
                break;
            case 19:
                intent.putExtra(EXTRA_HYMN_ID_2, 19);
                startActivity(intent);
                break;
            case 20:
                intent.putExtra(EXTRA_HYMN_ID_2, 20);
                startActivity(intent);
                break;
            case 21:
                intent.putExtra(EXTRA_HYMN_ID_2, 21);
                startActivity(intent);
                break;
            case 22:
                intent.putExtra(EXTRA_HYMN_ID_2, 22);
                startActivity(intent);
                break;
            case 23:
                intent.putExtra(EXTRA_HYMN_ID_2, 23);
                startActivity(intent);
                break;
            case 24:
                intent.putExtra(EXTRA_HYMN_ID_2, 24);
                startActivity(intent);
                break;
            case 25:
                intent.putExtra(EXTRA_HYMN_ID_2, 25);
                startActivity(intent);
                break;
            case 26:
                intent.putExtra(EXTRA_HYMN_ID_2, 26);
                startActivity(intent);
                break;
            case 27:
                intent.putExtra(EXTRA_HYMN_ID_2, 27);
                startActivity(intent);
                break;
            case 28:
                intent.putExtra(EXTRA_HYMN_ID_2, 28);
                startActivity(intent);
                break;
            case 29:
                intent.putExtra(EXTRA_HYMN_ID_2, 29);
                startActivity(intent);
                break;
            case 30:
                intent.putExtra(EXTRA_HYMN_ID_2, 30);
                startActivity(intent);
                break;
            case 31:
                intent.putExtra(EXTRA_HYMN_ID_2, 31);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The shared static flag is only read here, never cleared, so the adapter is replaced on
        // every resume for as long as it stays set.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Called on every resume, after any rebuild, with the root view and list saved in
        // onCreateView.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
    
}
