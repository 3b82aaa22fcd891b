/*
 * Shows one section's hymn titles as a vertical list and, when a row is tapped, opens
 * NdebeleHymnsEzesontoLamalalaActivity with a numeric hymn id. onCreateView inflates the shared
 * list layout, sets up the RecyclerView and calls setUpAdapter, which attaches a new adapter wired
 * to onItemClickListener. The listener turns the tapped row's position into an id by adding 66,
 * and only ids 66 to 74 start the activity. onResume relies on the view and recyclerView fields
 * set in onCreateView: it rebuilds the adapter when ScreenAppearanceHelper.isPreferencesChanged is
 * set, then reapplies the list appearance.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzesontoLamalalaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzeSontoLamalalaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

public class NdebeleHymnsEzesontoLamalalaFragment extends Fragment {

    /**
     * Key of the int extra that carries the chosen hymn id; the receiving activity has to read it
     * with this same key.
     */
    public static final String EXTRA_HYMN_ID_4 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_4";

    private RecyclerView recyclerView;
    /**
     * Root of the inflated layout, kept so onResume can pass it to the appearance helper along
     * with recyclerView.
     */
    private View view;

    public NdebeleHymnsEzesontoLamalalaFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView its own size does not depend on the adapter's contents, so item
        // changes do not force the whole list to re-measure.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    private void setUpAdapter(){
        NdebeleHymnsEzeSontoLamalalaListAdapter adapter = new NdebeleHymnsEzeSontoLamalalaListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The lambda's view parameter is the tapped row and hides the view field here. Example: the
     * third row has position 2, its title is looked up at index 2, indexOf finds index 2 again
     * (unless an identical title appears earlier), and 2 + 66 gives id 68.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzesontoLamalalaActivity.class);
        int viewHolderAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        String hymnNameEntered = NdebeleHymnNamesData.ezesontoLamalala[viewHolderAdapterPosition];
        List<String> list = Arrays.asList(NdebeleHymnNamesData.ezesontoLamalala);
        int hymnIndex = list.indexOf(hymnNameEntered);
        // Ids run from 66 upward in list order, so rows at index 0 to 8 map to 66 to 74; any
        // higher index reaches default and nothing opens.
        int hymnLocationId = hymnIndex + 66;
        switch (hymnLocationId) {
            case 66:
                intent.putExtra(EXTRA_HYMN_ID_4, 66);
                startActivity(intent);
                break;
            case 67:
                intent.putExtra(EXTRA_HYMN_ID_4, 67);
                startActivity(intent);
                break;
            case 68:
                intent.putExtra(EXTRA_HYMN_ID_4, 68);
                startActivity(intent);
                break;
            case 69:
                intent.putExtra(EXTRA_HYMN_ID_4, 69);
                startActivity(intent);
                break;
            case 70:
                intent.putExtra(EXTRA_HYMN_ID_4, 70);
                startActivity(intent);
                break;
            case 71:
                intent.putExtra(EXTRA_HYMN_ID_4, 71);
                startActivity(intent);
                break;
            case 72:
                intent.putExtra(EXTRA_HYMN_ID_4, 72);
                startActivity(intent);
                break;
            case 73:
                intent.putExtra(EXTRA_HYMN_ID_4, 73);
                startActivity(intent);
                break;
            case 74:
                intent.putExtra(EXTRA_HYMN_ID_4, 74);
                startActivity(intent);
                break;
            default:
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenAppearanceHelper.isPreferencesChanged) setUpAdapter();
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
