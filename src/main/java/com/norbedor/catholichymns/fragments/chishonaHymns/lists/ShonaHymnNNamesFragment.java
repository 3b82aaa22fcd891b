/*
 * Shows the hymn names held in ShonaHymnNamesData.shonaHymnNamesN as a vertical RecyclerView list,
 * and opens ShonaHymnsNActivity for the tapped row, passing that row's index as an integer extra.
 * onCreateView inflates the layout, configures the RecyclerView and calls setUpAdapter, which
 * builds a fresh ShonaHymnNamesNListAdapter and attaches the one click listener shared by all
 * rows. onResume rebuilds the adapter only when ScreenAppearanceHelper.isPreferencesChanged is
 * set, and then always reapplies the list appearance. The view and recyclerView fields are
 * assigned in onCreateView and read by setUpAdapter and onResume, so both depend on onCreateView
 * having run first, which the fragment lifecycle ensures before onResume.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsNActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesNListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnNNamesFragment extends Fragment {
    /**
     * Intent extra key under which the tapped hymn's index is stored; the activity that receives
     * the intent has to read the value with this exact string, so changing it means changing the
     * reader too.
     */
    public static final String EXTRA_HYMN_ID_N =
            "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_N";

    /**
     * Root of the inflated layout, kept so onResume can hand it to ScreenAppearanceHelper when it
     * restyles the list.
     */
    private View view;
    /**
     * RecyclerView found inside the root layout; setUpAdapter swaps its adapter and onResume
     * passes it to the appearance helper.
     */
    private RecyclerView recyclerView;
    /**
     * One listener for every row; the lambda's view parameter is the clicked row and shadows the
     * field of the same name. The row's tag has to be its RecyclerView.ViewHolder, because the
     * cast below relies on it to find which row was tapped.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // requireContext throws IllegalStateException if the fragment is not attached, so a click
        // is expected only while it is on screen.
        Intent intent = new Intent(requireContext(), ShonaHymnsNActivity.class);
        // getAbsoluteAdapterPosition gives the row's index in the adapter's full data set. That
        // index goes straight into the names array below, so the adapter's rows must line up one
        // to one, in the same order, with ShonaHymnNamesData.shonaHymnNamesN.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        // Reads the name shown at the tapped position, only to search for it again on the next
        // line.
        String hymn = ShonaHymnNamesData.shonaHymnNamesN[position];
        // indexOf returns the first index whose string equals the name. With unique names this
        // equals position, e.g. tapping row 5 gives hymnId 5. If a name appears twice, say at
        // indexes 3 and 7, tapping row 7 gives hymnId 3 and opens the first copy. The result
        // cannot be -1 here, since the name was just taken from the same array.
        int hymnId = Arrays.asList(ShonaHymnNamesData.shonaHymnNamesN).indexOf(hymn);

        // Each case from 0 to 160 stores its own number under EXTRA_HYMN_ID_N and starts the
        // activity, so the extra always equals hymnId; e.g. hymnId 12 matches case 12 and sends
        // 12. An id above 160 matches no case, and the tap then starts nothing.
        switch (hymnId) {
            // Case 0 is the first entry of the names array; ids are zero-based, so hymnId 0 is the
            // first row of the list.
            case 0: {
                intent.putExtra(EXTRA_HYMN_ID_N, 0);
                // The break ends the case. Without it, control would fall into the next case,
                // which would overwrite the extra with the next number and start a second
                // activity.
                startActivity(intent); break; }
            case 1: {
                intent.putExtra(EXTRA_HYMN_ID_N, 1);
                startActivity(intent); break; }
            case 2: {
                intent.putExtra(EXTRA_HYMN_ID_N, 2);
                startActivity(intent); break; }
            case 3: {
                intent.putExtra(EXTRA_HYMN_ID_N, 3);
                startActivity(intent); break; }
            case 4: {
                intent.putExtra(EXTRA_HYMN_ID_N, 4);
                startActivity(intent); break; }
            case 5: {
                intent.putExtra(EXTRA_HYMN_ID_N, 5);
                startActivity(intent); break; }
            case 6: {
                intent.putExtra(EXTRA_HYMN_ID_N, 6);
                startActivity(intent); break; }
            case 7: {
                intent.putExtra(EXTRA_HYMN_ID_N, 7);
                startActivity(intent); break; }
            case 8: {
                intent.putExtra(EXTRA_HYMN_ID_N, 8);
                startActivity(intent); break; }
            case 9: {
                intent.putExtra(EXTRA_HYMN_ID_N, 9);
                startActivity(intent); break; }
            case 10: {
                intent.putExtra(EXTRA_HYMN_ID_N, 10);
                startActivity(intent); break; }
            case 11: {
                intent.putExtra(EXTRA_HYMN_ID_N, 11);
                startActivity(intent); break; }
            case 12: {
                intent.putExtra(EXTRA_HYMN_ID_N, 12);
                startActivity(intent); break; }
            case 13: {
                intent.putExtra(EXTRA_HYMN_ID_N, 13);
                startActivity(intent); break; }
            case 14: {
                intent.putExtra(EXTRA_HYMN_ID_N, 14);
                startActivity(intent); break; }
            case 15: {
                intent.putExtra(EXTRA_HYMN_ID_N, 15);
                startActivity(intent); break; }
            case 16: {
                intent.putExtra(EXTRA_HYMN_ID_N, 16);
                startActivity(intent); break; }
            case 17: {
                intent.putExtra(EXTRA_HYMN_ID_N, 17);
                startActivity(intent); break; }
            case 18: {
                intent.putExtra(EXTRA_HYMN_ID_N, 18);
                startActivity(intent); break; }
            case 19: {
                intent.putExtra(EXTRA_HYMN_ID_N, 19);
                startActivity(intent); break; }
            case 20: {
                intent.putExtra(EXTRA_HYMN_ID_N, 20);
                startActivity(intent); break; }
            case 21: {
                intent.putExtra(EXTRA_HYMN_ID_N, 21);
                startActivity(intent); break; }
            case 22: {
                intent.putExtra(EXTRA_HYMN_ID_N, 22);
                startActivity(intent); break; }
            case 23: {
                intent.putExtra(EXTRA_HYMN_ID_N, 23);
                startActivity(intent); break; }
            case 24: {
                intent.putExtra(EXTRA_HYMN_ID_N, 24);
                startActivity(intent); break; }
            case 25: {
                intent.putExtra(EXTRA_HYMN_ID_N, 25);
                startActivity(intent); break; }
            case 26: {
                intent.putExtra(EXTRA_HYMN_ID_N, 26);
                startActivity(intent); break; }
            case 27: {
                intent.putExtra(EXTRA_HYMN_ID_N, 27);
                startActivity(intent); break; }
            case 28: {
                intent.putExtra(EXTRA_HYMN_ID_N, 28);
                startActivity(intent); break; }
            case 29: {
                intent.putExtra(EXTRA_HYMN_ID_N, 29);
                startActivity(intent); break; }
            case 30: {
                intent.putExtra(EXTRA_HYMN_ID_N, 30);
                startActivity(intent); break; }
            case 31: {
                intent.putExtra(EXTRA_HYMN_ID_N, 31);
                startActivity(intent); break; }
            case 32: {
                intent.putExtra(EXTRA_HYMN_ID_N, 32);
                startActivity(intent); break; }
            case 33: {
                intent.putExtra(EXTRA_HYMN_ID_N, 33);
                startActivity(intent); break; }
            case 34: {
                intent.putExtra(EXTRA_HYMN_ID_N, 34);
                startActivity(intent); break; }
            case 35: {
                intent.putExtra(EXTRA_HYMN_ID_N, 35);
                startActivity(intent); break; }
            case 36: {
                intent.putExtra(EXTRA_HYMN_ID_N, 36);
                startActivity(intent); break; }
            case 37: {
                intent.putExtra(EXTRA_HYMN_ID_N, 37);
                startActivity(intent); break; }
            case 38: {
                intent.putExtra(EXTRA_HYMN_ID_N, 38);
                startActivity(intent); break; }
            case 39: {
                intent.putExtra(EXTRA_HYMN_ID_N, 39);
                startActivity(intent); break; }
            case 40: {
                intent.putExtra(EXTRA_HYMN_ID_N, 40);
                startActivity(intent); break; }
            case 41: {
                intent.putExtra(EXTRA_HYMN_ID_N, 41);
                startActivity(intent); break; }
            case 42: {
                intent.putExtra(EXTRA_HYMN_ID_N, 42);
                startActivity(intent); break; }
            case 43: {
                intent.putExtra(EXTRA_HYMN_ID_N, 43);
                startActivity(intent); break; }
            case 44: {
                intent.putExtra(EXTRA_HYMN_ID_N, 44);
                startActivity(intent); break; }
            case 45: {
                intent.putExtra(EXTRA_HYMN_ID_N, 45);
                startActivity(intent); break; }
            case 46: {
                intent.putExtra(EXTRA_HYMN_ID_N, 46);
                startActivity(intent); break; }
            case 47: {
                intent.putExtra(EXTRA_HYMN_ID_N, 47);
                startActivity(intent); break; }
            case 48: {
                intent.putExtra(EXTRA_HYMN_ID_N, 48);
                startActivity(intent); break; }

            // Cases continue one per index with no gaps; the blank lines between groups do not
            // change matching.
            case 49: {
                intent.putExtra(EXTRA_HYMN_ID_N, 49);
                startActivity(intent); break; }
            case 50: {
                intent.putExtra(EXTRA_HYMN_ID_N, 50);
                startActivity(intent); break; }
            case 51: {
                intent.putExtra(EXTRA_HYMN_ID_N, 51);
                startActivity(intent); break; }
            case 52: {
                intent.putExtra(EXTRA_HYMN_ID_N, 52);
                startActivity(intent); break; }
            case 53: {
                intent.putExtra(EXTRA_HYMN_ID_N, 53);
                startActivity(intent); break; }
            case 54: {
                intent.putExtra(EXTRA_HYMN_ID_N, 54);
                startActivity(intent); break; }
            case 55: {
                intent.putExtra(EXTRA_HYMN_ID_N, 55);
                startActivity(intent); break; }
            case 56: {
                intent.putExtra(EXTRA_HYMN_ID_N, 56);
                startActivity(intent); break; }
            case 57: {
                intent.putExtra(EXTRA_HYMN_ID_N, 57);
                startActivity(intent); break; }
            case 58: {
                intent.putExtra(EXTRA_HYMN_ID_N, 58);
                startActivity(intent); break; }
            case 59: {
                intent.putExtra(EXTRA_HYMN_ID_N, 59);
                startActivity(intent); break; }
            case 60: {
                intent.putExtra(EXTRA_HYMN_ID_N, 60);
                startActivity(intent); break; }
            case 61: {
                intent.putExtra(EXTRA_HYMN_ID_N, 61);
                startActivity(intent); break; }
            case 62: {
                intent.putExtra(EXTRA_HYMN_ID_N, 62);
                startActivity(intent); break; }
            case 63: {
                intent.putExtra(EXTRA_HYMN_ID_N, 63);
                startActivity(intent); break; }
            case 64: {
                intent.putExtra(EXTRA_HYMN_ID_N, 64);
                startActivity(intent); break; }
            case 65: {
                intent.putExtra(EXTRA_HYMN_ID_N, 65);
                startActivity(intent); break; }
            case 66: {
                intent.putExtra(EXTRA_HYMN_ID_N, 66);
                startActivity(intent); break; }
            case 67: {
                intent.putExtra(EXTRA_HYMN_ID_N, 67);
                startActivity(intent); break; }
            case 68: {
                intent.putExtra(EXTRA_HYMN_ID_N, 68);
                startActivity(intent); break; }
            case 69: {
                intent.putExtra(EXTRA_HYMN_ID_N, 69);
                startActivity(intent); break; }
            case 70: {
                intent.putExtra(EXTRA_HYMN_ID_N, 70);
                startActivity(intent); break; }
            case 71: {
                intent.putExtra(EXTRA_HYMN_ID_N, 71);
                startActivity(intent); break; }
            case 72: {
                intent.putExtra(EXTRA_HYMN_ID_N, 72);
                startActivity(intent); break; }
            case 73: {
                intent.putExtra(EXTRA_HYMN_ID_N, 73);
                startActivity(intent); break; }
            case 74: {
                intent.putExtra(EXTRA_HYMN_ID_N, 74);
                startActivity(intent); break; }
            case 75: {
                intent.putExtra(EXTRA_HYMN_ID_N, 75);
                startActivity(intent); break; }
            case 76: {
                intent.putExtra(EXTRA_HYMN_ID_N, 76);
                startActivity(intent); break; }
            case 77: {
                intent.putExtra(EXTRA_HYMN_ID_N, 77);
                startActivity(intent); break; }
            case 78: {
                intent.putExtra(EXTRA_HYMN_ID_N, 78);
                startActivity(intent); break; }
            case 79: {
                intent.putExtra(EXTRA_HYMN_ID_N, 79);
                startActivity(intent); break; }
            case 80: {
                intent.putExtra(EXTRA_HYMN_ID_N, 80);
                startActivity(intent); break; }

            case 81: {
                intent.putExtra(EXTRA_HYMN_ID_N, 81);
                startActivity(intent); break; }
            case 82: {
                intent.putExtra(EXTRA_HYMN_ID_N, 82);
                startActivity(intent); break; }
            case 83: {
                intent.putExtra(EXTRA_HYMN_ID_N, 83);
                startActivity(intent); break; }
            case 84: {
                intent.putExtra(EXTRA_HYMN_ID_N, 84);
                startActivity(intent); break; }
            case 85: {
                intent.putExtra(EXTRA_HYMN_ID_N, 85);
                startActivity(intent); break; }
            case 86: {
                intent.putExtra(EXTRA_HYMN_ID_N, 86);
                startActivity(intent); break; }
            case 87: {
                intent.putExtra(EXTRA_HYMN_ID_N, 87);
                startActivity(intent); break; }
            case 88: {
                intent.putExtra(EXTRA_HYMN_ID_N, 88);
                startActivity(intent); break; }
            case 89: {
                intent.putExtra(EXTRA_HYMN_ID_N, 89);
                startActivity(intent); break; }
            case 90: {
                intent.putExtra(EXTRA_HYMN_ID_N, 90);
                startActivity(intent); break; }
            case 91: {
                intent.putExtra(EXTRA_HYMN_ID_N, 91);
                startActivity(intent); break; }
            case 92: {
                intent.putExtra(EXTRA_HYMN_ID_N, 92);
                startActivity(intent); break; }
            case 93: {
                intent.putExtra(EXTRA_HYMN_ID_N, 93);
                startActivity(intent); break; }
            case 94: {
                intent.putExtra(EXTRA_HYMN_ID_N, 94);
                startActivity(intent); break; }
            case 95: {
                intent.putExtra(EXTRA_HYMN_ID_N, 95);
                startActivity(intent); break; }
            case 96: {
                intent.putExtra(EXTRA_HYMN_ID_N, 96);
                startActivity(intent); break; }
            case 97: {
                intent.putExtra(EXTRA_HYMN_ID_N, 97);
                startActivity(intent); break; }
            case 98: {
                intent.putExtra(EXTRA_HYMN_ID_N, 98);
                startActivity(intent); break; }
            case 99: {
                intent.putExtra(EXTRA_HYMN_ID_N, 99);
                startActivity(intent); break; }
            // From 100 upward the pattern is unchanged: the case label and the extra value are the
            // same integer.
            case 100: {
                intent.putExtra(EXTRA_HYMN_ID_N, 100);
                startActivity(intent); break; }
            case 101: {
                intent.putExtra(EXTRA_HYMN_ID_N, 101);
                startActivity(intent); break; }
            case 102: {
                intent.putExtra(EXTRA_HYMN_ID_N, 102);
                startActivity(intent); break; }
            case 103: {
                intent.putExtra(EXTRA_HYMN_ID_N, 103);
                startActivity(intent); break; }
            case 104: {
                intent.putExtra(EXTRA_HYMN_ID_N, 104);
                startActivity(intent); break; }
            case 105: {
                intent.putExtra(EXTRA_HYMN_ID_N, 105);
                startActivity(intent); break; }
            case 106: {
                intent.putExtra(EXTRA_HYMN_ID_N, 106);
                startActivity(intent); break; }
            case 107: {
                intent.putExtra(EXTRA_HYMN_ID_N, 107);
                startActivity(intent); break; }
            case 108: {
                intent.putExtra(EXTRA_HYMN_ID_N, 108);
                startActivity(intent); break; }
            case 109: {
                intent.putExtra(EXTRA_HYMN_ID_N, 109);
                startActivity(intent); break; }
            case 110: {
                intent.putExtra(EXTRA_HYMN_ID_N, 110);
                startActivity(intent); break; }

            case 111: {
                intent.putExtra(EXTRA_HYMN_ID_N, 111);
                startActivity(intent); break; }
            case 112: {
                intent.putExtra(EXTRA_HYMN_ID_N, 112);
                startActivity(intent); break; }
            case 113: {
                intent.putExtra(EXTRA_HYMN_ID_N, 113);
                startActivity(intent); break; }
            case 114: {
                intent.putExtra(EXTRA_HYMN_ID_N, 114);
                startActivity(intent); break; }
            case 115: {
                intent.putExtra(EXTRA_HYMN_ID_N, 115);
                startActivity(intent); break; }
            case 116: {
                intent.putExtra(EXTRA_HYMN_ID_N, 116);
                startActivity(intent); break; }
            case 117: {
                intent.putExtra(EXTRA_HYMN_ID_N, 117);
                startActivity(intent); break; }
            case 118: {
                intent.putExtra(EXTRA_HYMN_ID_N, 118);
                startActivity(intent); break; }
            case 119: {
                intent.putExtra(EXTRA_HYMN_ID_N, 119);
                startActivity(intent); break; }
            case 120: {
                intent.putExtra(EXTRA_HYMN_ID_N, 120);
                startActivity(intent); break; }
            case 121: {
                intent.putExtra(EXTRA_HYMN_ID_N, 121);
                startActivity(intent); break; }
            case 122: {
                intent.putExtra(EXTRA_HYMN_ID_N, 122);
                startActivity(intent); break; }
            case 123: {
                intent.putExtra(EXTRA_HYMN_ID_N, 123);
                startActivity(intent); break; }
            case 124: {
                intent.putExtra(EXTRA_HYMN_ID_N, 124);
                startActivity(intent); break; }
            case 125: {
                intent.putExtra(EXTRA_HYMN_ID_N, 125);
                startActivity(intent); break; }
            case 126: {
                intent.putExtra(EXTRA_HYMN_ID_N, 126);
                startActivity(intent); break; }
            case 127: {
                intent.putExtra(EXTRA_HYMN_ID_N, 127);
                startActivity(intent); break; }
            case 128: {
                intent.putExtra(EXTRA_HYMN_ID_N, 128);
                startActivity(intent); break; }
            case 129: {
                intent.putExtra(EXTRA_HYMN_ID_N, 129);
                startActivity(intent); break; }
            case 130: {
                intent.putExtra(EXTRA_HYMN_ID_N, 130);
                startActivity(intent); break; }
            case 131: {
                intent.putExtra(EXTRA_HYMN_ID_N, 131);
                startActivity(intent); break; }
            case 132: {
                intent.putExtra(EXTRA_HYMN_ID_N, 132);
                startActivity(intent); break; }
            case 133: {
                intent.putExtra(EXTRA_HYMN_ID_N, 133);
                startActivity(intent); break; }
            case 134: {
                intent.putExtra(EXTRA_HYMN_ID_N, 134);
                startActivity(intent); break; }
            case 135: {
                intent.putExtra(EXTRA_HYMN_ID_N, 135);
                startActivity(intent); break; }
            case 136: {
                intent.putExtra(EXTRA_HYMN_ID_N, 136);
                startActivity(intent); break; }
            case 137: {
                intent.putExtra(EXTRA_HYMN_ID_N, 137);
                startActivity(intent); break; }
            case 138: {
                intent.putExtra(EXTRA_HYMN_ID_N, 138);
                startActivity(intent); break; }
            case 139: {
                intent.putExtra(EXTRA_HYMN_ID_N, 139);
                startActivity(intent); break; }
            case 140: {
                intent.putExtra(EXTRA_HYMN_ID_N, 140);
                startActivity(intent); break; }

            case 141: {
                intent.putExtra(EXTRA_HYMN_ID_N, 141);
                startActivity(intent); break; }
            case 142: {
                intent.putExtra(EXTRA_HYMN_ID_N, 142);
                startActivity(intent); break; }
            case 143: {
                intent.putExtra(EXTRA_HYMN_ID_N, 143);
                startActivity(intent); break; }
            case 144: {
                intent.putExtra(EXTRA_HYMN_ID_N, 144);
                startActivity(intent); break; }
            case 145: {
                intent.putExtra(EXTRA_HYMN_ID_N, 145);
                startActivity(intent); break; }
            case 146: {
                intent.putExtra(EXTRA_HYMN_ID_N, 146);
                startActivity(intent); break; }
            case 147: {
                intent.putExtra(EXTRA_HYMN_ID_N, 147);
                startActivity(intent); break; }
            case 148: {
                intent.putExtra(EXTRA_HYMN_ID_N, 148);
                startActivity(intent); break; }
            case 149: {
                intent.putExtra(EXTRA_HYMN_ID_N, 149);
                startActivity(intent); break; }
            case 150: {
                intent.putExtra(EXTRA_HYMN_ID_N, 150);
                startActivity(intent); break; }
            case 151: {
                intent.putExtra(EXTRA_HYMN_ID_N, 151);
                startActivity(intent); break; }
            case 152: {
                intent.putExtra(EXTRA_HYMN_ID_N, 152);
                startActivity(intent); break; }
            case 153: {
                intent.putExtra(EXTRA_HYMN_ID_N, 153);
                startActivity(intent); break; }
            case 154: {
                intent.putExtra(EXTRA_HYMN_ID_N, 154);
                startActivity(intent); break; }
            case 155: {
                intent.putExtra(EXTRA_HYMN_ID_N, 155);
                startActivity(intent); break; }
            case 156: {
                intent.putExtra(EXTRA_HYMN_ID_N, 156);
                startActivity(intent); break; }
            case 157: {
                intent.putExtra(EXTRA_HYMN_ID_N, 157);
                startActivity(intent); break; }
            case 158: {
                intent.putExtra(EXTRA_HYMN_ID_N, 158);
                startActivity(intent); break; }
            case 159: {
                intent.putExtra(EXTRA_HYMN_ID_N, 159);
                startActivity(intent); break; }
            case 160: {
                intent.putExtra(EXTRA_HYMN_ID_N, 160);
                // 160 is the highest id handled, so only the first 161 names, indexes 0 to 160,
                // can open the hymn screen. Rows after that in a longer names array would show but
                // do nothing when tapped.
                startActivity(intent); break; }
        }
    };

    /**
     * Builds the fragment's UI each time its view is created. It stores the root and RecyclerView
     * in fields and attaches a new adapter before returning the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing container still lets the layout's root parameters be resolved
        // against it.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        // The RecyclerView must exist in fragment_hymns_lists under this id; everything after this
        // line and in onResume uses the field it sets.
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // A LinearLayoutManager with default settings lays rows out vertically, one per line,
        // which the row-index lookup in the listener assumes only in that each row is one hymn.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size, so it can skip a full re-layout of itself when items change.
        recyclerView.setHasFixedSize(true);
        // The adapter is attached here, after the layout manager is set, so the list has both
        // before the view is returned.
        setUpAdapter();

        return view;
    }

    /**
     * Creates a new adapter on every call instead of reusing the old one, so installing it makes
     * the RecyclerView drop and rebind all rows; onResume relies on this to redraw the list after
     * preferences change. The click listener is given to the adapter before the adapter is set on
     * the RecyclerView.
     */
    private void setUpAdapter() {
        // The adapter is built without arguments, so whatever it shows comes from its own code and
        // not from this fragment.
        ShonaHymnNamesNListAdapter shonaHymnNamesNListAdapter = new ShonaHymnNamesNListAdapter();
        // Passes the shared listener field; every row click then runs the same index lookup and
        // switch above.
        shonaHymnNamesNListAdapter.setItemClickListener(onItemClickListener);
        // Replacing the adapter discards the previous one along with its bound rows.
        recyclerView.setAdapter(shonaHymnNamesNListAdapter);
    }

    /**
     * Runs each time the fragment comes back to the foreground, including just after the first
     * onCreateView, so the appearance helper is applied on first display as well as on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // isPreferencesChanged is a static flag shared through ScreenAppearanceHelper. It is read
        // here but not reset here, so it stays set for later resumes until other code clears it,
        // and the adapter is rebuilt on each of those resumes.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // Rebuilding the adapter rebinds every row, so row-level changes made by the adapter's
            // binding take effect without recreating the fragment.
            setUpAdapter();
        }
        // Called on every resume whether or not the flag was set, with the root view and the
        // RecyclerView saved in onCreateView; both fields must already be assigned at this point.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view,
                recyclerView);
    }
}
