/*
 * Lists the Ezabagulayo hymns in a vertical RecyclerView and opens NdebeleHymnsEzabagulayoActivity
 * for a tapped row. The activity receives a hymn number: 483 plus that row's index in
 * NdebeleHymnNamesData.ezabagulayo. onCreateView builds the list and attaches an adapter wired to
 * the click listener. onResume rebuilds that adapter when
 * ScreenAppearanceHelper.isPreferencesChanged is set, then reapplies the list appearance.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzabagulayoActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzabagulayoListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzabagulayoFragment extends Fragment {
    public static final String EXTRA_HYMN_ID_36 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_36";
    /**
     * Root view kept for onResume; the click lambda's parameter of the same name is the tapped row
     * instead.
     */
    private View view;

    private RecyclerView recyclerView;

    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzabagulayoActivity.class);
        // The row's tag must hold its ViewHolder or this cast fails.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnName = NdebeleHymnNamesData.ezabagulayo[position];
        // indexOf returns the first match, so this equals position unless the name repeats earlier
        // in the array. Example: position 2 gives 2 + 483 = 485.
        switch (Arrays.asList(NdebeleHymnNamesData.ezabagulayo).indexOf(hymnName) + 483) {
            // Only 483 to 486, rows 0 to 3, have a case; any other value starts nothing.
            case 483:
                intent.putExtra(EXTRA_HYMN_ID_36, 483);
                startActivity(intent);
                break;
            case 484:
                intent.putExtra(EXTRA_HYMN_ID_36, 484);
                startActivity(intent);
                break;
            case 485:
                intent.putExtra(EXTRA_HYMN_ID_36, 485);
                startActivity(intent);
                break;
            case 486:
                intent.putExtra(EXTRA_HYMN_ID_36, 486);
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
        recyclerView.setHasFixedSize(true);

        setUpAdapter();

        return view;
    }

    /**
     * A new adapter per call makes the RecyclerView bind every row again.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzabagulayoListAdapter adapter = new NdebeleHymnsEzabagulayoListAdapter();

        adapter.setItemClickListener(onItemClickListener);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is read but not cleared here, so each resume while it is set rebuilds the
        // adapter.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
