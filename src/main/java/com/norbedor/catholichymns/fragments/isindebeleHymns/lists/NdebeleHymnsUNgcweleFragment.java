/*
 * Shows the uNgcwele hymn names as a list and launches NdebeleHymnsUNgcweleActivity with a hymn id
 * in the range 302 to 308 for the tapped row. The click listener field exists from construction,
 * so setUpAdapter can attach it as soon as onCreateView has created the RecyclerView. On each
 * resume the adapter is rebuilt if ScreenAppearanceHelper reports changed preferences, and the
 * list's look is reapplied either way.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.lists;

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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsUNgcweleActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsUNgcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsUNgcweleFragment extends Fragment {

    /**
     * Kept after onCreateView so onResume can restyle the whole list screen.
     */
    private View view;
    private RecyclerView recyclerView;

    // Extra keys
    public static final String EXTRA_HYMN_ID_23 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_23";

    public NdebeleHymnsUNgcweleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Lets RecyclerView skip a full relayout when item contents change, since its own size
        // does not depend on them.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    // Set listeners to handle recycler view clicks
    private final View.OnClickListener onItemClickListener = itemView -> {
        // The intent is built before the id is known and is started only inside a matching case.
        Intent intent = new Intent(requireContext(), NdebeleHymnsUNgcweleActivity.class);
        int position = ((RecyclerView.ViewHolder) itemView.getTag()).getAbsoluteAdapterPosition();
        String itemName = NdebeleHymnNamesData.uNgcwele[position];
        // Offset 302 makes this category's ids follow the preface ids 300 and 301. Position 4
        // gives 4 + 302 = 306 when names are distinct; a duplicate name resolves to its first
        // index, and an id outside 302 to 308 launches nothing.
        int hymnId = Arrays.asList(NdebeleHymnNamesData.uNgcwele).indexOf(itemName) + 302;
        // Every case puts its id under EXTRA_HYMN_ID_23 and starts the same activity, so only the
        // numeric id tells the activity which hymn was chosen.
        switch (hymnId) {
            case 302 -> {
                intent.putExtra(EXTRA_HYMN_ID_23, 302);
                startActivity(intent);
            }
            case 303 -> {
                intent.putExtra(EXTRA_HYMN_ID_23, 303);
                startActivity(intent);
            }
            case 304 -> {
                intent.putExtra(EXTRA_HYMN_ID_23, 304);
                startActivity(intent);
            }
            case 305 -> {
                intent.putExtra(EXTRA_HYMN_ID_23, 305);
                startActivity(intent);
            }
            case 306 -> {
                intent.putExtra(EXTRA_HYMN_ID_23, 306);
                startActivity(intent);
            }
            case 307 -> {
                intent.putExtra(EXTRA_HYMN_ID_23, 307);
                startActivity(intent);
            }
            case 308 -> {
                intent.putExtra(EXTRA_HYMN_ID_23, 308);
                startActivity(intent);
            }
        }
    };

    private void setUpAdapter() {
        NdebeleHymnsUNgcweleListAdapter adapter = new NdebeleHymnsUNgcweleListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is a static field shared through ScreenAppearanceHelper, so a change recorded
        // elsewhere is seen here when the fragment comes back into view.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Runs on every resume, not only after a change, so colours and sizes always follow the
        // current settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

}
