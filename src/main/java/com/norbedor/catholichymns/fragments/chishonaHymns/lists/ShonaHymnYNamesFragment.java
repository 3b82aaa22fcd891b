/*
 * Shows the hymn names in ShonaHymnNamesData.shonaHymnNamesY as a vertical list and opens
 * ShonaHymnsYActivity for a tapped row, passing that row's index as an int extra under
 * EXTRA_HYMN_ID_Y. onCreateView inflates the layout, sets up the RecyclerView and calls
 * setUpAdapter, which attaches a new adapter wired to the shared click listener. onResume rebuilds
 * the adapter whenever ScreenAppearanceHelper.isPreferencesChanged is set, then restyles the list.
 * It relies on the view and recyclerView fields that onCreateView fills, so onCreateView must run
 * before onResume. The click listener works out the tapped row from the RecyclerView.ViewHolder it
 * expects to find as the clicked view's tag.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsYActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesYListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * Fragment listing one set of hymn names, with a single click listener shared by every adapter it
 * creates.
 */
public class ShonaHymnYNamesFragment extends Fragment
{
    /**
     * Intent extra key, qualified with the package path so it cannot collide with other extras in
     * the same Intent; any code that reads the hymn index must use this exact string.
     */
    public static final String EXTRA_HYMN_ID_Y = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Y";
    /**
     * Root view from onCreateView, kept so onResume can pass it to ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Kept as a field so setUpAdapter can replace the adapter after the view exists, for example
     * when onResume sees changed preferences.
     */
    private RecyclerView recyclerView;

    /**
     * The lambda parameter shadows the view field, so inside this block view is the tapped row,
     * not the fragment's root layout.
     */
    private final View.OnClickListener onItemClickListener = ( view ) -> {
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // listener only works while the fragment is attached.
        Intent intent = new Intent(requireContext(), ShonaHymnsYActivity.class);
        // The cast needs the row's tag to be a RecyclerView.ViewHolder; getAbsoluteAdapterPosition
        // returns RecyclerView.NO_POSITION (-1) for a holder not bound to a position, and that
        // value is not a valid index into the names array.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        // Looks up the tapped row's name so the switch below can find its index by value.
        String value = ShonaHymnNamesData.shonaHymnNamesY[position];

        // indexOf returns the first position whose string equals value, so for unique names it
        // equals position (row 5 gives 5). If two rows share a name, the later row maps to the
        // earlier index: with equal names at rows 3 and 7, tapping row 7 sends 3.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesY).indexOf(value))
        {
            // Each case puts an extra equal to its own label and starts the activity, so the extra
            // always equals the index matched; for example index 0 sends 0.
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_Y, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_Y, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_Y, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_Y, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_Y, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_Y, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_Y, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_Y, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_Y, 8);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_Y, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_Y, 10);
                startActivity(intent);
                break;
            case 11:
                intent.putExtra(EXTRA_HYMN_ID_Y, 11);
                startActivity(intent);
                break;
            case 12:
                intent.putExtra(EXTRA_HYMN_ID_Y, 12);
                startActivity(intent);
                break;
            case 13:
                intent.putExtra(EXTRA_HYMN_ID_Y, 13);
                startActivity(intent);
                break;
            case 14:
                intent.putExtra(EXTRA_HYMN_ID_Y, 14);
                startActivity(intent);
                break;
            case 15:
                intent.putExtra(EXTRA_HYMN_ID_Y, 15);
                startActivity(intent);
                break;
            case 16:
                intent.putExtra(EXTRA_HYMN_ID_Y, 16);
                startActivity(intent);
                break;
            case 17:
                intent.putExtra(EXTRA_HYMN_ID_Y, 17);
                startActivity(intent);
                break;
            case 18:
                intent.putExtra(EXTRA_HYMN_ID_Y, 18);
                startActivity(intent);
                break;
            case 19:
                intent.putExtra(EXTRA_HYMN_ID_Y, 19);
                startActivity(intent);
                break;
            case 20:
                intent.putExtra(EXTRA_HYMN_ID_Y, 20);
                startActivity(intent);
                break;
            case 21:
                intent.putExtra(EXTRA_HYMN_ID_Y, 21);
                startActivity(intent);
                break;
            case 22:
                intent.putExtra(EXTRA_HYMN_ID_Y, 22);
                startActivity(intent);
                break;
            case 23:
                intent.putExtra(EXTRA_HYMN_ID_Y, 23);
                startActivity(intent);
                break;
            case 24:
                intent.putExtra(EXTRA_HYMN_ID_Y, 24);
                startActivity(intent);
                break;
            case 25:
                intent.putExtra(EXTRA_HYMN_ID_Y, 25);
                startActivity(intent);
                break;
            case 26:
                intent.putExtra(EXTRA_HYMN_ID_Y, 26);
                startActivity(intent);
                break;
            case 27:
                intent.putExtra(EXTRA_HYMN_ID_Y, 27);
                startActivity(intent);
                break;
            case 28:
                intent.putExtra(EXTRA_HYMN_ID_Y, 28);
                startActivity(intent);
                break;
            case 29:
                intent.putExtra(EXTRA_HYMN_ID_Y, 29);
                startActivity(intent);
                break;
            case 30:
                intent.putExtra(EXTRA_HYMN_ID_Y, 30);
                startActivity(intent);
                break;
            case 31:
                intent.putExtra(EXTRA_HYMN_ID_Y, 31);
                startActivity(intent);
                break;
            case 32:
                intent.putExtra(EXTRA_HYMN_ID_Y, 32);
                startActivity(intent);
                break;
            case 33:
                intent.putExtra(EXTRA_HYMN_ID_Y, 33);
                startActivity(intent);
                break;
            case 34:
                intent.putExtra(EXTRA_HYMN_ID_Y, 34);
                startActivity(intent);
                break;
            case 35:
                intent.putExtra(EXTRA_HYMN_ID_Y, 35);
                startActivity(intent);
                break;
            case 36:
                intent.putExtra(EXTRA_HYMN_ID_Y, 36);
                startActivity(intent);
                break;
            case 37:
                intent.putExtra(EXTRA_HYMN_ID_Y, 37);
                startActivity(intent);
                break;
            case 38:
                intent.putExtra(EXTRA_HYMN_ID_Y, 38);
                startActivity(intent);
                break;
            case 39:
                intent.putExtra(EXTRA_HYMN_ID_Y, 39);
                startActivity(intent);
                break;
            case 40:
                intent.putExtra(EXTRA_HYMN_ID_Y, 40);
                startActivity(intent);
                break;
            case 41:
                intent.putExtra(EXTRA_HYMN_ID_Y, 41);
                startActivity(intent);
                break;
            case 42:
                intent.putExtra(EXTRA_HYMN_ID_Y, 42);
                startActivity(intent);
                break;
            case 43:
                intent.putExtra(EXTRA_HYMN_ID_Y, 43);
                startActivity(intent);
                break;
            case 44:
                intent.putExtra(EXTRA_HYMN_ID_Y, 44);
                startActivity(intent);
                break;
            case 45:
                intent.putExtra(EXTRA_HYMN_ID_Y, 45);
                startActivity(intent);
                break;
            case 46:
                intent.putExtra(EXTRA_HYMN_ID_Y, 46);
                startActivity(intent);
                break;
            case 47:
                intent.putExtra(EXTRA_HYMN_ID_Y, 47);
                startActivity(intent);
                break;
            case 48:
                intent.putExtra(EXTRA_HYMN_ID_Y, 48);
                startActivity(intent);
                break;
            case 49:
                intent.putExtra(EXTRA_HYMN_ID_Y, 49);
                startActivity(intent);
                break;
            case 50:
                intent.putExtra(EXTRA_HYMN_ID_Y, 50);
                startActivity(intent);
                break;
            case 51:
                intent.putExtra(EXTRA_HYMN_ID_Y, 51);
                startActivity(intent);
                break;
            case 52:
                intent.putExtra(EXTRA_HYMN_ID_Y, 52);
                startActivity(intent);
                break;
            case 53:
                intent.putExtra(EXTRA_HYMN_ID_Y, 53);
                startActivity(intent);
                break;
            case 54:
                intent.putExtra(EXTRA_HYMN_ID_Y, 54);
                startActivity(intent);
                break;
            case 55:
                intent.putExtra(EXTRA_HYMN_ID_Y, 55);
                startActivity(intent);
                break;
            case 56:
                intent.putExtra(EXTRA_HYMN_ID_Y, 56);
                startActivity(intent);
                break;
            case 57:
                intent.putExtra(EXTRA_HYMN_ID_Y, 57);
                startActivity(intent);
                break;
            case 58:
                intent.putExtra(EXTRA_HYMN_ID_Y, 58);
                startActivity(intent);
                break;
            case 59:
                intent.putExtra(EXTRA_HYMN_ID_Y, 59);
                startActivity(intent);
                break;
            case 60:
                intent.putExtra(EXTRA_HYMN_ID_Y, 60);
                startActivity(intent);
                break;
            case 61:
                intent.putExtra(EXTRA_HYMN_ID_Y, 61);
                startActivity(intent);
                break;
            case 62:
                intent.putExtra(EXTRA_HYMN_ID_Y, 62);
                startActivity(intent);
                break;
            case 63:
                intent.putExtra(EXTRA_HYMN_ID_Y, 63);
                startActivity(intent);
                break;
            case 64:
                intent.putExtra(EXTRA_HYMN_ID_Y, 64);
                startActivity(intent);
                break;
            case 65:
                intent.putExtra(EXTRA_HYMN_ID_Y, 65);
                startActivity(intent);
                break;
            case 66:
                intent.putExtra(EXTRA_HYMN_ID_Y, 66);
                startActivity(intent);
                break;
            case 67:
                intent.putExtra(EXTRA_HYMN_ID_Y, 67);
                startActivity(intent);
                break;
            case 68:
                intent.putExtra(EXTRA_HYMN_ID_Y, 68);
                startActivity(intent);
                break;
            case 69:
                intent.putExtra(EXTRA_HYMN_ID_Y, 69);
                startActivity(intent);
                break;
            case 70:
                intent.putExtra(EXTRA_HYMN_ID_Y, 70);
                startActivity(intent);
                break;
            case 71:
                intent.putExtra(EXTRA_HYMN_ID_Y, 71);
                startActivity(intent);
                break;
            case 72:
                intent.putExtra(EXTRA_HYMN_ID_Y, 72);
                startActivity(intent);
                break;
            case 73:
                intent.putExtra(EXTRA_HYMN_ID_Y, 73);
                startActivity(intent);
                break;
            case 74:
                intent.putExtra(EXTRA_HYMN_ID_Y, 74);
                startActivity(intent);
                break;
            case 75:
                intent.putExtra(EXTRA_HYMN_ID_Y, 75);
                startActivity(intent);
                break;
            case 76:
                intent.putExtra(EXTRA_HYMN_ID_Y, 76);
                startActivity(intent);
                break;
            case 77:
                intent.putExtra(EXTRA_HYMN_ID_Y, 77);
                startActivity(intent);
                break;
            case 78:
                intent.putExtra(EXTRA_HYMN_ID_Y, 78);
                startActivity(intent);
                break;
            case 79:
                intent.putExtra(EXTRA_HYMN_ID_Y, 79);
                startActivity(intent);
                break;
            case 80:
                intent.putExtra(EXTRA_HYMN_ID_Y, 80);
                startActivity(intent);
                break;
            case 81:
                intent.putExtra(EXTRA_HYMN_ID_Y, 81);
                startActivity(intent);
                break;
            case 82:
                intent.putExtra(EXTRA_HYMN_ID_Y, 82);
                startActivity(intent);
                break;
            case 83:
                intent.putExtra(EXTRA_HYMN_ID_Y, 83);
                startActivity(intent);
                break;
            case 84:
                intent.putExtra(EXTRA_HYMN_ID_Y, 84);
                startActivity(intent);
                break;
            case 85:
                intent.putExtra(EXTRA_HYMN_ID_Y, 85);
                startActivity(intent);
                break;
            case 86:
                intent.putExtra(EXTRA_HYMN_ID_Y, 86);
                startActivity(intent);
                break;
            case 87:
                intent.putExtra(EXTRA_HYMN_ID_Y, 87);
                startActivity(intent);
                break;
            // Highest index handled; an index above 88, or -1, matches no case, so the tap starts
            // nothing and no error is shown.
            case 88:
                intent.putExtra(EXTRA_HYMN_ID_Y, 88);
                startActivity(intent);
                break;
        }
    };

    /**
     * Builds the list screen; returns the inflated layout with its RecyclerView already holding an
     * adapter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here would give it a parent twice.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        // The view is stored in recyclerView before setUpAdapter runs, because setUpAdapter
        // dereferences that field.
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // A LinearLayoutManager with default settings stacks the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that changes in the adapter's contents do not change the
        // RecyclerView's own size, letting it skip resizing itself when items change.
        recyclerView.setHasFixedSize(true);

        // Called after the layout manager is set, so the list can lay out as soon as it has data.
        setUpAdapter();

        return view;
    }

    /**
     * Creates a new adapter on each call and replaces whatever adapter the list held, so the rows
     * are rebuilt from scratch; it needs recyclerView to be set first.
     */
    private void setUpAdapter()
    {
        ShonaHymnNamesYListAdapter mAdapter = new ShonaHymnNamesYListAdapter();
        // Every adapter gets the same listener field, so rows from a rebuilt adapter still open
        // ShonaHymnsYActivity with the same index logic.
        mAdapter.setItemClickListener(onItemClickListener);
        // Setting a new adapter drops the previous one and its view holders, so the list shows
        // fresh rows.
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Runs each time the fragment returns to the foreground, including right after onCreateView on
     * first display, so the adapter may be built twice on first show if the flag is set.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // isPreferencesChanged is a static field shared through ScreenAppearanceHelper; this
        // fragment only reads it and never clears it, so while it stays true every resume rebuilds
        // the adapter.
        if (ScreenAppearanceHelper.isPreferencesChanged)
            setUpAdapter();

        // Runs on every resume whether or not the flag is set, and after any rebuild, so the
        // styling is applied to the list as it stands after any new adapter is attached.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
