/*
 * Lists the titles in NdebeleHymnNamesData.mvanaKaNkulunkulu and opens
 * NdebeleHymnsMvanaKaNkulunkuluActivity for the tapped one. The click listener maps a row's
 * adapter position back to its array index and adds 331, so indexes 0 to 5 become hymns 331 to 336
 * sent under EXTRA_HYMN_ID_28. onResume rebuilds the adapter when the shared preferences flag is
 * set and reapplies the list appearance every time.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsMvanaKaNkulunkuluActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsMvanaKaNkulunkuluListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsMvanaKaNkulunkuluFragment extends Fragment {
    /**
     * Each section fragment has its own key, this one ending in _28, so the number put here can be
     * read back only under this exact string.
     */
    public static final String EXTRA_HYMN_ID_28 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_28";

    private View view;
    private RecyclerView recyclerView;

    public NdebeleHymnsMvanaKaNkulunkuluFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        setUpAdapter();

        return view;
    }

    private void setUpAdapter() {
        // A new adapter on each call is how onResume forces every row to rebind after a settings
        // change.
        NdebeleHymnsMvanaKaNkulunkuluListAdapter adapter = new NdebeleHymnsMvanaKaNkulunkuluListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Created during construction, so it already exists when onCreateView calls setUpAdapter.
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(requireContext(), NdebeleHymnsMvanaKaNkulunkuluActivity.class);
            // The tag must hold the row's ViewHolder; an unbound holder reports -1 and the array
            // access below would throw.
            int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
            String selectedItem = NdebeleHymnNamesData.mvanaKaNkulunkulu[position];
            // With unique titles this index equals position; a repeated title resolves to its
            // first occurrence.
            int hymnId = Arrays.asList(NdebeleHymnNamesData.mvanaKaNkulunkulu).indexOf(selectedItem);

            // Hymns in this section are numbered from 331
            switch (hymnId + 331) {
                // Example: index 2 gives 2 + 331 = 333, which becomes the extra. Only sums 331 to
                // 336 have a case; any other leaves the activity unstarted.
                case 331:
                    intent.putExtra(EXTRA_HYMN_ID_28, 331);
                    startActivity(intent);
                    break;
                case 332:
                    intent.putExtra(EXTRA_HYMN_ID_28, 332);
                    startActivity(intent);
                    break;
                case 333:
                    intent.putExtra(EXTRA_HYMN_ID_28, 333);
                    startActivity(intent);
                    break;
                case 334:
                    intent.putExtra(EXTRA_HYMN_ID_28, 334);
                    startActivity(intent);
                    break;
                case 335:
                    intent.putExtra(EXTRA_HYMN_ID_28, 335);
                    startActivity(intent);
                    break;
                case 336:
                    intent.putExtra(EXTRA_HYMN_ID_28, 336);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is replaced only while the static flag is set; the appearance call below
        // runs on every resume.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
