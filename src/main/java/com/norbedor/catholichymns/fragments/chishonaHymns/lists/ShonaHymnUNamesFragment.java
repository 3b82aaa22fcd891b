/*
 * Shows a scrollable list of Shona hymn names from ShonaHymnNamesData.shonaHymnNamesU and opens
 * ShonaHymnsUActivity for the tapped hymn. onCreateView inflates the layout, gives the
 * RecyclerView a vertical linear layout and attaches a new adapter wired to the
 * onItemClickListener field. On a tap, the listener takes the row's ViewHolder from the clicked
 * view's tag, maps its adapter position to an index in the names array and passes that index to
 * the activity as an Intent extra. onResume rebuilds the adapter when a shared static preferences
 * flag is set, and reapplies list appearance on every resume.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsUActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesUListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnUNamesFragment extends Fragment {
    /**
     * Key for the int extra holding the tapped hymn's index; the receiving activity has to read
     * this same string to find the hymn.
     */
    public static final String EXTRA_HYMN_ID_U = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_U";
    /**
     * Root view, kept so onResume can hand it to the appearance helper; it is assigned only in
     * onCreateView, which the fragment lifecycle runs before onResume.
     */
    private View view;
    /**
     * Assigned in onCreateView and used by setUpAdapter and onResume, so it must be set before
     * either runs.
     */
    private RecyclerView recyclerView;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * configuration changes or process death.
     */
    public ShonaHymnUNamesFragment() {
        //do nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        // Tells RecyclerView that adapter changes do not alter its own size, letting it skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);

        // Runs only after recyclerView is assigned and has its layout manager.
        setUpAdapter();

        return view;
    }

    //sets up the recyclerView Adapterobj
    private void setUpAdapter() {
        // Each call builds a fresh adapter, so a rebuild from onResume replaces the old adapter
        // and rebinds every row.
        ShonaHymnNamesUListAdapter adapterObj = new ShonaHymnNamesUListAdapter();
        //sets the listener
        adapterObj.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapterObj);
    }

    /**
     * Initialised as a field when the fragment is constructed, so it already exists when
     * setUpAdapter attaches it; the lambda's parameter named view shadows the view field.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsUActivity.class);
        // The cast works only if the clicked row's tag holds its RecyclerView.ViewHolder.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        String hymnItemName = ShonaHymnNamesData.shonaHymnNamesU[position];

        // indexOf returns the first matching name, so with unique names it equals position; if a
        // name appears twice, e.g. at indexes 2 and 5, tapping row 5 sends 2. Cases 0 to 53 each
        // put that same index as the extra and start the activity.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesU).indexOf(hymnItemName)) {
            case 0 -> { intent.putExtra(EXTRA_HYMN_ID_U, 0); startActivity(intent);}
            case 1 -> { intent.putExtra(EXTRA_HYMN_ID_U, 1); startActivity(intent);}
            case 2 -> { intent.putExtra(EXTRA_HYMN_ID_U, 2); startActivity(intent);}
            case 3 -> { intent.putExtra(EXTRA_HYMN_ID_U, 3); startActivity(intent);}
            case 4 -> { intent.putExtra(EXTRA_HYMN_ID_U, 4); startActivity(intent);}
            case 5 -> { intent.putExtra(EXTRA_HYMN_ID_U, 5); startActivity(intent);}
            case 6 -> { intent.putExtra(EXTRA_HYMN_ID_U, 6); startActivity(intent);}
            case 7 -> { intent.putExtra(EXTRA_HYMN_ID_U, 7); startActivity(intent);}
            case 8 -> { intent.putExtra(EXTRA_HYMN_ID_U, 8); startActivity(intent);}
            case 9 -> { intent.putExtra(EXTRA_HYMN_ID_U, 9); startActivity(intent);}
            case 10 -> { intent.putExtra(EXTRA_HYMN_ID_U, 10); startActivity(intent);}
            case 11 -> { intent.putExtra(EXTRA_HYMN_ID_U, 11); startActivity(intent);}
            case 12 -> { intent.putExtra(EXTRA_HYMN_ID_U, 12); startActivity(intent);}
            case 13 -> { intent.putExtra(EXTRA_HYMN_ID_U, 13); startActivity(intent);}
            case 14 -> { intent.putExtra(EXTRA_HYMN_ID_U, 14); startActivity(intent);}
            case 15 -> { intent.putExtra(EXTRA_HYMN_ID_U, 15); startActivity(intent);}
            case 16 -> { intent.putExtra(EXTRA_HYMN_ID_U, 16); startActivity(intent);}
            case 17 -> { intent.putExtra(EXTRA_HYMN_ID_U, 17); startActivity(intent);}
            case 18 -> { intent.putExtra(EXTRA_HYMN_ID_U, 18); startActivity(intent);}
            case 19 -> { intent.putExtra(EXTRA_HYMN_ID_U, 19); startActivity(intent);}
            case 20 -> { intent.putExtra(EXTRA_HYMN_ID_U, 20); startActivity(intent);}
            case 21 -> { intent.putExtra(EXTRA_HYMN_ID_U, 21); startActivity(intent);}
            case 22 -> { intent.putExtra(EXTRA_HYMN_ID_U, 22); startActivity(intent);}
            case 23 -> { intent.putExtra(EXTRA_HYMN_ID_U, 23); startActivity(intent);}
            case 24 -> { intent.putExtra(EXTRA_HYMN_ID_U, 24); startActivity(intent);}
            case 25 -> { intent.putExtra(EXTRA_HYMN_ID_U, 25); startActivity(intent);}
            case 26 -> { intent.putExtra(EXTRA_HYMN_ID_U, 26); startActivity(intent);}
            case 27 -> { intent.putExtra(EXTRA_HYMN_ID_U, 27); startActivity(intent);}
            case 28 -> { intent.putExtra(EXTRA_HYMN_ID_U, 28); startActivity(intent);}
            case 29 -> { intent.putExtra(EXTRA_HYMN_ID_U, 29); startActivity(intent);}
            case 30 -> { intent.putExtra(EXTRA_HYMN_ID_U, 30); startActivity(intent);}
            case 31 -> { intent.putExtra(EXTRA_HYMN_ID_U, 31); startActivity(intent);}
            case 32 -> { intent.putExtra(EXTRA_HYMN_ID_U, 32); startActivity(intent);}
            case 33 -> { intent.putExtra(EXTRA_HYMN_ID_U, 33); startActivity(intent);}
            case 34 -> { intent.putExtra(EXTRA_HYMN_ID_U, 34); startActivity(intent);}
            case 35 -> { intent.putExtra(EXTRA_HYMN_ID_U, 35); startActivity(intent);}
            case 36 -> { intent.putExtra(EXTRA_HYMN_ID_U, 36); startActivity(intent);}
            case 37 -> { intent.putExtra(EXTRA_HYMN_ID_U, 37); startActivity(intent);}
            case 38 -> { intent.putExtra(EXTRA_HYMN_ID_U, 38); startActivity(intent);}
            case 39 -> { intent.putExtra(EXTRA_HYMN_ID_U, 39); startActivity(intent);}
            case 40 -> { intent.putExtra(EXTRA_HYMN_ID_U, 40); startActivity(intent);}
            case 41 -> { intent.putExtra(EXTRA_HYMN_ID_U, 41); startActivity(intent);}
            case 42 -> { intent.putExtra(EXTRA_HYMN_ID_U, 42); startActivity(intent);}
            case 43 -> { intent.putExtra(EXTRA_HYMN_ID_U, 43); startActivity(intent);}
            case 44 -> { intent.putExtra(EXTRA_HYMN_ID_U, 44); startActivity(intent);}
            case 45 -> { intent.putExtra(EXTRA_HYMN_ID_U, 45); startActivity(intent);}
            case 46 -> { intent.putExtra(EXTRA_HYMN_ID_U, 46); startActivity(intent);}
            case 47 -> { intent.putExtra(EXTRA_HYMN_ID_U, 47); startActivity(intent);}
            case 48 -> { intent.putExtra(EXTRA_HYMN_ID_U, 48); startActivity(intent);}
            case 49 -> { intent.putExtra(EXTRA_HYMN_ID_U, 49); startActivity(intent);}
            case 50 -> { intent.putExtra(EXTRA_HYMN_ID_U, 50); startActivity(intent);}
            case 51 -> { intent.putExtra(EXTRA_HYMN_ID_U, 51); startActivity(intent);}
            case 52 -> { intent.putExtra(EXTRA_HYMN_ID_U, 52); startActivity(intent);}
            case 53 -> { intent.putExtra(EXTRA_HYMN_ID_U, 53); startActivity(intent);}
            // Any index outside 0 to 53, such as a 55th or later entry in the array, starts
            // nothing.
            default -> {/*donothing*/}
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // isPreferencesChanged is a static flag shared with other screens; when it is set,
        // attaching a new adapter rebinds rows under the new settings. The flag is not reset here.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Runs on every resume, whether or not the adapter was rebuilt, so appearance settings are
        // always reapplied to the root view and list.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(this.requireContext(), view, recyclerView);
    }
}
