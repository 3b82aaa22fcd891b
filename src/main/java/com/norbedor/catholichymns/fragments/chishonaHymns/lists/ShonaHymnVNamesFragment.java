/*
 * Shows the Shona hymn names from ShonaHymnNamesData.shonaHymnNamesV in a vertical RecyclerView
 * and opens ShonaHymnsVActivity for the row the user taps. onCreateView inflates the shared list
 * layout, configures the RecyclerView and calls setUpAdapter, which builds a fresh
 * ShonaHymnNamesVListAdapter wired to onItemClickListener. The click listener turns the tapped row
 * into an index into the names array and passes that index to the activity as an int extra under
 * EXTRA_HYMN_ID_V. onResume rebuilds the adapter when ScreenAppearanceHelper reports changed
 * preferences, then reapplies list styling using the view and recyclerView fields set in
 * onCreateView.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsVActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesVListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A row position is used directly as an index into shonaHymnNamesV, so the adapter's row order
 * must match the order of that array.
 */
public class ShonaHymnVNamesFragment extends Fragment {

    /**
     * Key for the int extra holding the chosen index; it is a different string from
     * EXTRA_HYMN_ID_W, so whatever reads this extra must use this exact constant.
     */
    public static final String EXTRA_HYMN_ID_V = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_V";
    /**
     * Both fields are set in onCreateView and read again by setUpAdapter and onResume, so those
     * methods assume the view already exists.
     */
    private RecyclerView recyclerView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, while passing container still lets the root's layout params resolve.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // requireContext() does not throw here, since onCreateView runs only while the fragment is
        // attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Fixed size tells RecyclerView that changes to the adapter's content do not alter the
        // RecyclerView's own dimensions, so it can skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);

        setUpAdapter();

        return view;
    }

    /**
     * Creates a new adapter on each call rather than notifying the old one, so every row is
     * created and bound again from scratch.
     */
    private void setUpAdapter() {
        ShonaHymnNamesVListAdapter adapter = new ShonaHymnNamesVListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Kept as a final field so each adapter built by setUpAdapter gets the same listener instance.
     * Inside the lambda the parameter view is the clicked row and shadows the fragment's root view
     * field. requireContext() runs only when a click arrives, not when the field is initialized.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        final Intent intent = new Intent(requireContext(), ShonaHymnsVActivity.class);

        // The cast requires the adapter to store each row's ViewHolder as that row's tag; a tag of
        // any other type throws ClassCastException here.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // The row's position in this adapter is used unchanged as an array index, so it must lie
        // within the bounds of shonaHymnNamesV.
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnName = ShonaHymnNamesData.shonaHymnNamesV[position];

        // indexOf looks the name up again and returns its first occurrence, so for distinct names
        // it equals position: tapping row 5 reads names[5] and indexOf yields 5. If names[5]
        // repeated names[2], indexOf would yield 2 and hymn 2 would open. A result above 61
        // matches no case, so no activity starts.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesV).indexOf(hymnName)) {
            // Each case passes the number it matches, so for 0 through 61 the extra always equals
            // the indexOf result.
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_V, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_V, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_V, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_V, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_V, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_V, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_V, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_V, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_V, 8);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_V, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_V, 10);
                startActivity(intent);
                break;
            case 11:
                intent.putExtra(EXTRA_HYMN_ID_V, 11);
                startActivity(intent);
                break;
            case 12:
                intent.putExtra(EXTRA_HYMN_ID_V, 12);
                startActivity(intent);
                break;
            case 13:
                intent.putExtra(EXTRA_HYMN_ID_V, 13);
                startActivity(intent);
                break;
            case 14:
                intent.putExtra(EXTRA_HYMN_ID_V, 14);
                startActivity(intent);
                break;
            case 15:
                intent.putExtra(EXTRA_HYMN_ID_V, 15);
                startActivity(intent);
                break;
            case 16:
                intent.putExtra(EXTRA_HYMN_ID_V, 16);
                startActivity(intent);
                break;
            case 17:
                intent.putExtra(EXTRA_HYMN_ID_V, 17);
                startActivity(intent);
                break;
            case 18:
                intent.putExtra(EXTRA_HYMN_ID_V, 18);
                startActivity(intent);
                break;
            case 19:
                intent.putExtra(EXTRA_HYMN_ID_V, 19);
                startActivity(intent);
                break;
            case 20:
                intent.putExtra(EXTRA_HYMN_ID_V, 20);
                startActivity(intent);
                break;
            case 21:
                intent.putExtra(EXTRA_HYMN_ID_V, 21);
                startActivity(intent);
                break;
            case 22:
                intent.putExtra(EXTRA_HYMN_ID_V, 22);
                startActivity(intent);
                break;
            case 23:
                intent.putExtra(EXTRA_HYMN_ID_V, 23);
                startActivity(intent);
                break;
            case 24:
                intent.putExtra(EXTRA_HYMN_ID_V, 24);
                startActivity(intent);
                break;
            case 25:
                intent.putExtra(EXTRA_HYMN_ID_V, 25);
                startActivity(intent);
                break;
            case 26:
                intent.putExtra(EXTRA_HYMN_ID_V, 26);
                startActivity(intent);
                break;
            case 27:
                intent.putExtra(EXTRA_HYMN_ID_V, 27);
                startActivity(intent);
                break;
            case 28:
                intent.putExtra(EXTRA_HYMN_ID_V, 28);
                startActivity(intent);
                break;
            case 29:
                intent.putExtra(EXTRA_HYMN_ID_V, 29);
                startActivity(intent);
                break;
            case 30:
                intent.putExtra(EXTRA_HYMN_ID_V, 30);
                startActivity(intent);
                break;
            case 31:
                intent.putExtra(EXTRA_HYMN_ID_V, 31);
                startActivity(intent);
                break;
            case 32:
                intent.putExtra(EXTRA_HYMN_ID_V, 32);
                startActivity(intent);
                break;
            case 33:
                intent.putExtra(EXTRA_HYMN_ID_V, 33);
                startActivity(intent);
                break;
            case 34:
                intent.putExtra(EXTRA_HYMN_ID_V, 34);
                startActivity(intent);
                break;
            case 35:
                intent.putExtra(EXTRA_HYMN_ID_V, 35);
                startActivity(intent);
                break;
            case 36:
                intent.putExtra(EXTRA_HYMN_ID_V, 36);
                startActivity(intent);
                break;
            case 37:
                intent.putExtra(EXTRA_HYMN_ID_V, 37);
                startActivity(intent);
                break;
            case 38:
                intent.putExtra(EXTRA_HYMN_ID_V, 38);
                startActivity(intent);
                break;
            case 39:
                intent.putExtra(EXTRA_HYMN_ID_V, 39);
                startActivity(intent);
                break;
            case 40:
                intent.putExtra(EXTRA_HYMN_ID_V, 40);
                startActivity(intent);
                break;
            case 41:
                intent.putExtra(EXTRA_HYMN_ID_V, 41);
                startActivity(intent);
                break;
            case 42:
                intent.putExtra(EXTRA_HYMN_ID_V, 42);
                startActivity(intent);
                break;
            case 43:
                intent.putExtra(EXTRA_HYMN_ID_V, 43);
                startActivity(intent);
                break;
            case 44:
                intent.putExtra(EXTRA_HYMN_ID_V, 44);
                startActivity(intent);
                break;
            case 45:
                intent.putExtra(EXTRA_HYMN_ID_V, 45);
                startActivity(intent);
                break;
            case 46:
                intent.putExtra(EXTRA_HYMN_ID_V, 46);
                startActivity(intent);
                break;
            case 47:
                intent.putExtra(EXTRA_HYMN_ID_V, 47);
                startActivity(intent);
                break;
            case 48:
                intent.putExtra(EXTRA_HYMN_ID_V, 48);
                startActivity(intent);
                break;
            case 49:
                intent.putExtra(EXTRA_HYMN_ID_V, 49);
                startActivity(intent);
                break;
            case 50:
                intent.putExtra(EXTRA_HYMN_ID_V, 50);
                startActivity(intent);
                break;
            case 51:
                intent.putExtra(EXTRA_HYMN_ID_V, 51);
                startActivity(intent);
                break;
            case 52:
                intent.putExtra(EXTRA_HYMN_ID_V, 52);
                startActivity(intent);
                break;
            case 53:
                intent.putExtra(EXTRA_HYMN_ID_V, 53);
                startActivity(intent);
                break;
            case 54:
                intent.putExtra(EXTRA_HYMN_ID_V, 54);
                startActivity(intent);
                break;
            case 55:
                intent.putExtra(EXTRA_HYMN_ID_V, 55);
                startActivity(intent);
                break;
            case 56:
                intent.putExtra(EXTRA_HYMN_ID_V, 56);
                startActivity(intent);
                break;
            case 57:
                intent.putExtra(EXTRA_HYMN_ID_V, 57);
                startActivity(intent);
                break;
            case 58:
                intent.putExtra(EXTRA_HYMN_ID_V, 58);
                startActivity(intent);
                break;
            case 59:
                intent.putExtra(EXTRA_HYMN_ID_V, 59);
                startActivity(intent);
                break;
            case 60:
                intent.putExtra(EXTRA_HYMN_ID_V, 60);
                startActivity(intent);
                break;
            case 61:
                intent.putExtra(EXTRA_HYMN_ID_V, 61);
                startActivity(intent);
                break;
        }
    };

    /**
     * Runs after onCreateView on every resume, including the first, so view and recyclerView are
     * already set here.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The flag is a static field on ScreenAppearanceHelper; this fragment only reads it and
        // never clears it, so while it stays true every resume rebuilds the adapter.
        if (ScreenAppearanceHelper.isPreferencesChanged)
            setUpAdapter();

        // Applied on every resume regardless of the flag, so list styling is reapplied to both the
        // root view and the RecyclerView each time the screen returns.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
