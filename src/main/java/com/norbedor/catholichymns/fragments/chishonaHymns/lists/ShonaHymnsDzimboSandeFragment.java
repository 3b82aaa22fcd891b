/*
 * Shows a scrollable list of hymn titles and, when a row is tapped, opens a hymn screen with the
 * row's index attached to the launching intent as an integer extra. onCreateView inflates the list
 * layout, sets up a vertical RecyclerView and calls setUpAdapter, which builds a list adapter and
 * hands it the one click listener held in a field. The click listener turns the tapped view back
 * into its ViewHolder, reads the adapter position, looks up the title in the shared name array and
 * maps it to the index that goes into the intent. onResume rebuilds the adapter when a static
 * preferences flag is set and then always reapplies screen appearance to the stored root view and
 * list.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsDzimboSandeActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnsDzimboSandeListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * The fields below are filled in onCreateView and used later by setUpAdapter, onResume and the
 * click listener, so each of those relies on onCreateView having run first; the fragment lifecycle
 * ensures this for onResume.
 */
public class ShonaHymnsDzimboSandeFragment extends Fragment {

    /**
     * Assigned in onCreateView; setUpAdapter and onResume dereference it, so calling either before
     * the view exists would throw NullPointerException.
     */
    private RecyclerView recyclerView;
    /**
     * Root of the inflated layout, kept so onResume can hand it to the appearance helper together
     * with the list.
     */
    private View view;

    /**
     * Inflates the list layout, configures the RecyclerView, installs the adapter and returns the
     * root for the fragment to display, keeping it in the view field as well.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here would give it a parent before the framework tries to
        // add it.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // A LinearLayoutManager with default settings lays rows out vertically, one per title;
        // requireContext() does not throw here because onCreateView only runs while the fragment
        // is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Declares that changes to the adapter's content do not alter the RecyclerView's own size,
        // so it can skip measuring itself again when items change.
        recyclerView.setHasFixedSize(true);

        // Must come after recyclerView is assigned, because setUpAdapter reads that field to
        // attach the adapter.
        setUpAdapter();

        return view;
    }

    /**
     * Creates a new adapter on every call and replaces whatever adapter the list held, so a second
     * call from onResume rebuilds all rows rather than reusing the old adapter. The click listener
     * is set on the adapter before it is attached to the list.
     */
    private void setUpAdapter() {
        ShonaHymnsDzimboSandeListAdapter adapter = new ShonaHymnsDzimboSandeListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Created once when the fragment object is constructed, before onCreateView runs, so
     * setUpAdapter always passes a non-null listener. Each click builds a new intent, so an extra
     * from one tap never carries over into the next.
     */
    private final View.OnClickListener onItemClickListener = v -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsDzimboSandeActivity.class);
        // The clicked view's tag must be a RecyclerView.ViewHolder; any other tag type makes this
        // cast throw ClassCastException, and a missing tag makes the next line throw
        // NullPointerException.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder)v.getTag();
        // The position is used directly as an index into shonaHymnNamesDzimboSande. It is
        // RecyclerView.NO_POSITION, which is -1, when the holder is not bound to an item, so a
        // click is only valid on a bound row.
        int position = viewHolder.getAbsoluteAdapterPosition();
        // Throws ArrayIndexOutOfBoundsException unless position lies between 0 and the array
        // length minus one.
        String hymnName = ShonaHymnNamesData.shonaHymnNamesDzimboSande[position];

        // Maps the title back to an index by searching the array from the start; indexOf returns
        // the first element equal to hymnName, so when all titles differ the result equals
        // position, while a title repeated in the array yields the index of its first occurrence.
        // Example: tapping the fourth row gives position 3, hymnName is element 3, indexOf returns
        // 3 and case 3 runs.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesDzimboSande).indexOf(hymnName)) {
            // Each case from 0 to 85 stores its own case value as the extra and starts the hymn
            // activity; the cases differ only in that number.
            case 0:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 0);
                startActivity(intent);
                break;

            case 1:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 1);
                startActivity(intent);
                break;

            case 2:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 2);
                startActivity(intent);
                break;

            case 3:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 3);
                startActivity(intent);
                break;

            case 4:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 4);
                startActivity(intent);
                break;

            case 5:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 5);
                startActivity(intent);
                break;

            case 6:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 6);
                startActivity(intent);
                break;

            case 7:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 7);
                startActivity(intent);
                break;

            case 8:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 8);
                startActivity(intent);
                break;

            case 9:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 9);
                startActivity(intent);
                break;

            case 10:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 10);
                startActivity(intent);
                break;

            case 11:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 11);
                startActivity(intent);
                break;

            case 12:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 12);
                startActivity(intent);
                break;

            case 13:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 13);
                startActivity(intent);
                break;

            case 14:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 14);
                startActivity(intent);
                break;

            case 15:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 15);
                startActivity(intent);
                break;

            case 16:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 16);
                startActivity(intent);
                break;

            case 17:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 17);
                startActivity(intent);
                break;

            case 18:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 18);
                startActivity(intent);
                break;

            case 19:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 19);
                startActivity(intent);
                break;

            case 20:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 20);
                startActivity(intent);
                break;

            case 21:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 21);
                startActivity(intent);
                break;

            case 22:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 22);
                startActivity(intent);
                break;

            case 23:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 23);
                startActivity(intent);
                break;

            case 24:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 24);
                startActivity(intent);
                break;

            case 25:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 25);
                startActivity(intent);
                break;

            case 26:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 26);
                startActivity(intent);
                break;

            case 27:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 27);
                startActivity(intent);
                break;

            case 28:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 28);
                startActivity(intent);
                break;

            case 29:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 29);
                startActivity(intent);
                break;

            case 30:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 30);
                startActivity(intent);
                break;

            case 31:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 31);
                startActivity(intent);
                break;

            case 32:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 32);
                startActivity(intent);
                break;

            case 33:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 33);
                startActivity(intent);
                break;

            case 34:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 34);
                startActivity(intent);
                break;

            case 35:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 35);
                startActivity(intent);
                break;

            case 36:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 36);
                startActivity(intent);
                break;

            case 37:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 37);
                startActivity(intent);
                break;

            case 38:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 38);
                startActivity(intent);
                break;

            case 39:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 39);
                startActivity(intent);
                break;

            case 40:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 40);
                startActivity(intent);
                break;

            case 41:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 41);
                startActivity(intent);
                break;

            case 42:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 42);
                startActivity(intent);
                break;

            case 43:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 43);
                startActivity(intent);
                break;

            case 44:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 44);
                startActivity(intent);
                break;

            case 45:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 45);
                startActivity(intent);
                break;

            case 46:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 46);
                startActivity(intent);
                break;

            case 47:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 47);
                startActivity(intent);
                break;

            case 48:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 48);
                startActivity(intent);
                break;

            case 49:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 49);
                startActivity(intent);
                break;

            case 50:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 50);
                startActivity(intent);
                break;

            case 51:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 51);
                startActivity(intent);
                break;

            case 52:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 52);
                startActivity(intent);
                break;

            case 53:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 53);
                startActivity(intent);
                break;

            case 54:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 54);
                startActivity(intent);
                break;

            case 55:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 55);
                startActivity(intent);
                break;

            case 56:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 56);
                startActivity(intent);
                break;

            case 57:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 57);
                startActivity(intent);
                break;

            case 58:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 58);
                startActivity(intent);
                break;

            case 59:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 59);
                startActivity(intent);
                break;

            case 60:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 60);
                startActivity(intent);
                break;

            case 61:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 61);
                startActivity(intent);
                break;

            case 62:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 62);
                startActivity(intent);
                break;

            case 63:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 63);
                startActivity(intent);
                break;

            case 64:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 64);
                startActivity(intent);
                break;

            case 65:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 65);
                startActivity(intent);
                break;

            case 66:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 66);
                startActivity(intent);
                break;

            case 67:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 67);
                startActivity(intent);
                break;

            case 68:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 68);
                startActivity(intent);
                break;

            case 69:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 69);
                startActivity(intent);
                break;

            case 70:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 70);
                startActivity(intent);
                break;

            case 71:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 71);
                startActivity(intent);
                break;

            case 72:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 72);
                startActivity(intent);
                break;

            case 73:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 73);
                startActivity(intent);
                break;

            case 74:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 74);
                startActivity(intent);
                break;

            case 75:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 75);
                startActivity(intent);
                break;

            case 76:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 76);
                startActivity(intent);
                break;

            case 77:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 77);
                startActivity(intent);
                break;

            case 78:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 78);
                startActivity(intent);
                break;

            case 79:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 79);
                startActivity(intent);
                break;

            case 80:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 80);
                startActivity(intent);
                break;

            case 81:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 81);
                startActivity(intent);
                break;

            case 82:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 82);
                startActivity(intent);
                break;

            case 83:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 83);
                startActivity(intent);
                break;

            case 84:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 84);
                startActivity(intent);
                break;

            case 85:
                intent.putExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 85);
                startActivity(intent);
                break;

            // Any index above 85 ends here and the tap is ignored: no extra is added and no
            // activity starts. Example: with at least 87 titles, tapping the 87th row gives index
            // 86 and nothing happens.
            default:
                break;
        }
    };

    /**
     * Runs each time the fragment becomes active, including the first time after onCreateView, so
     * appearance settings are applied on first display as well as on every return.
     */
    @Override
    public void onResume() {
        // Must be called; Fragment throws SuperNotCalledException when an override of onResume
        // skips it.
        super.onResume();

        // isPreferencesChanged is a static field on the helper, shared by every user of that
        // class; this method only reads it and never resets it.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // A new adapter makes the list discard its current rows and bind them again from
            // scratch.
            setUpAdapter();
        }

        // Called on every resume whether or not the flag was set, and after any rebuild, so it
        // works on the list holding the current adapter.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

    /**
     * Intent extra key under which the click listener stores the chosen index as an int; any code
     * reading the extra must use this exact string. As a static constant it can be used in the
     * listener field's initializer even though it is declared below it.
     */
    public static final String EXTRA_DZIMBO_SANDE_HYMN_ID = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_DZIMBO_SANDE_HYMN_ID";
}
