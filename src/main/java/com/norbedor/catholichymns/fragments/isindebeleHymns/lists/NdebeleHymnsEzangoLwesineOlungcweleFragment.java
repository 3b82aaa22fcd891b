/*
 * Shows the EzangoLwesineOlungcwele hymns in a vertical RecyclerView; tapping a row opens
 * NdebeleHymnsEzangoLwesineOlungcweleActivity with hymn number 75 plus that row's index in
 * NdebeleHymnNamesData.ezangoLwesineOlungcwele. The root view and RecyclerView are set in
 * onCreateView and reused by onResume. On each resume a new adapter is swapped in if
 * ScreenAppearanceHelper.isPreferencesChanged is set, and the list appearance is reapplied every
 * time.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzangoLwesineOlungcweleActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzangoLwesineOluNgcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzangoLwesineOlungcweleFragment extends Fragment {
    /**
     * Extra key carrying the hymn number, 75 to 79 here, to the activity.
     */
    public static final String EXTRA_HYMN_ID_5 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_5";
    private View view;

    private RecyclerView recyclerView;

    /**
     * One listener instance serves every adapter that setUpAdapter creates, since it is a final
     * field.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzangoLwesineOlungcweleActivity.class);
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // Absolute position counts from the start of the whole adapter.
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnName = NdebeleHymnNamesData.ezangoLwesineOlungcwele[position];
        // Worked case: tapping the fifth row, position 4, finds index 4 and switches on 79; a
        // repeated name would yield its first index instead.
        switch (Arrays.asList(NdebeleHymnNamesData.ezangoLwesineOlungcwele).indexOf(hymnName) + 75) {
            case 75:
                intent.putExtra(EXTRA_HYMN_ID_5, 75);
                startActivity(intent);
                break;
            case 76:
                intent.putExtra(EXTRA_HYMN_ID_5, 76);
                startActivity(intent);
                break;
            case 77:
                intent.putExtra(EXTRA_HYMN_ID_5, 77);
                startActivity(intent);
                break;
            case 78:
                intent.putExtra(EXTRA_HYMN_ID_5, 78);
                startActivity(intent);
                break;
            // Last case; a value above 79 matches nothing and no activity opens.
            case 79:
                intent.putExtra(EXTRA_HYMN_ID_5, 79);
                startActivity(intent);
                break;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Declares that adapter changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);

        // Must follow the RecyclerView setup above, since setUpAdapter uses the recyclerView
        // field.
        setUpAdapter();

        return view;
    }

    private void setUpAdapter() {
        NdebeleHymnsEzangoLwesineOluNgcweleListAdapter adapter = new NdebeleHymnsEzangoLwesineOluNgcweleListAdapter();

        adapter.setItemClickListener(onItemClickListener);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Needs the view from onCreateView, which the lifecycle sets before onResume.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
