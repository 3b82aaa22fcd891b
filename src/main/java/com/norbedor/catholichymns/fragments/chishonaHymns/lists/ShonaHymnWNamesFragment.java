/*
 * Lists the W group of Shona hymn names from ShonaHymnNamesData.shonaHymnNamesW and opens
 * ShonaHymnsWActivity for the tapped row, using the same create, adapter and resume flow as the V
 * list fragment. The tapped position is mapped to a name, looked up again with indexOf and sent as
 * an int extra under EXTRA_HYMN_ID_W, with cases only for indexes 0 to 3.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsWActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesWListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnWNamesFragment extends Fragment {

    /**
     * A different string from EXTRA_HYMN_ID_V; whatever reads this extra must use this constant,
     * not the V key.
     */
    public static final String EXTRA_HYMN_ID_W = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_W";
    private RecyclerView recyclerView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);

        setUpAdapter();

        return view;
    }

    private void setUpAdapter() {
        ShonaHymnNamesWListAdapter adapter = new ShonaHymnNamesWListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private final View.OnClickListener onItemClickListener = view -> {
        final Intent intent = new Intent(requireContext(), ShonaHymnsWActivity.class);

        // Same precondition as the V list: the row's tag must hold its ViewHolder, and its
        // position must index within shonaHymnNamesW.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnName = ShonaHymnNamesData.shonaHymnNamesW[position];

        // For distinct names this yields the row position, so row 2 gives 2; a duplicated name
        // yields its first index, and any result above 3 matches no case, so tapping such a row
        // starts nothing.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesW).indexOf(hymnName)) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_W, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_W, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_W, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_W, 3);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Reads the shared static flag without clearing it, so the adapter is rebuilt on every
        // resume while the flag stays true.
        if (ScreenAppearanceHelper.isPreferencesChanged)
            setUpAdapter();

        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
