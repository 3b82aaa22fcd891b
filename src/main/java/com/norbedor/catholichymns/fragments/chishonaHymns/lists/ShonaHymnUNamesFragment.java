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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsUActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesUListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnUNamesFragment extends Fragment {
    /**
     * Key under which the chosen hymn's int index is passed to ShonaHymnsUActivity, which must
     * read it with the same key.
     */
    public static final String EXTRA_HYMN_ID_U = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_U";
    private View view;
    private RecyclerView recyclerView;

    /**
     * Fragments need a public no-argument constructor because the framework uses it to recreate
     * the fragment after process death or a configuration change.
     */
    public ShonaHymnUNamesFragment() {
        //do nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);

        setUpAdapter();

        return view;
    }

    //sets up the recyclerView Adapterobj
    private void setUpAdapter() {
        // A fresh adapter is created on each call and replaces any adapter already attached.
        ShonaHymnNamesUListAdapter adapterObj = new ShonaHymnNamesUListAdapter();
        //sets the listener
        adapterObj.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapterObj);
    }

    /**
     * Declared as a field so setUpAdapter can hand the same listener to every new adapter,
     * including the one rebuilt in onResume.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // Uses requireContext, so a click while the fragment is detached from its context throws
        // IllegalStateException.
        Intent launchPlayerActivity = new Intent(requireContext(), ShonaHymnsUActivity.class);
        // Expects the clicked view's tag to be its RecyclerView.ViewHolder; any other tag throws
        // ClassCastException. The position is then used directly as an index into shonaHymnNamesU,
        // so it must fall inside that array.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        String hymnItemName = ShonaHymnNamesData.shonaHymnNamesU[position];

        // The extra sent is the index of the first array entry whose text equals the tapped name,
        // so if two entries share a name, tapping the later one opens the earlier index. Only
        // indexes 0 to 53 start the activity; any higher index reaches default and the tap does
        // nothing.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesU).indexOf(hymnItemName)) {
            case 0 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 0); startActivity(launchPlayerActivity);}
            case 1 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 1); startActivity(launchPlayerActivity);}
            case 2 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 2); startActivity(launchPlayerActivity);}
            case 3 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 3); startActivity(launchPlayerActivity);}
            case 4 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 4); startActivity(launchPlayerActivity);}
            case 5 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 5); startActivity(launchPlayerActivity);}
            case 6 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 6); startActivity(launchPlayerActivity);}
            case 7 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 7); startActivity(launchPlayerActivity);}
            case 8 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 8); startActivity(launchPlayerActivity);}
            case 9 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 9); startActivity(launchPlayerActivity);}
            case 10 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 10); startActivity(launchPlayerActivity);}
            case 11 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 11); startActivity(launchPlayerActivity);}
            case 12 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 12); startActivity(launchPlayerActivity);}
            case 13 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 13); startActivity(launchPlayerActivity);}
            case 14 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 14); startActivity(launchPlayerActivity);}
            case 15 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 15); startActivity(launchPlayerActivity);}
            case 16 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 16); startActivity(launchPlayerActivity);}
            case 17 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 17); startActivity(launchPlayerActivity);}
            case 18 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 18); startActivity(launchPlayerActivity);}
            case 19 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 19); startActivity(launchPlayerActivity);}
            case 20 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 20); startActivity(launchPlayerActivity);}
            case 21 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 21); startActivity(launchPlayerActivity);}
            case 22 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 22); startActivity(launchPlayerActivity);}
            case 23 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 23); startActivity(launchPlayerActivity);}
            case 24 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 24); startActivity(launchPlayerActivity);}
            case 25 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 25); startActivity(launchPlayerActivity);}
            case 26 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 26); startActivity(launchPlayerActivity);}
            case 27 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 27); startActivity(launchPlayerActivity);}
            case 28 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 28); startActivity(launchPlayerActivity);}
            case 29 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 29); startActivity(launchPlayerActivity);}
            case 30 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 30); startActivity(launchPlayerActivity);}
            case 31 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 31); startActivity(launchPlayerActivity);}
            case 32 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 32); startActivity(launchPlayerActivity);}
            case 33 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 33); startActivity(launchPlayerActivity);}
            case 34 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 34); startActivity(launchPlayerActivity);}
            case 35 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 35); startActivity(launchPlayerActivity);}
            case 36 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 36); startActivity(launchPlayerActivity);}
            case 37 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 37); startActivity(launchPlayerActivity);}
            case 38 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 38); startActivity(launchPlayerActivity);}
            case 39 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 39); startActivity(launchPlayerActivity);}
            case 40 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 40); startActivity(launchPlayerActivity);}
            case 41 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 41); startActivity(launchPlayerActivity);}
            case 42 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 42); startActivity(launchPlayerActivity);}
            case 43 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 43); startActivity(launchPlayerActivity);}
            case 44 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 44); startActivity(launchPlayerActivity);}
            case 45 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 45); startActivity(launchPlayerActivity);}
            case 46 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 46); startActivity(launchPlayerActivity);}
            case 47 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 47); startActivity(launchPlayerActivity);}
            case 48 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 48); startActivity(launchPlayerActivity);}
            case 49 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 49); startActivity(launchPlayerActivity);}
            case 50 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 50); startActivity(launchPlayerActivity);}
            case 51 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 51); startActivity(launchPlayerActivity);}
            case 52 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 52); startActivity(launchPlayerActivity);}
            case 53 -> { launchPlayerActivity.putExtra(EXTRA_HYMN_ID_U, 53); startActivity(launchPlayerActivity);}
            default -> {/*donothing*/}
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built only when the appearance preferences have changed, so rows are
        // bound again with the new settings; otherwise the existing adapter is kept.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Appearance is applied on every resume, not only after a change, using the view and
        // recyclerView kept from onCreateView.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(this.requireContext(), view, recyclerView);
    }
}
