/*
 * Shows the first Shona hymn-title list, set I, in a vertically scrolling RecyclerView and opens
 * ShonaHymnsIActivity for the tapped title. onCreateView inflates the shared list layout,
 * configures the RecyclerView and calls setUpAdapter, which attaches a new
 * ShonaHymnNamesIListAdapter wired to the single click listener field. On each click the listener
 * turns the row's adapter position into an index into ShonaHymnNamesData.shonaHymnNamesI and
 * passes that index to the activity as an int extra. onResume rebuilds the adapter when
 * ScreenAppearanceHelper reports changed preferences and reapplies the list styling every time.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsIActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesIListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnINamesFragment extends Fragment {
    /**
     * Set in onCreateView and reused by setUpAdapter and onResume, so both must run only after the
     * view has been created.
     */
    private RecyclerView recyclerView;
    /**
     * Root of the inflated layout, kept so onResume can restyle it; inside the click listener the
     * lambda parameter of the same name hides this field and means the clicked row instead.
     */
    private View view;

    /**
     * Intent extra key for the selected hymn's index in shonaHymnNamesI; the int stored under it
     * ranges from 0 to 53.
     */
    public static final String EXTRA_HYMN_ID_I = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_I";

    /**
     * Both fields are reassigned here each time the fragment's view is recreated, so they always
     * point at the current layout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

// Set up RecyclerView
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Lets RecyclerView skip re-measuring itself when adapter contents change, since the
        // list's own size does not depend on them.
        recyclerView.setHasFixedSize(true);

// Set up Adapter
        setUpAdapter();

        return view;
    }

    /**
     * A new adapter instance is created on every call, so calling this again from onResume forces
     * all rows to be rebound with the current appearance settings.
     */
    private void setUpAdapter() {
        ShonaHymnNamesIListAdapter shonaHymnNamesIListAdapter = new ShonaHymnNamesIListAdapter();
        shonaHymnNamesIListAdapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(shonaHymnNamesIListAdapter);
    }

    /**
     * Created with the fragment object, before onCreateView, so it is ready when setUpAdapter
     * runs; requireContext is evaluated only at click time, so a click must arrive while the
     * fragment is attached.
     */
    private final View.OnClickListener onItemClickListener = (View view) -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsIActivity.class);

        // Relies on the adapter storing each row's ViewHolder as the clicked view's tag; any other
        // tag makes this cast fail.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // The position is used directly as an array index below, so the row must still be bound to
        // the adapter when clicked.
        int selectedPosition = viewHolder.getAbsoluteAdapterPosition();
        String selectedTitle = ShonaHymnNamesData.shonaHymnNamesI[selectedPosition];

        // Looks the title back up to get its first index in the array. With distinct titles this
        // equals selectedPosition, e.g. tapping row 5 gives title shonaHymnNamesI[5], indexOf
        // returns 5 and case 5 puts 5 in the extra; if the same title appeared earlier in the
        // array, the earlier index would be sent instead.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesI).indexOf(selectedTitle)) {
            // Each case stores its own case value as the extra and starts the activity; a new
            // intent is built per click, so extras never carry over between taps.
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_I, 0);
                startActivity(intent);
                break;

            case 1:
                intent.putExtra(EXTRA_HYMN_ID_I, 1);
                startActivity(intent);
                break;

            case 2:
                intent.putExtra(EXTRA_HYMN_ID_I, 2);
                startActivity(intent);
                break;

            case 3:
                intent.putExtra(EXTRA_HYMN_ID_I, 3);
                startActivity(intent);
                break;

            case 4:
                intent.putExtra(EXTRA_HYMN_ID_I, 4);
                startActivity(intent);
                break;

            case 5:
                intent.putExtra(EXTRA_HYMN_ID_I, 5);
                startActivity(intent);
                break;

            case 6:
                intent.putExtra(EXTRA_HYMN_ID_I, 6);
                startActivity(intent);
                break;

            case 7:
                intent.putExtra(EXTRA_HYMN_ID_I, 7);
                startActivity(intent);
                break;

            case 8:
                intent.putExtra(EXTRA_HYMN_ID_I, 8);
                startActivity(intent);
                break;

            case 9:
                intent.putExtra(EXTRA_HYMN_ID_I, 9);
                startActivity(intent);
                break;

            case 10:
                intent.putExtra(EXTRA_HYMN_ID_I, 10);
                startActivity(intent);
                break;

            case 11:
                intent.putExtra(EXTRA_HYMN_ID_I, 11);
                startActivity(intent);
                break;

            case 12:
                intent.putExtra(EXTRA_HYMN_ID_I, 12);
                startActivity(intent);
                break;

            case 13:
                intent.putExtra(EXTRA_HYMN_ID_I, 13);
                startActivity(intent);
                break;

            case 14:
                intent.putExtra(EXTRA_HYMN_ID_I, 14);
                startActivity(intent);
                break;

            case 15:
                intent.putExtra(EXTRA_HYMN_ID_I, 15);
                startActivity(intent);
                break;

            case 16:
                intent.putExtra(EXTRA_HYMN_ID_I, 16);
                startActivity(intent);
                break;

            case 17:
                intent.putExtra(EXTRA_HYMN_ID_I, 17);
                startActivity(intent);
                break;

            case 18:
                intent.putExtra(EXTRA_HYMN_ID_I, 18);
                startActivity(intent);
                break;

            case 19:
                intent.putExtra(EXTRA_HYMN_ID_I, 19);
                startActivity(intent);
                break;

            case 20:
                intent.putExtra(EXTRA_HYMN_ID_I, 20);
                startActivity(intent);
                break;

            case 21:
                intent.putExtra(EXTRA_HYMN_ID_I, 21);
                startActivity(intent);
                break;

            case 22:
                intent.putExtra(EXTRA_HYMN_ID_I, 22);
                startActivity(intent);
                break;

            case 23:
                intent.putExtra(EXTRA_HYMN_ID_I, 23);
                startActivity(intent);
                break;

            case 24:
                intent.putExtra(EXTRA_HYMN_ID_I, 24);
                startActivity(intent);
                break;

            case 25:
                intent.putExtra(EXTRA_HYMN_ID_I, 25);
                startActivity(intent);
                break;

            case 26:
                intent.putExtra(EXTRA_HYMN_ID_I, 26);
                startActivity(intent);
                break;

            case 27:
                intent.putExtra(EXTRA_HYMN_ID_I, 27);
                startActivity(intent);
                break;

            case 28:
                intent.putExtra(EXTRA_HYMN_ID_I, 28);
                startActivity(intent);
                break;

            case 29:
                intent.putExtra(EXTRA_HYMN_ID_I, 29);
                startActivity(intent);
                break;

            case 30:
                intent.putExtra(EXTRA_HYMN_ID_I, 30);
                startActivity(intent);
                break;

            case 31:
                intent.putExtra(EXTRA_HYMN_ID_I, 31);
                startActivity(intent);
                break;

            case 32:
                intent.putExtra(EXTRA_HYMN_ID_I, 32);
                startActivity(intent);
                break;

            case 33:
                intent.putExtra(EXTRA_HYMN_ID_I, 33);
                startActivity(intent);
                break;

            case 34:
                intent.putExtra(EXTRA_HYMN_ID_I, 34);
                startActivity(intent);
                break;

            case 35:
                intent.putExtra(EXTRA_HYMN_ID_I, 35);
                startActivity(intent);
                break;

            case 36:
                intent.putExtra(EXTRA_HYMN_ID_I, 36);
                startActivity(intent);
                break;

            case 37:
                intent.putExtra(EXTRA_HYMN_ID_I, 37);
                startActivity(intent);
                break;

            case 38:
                intent.putExtra(EXTRA_HYMN_ID_I, 38);
                startActivity(intent);
                break;

            case 39:
                intent.putExtra(EXTRA_HYMN_ID_I, 39);
                startActivity(intent);
                break;

            case 40:
                intent.putExtra(EXTRA_HYMN_ID_I, 40);
                startActivity(intent);
                break;

            case 41:
                intent.putExtra(EXTRA_HYMN_ID_I, 41);
                startActivity(intent);
                break;

            case 42:
                intent.putExtra(EXTRA_HYMN_ID_I, 42);
                startActivity(intent);
                break;

            case 43:
                intent.putExtra(EXTRA_HYMN_ID_I, 43);
                startActivity(intent);
                break;

            case 44:
                intent.putExtra(EXTRA_HYMN_ID_I, 44);
                startActivity(intent);
                break;

            case 45:
                intent.putExtra(EXTRA_HYMN_ID_I, 45);
                startActivity(intent);
                break;

            case 46:
                intent.putExtra(EXTRA_HYMN_ID_I, 46);
                startActivity(intent);
                break;

            case 47:
                intent.putExtra(EXTRA_HYMN_ID_I, 47);
                startActivity(intent);
                break;

            case 48:
                intent.putExtra(EXTRA_HYMN_ID_I, 48);
                startActivity(intent);
                break;

            case 49:
                intent.putExtra(EXTRA_HYMN_ID_I, 49);
                startActivity(intent);
                break;

            case 50:
                intent.putExtra(EXTRA_HYMN_ID_I, 50);
                startActivity(intent);
                break;

            case 51:
                intent.putExtra(EXTRA_HYMN_ID_I, 51);
                startActivity(intent);
                break;

            case 52:
                intent.putExtra(EXTRA_HYMN_ID_I, 52);
                startActivity(intent);
                break;

            // Cases stop at 53, so an index of 54 or more starts nothing and the tap is ignored.
            case 53:
                intent.putExtra(EXTRA_HYMN_ID_I, 53);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag is only read here, never cleared, so while it stays true each resume builds a
        // fresh adapter.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Applied on every resume, whether or not the adapter was rebuilt, so the styling of the
        // root view and the list is always refreshed.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view,
                recyclerView);
    }
}
