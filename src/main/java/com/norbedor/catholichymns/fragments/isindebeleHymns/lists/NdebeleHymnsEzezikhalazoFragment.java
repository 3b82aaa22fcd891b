/*
 * Displays one section's hymn titles in a RecyclerView and opens NdebeleHymnsEzezikhalazoActivity
 * for the tapped one. onCreateView builds the list and calls setUpAdapter to attach an adapter
 * that reports taps to onItemClickListener. The listener maps the row's position to an id by
 * adding 273 and starts the activity only for ids 273 to 279. onResume, which relies on the fields
 * set in onCreateView, rebuilds the adapter when ScreenAppearanceHelper.isPreferencesChanged is
 * set and reapplies the list appearance.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzezikhalazoActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzezikhalazoListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

public class NdebeleHymnsEzezikhalazoFragment extends Fragment {

    /**
     * Key of the int extra carrying the hymn id; the activity has to read it back with this same
     * key.
     */
    public static final String EXTRA_HYMN_ID_20 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_20";

    private RecyclerView recyclerView;
    private View view;

    public NdebeleHymnsEzezikhalazoFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    private void setUpAdapter(){
        NdebeleHymnsEzezikhalazoListAdapter adapter = new NdebeleHymnsEzezikhalazoListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The lambda's parameter is the tapped row, and it hides the view field. Its tag must be the
     * row's ViewHolder, whose position indexes the ezezikhalazo array.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzezikhalazoActivity.class);
        int viewHolderAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        String hymnNameEntered = NdebeleHymnNamesData.ezezikhalazo[viewHolderAdapterPosition];
        List<String> list = Arrays.asList(NdebeleHymnNamesData.ezezikhalazo);
        // indexOf returns the first equal title, so duplicate titles map to the earlier index.
        int hymnIndex = list.indexOf(hymnNameEntered);
        // Example: the fourth row has position 3, and 3 + 273 gives 276, the value sent in the
        // extra. Only indexes 0 to 6 reach a case; any higher index falls to default and opens
        // nothing.
        int hymnLocationId = hymnIndex + 273;
        switch (hymnLocationId) {
            case 273:
                intent.putExtra(EXTRA_HYMN_ID_20, 273);
                startActivity(intent);
                break;
            case 274:
                intent.putExtra(EXTRA_HYMN_ID_20, 274);
                startActivity(intent);
                break;
            case 275:
                intent.putExtra(EXTRA_HYMN_ID_20, 275);
                startActivity(intent);
                break;
            case 276:
                intent.putExtra(EXTRA_HYMN_ID_20, 276);
                startActivity(intent);
                break;
            case 277:
                intent.putExtra(EXTRA_HYMN_ID_20, 277);
                startActivity(intent);
                break;
            case 278:
                intent.putExtra(EXTRA_HYMN_ID_20, 278);
                startActivity(intent);
                break;
            case 279:
                intent.putExtra(EXTRA_HYMN_ID_20, 279);
                startActivity(intent);
                break;
            default:
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built only when display preferences have changed; the static flag is
        // read here, not cleared.
        if (ScreenAppearanceHelper.isPreferencesChanged) setUpAdapter();
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
