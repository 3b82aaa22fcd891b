/*
 * Shows a scrollable list of names taken from ShonaHymnNamesData.shonaHymnNamesM and, when a row
 * is tapped, opens ShonaHymnsMActivity with a number placed under EXTRA_HYMN_ID_M. onCreateView
 * inflates the layout, gives the RecyclerView a LinearLayoutManager and installs a
 * ShonaHymnNamesMListAdapter carrying the click handler held in onItemClickListener. onResume
 * reads the static ScreenAppearanceHelper.isPreferencesChanged flag, installs a fresh adapter when
 * it is set, and then passes the root view and list to ScreenAppearanceHelper. A tap travels from
 * the clicked view's tag (a ViewHolder) to its adapter position, to the name at that position,
 * back to that name's first index in the array, and into a switch whose labels 0 to 414 each put
 * their own label value into the Intent before starting the activity. The view and recyclerView
 * fields are filled in onCreateView and read later by setUpAdapter and onResume, so both depend on
 * onCreateView having run first.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsMActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesMListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * Fragment for one list screen; it keeps no copy of the names and reads them straight from the
 * static array in ShonaHymnNamesData each time a row is tapped.
 */
public class ShonaHymnMNamesFragment extends Fragment {

    /**
     * Intent extra key for the chosen index. Being public and static lets other classes look the
     * value up through this same constant; code that reads the extra by the literal text instead
     * of the constant stops matching if this text changes.
     */
    public static final String EXTRA_HYMN_ID_M = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_M";

    /**
     * Root view inflated in onCreateView, kept so onResume can hand the same view to
     * ScreenAppearanceHelper; the fragment lifecycle runs onCreateView before onResume, so it is
     * assigned by the time it is read there.
     */
    private View view;

    /**
     * List widget found inside view; setUpAdapter and onResume both use it, and each adapter built
     * later replaces the previous one on this same instance.
     */
    private RecyclerView recyclerView;

    /**
     * Builds the screen each time the fragment's view is created: inflate, find the list,
     * configure its layout, attach the adapter, and return the root so the fragment manager can
     * place it in container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would attach it here as well, and the later add would throw
        // IllegalStateException because the view would already have a parent.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        // Finds the RecyclerView by id in the freshly inflated tree; if the layout had no view
        // with that id the result would be null and the next line would throw
        // NullPointerException.
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // A LinearLayoutManager with default settings stacks rows vertically from the top; a
        // RecyclerView without a layout manager lays out no children, so the list would show
        // nothing. requireContext() throws IllegalStateException when the fragment is not
        // attached, which it is by the time onCreateView runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Declares that adapter content changes do not change the RecyclerView's own size, which
        // lets it skip a relayout of itself when items are inserted, removed or changed.
        recyclerView.setHasFixedSize(true);

        // Called last so the adapter is attached to an already configured RecyclerView. The
        // listener field it hands over is assigned by its initializer when the fragment object is
        // constructed, so it is non-null here even though it is declared further down the class.
        setUpAdapter();

        return view;
    }

    /**
     * Creates a brand-new adapter and swaps it in; called from onCreateView and from onResume, so
     * it must not run before recyclerView has been assigned or it throws NullPointerException.
     */
    private void setUpAdapter() {
        // A new instance per call, so anything held inside an earlier adapter is dropped together
        // with it; nothing from this fragment is passed to the constructor.
        ShonaHymnNamesMListAdapter listAdapter = new ShonaHymnNamesMListAdapter();
        // Hands over the shared click handler. The handler casts the clicked view's getTag() to
        // RecyclerView.ViewHolder, so it relies on the adapter storing each row's holder as the
        // tag of the view that receives the click.
        listAdapter.setItemClickListener(onItemClickListener);
        // setAdapter on a RecyclerView that already has an adapter detaches the old one and binds
        // the visible rows again from the new one, which is how onResume makes every row redraw.
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Runs each time the fragment comes to the foreground, including straight after the first
     * onCreateView, and again when the user returns from the activity opened by a tap.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Static flag shared through ScreenAppearanceHelper; this class only reads it and never
        // resets it, so while it stays true every resume of this fragment installs a new adapter.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // Rebuilding comes before the helper call below, so the rows are freshly bound by the
            // time the helper receives the list.
            setUpAdapter();
        }
        // Runs on each resume whether or not the flag was set, using the view and recyclerView
        // saved in onCreateView; requireContext() throws IllegalStateException if the fragment is
        // detached at this point.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

    /**
     * Click handler shared by all rows. It turns the tapped row into the index of its name in
     * shonaHymnNamesM and starts ShonaHymnsMActivity with that index; as a final field it is
     * created once per fragment instance, and the lambda captures the fragment so requireContext()
     * and startActivity act on it at tap time.
     */
    private final View.OnClickListener onItemClickListener = clickedView -> {
        // A new Intent per tap means extras from an earlier tap never carry over; the Context and
        // Class constructor sets an explicit component, so only ShonaHymnsMActivity can receive
        // it.
        Intent shonaHymnsActivityIntent = new Intent(requireContext(), ShonaHymnsMActivity.class);

        // A tag that is not a RecyclerView.ViewHolder throws ClassCastException, and a null tag
        // throws NullPointerException. The position is read at tap time, not stored at bind time,
        // so a recycled holder reports the row it currently shows; when the holder has no adapter
        // position the call returns RecyclerView.NO_POSITION, which is -1.
        int hymnsListPosition = ((RecyclerView.ViewHolder) clickedView.getTag()).getAbsoluteAdapterPosition();
        // Position p reads the name at index p, so the fifth row gives p = 4 and
        // shonaHymnNamesM[4]. A position of -1, or one at or past the array length, throws
        // ArrayIndexOutOfBoundsException here before any Intent is sent. This lookup treats
        // adapter row p and array entry p as the same name, so the adapter has to list names in
        // array order.
        String hymn = ShonaHymnNamesData.shonaHymnNamesM[hymnsListPosition];

        // Arrays.asList wraps the array without copying, and indexOf scans from index 0 with
        // equals, returning the first match. Since hymn came out of the array it is always found,
        // so -1 never reaches the switch; the result equals p unless an equal entry sits earlier,
        // for example if indexes 2 and 9 hold equal strings, a tap on row 9 yields 2. A result
        // above 414 matches no label, so that tap starts nothing.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesM).indexOf(hymn)) {
            // The first entry in the array; a tap on the top row has position 0, the scan stops at
            // the first comparison, and the activity receives 0.
            case 0:
                // putExtra(String, int) stores the number as an int extra under EXTRA_HYMN_ID_M;
                // in each branch the literal equals the branch's own label, so the number sent is
                // exactly the index the switch computed.
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 0);
                // Fragment.startActivity forwards to the host and throws IllegalStateException if
                // the fragment is no longer attached when the tap is handled.
                startActivity(shonaHymnsActivityIntent);
                // Without this break control would fall into case 1, overwrite the extra with 1
                // and call startActivity a second time, so every branch ends with its own break.
                break;
            // The second row has position 1; with distinct names indexOf returns 1 and the Intent
            // carries 1, counting rows from zero rather than from one as a reader would.
            case 1:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 1);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 2:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 2);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 3:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 3);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 4:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 4);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Traced tap on the sixth row: p = 5, shonaHymnNamesM[5] is read, indexOf compares it
            // with indexes 0 to 5, six comparisons when the names are distinct, returns 5, and
            // this branch puts 5 into the Intent.
            case 5:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 5);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 6:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 6);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 7:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 7);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 8:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 8);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 9:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 9);
                startActivity(shonaHymnsActivityIntent);
                break;
            // If the entries at indexes 4 and 10 were equal strings, a tap on the eleventh row
            // would give indexOf 4, so this branch would not run and the activity would receive 4;
            // label 10 is reached only when no earlier entry equals entry 10.
            case 10:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 10);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 11:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 11);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 12:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 12);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 13:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 13);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 14:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 14);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 15:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 15);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 16:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 16);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 17:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 17);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 18:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 18);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 19:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 19);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The number sent never exceeds the tapped position, because indexOf returns the first
            // match, at or before p; for p = 20 the extra is 20 or something smaller, never
            // larger.
            case 20:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 20);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 21:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 21);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 22:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 22);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 23:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 23);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 24:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 24);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 25:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 25);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 26:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 26);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 27:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 27);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 28:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 28);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 29:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 29);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Labels form an unbroken run from 0 to 414, so each index in that range has its own
            // branch; with no default branch, a label taken out of the run would leave taps
            // resolving to that index starting nothing.
            case 30:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 30);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 31:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 31);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 32:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 32);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 33:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 33);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 34:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 34);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 35:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 35);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 36:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 36);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 37:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 37);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 38:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 38);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 39:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 39);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Per tap the work is one array read plus one linear scan; resolving to 40 costs 41
            // string comparisons when names are distinct, and the scan grows with the index being
            // found.
            case 40:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 40);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 41:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 41);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 42:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 42);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 43:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 43);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 44:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 44);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 45:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 45);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 46:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 46);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 47:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 47);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 48:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 48);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 49:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 49);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The value travels as an int under the key from EXTRA_HYMN_ID_M; Bundle getters
            // return their default value when asked for a different type, so a reader asking for a
            // String under this key would not get 50.
            case 50:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 50);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 51:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 51);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 52:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 52);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 53:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 53);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 54:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 54);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 55:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 55);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 56:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 56);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 57:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 57);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 58:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 58);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 59:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 59);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Position and index differ only when an earlier entry is equal; with 415 distinct
            // names, a tap on the 61st row (p = 60) arrives here and the activity is sent 60.
            case 60:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 60);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 61:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 61);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 62:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 62);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 63:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 63);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 64:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 64);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 65:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 65);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 66:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 66);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 67:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 67);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 68:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 68);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 69:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 69);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The Intent is built at the top of the handler, before the lookup, so a tap that
            // resolves to a value with no label still allocates one that is then dropped; here it
            // gets 70 and is started.
            case 70:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 70);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 71:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 71);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 72:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 72);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 73:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 73);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 74:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 74);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 75:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 75);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 76:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 76);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 77:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 77);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 78:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 78);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 79:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 79);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The switch keys on the recomputed index, not on a fixed name, so reordering
            // shonaHymnNamesM changes which name leads here without touching this code: whatever
            // string is first found at index 80 after the change sends 80.
            case 80:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 80);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 81:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 81);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 82:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 82);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 83:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 83);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 84:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 84);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 85:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 85);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 86:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 86);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 87:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 87);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 88:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 88);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 89:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 89);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Every branch makes the same two calls, so the only thing that distinguishes this one
            // is the literal 90; a different number here would send an index other than the one
            // the switch found.
            case 90:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 90);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 91:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 91);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 92:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 92);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 93:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 93);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 94:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 94);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 95:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 95);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 96:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 96);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 97:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 97);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 98:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 98);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 99:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 99);
                startActivity(shonaHymnsActivityIntent);
                break;
            // For the 101st row, p = 100, indexOf checks indexes 0 through 100 and returns 100
            // when the name is unique; the int goes into the Intent as is, with no further check
            // before startActivity.
            case 100:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 100);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 101:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 101);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 102:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 102);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 103:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 103);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 104:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 104);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 105:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 105);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 106:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 106);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 107:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 107);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 108:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 108);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 109:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 109);
                startActivity(shonaHymnsActivityIntent);
                break;
            // With a single adapter, absolute position and the adapter's own position are the
            // same; wrapping it in a ConcatAdapter would count rows across all wrapped adapters,
            // and position 110 would then no longer need to be entry 110 of this array.
            case 110:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 110);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 111:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 111);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 112:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 112);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 113:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 113);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 114:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 114);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 115:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 115);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 116:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 116);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 117:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 117);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 118:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 118);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 119:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 119);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Two quick taps on the row that resolves to 120 each run the handler, build their own
            // Intent and reach this branch, so startActivity is called once per tap.
            case 120:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 120);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 121:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 121);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 122:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 122);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 123:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 123);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 124:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 124);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 125:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 125);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 126:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 126);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 127:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 127);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 128:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 128);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 129:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 129);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The index comes from getAbsoluteAdapterPosition, which reflects the adapter's data
            // and can differ from getLayoutPosition() while updates are pending; the name read for
            // 130 therefore matches the adapter's current index, not the row's on-screen slot.
            case 130:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 130);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 131:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 131);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 132:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 132);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 133:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 133);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 134:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 134);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 135:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 135);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 136:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 136);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 137:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 137);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 138:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 138);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 139:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 139);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Row recycling does not disturb the mapping: the holder stored as the tag is the one
            // currently bound, so a recycled row now showing entry 140 reports position 140 at tap
            // time and lands here.
            case 140:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 140);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 141:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 141);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 142:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 142);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 143:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 143);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 144:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 144);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 145:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 145);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 146:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 146);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 147:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 147);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 148:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 148);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 149:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 149);
                startActivity(shonaHymnsActivityIntent);
                break;
            // String.equals compares characters exactly and with case, so names differing only in
            // capitals or a trailing space count as distinct and keep their own indexes; a tap
            // reaches 150 only when no earlier entry is character-for-character equal.
            case 150:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 150);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 151:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 151);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 152:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 152);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 153:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 153);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 154:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 154);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 155:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 155);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 156:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 156);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 157:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 157);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 158:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 158);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 159:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 159);
                startActivity(shonaHymnsActivityIntent);
                break;
            // View.OnClickListener callbacks run on the main thread, so the array read, the scan
            // of up to 161 entries for this branch and the startActivity call all happen on that
            // thread.
            case 160:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 160);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 161:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 161);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 162:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 162);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 163:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 163);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 164:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 164);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 165:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 165);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 166:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 166);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 167:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 167);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 168:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 168);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 169:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 169);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Null entries act like equal strings: indexOf(null) returns the first null slot, so
            // if indexes 12 and 170 both held null, a tap on row 170 would send 12 and skip this
            // branch.
            case 170:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 170);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 171:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 171);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 172:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 172);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 173:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 173);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 174:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 174);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 175:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 175);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 176:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 176);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 177:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 177);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 178:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 178);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 179:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 179);
                startActivity(shonaHymnsActivityIntent);
                break;
            // After onResume swaps in a new adapter, a tap on position 180 still resolves here as
            // long as the new adapter lists names in the same order, because the mapping reads
            // shonaHymnNamesM directly and not the adapter.
            case 180:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 180);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 181:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 181);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 182:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 182);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 183:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 183);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 184:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 184);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 185:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 185);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 186:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 186);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 187:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 187);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 188:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 188);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 189:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 189);
                startActivity(shonaHymnsActivityIntent);
                break;
            // No Intent flags are added in any branch, so the launch uses default behaviour from
            // the context returned by requireContext(); the single extra, 190 here, is the whole
            // payload.
            case 190:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 190);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 191:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 191);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 192:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 192);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 193:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 193);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 194:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 194);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 195:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 195);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 196:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 196);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 197:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 197);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 198:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 198);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 199:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 199);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Worked trace: the 201st row has p = 200; shonaHymnNamesM[200] is read, the scan
            // stops at the first equal entry, and with no earlier match the switch jumps here, the
            // extra becomes 200, the activity starts, and break leaves the switch.
            case 200:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 200);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 201:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 201);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 202:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 202);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 203:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 203);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 204:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 204);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 205:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 205);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 206:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 206);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 207:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 207);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 208:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 208);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 209:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 209);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Java rejects duplicate case labels at compile time, so each index from 0 to 414 has
            // exactly one branch in this switch where its launch is defined.
            case 210:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 210);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 211:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 211);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 212:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 212);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 213:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 213);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 214:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 214);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 215:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 215);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 216:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 216);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 217:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 217);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 218:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 218);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 219:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 219);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The local hymn string serves only as the search key for indexOf and is not put into
            // the Intent, so the activity learns which entry was chosen only through the number,
            // 220 here.
            case 220:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 220);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 221:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 221);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 222:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 222);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 223:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 223);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 224:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 224);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 225:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 225);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 226:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 226);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 227:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 227);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 228:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 228);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 229:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 229);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The handler acts on the fragment it was created in; if a tap resolving to 230 were
            // handled after that fragment was detached, requireContext() at the top would throw
            // before this branch is reached.
            case 230:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 230);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 231:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 231);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 232:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 232);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 233:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 233);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 234:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 234);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 235:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 235);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 236:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 236);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 237:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 237);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 238:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 238);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 239:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 239);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Moving a name within shonaHymnNamesM changes which row leads here but not what is
            // sent: this branch sends 240 for whatever entry is first found at index 240, so the
            // number received follows the array order.
            case 240:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 240);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 241:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 241);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 242:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 242);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 243:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 243);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 244:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 244);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 245:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 245);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 246:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 246);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 247:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 247);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 248:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 248);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 249:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 249);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Because indexOf walks from index 0 on each tap, landing here reads 251 entries when
            // names are distinct; taps near the end of the list scan the most.
            case 250:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 250);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 251:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 251);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 252:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 252);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 253:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 253);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 254:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 254);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 255:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 255);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 256:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 256);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 257:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 257);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 258:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 258);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 259:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 259);
                startActivity(shonaHymnsActivityIntent);
                break;
            // putExtra with an existing key replaces the earlier value, but the Intent is new per
            // tap and each branch writes once, so the key holds only 260 when startActivity runs.
            case 260:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 260);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 261:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 261);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 262:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 262);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 263:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 263);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 264:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 264);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 265:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 265);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 266:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 266);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 267:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 267);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 268:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 268);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 269:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 269);
                startActivity(shonaHymnsActivityIntent);
                break;
            // A position of -1 never gets this far, since the array read above the switch throws
            // first; every branch runs with an index between 0 and the array length minus one.
            case 270:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 270);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 271:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 271);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 272:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 272);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 273:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 273);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 274:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 274);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 275:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 275);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 276:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 276);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 277:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 277);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 278:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 278);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 279:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 279);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Values are zero-based: the 281st row sends 280, not 281, when all names are
            // distinct.
            case 280:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 280);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 281:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 281);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 282:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 282);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 283:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 283);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 284:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 284);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 285:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 285);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 286:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 286);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 287:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 287);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 288:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 288);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 289:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 289);
                startActivity(shonaHymnsActivityIntent);
                break;
            // No branch reads or changes any field, and each one ends with a break, so the order
            // of labels does not affect the result; 290 placed anywhere else in the switch would
            // behave the same.
            case 290:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 290);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 291:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 291);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 292:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 292);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 293:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 293);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 294:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 294);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 295:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 295);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 296:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 296);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 297:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 297);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 298:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 298);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 299:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 299);
                startActivity(shonaHymnsActivityIntent);
                break;
            // If the names array held exactly 300 entries, indexOf would top out at 299, and this
            // label and all later ones through 414 would never match; if it held more than 415,
            // indexes from 415 up would reach no label at all.
            case 300:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 300);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 301:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 301);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 302:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 302);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 303:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 303);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 304:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 304);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 305:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 305);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 306:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 306);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 307:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 307);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 308:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 308);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 309:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 309);
                startActivity(shonaHymnsActivityIntent);
                break;
            // startActivity does not wait for the new screen; the handler returns right after this
            // branch's break, and the fragment then goes through onPause while ShonaHymnsMActivity
            // is in front.
            case 310:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 310);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 311:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 311);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 312:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 312);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 313:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 313);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 314:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 314);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 315:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 315);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 316:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 316);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 317:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 317);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 318:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 318);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 319:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 319);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Coming back from the opened activity runs onResume, which rebuilds the adapter only
            // if isPreferencesChanged is set; otherwise the same adapter stays, and tapping the
            // same row again resolves to 320 once more.
            case 320:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 320);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 321:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 321);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 322:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 322);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 323:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 323);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 324:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 324);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 325:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 325);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 326:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 326);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 327:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 327);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 328:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 328);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 329:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 329);
                startActivity(shonaHymnsActivityIntent);
                break;
            // With 415 labels, the values the activity can receive from this fragment run from 0
            // to 414; no path sends a negative number or one above 414.
            case 330:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 330);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 331:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 331);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 332:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 332);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 333:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 333);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 334:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 334);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 335:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 335);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 336:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 336);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 337:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 337);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 338:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 338);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 339:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 339);
                startActivity(shonaHymnsActivityIntent);
                break;
            // startActivity throws ActivityNotFoundException when the target activity is not
            // declared for the app, and nothing here catches it, so a tap resolving to 340 would
            // end in that exception in that case.
            case 340:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 340);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 341:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 341);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 342:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 342);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 343:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 343);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 344:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 344);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 345:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 345);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 346:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 346);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 347:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 347);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 348:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 348);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 349:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 349);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Reaching 350 means the tapped name was compared with the 350 entries before it and
            // differed from each; any one equal entry would have diverted the tap to a smaller
            // index.
            case 350:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 350);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 351:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 351);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 352:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 352);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 353:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 353);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 354:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 354);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 355:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 355);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 356:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 356);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 357:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 357);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 358:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 358);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 359:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 359);
                startActivity(shonaHymnsActivityIntent);
                break;
            // On a configuration change the fragment and its listener field are created anew; the
            // switch keeps no state between taps, so after recreation a tap on the same row still
            // reaches 360.
            case 360:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 360);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 361:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 361);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 362:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 362);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 363:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 363);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 364:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 364);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 365:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 365);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 366:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 366);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 367:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 367);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 368:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 368);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 369:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 369);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The switch expression is evaluated once before branching, so reaching 370 costs one
            // indexOf scan, not one per preceding label.
            case 370:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 370);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 371:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 371);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 372:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 372);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 373:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 373);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 374:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 374);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 375:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 375);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 376:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 376);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 377:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 377);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 378:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 378);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 379:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 379);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Worked position: 380 is the 381st entry; in a list of exactly 415 distinct names it
            // sits 35 rows above the bottom row, whose index is 414.
            case 380:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 380);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 381:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 381);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 382:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 382);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 383:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 383);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 384:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 384);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 385:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 385);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 386:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 386);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 387:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 387);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 388:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 388);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 389:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 389);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Each tap resolving to 390 produces an independent Intent object local to this call;
            // nothing is stored in the fragment, so the next tap starts from a clean Intent.
            case 390:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 390);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 391:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 391);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 392:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 392);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 393:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 393);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 394:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 394);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 395:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 395);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 396:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 396);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 397:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 397);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 398:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 398);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 399:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 399);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Traced from the end: in a list of exactly 415 distinct names, the fifteenth row from
            // the bottom has p = 400 (415 - 15 = 400), and its tap arrives at this label.
            case 400:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 400);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 401:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 401);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 402:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 402);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 403:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 403);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 404:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 404);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 405:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 405);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 406:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 406);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 407:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 407);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 408:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 408);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 409:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 409);
                startActivity(shonaHymnsActivityIntent);
                break;
            // Four labels follow this one, 411 through 414; an array with 411 entries would make
            // this the last reachable branch, since indexOf could return at most 410.
            case 410:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 410);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 411:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 411);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 412:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 412);
                startActivity(shonaHymnsActivityIntent);
                break;
            case 413:
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 413);
                startActivity(shonaHymnsActivityIntent);
                break;
            // The final label, reached by index 414, the 415th entry; with exactly 415 distinct
            // names the bottom row lands here. Any entry at index 415 or later resolves to a value
            // with no label, so the switch ends without a launch and the new Intent is discarded.
            case 414:
                // 414 is the largest value this fragment can place under EXTRA_HYMN_ID_M.
                shonaHymnsActivityIntent.putExtra(EXTRA_HYMN_ID_M, 414);
                startActivity(shonaHymnsActivityIntent);
                // This last break does not change control flow, since no label follows it; it
                // keeps the branch shaped like the others, so a label added after it would not run
                // this launch as well.
                break;
        }
    };
}
