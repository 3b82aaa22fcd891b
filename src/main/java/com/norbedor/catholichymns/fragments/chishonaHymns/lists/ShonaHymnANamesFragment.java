/*
 * Shows a list of Shona hymn names and opens ShonaHymnsAActivity for the hymn the user taps,
 * passing the hymn's index as an Intent extra under EXTRA_HYMN_ID_A. onCreateView inflates the
 * shared hymns-list layout, gives the RecyclerView a LinearLayoutManager and installs a
 * ShonaHymnNamesAListAdapter whose item clicks go to onItemClickListener. The listener turns the
 * tapped row's adapter position into a name from ShonaHymnNamesData.shonaHymnNamesA, then into
 * that name's index, and sends that index to the detail screen. onResume rebuilds the adapter
 * while ScreenAppearanceHelper.isPreferencesChanged is set, and on every resume reapplies the
 * appearance settings to the root view and the list.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.lists;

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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsAActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesAListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment to display the names of all (A) Shona hymns
 */
public class ShonaHymnANamesFragment extends Fragment {


    /**
     * Key for the extra data that should accompany the Intent object to the detail screen
     */
    public static final String EXTRA_HYMN_ID_A =
            "com.norbedor.catholichymns.fragments.chishonaHymns.lists."
                    + "EXTRA_HYMN_ID_A";


    /**
     * Root view kept from onCreateView so that onResume, which runs after it, can hand it to
     * ScreenAppearanceHelper.
     */
    private View view;

    /**
     * Shared by onCreateView, setUpAdapter and onResume; setUpAdapter dereferences it, so it must
     * be assigned before that method is first called.
     */
    private RecyclerView recyclerView;


    /**
     * Returns the inflated root view on every call, even though the override allows null.
     */
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        //referencing the RecyclerView and setting it up
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // The layout manager is set before the adapter, so the list can lay out its rows as soon
        // as the adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells the RecyclerView that changes to the adapter's items do not change the list's own
        // size, so it can skip re-measuring itself on such updates.
        recyclerView.setHasFixedSize(true);
        // Must come after findViewById above, since setUpAdapter reads recyclerView.
        setUpAdapter();

        // The root view returned here is the same object stored in the view field.
        return view;
    }


    /**
     * Sets up the RecyclerView adapter
     */
    private void setUpAdapter() {
        //initializing the Adapter and setting the ClickListener
        ShonaHymnNamesAListAdapter listAdapter = new ShonaHymnNamesAListAdapter();
        // onItemClickListener is a field initialised when the fragment is constructed, so it is
        // already non-null here, and each rebuilt adapter gets the same listener instance.
        listAdapter.setItemClickListener(onItemClickListener);
        //setting the adapter on the RecyclerView
        recyclerView.setAdapter(listAdapter);
    }


    /**
     * onClickListener for handling clicks on RecyclerView items
     */
    private final View.OnClickListener onItemClickListener = view -> {
        //creating an Intent object
        Intent intent = new Intent(requireContext(), ShonaHymnsAActivity.class);

        //obtaining the View's position in the RecyclerView
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        //obtaining the hymn name for the position
        String hymnName = ShonaHymnNamesData.shonaHymnNamesA[position];

        //checking the hymn name's index to know which hymn was selected
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesA).indexOf(hymnName)) {

            // The switch value is the index of the first array entry equal to the tapped name. For
            // example, tapping row 5 reads shonaHymnNamesA[5], indexOf returns 5, and case 5 sends
            // 5. If two entries held the same name, tapping the later one would send the earlier
            // one's index. The view's tag must hold the row's ViewHolder for the cast above to
            // succeed.
            case 0: //H0
                intent.putExtra(EXTRA_HYMN_ID_A, 0);
                // Each case starts the activity only after its extra is put, so the detail screen
                // always receives an index with the Intent.
                startActivity(intent);
                break;


            case 1: //H1
                intent.putExtra(EXTRA_HYMN_ID_A, 1);
                startActivity(intent);
                break;


            case 2: //H2
                intent.putExtra(EXTRA_HYMN_ID_A, 2);
                startActivity(intent);
                break;


            case 3: //H3
                intent.putExtra(EXTRA_HYMN_ID_A, 3);
                startActivity(intent);
                break;


            case 4: //H4
                intent.putExtra(EXTRA_HYMN_ID_A, 4);
                startActivity(intent);
                break;


            case 5: //H5
                intent.putExtra(EXTRA_HYMN_ID_A, 5);
                startActivity(intent);
                break;


            case 6: //H6
                intent.putExtra(EXTRA_HYMN_ID_A, 6);
                startActivity(intent);
                break;


            case 7: //H7
                intent.putExtra(EXTRA_HYMN_ID_A, 7);
                startActivity(intent);
                break;


            case 8: //H8
                intent.putExtra(EXTRA_HYMN_ID_A, 8);
                startActivity(intent);
                break;

            // As in every other case, the extra value equals the case label, so the index sent is
            // simply the position of the name in the array.
            case 9: //H9
                intent.putExtra(EXTRA_HYMN_ID_A, 9);
                startActivity(intent);
                break;


            case 10: //H10
                intent.putExtra(EXTRA_HYMN_ID_A, 10);
                startActivity(intent);
                break;


            case 11: //H11
                intent.putExtra(EXTRA_HYMN_ID_A, 11);
                startActivity(intent);
                break;


            case 12: //H12
                intent.putExtra(EXTRA_HYMN_ID_A, 12);
                startActivity(intent);
                break;


            case 13: //H13
                intent.putExtra(EXTRA_HYMN_ID_A, 13);
                startActivity(intent);
                break;


            case 14: //H14
                intent.putExtra(EXTRA_HYMN_ID_A, 14);
                startActivity(intent);
                break;


            case 15: //H15
                intent.putExtra(EXTRA_HYMN_ID_A, 15);
                startActivity(intent);
                break;


            case 16: //H16
                intent.putExtra(EXTRA_HYMN_ID_A, 16);
                startActivity(intent);
                break;


            case 17: //H17
                intent.putExtra(EXTRA_HYMN_ID_A, 17);
                startActivity(intent);
                break;


            case 18: //H18
                intent.putExtra(EXTRA_HYMN_ID_A, 18);
                startActivity(intent);
                break;


            case 19: //H19
                intent.putExtra(EXTRA_HYMN_ID_A, 19);
                startActivity(intent);
                break;


            case 20: //H20
                intent.putExtra(EXTRA_HYMN_ID_A, 20);
                startActivity(intent);
                break;


            case 21: //H21
                intent.putExtra(EXTRA_HYMN_ID_A, 21);
                startActivity(intent);
                break;


            case 22: //H22
                intent.putExtra(EXTRA_HYMN_ID_A, 22);
                startActivity(intent);
                break;


            case 23: //H23
                intent.putExtra(EXTRA_HYMN_ID_A, 23);
                startActivity(intent);
                break;


            case 24: //H24
                intent.putExtra(EXTRA_HYMN_ID_A, 24);
                startActivity(intent);
                break;


            case 25: //H25
                intent.putExtra(EXTRA_HYMN_ID_A, 25);
                startActivity(intent);
                break;


            case 26: //H26
                intent.putExtra(EXTRA_HYMN_ID_A, 26);
                startActivity(intent);
                break;


            case 27: //H27
                intent.putExtra(EXTRA_HYMN_ID_A, 27);
                startActivity(intent);
                break;


            case 28: //H28
                intent.putExtra(EXTRA_HYMN_ID_A, 28);
                startActivity(intent);
                break;


            case 29: //H29
                intent.putExtra(EXTRA_HYMN_ID_A, 29);
                startActivity(intent);
                break;


            case 30: //H30
                intent.putExtra(EXTRA_HYMN_ID_A, 30);
                startActivity(intent);
                break;


            case 31: //H31
                intent.putExtra(EXTRA_HYMN_ID_A, 31);
                startActivity(intent);
                break;


            case 32: //H32
                intent.putExtra(EXTRA_HYMN_ID_A, 32);
                startActivity(intent);
                break;


            case 33: //H33
                intent.putExtra(EXTRA_HYMN_ID_A, 33);
                startActivity(intent);
                break;


            case 34: //H34
                intent.putExtra(EXTRA_HYMN_ID_A, 34);
                startActivity(intent);
                break;


            case 35: //H35
                intent.putExtra(EXTRA_HYMN_ID_A, 35);
                startActivity(intent);
                break;


            case 36: //H36
                intent.putExtra(EXTRA_HYMN_ID_A, 36);
                startActivity(intent);
                break;


            case 37: //H37
                intent.putExtra(EXTRA_HYMN_ID_A, 37);
                startActivity(intent);
                break;


            case 38: //H38
                intent.putExtra(EXTRA_HYMN_ID_A, 38);
                startActivity(intent);
                break;


            case 39: //H39
                intent.putExtra(EXTRA_HYMN_ID_A, 39);
                startActivity(intent);
                break;


            // Case 40 is the highest index handled. An index with no matching case leaves the
            // switch without starting any activity.
            case 40: //H40
                intent.putExtra(EXTRA_HYMN_ID_A, 40);
                startActivity(intent);
                break;
        }
    };


    /**
     * Runs each time the fragment returns to the foreground, including after the user comes back
     * from the settings screen.
     */
    @Override
    public void onResume() {
        // Fragment lifecycle overrides must call through to super, and the framework throws if
        // this call is left out.
        super.onResume();

        //updating the RecyclerView adapter if the user has made changes in the Settings screen
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // Installing a new adapter makes the RecyclerView bind every row again, so the updated
            // preferences are applied to all items. The flag is not cleared here, so each resume
            // rebuilds the adapter again for as long as it stays true.
            setUpAdapter();
        }

        //restoring the screen's appearance according to the user's preferences
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(
                requireContext(), view, recyclerView);
    }
}
