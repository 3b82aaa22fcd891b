/*
 * Lists the Ndebele hymn titles held in NdebeleHymnNamesData.ezesikhathiSephasika in a vertical
 * RecyclerView, and a tap on a row opens NdebeleHymnsEzesikhathiSephasikaActivity with that hymn's
 * number (80 plus the row index) as an Intent extra. onCreateView inflates the shared list layout,
 * sets up the RecyclerView and calls setUpAdapter, which attaches a new adapter wired to the click
 * listener field. On each resume, onResume reads the static flag
 * ScreenAppearanceHelper.isPreferencesChanged to decide whether to rebuild the adapter, then
 * passes the root view and list to the helper. The view and recyclerView fields are assigned in
 * onCreateView, and onResume and clicks both depend on them.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzesikhathiSephasikaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSephasikaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzesikhathiSephasikaFragment extends Fragment {

    /**
     * The hymn number travels under this key, so the receiving activity has to read it with the
     * same string.
     */
    public static final String EXTRA_HYMN_ID_6 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_6";

    /**
     * Kept as fields so onResume can restyle them later; both stay null until onCreateView runs.
     */
    private RecyclerView recyclerView;
    private View view;

    /**
     * The framework recreates fragments through a public no-argument constructor, so it must stay
     * public and take no arguments.
     */
    public NdebeleHymnsEzesikhathiSephasikaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the XML layout parameters resolve.
        view = inflater.inflate(R.layout.fragment_hymns_lists,container,false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Declares that adapter content changes do not alter the RecyclerView's own size, so it
        // can skip measuring itself again when items change.
        recyclerView.setHasFixedSize(true);
        // Runs after the layout manager is set. The click listener field is already non-null here
        // because field initialisers run during construction, before onCreateView is called.
        setUpAdapter();
        return view;
    }

    /**
     * Each call builds a new adapter and replaces the current one, which makes every row bind
     * again. onResume relies on this to redraw the list after preferences change.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzesikhathiSephasikaListAdapter adapter = new NdebeleHymnsEzesikhathiSephasikaListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * One listener serves every row. Its parameter is the tapped row view and hides the view field
     * that holds the fragment's root.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzesikhathiSephasikaActivity.class);
        // Relies on the adapter having stored the row's ViewHolder as the view's tag; any other
        // tag makes this cast throw ClassCastException.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // If the holder is no longer bound to an adapter, this returns RecyclerView.NO_POSITION
        // (-1), and the array read below throws.
        int position = viewHolder.getAbsoluteAdapterPosition();
        String nameOfHymn = NdebeleHymnNamesData.ezesikhathiSephasika[position];
        // indexOf returns the first index with an equal title, so hymnNumber equals position when
        // titles are unique. If a title appeared twice, tapping the later row would give the
        // earlier index.
        int hymnNumber = Arrays.asList(NdebeleHymnNamesData.ezesikhathiSephasika).indexOf(nameOfHymn);
        // The row index is offset by 80 to get the hymn number: index 0 gives 80, index 5 gives
        // 85, index 22 gives 102. Only the 23 values from 80 to 102 have cases, so an index of 23
        // or more matches none and nothing opens.
        switch (80 + hymnNumber) {
            case 80:
                intent.putExtra(EXTRA_HYMN_ID_6, 80);
                startActivity(intent);
                break;
            case 81:
                intent.putExtra(EXTRA_HYMN_ID_6, 81);
                startActivity(intent);
                break;
            case 82:
                intent.putExtra(EXTRA_HYMN_ID_6, 82);
                startActivity(intent);
                break;
            case 83:
                intent.putExtra(EXTRA_HYMN_ID_6, 83);
                startActivity(intent);
                break;
            case 84:
                intent.putExtra(EXTRA_HYMN_ID_6, 84);
                startActivity(intent);
                break;
            case 85:
                intent.putExtra(EXTRA_HYMN_ID_6, 85);
                startActivity(intent);
                break;
            case 86:
                intent.putExtra(EXTRA_HYMN_ID_6, 86);
                startActivity(intent);
                break;
            case 87:
                intent.putExtra(EXTRA_HYMN_ID_6, 87);
                startActivity(intent);
                break;
            case 88:
                intent.putExtra(EXTRA_HYMN_ID_6, 88);
                startActivity(intent);
                break;
            case 89:
                intent.putExtra(EXTRA_HYMN_ID_6, 89);
                startActivity(intent);
                break;
            case 90:
                intent.putExtra(EXTRA_HYMN_ID_6, 90);
                startActivity(intent);
                break;
            case 91:
                intent.putExtra(EXTRA_HYMN_ID_6, 91);
                startActivity(intent);
                break;
            case 92:
                intent.putExtra(EXTRA_HYMN_ID_6, 92);
                startActivity(intent);
                break;
            case 93:
                intent.putExtra(EXTRA_HYMN_ID_6, 93);
                startActivity(intent);
                break;
            case 94:
                intent.putExtra(EXTRA_HYMN_ID_6, 94);
                startActivity(intent);
                break;
            case 95:
                intent.putExtra(EXTRA_HYMN_ID_6, 95);
                startActivity(intent);
                break;
            case 96:
                intent.putExtra(EXTRA_HYMN_ID_6, 96);
                startActivity(intent);
                break;
            case 97:
                intent.putExtra(EXTRA_HYMN_ID_6, 97);
                startActivity(intent);
                break;
            case 98:
                intent.putExtra(EXTRA_HYMN_ID_6, 98);
                startActivity(intent);
                break;
            case 99:
                intent.putExtra(EXTRA_HYMN_ID_6, 99);
                startActivity(intent);
                break;
            case 100:
                intent.putExtra(EXTRA_HYMN_ID_6, 100);
                startActivity(intent);
                break;
            case 101:
                intent.putExtra(EXTRA_HYMN_ID_6, 101);
                startActivity(intent);
                break;
            case 102:
                intent.putExtra(EXTRA_HYMN_ID_6, 102);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // This fragment only reads the shared static flag and never clears it, so while the flag
        // is set every resume rebuilds the adapter.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Runs on every resume, whether or not the adapter was rebuilt, and hands the root view
        // and list to the helper.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

}
