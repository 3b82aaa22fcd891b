/*
 * Shows one category of hymn titles in a vertical RecyclerView and opens
 * NdebeleHymnsEzokuzisolaActivity with a hymn number when a row is tapped. onCreateView builds the
 * list, and setUpAdapter attaches a fresh NdebeleHymnsEzokuzisolaListAdapter wired to the click
 * listener. The listener looks up the tapped row's title in NdebeleHymnNamesData.ezokuzisola,
 * takes that title's zero-based index and adds 181, so this list covers numbers 181 to 205.
 * onResume rebuilds the adapter while the shared ScreenAppearanceHelper.isPreferencesChanged flag
 * is set and then reapplies the list styling.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokuzisolaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokuzisolaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment that lists all isindebele liturgical hymns under category, "Ezokuzisola."
 *
 * {@link NdebeleHymnNamesData} contains static collection of isindebele liturgical hymns names.
 *
 * {@link NdebeleHymnsEzokuzisolaListAdapter} - recycler view
 */
public class NdebeleHymnsEzokuzisolaFragment extends Fragment {
    /**
     * Intent extra key for the hymn number; the click listener only ever stores an int from 181 to
     * 205 under it.
     */
    public static final String EXTRA_HYMN_ID_15 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_15";

    /**
     * Root of the inflated layout, kept for the appearance helper in onResume; it is only set in
     * onCreateView, which the fragment lifecycle runs before onResume.
     */
    private View view;
    private RecyclerView recyclerView;

    /**
     * Public no-argument constructor, which the Android framework needs to re-create the fragment,
     * for example after a configuration change.
     */
    public NdebeleHymnsEzokuzisolaFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list's own size does not depend on its items, so RecyclerView can skip re-measuring
        // itself when adapter content changes.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    /**
     * Sets up and assigns the adapter to the recycler view.
     */
    private void setUpAdapter() {
        // A new adapter is built on every call, so a second call from onResume rebuilds every row
        // from scratch.
        NdebeleHymnsEzokuzisolaListAdapter adapter = new NdebeleHymnsEzokuzisolaListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Listener that is triggered when a list item is clicked.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // The field is initialised when the fragment is constructed, before any context exists, so
        // requireContext must run here at click time and not earlier.
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzokuzisolaActivity.class);
        // This lambda parameter shadows the view field: it is the tapped row, whose tag must hold
        // its ViewHolder, or the cast throws ClassCastException.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
        // The position is used directly as an array index, so the holder must still be bound to a
        // row that lies within the ezokuzisola array.
        int index = holder.getAbsoluteAdapterPosition();

        String hymnName = NdebeleHymnNamesData.ezokuzisola[index];
        // indexOf returns the first match, so with distinct titles hymnId equals index; if a title
        // were repeated, tapping the later copy would give the earlier copy's position.
        int hymnId = Arrays.asList(NdebeleHymnNamesData.ezokuzisola).indexOf(hymnName);

        // The zero-based position is offset by 181: row 0 gives 181, row 3 gives 184 and row 24
        // gives 205. A sum outside 181 to 205 matches no case, so no activity starts.
        switch (hymnId + 181) {
            case 181:
                // Every case stores the same number it matched and starts the one target activity.
                intent.putExtra(EXTRA_HYMN_ID_15, 181);
                startActivity(intent);
                break;
            case 182:
                intent.putExtra(EXTRA_HYMN_ID_15, 182);
                startActivity(intent);
                break;
            case 183:
                intent.putExtra(EXTRA_HYMN_ID_15, 183);
                startActivity(intent);
                break;
            case 184:
                intent.putExtra(EXTRA_HYMN_ID_15, 184);
                startActivity(intent);
                break;
            case 185:
                intent.putExtra(EXTRA_HYMN_ID_15, 185);
                startActivity(intent);
                break;
            case 186:
                intent.putExtra(EXTRA_HYMN_ID_15, 186);
                startActivity(intent);
                break;
            case 187:
                intent.putExtra(EXTRA_HYMN_ID_15, 187);
                startActivity(intent);
                break;
            case 188:
                intent.putExtra(EXTRA_HYMN_ID_15, 188);
                startActivity(intent);
                break;
            case 189:
                intent.putExtra(EXTRA_HYMN_ID_15, 189);
                startActivity(intent);
                break;
            case 190:
                intent.putExtra(EXTRA_HYMN_ID_15, 190);
                startActivity(intent);
                break;
            case 191:
                intent.putExtra(EXTRA_HYMN_ID_15, 191);
                startActivity(intent);
                break;
            case 192:
                intent.putExtra(EXTRA_HYMN_ID_15, 192);
                startActivity(intent);
                break;
            case 193:
                intent.putExtra(EXTRA_HYMN_ID_15, 193);
                startActivity(intent);
                break;
            case 194:
                intent.putExtra(EXTRA_HYMN_ID_15, 194);
                startActivity(intent);
                break;
            case 195:
                intent.putExtra(EXTRA_HYMN_ID_15, 195);
                startActivity(intent);
                break;
            case 196:
                intent.putExtra(EXTRA_HYMN_ID_15, 196);
                startActivity(intent);
                break;
            case 197:
                intent.putExtra(EXTRA_HYMN_ID_15, 197);
                startActivity(intent);
                break;
            case 198:
                intent.putExtra(EXTRA_HYMN_ID_15, 198);
                startActivity(intent);
                break;
            case 199:
                intent.putExtra(EXTRA_HYMN_ID_15, 199);
                startActivity(intent);
                break;
            case 200:
                intent.putExtra(EXTRA_HYMN_ID_15, 200);
                startActivity(intent);
                break;
            case 201:
                intent.putExtra(EXTRA_HYMN_ID_15, 201);
                startActivity(intent);
                break;
            case 202:
                intent.putExtra(EXTRA_HYMN_ID_15, 202);
                startActivity(intent);
                break;
            case 203:
                intent.putExtra(EXTRA_HYMN_ID_15, 203);
                startActivity(intent);
                break;
            case 204:
                intent.putExtra(EXTRA_HYMN_ID_15, 204);
                startActivity(intent);
                break;
            case 205:
                intent.putExtra(EXTRA_HYMN_ID_15, 205);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        /*
         * Only call setUpAdapter() when the preferences / settings
         * of the app have been modified.
         */
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // The flag is static and is not cleared here, so each list fragment that resumes while
            // it is set rebuilds its adapter.
            setUpAdapter();
        }
        // Runs on every resume, whatever the flag says, restyling the root view and the list with
        // the current settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
