/*
 * Shows a scrollable list of hymn names and, when a row is tapped, opens ShonaHymnsTActivity with
 * that row's index in ShonaHymnNamesData.shonaHymnNamesT as an int extra under EXTRA_HYMN_ID_T.
 * onCreateView inflates the shared list layout, sets up a vertical RecyclerView and calls
 * setUpAdapter, which creates a fresh ShonaHymnNamesTListAdapter and hands it the click listener
 * before attaching it. The listener finds the tapped row through the ViewHolder stored in the
 * clicked view's tag, so the adapter must tag each row that way. onResume may rebuild the adapter
 * when ScreenAppearanceHelper.isPreferencesChanged is set, then reapplies list appearance to the
 * view and recyclerView fields that onCreateView stored.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsTActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesTListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the inflated layout and its RecyclerView in fields because onResume needs both after
 * onCreateView has returned.
 */
public class ShonaHymnTNamesFragment extends Fragment {

    /**
     * Key under which the selected index travels as an int extra; it is public so that any class
     * reading the extra can use this same constant rather than a copied string.
     */
    public static final String EXTRA_HYMN_ID_T = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_T";
    /**
     * Root of the inflated layout, passed to ScreenAppearanceHelper on every resume.
     */
    private View view;
    /**
     * The list widget; setUpAdapter and onResume both depend on it being set by onCreateView
     * first.
     */
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // LinearLayoutManager defaults to a vertical list; requireContext is valid here because
        // the fragment is attached while its view is being created.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that changes in the adapter's content do not change the
        // RecyclerView's own size, so it can skip a full relayout on item updates.
        recyclerView.setHasFixedSize(true);
        // Must run after recyclerView is assigned above, since setUpAdapter reads that field.
        setUpAdapter();
        return view;
    }

    /**
     * Builds a new adapter on every call and replaces whatever adapter the RecyclerView held
     * before; called once from onCreateView and again from onResume when preferences changed.
     */
    private void setUpAdapter() {
        ShonaHymnNamesTListAdapter listAdapter = new ShonaHymnNamesTListAdapter();
        // The listener is given to the adapter before the adapter is attached, so it is already in
        // place when the first rows are bound.
        listAdapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * A new explicit Intent is built for each tap, so extras from an earlier tap never carry over
     * to the next one.
     */
    private final View.OnClickListener onItemClickListener = v -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsTActivity.class);
        // The cast requires the adapter to have stored the row's ViewHolder as the view tag. If
        // the holder is no longer bound, getAbsoluteAdapterPosition returns NO_POSITION (-1), and
        // the array read on the next line would throw ArrayIndexOutOfBoundsException.
        final int position = ((RecyclerView.ViewHolder) v.getTag()).getAbsoluteAdapterPosition();
        // The name at the tapped position; the list order and this array order must match for the
        // right hymn to be chosen.
        String selectedHymnName = ShonaHymnNamesData.shonaHymnNamesT[position];
        // Arrays.asList gives a fixed-size List view over the same array without copying it, so
        // indexOf below searches the current contents of shonaHymnNamesT.
        List<String> hymnList = Arrays.asList(ShonaHymnNamesData.shonaHymnNamesT);

        // indexOf returns the first equal entry, so for unique names it equals position; for
        // example tapping row 5 finds index 5 and sends 5. If two entries held the same text, say
        // at 3 and 7, tapping row 7 would send 3. Any index with no matching case, such as one
        // above 91, starts nothing.
        switch (hymnList.indexOf(selectedHymnName)) {
            // Each case puts its own number as the extra, so the value sent always equals the
            // index found by indexOf, from 0 through 91.
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_T, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_T, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_T, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_T, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_T, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_T, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_T, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_T, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_T, 8);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_T, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_T, 10);
                startActivity(intent);
                break;
            case 11:
                intent.putExtra(EXTRA_HYMN_ID_T, 11);
                startActivity(intent);
                break;
            case 12:
                intent.putExtra(EXTRA_HYMN_ID_T, 12);
                startActivity(intent);
                break;
            case 13:
                intent.putExtra(EXTRA_HYMN_ID_T, 13);
                startActivity(intent);
                break;
            case 14:
                intent.putExtra(EXTRA_HYMN_ID_T, 14);
                startActivity(intent);
                break;
            case 15:
                intent.putExtra(EXTRA_HYMN_ID_T, 15);
                startActivity(intent);
                break;
            case 16:
                intent.putExtra(EXTRA_HYMN_ID_T, 16);
                startActivity(intent);
                break;
            case 17:
                intent.putExtra(EXTRA_HYMN_ID_T, 17);
                startActivity(intent);
                break;
            case 18:
                intent.putExtra(EXTRA_HYMN_ID_T, 18);
                startActivity(intent);
                break;
            case 19:
                intent.putExtra(EXTRA_HYMN_ID_T, 19);
                startActivity(intent);
                break;
            case 20:
                intent.putExtra(EXTRA_HYMN_ID_T, 20);
                startActivity(intent);
                break;
            case 21:
                intent.putExtra(EXTRA_HYMN_ID_T, 21);
                startActivity(intent);
                break;
            case 22:
                intent.putExtra(EXTRA_HYMN_ID_T, 22);
                startActivity(intent);
                break;
            case 23:
                intent.putExtra(EXTRA_HYMN_ID_T, 23);
                startActivity(intent);
                break;
            case 24:
                intent.putExtra(EXTRA_HYMN_ID_T, 24);
                startActivity(intent);
                break;
            case 25:
                intent.putExtra(EXTRA_HYMN_ID_T, 25);
                startActivity(intent);
                break;
            case 26:
                intent.putExtra(EXTRA_HYMN_ID_T, 26);
                startActivity(intent);
                break;
            case 27:
                intent.putExtra(EXTRA_HYMN_ID_T, 27);
                startActivity(intent);
                break;
            case 28:
                intent.putExtra(EXTRA_HYMN_ID_T, 28);
                startActivity(intent);
                break;
            case 29:
                intent.putExtra(EXTRA_HYMN_ID_T, 29);
                startActivity(intent);
                break;
            case 30:
                intent.putExtra(EXTRA_HYMN_ID_T, 30);
                startActivity(intent);
                break;
            case 31:
                intent.putExtra(EXTRA_HYMN_ID_T, 31);
                startActivity(intent);
                break;
            case 32:
                intent.putExtra(EXTRA_HYMN_ID_T, 32);
                startActivity(intent);
                break;
            case 33:
                intent.putExtra(EXTRA_HYMN_ID_T, 33);
                startActivity(intent);
                break;
            case 34:
                intent.putExtra(EXTRA_HYMN_ID_T, 34);
                startActivity(intent);
                break;
            case 35:
                intent.putExtra(EXTRA_HYMN_ID_T, 35);
                startActivity(intent);
                break;
            case 36:
                intent.putExtra(EXTRA_HYMN_ID_T, 36);
                startActivity(intent);
                break;
            case 37:
                intent.putExtra(EXTRA_HYMN_ID_T, 37);
                startActivity(intent);
                break;
            case 38:
                intent.putExtra(EXTRA_HYMN_ID_T, 38);
                startActivity(intent);
                break;
            case 39:
                intent.putExtra(EXTRA_HYMN_ID_T, 39);
                startActivity(intent);
                break;
            case 40:
                intent.putExtra(EXTRA_HYMN_ID_T, 40);
                startActivity(intent);
                break;
            case 41:
                intent.putExtra(EXTRA_HYMN_ID_T, 41);
                startActivity(intent);
                break;
            case 42:
                intent.putExtra(EXTRA_HYMN_ID_T, 42);
                startActivity(intent);
                break;
            case 43:
                intent.putExtra(EXTRA_HYMN_ID_T, 43);
                startActivity(intent);
                break;
            case 44:
                intent.putExtra(EXTRA_HYMN_ID_T, 44);
                startActivity(intent);
                break;
            case 45:
                intent.putExtra(EXTRA_HYMN_ID_T, 45);
                startActivity(intent);
                break;
            case 46:
                intent.putExtra(EXTRA_HYMN_ID_T, 46);
                startActivity(intent);
                break;
            case 47:
                intent.putExtra(EXTRA_HYMN_ID_T, 47);
                startActivity(intent);
                break;
            case 48:
                intent.putExtra(EXTRA_HYMN_ID_T, 48);
                startActivity(intent);
                break;
            case 49:
                intent.putExtra(EXTRA_HYMN_ID_T, 49);
                startActivity(intent);
                break;
            case 50:
                intent.putExtra(EXTRA_HYMN_ID_T, 50);
                startActivity(intent);
                break;
            case 51:
                intent.putExtra(EXTRA_HYMN_ID_T, 51);
                startActivity(intent);
                break;
            case 52:
                intent.putExtra(EXTRA_HYMN_ID_T, 52);
                startActivity(intent);
                break;
            case 53:
                intent.putExtra(EXTRA_HYMN_ID_T, 53);
                startActivity(intent);
                break;
            case 54:
                intent.putExtra(EXTRA_HYMN_ID_T, 54);
                startActivity(intent);
                break;
            case 55:
                intent.putExtra(EXTRA_HYMN_ID_T, 55);
                startActivity(intent);
                break;
            case 56:
                intent.putExtra(EXTRA_HYMN_ID_T, 56);
                startActivity(intent);
                break;
            case 57:
                intent.putExtra(EXTRA_HYMN_ID_T, 57);
                startActivity(intent);
                break;
            case 58:
                intent.putExtra(EXTRA_HYMN_ID_T, 58);
                startActivity(intent);
                break;
            case 59:
                intent.putExtra(EXTRA_HYMN_ID_T, 59);
                startActivity(intent);
                break;
            case 60:
                intent.putExtra(EXTRA_HYMN_ID_T, 60);
                startActivity(intent);
                break;
            case 61:
                intent.putExtra(EXTRA_HYMN_ID_T, 61);
                startActivity(intent);
                break;
            case 62:
                intent.putExtra(EXTRA_HYMN_ID_T, 62);
                startActivity(intent);
                break;
            case 63:
                intent.putExtra(EXTRA_HYMN_ID_T, 63);
                startActivity(intent);
                break;
            case 64:
                intent.putExtra(EXTRA_HYMN_ID_T, 64);
                startActivity(intent);
                break;
            case 65:
                intent.putExtra(EXTRA_HYMN_ID_T, 65);
                startActivity(intent);
                break;
            case 66:
                intent.putExtra(EXTRA_HYMN_ID_T, 66);
                startActivity(intent);
                break;
            case 67:
                intent.putExtra(EXTRA_HYMN_ID_T, 67);
                startActivity(intent);
                break;
            case 68:
                intent.putExtra(EXTRA_HYMN_ID_T, 68);
                startActivity(intent);
                break;
            case 69:
                intent.putExtra(EXTRA_HYMN_ID_T, 69);
                startActivity(intent);
                break;
            case 70:
                intent.putExtra(EXTRA_HYMN_ID_T, 70);
                startActivity(intent);
                break;
            case 71:
                intent.putExtra(EXTRA_HYMN_ID_T, 71);
                startActivity(intent);
                break;
            case 72:
                intent.putExtra(EXTRA_HYMN_ID_T, 72);
                startActivity(intent);
                break;
            case 73:
                intent.putExtra(EXTRA_HYMN_ID_T, 73);
                startActivity(intent);
                break;
            case 74:
                intent.putExtra(EXTRA_HYMN_ID_T, 74);
                startActivity(intent);
                break;
            case 75:
                intent.putExtra(EXTRA_HYMN_ID_T, 75);
                startActivity(intent);
                break;
            case 76:
                intent.putExtra(EXTRA_HYMN_ID_T, 76);
                startActivity(intent);
                break;
            case 77:
                intent.putExtra(EXTRA_HYMN_ID_T, 77);
                startActivity(intent);
                break;
            case 78:
                intent.putExtra(EXTRA_HYMN_ID_T, 78);
                startActivity(intent);
                break;
            case 79:
                intent.putExtra(EXTRA_HYMN_ID_T, 79);
                startActivity(intent);
                break;
            case 80:
                intent.putExtra(EXTRA_HYMN_ID_T, 80);
                startActivity(intent);
                break;
            case 81:
                intent.putExtra(EXTRA_HYMN_ID_T, 81);
                startActivity(intent);
                break;
            case 82:
                intent.putExtra(EXTRA_HYMN_ID_T, 82);
                startActivity(intent);
                break;
            case 83:
                intent.putExtra(EXTRA_HYMN_ID_T, 83);
                startActivity(intent);
                break;
            case 84:
                intent.putExtra(EXTRA_HYMN_ID_T, 84);
                startActivity(intent);
                break;
            case 85:
                intent.putExtra(EXTRA_HYMN_ID_T, 85);
                startActivity(intent);
                break;
            case 86:
                intent.putExtra(EXTRA_HYMN_ID_T, 86);
                startActivity(intent);
                break;
            case 87:
                intent.putExtra(EXTRA_HYMN_ID_T, 87);
                startActivity(intent);
                break;
            case 88:
                intent.putExtra(EXTRA_HYMN_ID_T, 88);
                startActivity(intent);
                break;
            case 89:
                intent.putExtra(EXTRA_HYMN_ID_T, 89);
                startActivity(intent);
                break;
            case 90:
                intent.putExtra(EXTRA_HYMN_ID_T, 90);
                startActivity(intent);
                break;
            // Highest handled index; a names array longer than 92 entries needs more cases here,
            // or taps on the extra rows open nothing.
            case 91:
                intent.putExtra(EXTRA_HYMN_ID_T, 91);
                startActivity(intent);
                break;
        }

    };

    /**
     * Reapplies list appearance each time the fragment comes back to the foreground, for example
     * after returning from a settings screen or from the hymn screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared, and it is not cleared here, so while it stays true every
        // resume builds a new adapter; rebuilding rebinds all rows so changed preferences show in
        // them.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Runs on every resume whether or not the flag was set, using the view and recyclerView
        // stored in onCreateView; requireContext is valid because a resumed fragment is attached.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
