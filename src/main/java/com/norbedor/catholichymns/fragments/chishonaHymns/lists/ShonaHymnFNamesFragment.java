/*
 * Lists the F hymn titles from ShonaHymnNamesData in a vertical RecyclerView and starts
 * ShonaHymnsFActivity with the tapped title's index. The click listener reads the row's position
 * from its ViewHolder tag, maps it through shonaHymnNamesF and puts the index under
 * EXTRA_HYMN_ID_F. setUpAdapter wires that listener into a new adapter; it is called from
 * onCreateView and, when the preferences flag is set, from onResume.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsFActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesFListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnFNamesFragment extends Fragment {

    /**
     * Int extra key; its values, 0 to 3, come from the switch below.
     */
    public static final String EXTRA_HYMN_ID_F = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_F";
    private View view;
    private RecyclerView recyclerView;

    // Define a click listener
    private final View.OnClickListener onItemClickListener = view -> {

        // intent for the hymn activity
        Intent intent = new Intent (requireContext(), ShonaHymnsFActivity.class);

        // get the hymn title that was clicked and get it's position in the list/array
        int absoluteAdapterPosition = ((RecyclerView.ViewHolder) view.getTag ()).getAbsoluteAdapterPosition ();
        String hymnName = ShonaHymnNamesData.shonaHymnNamesF [absoluteAdapterPosition];
        // Mapping the title back to an index gives the row position again unless the title also
        // occurs earlier; with duplicates at 0 and 2, for example, both rows send 0.
        int hymnNameIndex = Arrays.asList (ShonaHymnNamesData.shonaHymnNamesF).indexOf (hymnName);

        // determine which title and start the activity accordingly

        switch (hymnNameIndex) {

            // Indices 0 to 3 each send themselves unchanged; any higher position matches no case
            // and no activity starts.
            case 0:
                intent.putExtra (EXTRA_HYMN_ID_F, 0);
                startActivity (intent);
                break;
            case 1:
                intent.putExtra (EXTRA_HYMN_ID_F, 1);
                startActivity (intent);
                break;
            case 2:
                intent.putExtra (EXTRA_HYMN_ID_F, 2);
                startActivity (intent);
                break;
            case 3:
                intent.putExtra (EXTRA_HYMN_ID_F, 3);
                startActivity (intent);
                break;
        }
    };


    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // connect the views on this fragment
        view = inflater.inflate (R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById (R.id.fragment_hymns_lists_recycler_view);

        // display it in a vertical linear manner
        recyclerView.setLayoutManager (new LinearLayoutManager (requireContext ()));
        recyclerView.setHasFixedSize (true);

        // set it's adapter
        setUpAdapter ();

        return view;
    }

    private void setUpAdapter () {

        ShonaHymnNamesFListAdapter shonaHymnNamesFAdapter = new ShonaHymnNamesFListAdapter();
        shonaHymnNamesFAdapter.setItemClickListener (onItemClickListener);
        recyclerView.setAdapter(shonaHymnNamesFAdapter);
    }

    @Override
    public void onResume () {
        super.onResume ();

        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter ();
        }
        // Runs on every resume, not only after a preference change, so the list always gets the
        // current appearance settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance (requireContext(), view, recyclerView);
    }
}
