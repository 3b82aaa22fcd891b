/*
 * Displays a scrolling list of the strings in ShonaHymnNamesData.shonaHymnNamesK and, when a row
 * is tapped, starts ShonaHymnsKActivity with that entry's array index stored under
 * EXTRA_HYMN_ID_K. onCreateView inflates the shared list layout, configures the RecyclerView and
 * calls setUpAdapter, which gives a new ShonaHymnNamesKListAdapter the click listener. The
 * listener turns the tapped row back into an array index through the ViewHolder kept in the row
 * view's tag. onResume builds a fresh adapter when the shared
 * ScreenAppearanceHelper.isPreferencesChanged flag is set, and reapplies the list appearance on
 * every resume.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsKActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesKListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnKNamesFragment extends Fragment {
    /**
     * Intent extra key for the int index of the chosen entry; whatever reads the extra must use
     * this exact string, and any value this fragment stores under it is in the range 0 to 70.
     */
    public static final String EXTRA_HYMN_ID_K = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_K";

    /**
     * Root of the inflated layout, kept so onResume can pass it to ScreenAppearanceHelper; it
     * stays null until onCreateView has run.
     */
    private View view;
    /**
     * Assigned in onCreateView; setUpAdapter and onResume both dereference it, so neither may run
     * before that.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // Without a layout manager the RecyclerView lays out no rows; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size, so item updates avoid a relayout of the parent.
        recyclerView.setHasFixedSize(true);
        // Must come after recyclerView is assigned, since setUpAdapter sets the adapter on that
        // field.
        setUpAdapter();
        return view;
    }

    /**
     * Creates a new adapter on each call and replaces the current one, so every visible row is
     * bound again; onResume relies on this to redraw rows after preferences change.
     */
    private void setUpAdapter() {
        ShonaHymnNamesKListAdapter adapter = new ShonaHymnNamesKListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Created once with the fragment, so every adapter built by setUpAdapter gets the same
     * listener; requireContext is evaluated only when a tap happens, while the fragment is
     * attached. The lambda parameter view is the tapped row and hides the view field.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsKActivity.class);
        // The row view's tag must hold its RecyclerView.ViewHolder or the cast fails.
        // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) once the holder is no
        // longer bound, and -1 is not a valid index for the array lookup below.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        String hymnName = ShonaHymnNamesData.shonaHymnNamesK[position];
        // indexOf compares with String.equals and returns the first matching entry, so the result
        // equals position unless an earlier entry has the same text: if entries 2 and 5 were
        // equal, tapping row 5 would give 2.
        int indexOfHymn = Arrays.asList(ShonaHymnNamesData.shonaHymnNamesK).indexOf(hymnName);

        // Each case stores its own number as the extra and then starts the activity. For example,
        // tapping row 12 in a list with distinct names gives indexOfHymn 12, so the activity
        // starts with extra 12. An index above 70 matches no case, and the tap does nothing.
        switch (indexOfHymn) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_K, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_K, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_K, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_K, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_K, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_K, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_K, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_K, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_K, 8);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_K, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_K, 10);
                startActivity(intent);
                break;
            case 11:
                intent.putExtra(EXTRA_HYMN_ID_K, 11);
                startActivity(intent);
                break;
            case 12:
                intent.putExtra(EXTRA_HYMN_ID_K, 12);
                startActivity(intent);
                break;
            case 13:
                intent.putExtra(EXTRA_HYMN_ID_K, 13);
                startActivity(intent);
                break;
            case 14:
                intent.putExtra(EXTRA_HYMN_ID_K, 14);
                startActivity(intent);
                break;
            case 15:
                intent.putExtra(EXTRA_HYMN_ID_K, 15);
                startActivity(intent);
                break;
            case 16:
                intent.putExtra(EXTRA_HYMN_ID_K, 16);
                startActivity(intent);
                break;
            case 17:
                intent.putExtra(EXTRA_HYMN_ID_K, 17);
                startActivity(intent);
                break;
            case 18:
                intent.putExtra(EXTRA_HYMN_ID_K, 18);
                startActivity(intent);
                break;
            case 19:
                intent.putExtra(EXTRA_HYMN_ID_K, 19);
                startActivity(intent);
                break;
            case 20:
                intent.putExtra(EXTRA_HYMN_ID_K, 20);
                startActivity(intent);
                break;
            case 21:
                intent.putExtra(EXTRA_HYMN_ID_K, 21);
                startActivity(intent);
                break;
            case 22:
                intent.putExtra(EXTRA_HYMN_ID_K, 22);
                startActivity(intent);
                break;
            case 23:
                intent.putExtra(EXTRA_HYMN_ID_K, 23);
                startActivity(intent);
                break;
            case 24:
                intent.putExtra(EXTRA_HYMN_ID_K, 24);
                startActivity(intent);
                break;
            case 25:
                intent.putExtra(EXTRA_HYMN_ID_K, 25);
                startActivity(intent);
                break;
            case 26:
                intent.putExtra(EXTRA_HYMN_ID_K, 26);
                startActivity(intent);
                break;
            case 27:
                intent.putExtra(EXTRA_HYMN_ID_K, 27);
                startActivity(intent);
                break;
            case 28:
                intent.putExtra(EXTRA_HYMN_ID_K, 28);
                startActivity(intent);
                break;
            case 29:
                intent.putExtra(EXTRA_HYMN_ID_K, 29);
                startActivity(intent);
                break;
            case 30:
                intent.putExtra(EXTRA_HYMN_ID_K, 30);
                startActivity(intent);
                break;
            case 31:
                intent.putExtra(EXTRA_HYMN_ID_K, 31);
                startActivity(intent);
                break;
            case 32:
                intent.putExtra(EXTRA_HYMN_ID_K, 32);
                startActivity(intent);
                break;
            case 33:
                intent.putExtra(EXTRA_HYMN_ID_K, 33);
                startActivity(intent);
                break;
            case 34:
                intent.putExtra(EXTRA_HYMN_ID_K, 34);
                startActivity(intent);
                break;
            case 35:
                intent.putExtra(EXTRA_HYMN_ID_K, 35);
                startActivity(intent);
                break;
            case 36:
                intent.putExtra(EXTRA_HYMN_ID_K, 36);
                startActivity(intent);
                break;
            case 37:
                intent.putExtra(EXTRA_HYMN_ID_K, 37);
                startActivity(intent);
                break;
            case 38:
                intent.putExtra(EXTRA_HYMN_ID_K, 38);
                startActivity(intent);
                break;
            case 39:
                intent.putExtra(EXTRA_HYMN_ID_K, 39);
                startActivity(intent);
                break;
            case 40:
                intent.putExtra(EXTRA_HYMN_ID_K, 40);
                startActivity(intent);
                break;
            case 41:
                intent.putExtra(EXTRA_HYMN_ID_K, 41);
                startActivity(intent);
                break;
            case 42:
                intent.putExtra(EXTRA_HYMN_ID_K, 42);
                startActivity(intent);
                break;
            case 43:
                intent.putExtra(EXTRA_HYMN_ID_K, 43);
                startActivity(intent);
                break;
            case 44:
                intent.putExtra(EXTRA_HYMN_ID_K, 44);
                startActivity(intent);
                break;
            case 45:
                intent.putExtra(EXTRA_HYMN_ID_K, 45);
                startActivity(intent);
                break;
            case 46:
                intent.putExtra(EXTRA_HYMN_ID_K, 46);
                startActivity(intent);
                break;
            case 47:
                intent.putExtra(EXTRA_HYMN_ID_K, 47);
                startActivity(intent);
                break;
            case 48:
                intent.putExtra(EXTRA_HYMN_ID_K, 48);
                startActivity(intent);
                break;
            case 49:
                intent.putExtra(EXTRA_HYMN_ID_K, 49);
                startActivity(intent);
                break;
            case 50:
                intent.putExtra(EXTRA_HYMN_ID_K, 50);
                startActivity(intent);
                break;
            case 51:
                intent.putExtra(EXTRA_HYMN_ID_K, 51);
                startActivity(intent);
                break;
            case 52:
                intent.putExtra(EXTRA_HYMN_ID_K, 52);
                startActivity(intent);
                break;
            case 53:
                intent.putExtra(EXTRA_HYMN_ID_K, 53);
                startActivity(intent);
                break;
            case 54:
                intent.putExtra(EXTRA_HYMN_ID_K, 54);
                startActivity(intent);
                break;
            case 55:
                intent.putExtra(EXTRA_HYMN_ID_K, 55);
                startActivity(intent);
                break;
            case 56:
                intent.putExtra(EXTRA_HYMN_ID_K, 56);
                startActivity(intent);
                break;
            case 57:
                intent.putExtra(EXTRA_HYMN_ID_K, 57);
                startActivity(intent);
                break;
            case 58:
                intent.putExtra(EXTRA_HYMN_ID_K, 58);
                startActivity(intent);
                break;
            case 59:
                intent.putExtra(EXTRA_HYMN_ID_K, 59);
                startActivity(intent);
                break;
            case 60:
                intent.putExtra(EXTRA_HYMN_ID_K, 60);
                startActivity(intent);
                break;
            case 61:
                intent.putExtra(EXTRA_HYMN_ID_K, 61);
                startActivity(intent);
                break;
            case 62:
                intent.putExtra(EXTRA_HYMN_ID_K, 62);
                startActivity(intent);
                break;
            case 63:
                intent.putExtra(EXTRA_HYMN_ID_K, 63);
                startActivity(intent);
                break;
            case 64:
                intent.putExtra(EXTRA_HYMN_ID_K, 64);
                startActivity(intent);
                break;
            case 65:
                intent.putExtra(EXTRA_HYMN_ID_K, 65);
                startActivity(intent);
                break;
            case 66:
                intent.putExtra(EXTRA_HYMN_ID_K, 66);
                startActivity(intent);
                break;
            case 67:
                intent.putExtra(EXTRA_HYMN_ID_K, 67);
                startActivity(intent);
                break;
            case 68:
                intent.putExtra(EXTRA_HYMN_ID_K, 68);
                startActivity(intent);
                break;
            case 69:
                intent.putExtra(EXTRA_HYMN_ID_K, 69);
                startActivity(intent);
                break;
            // 70 is the highest handled index, so only the first 71 entries of shonaHymnNamesK can
            // open the activity.
            case 70:
                intent.putExtra(EXTRA_HYMN_ID_K, 70);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        // Runs on each return to the fragment after onCreateView, so view and recyclerView are
        // already set here.
        super.onResume();
        // The flag is static and shared, and this method reads it without clearing it; while it is
        // true, each resume builds a fresh adapter.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Applied on every resume whatever the flag holds, and after any adapter swap, so the new
        // list receives the appearance too.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
