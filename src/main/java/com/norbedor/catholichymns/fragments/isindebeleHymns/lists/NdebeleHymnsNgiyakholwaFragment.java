/*
 * Presents the titles in NdebeleHymnNamesData.ngiyakholwa as a list and launches
 * NdebeleHymnsNgiyakholwaActivity with the chosen hymn's number. A tap goes from the row's
 * ViewHolder to its adapter position, then to the array index of that title, and then to the index
 * plus 267. Only indexes 0 to 5, which are hymns 267 to 272, start the activity. onResume may
 * replace the adapter and always restyles the list through ScreenAppearanceHelper.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsNgiyakholwaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsNgiyakholwaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsNgiyakholwaFragment extends Fragment {
    /**
     * Key under which the hymn number from 267 to 272 travels on the intent.
     */
    public static final String EXTRA_HYMN_ID_19 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_19";

    private View view;
    private RecyclerView recyclerView;

    public NdebeleHymnsNgiyakholwaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        // The layout manager is set first, so the adapter attached here can be laid out at once.
        setUpAdapter();

        return view;
    }

    private void setUpAdapter() {
        // Rebuilding rather than reusing the adapter makes every row bind again, which is what a
        // preference change in onResume needs.
        NdebeleHymnsNgiyakholwaListAdapter adapter = new NdebeleHymnsNgiyakholwaListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is built with the fragment, so it is non-null by the time setUpAdapter hands it
     * over.
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(requireContext(), NdebeleHymnsNgiyakholwaActivity.class);
            // Depends on the adapter storing each row's ViewHolder as the view's tag; a holder
            // with no position gives -1, and the array lookup then throws.
            int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
            String selectedItem = NdebeleHymnNamesData.ngiyakholwa[position];
            // Searching for the title gives back the same index for distinct titles; duplicate
            // titles all map to the first match.
            int hymnId = Arrays.asList(NdebeleHymnNamesData.ngiyakholwa).indexOf(selectedItem);

            // Hymns in this section are numbered from 267
            switch (hymnId + 267) {
                // For example, the first row gives index 0, and 0 + 267 = 267 is put as the extra.
                // Indexes past 5 produce sums with no case, so no activity starts.
                case 267:
                    intent.putExtra(EXTRA_HYMN_ID_19, 267);
                    startActivity(intent);
                    break;
                case 268:
                    intent.putExtra(EXTRA_HYMN_ID_19, 268);
                    startActivity(intent);
                    break;
                case 269:
                    intent.putExtra(EXTRA_HYMN_ID_19, 269);
                    startActivity(intent);
                    break;
                case 270:
                    intent.putExtra(EXTRA_HYMN_ID_19, 270);
                    startActivity(intent);
                    break;
                case 271:
                    intent.putExtra(EXTRA_HYMN_ID_19, 271);
                    startActivity(intent);
                    break;
                case 272:
                    intent.putExtra(EXTRA_HYMN_ID_19, 272);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // A set flag means the display preferences changed, so a new adapter rebinds the rows.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Applied on each resume, after any adapter swap, to the root view and recycler from
        // onCreateView.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
