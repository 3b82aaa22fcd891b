/*
 * Lists the D hymn titles from ShonaHymnNamesData in a vertical RecyclerView and opens
 * ShonaHymnsDActivity for the tapped title. onCreateView inflates the shared list layout and calls
 * setUpAdapter, which gives a new adapter the click listener. The listener turns the tapped row
 * into an index and sends it to the activity as an int extra. onResume rebuilds the adapter when
 * ScreenAppearanceHelper.isPreferencesChanged is set, then reapplies the list appearance.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsDActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesDListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnDNamesFragment extends Fragment {

    /**
     * Key of the int extra holding the tapped hymn's index in shonaHymnNamesD, which is 0 to 5
     * here.
     */
    public static final String EXTRA_HYMN_ID_D = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_D";
    private View view;
    private RecyclerView recyclerView;

    // Define a click listener
    private final View.OnClickListener onItemClickListener = view -> {

        // intent for the hymn activity
        Intent intent = new Intent (requireContext(), ShonaHymnsDActivity.class);

        // get the hymn title that was clicked and get it's position in the list/array
        int absoluteAdapterPosition = ((RecyclerView.ViewHolder) view.getTag ()).getAbsoluteAdapterPosition ();
        // The cast needs the adapter to tag each row with its ViewHolder. The position indexes
        // shonaHymnNamesD directly, so the adapter's rows must follow that array's order.
        String hymnName = ShonaHymnNamesData.shonaHymnNamesD [absoluteAdapterPosition];
        // indexOf returns the first match, so a title listed twice, say at 1 and 4, makes row 4
        // open hymn 1.
        int hymnNameIndex = Arrays.asList (ShonaHymnNamesData.shonaHymnNamesD).indexOf (hymnName);

        // determine which title and start the activity accordingly

        switch (hymnNameIndex) {

            // Only indices 0 to 5 start the activity; a row at position 6 or beyond falls through
            // and nothing opens.
            case 0:
                intent.putExtra (EXTRA_HYMN_ID_D, 0);
                startActivity (intent);
                break;
            case 1:
                intent.putExtra (EXTRA_HYMN_ID_D, 1);
                startActivity (intent);
                break;
            case 2:
                intent.putExtra (EXTRA_HYMN_ID_D, 2);
                startActivity (intent);
                break;
            case 3:
                intent.putExtra (EXTRA_HYMN_ID_D, 3);
                startActivity (intent);
                break;
            case 4:
                intent.putExtra (EXTRA_HYMN_ID_D, 4);
                startActivity (intent);
                break;
            case 5:
                intent.putExtra (EXTRA_HYMN_ID_D, 5);
                startActivity (intent);
                break;
        }
    };


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // connect the views on this fragment
        view = inflater.inflate (R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById (R.id.fragment_hymns_lists_recycler_view);

        // display it in a vertical linear manner
        recyclerView.setLayoutManager (new LinearLayoutManager (requireContext ()));
        // The list's own size does not depend on its items, so RecyclerView can skip a relayout
        // when they change.
        recyclerView.setHasFixedSize (true);

        // set it's adapter
        setUpAdapter ();

        return view;
    }

    private void setUpAdapter () {

        ShonaHymnNamesDListAdapter shonaHymnNamesDAdapter = new ShonaHymnNamesDListAdapter();
        shonaHymnNamesDAdapter.setItemClickListener (onItemClickListener);
        recyclerView.setAdapter(shonaHymnNamesDAdapter);
    }

    @Override
    public void onResume () {
        super.onResume ();

        // The flag is static and shared with the other list fragments; when it is set, a fresh
        // adapter rebinds every row.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter ();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance (requireContext(), view, recyclerView);
    }
}
