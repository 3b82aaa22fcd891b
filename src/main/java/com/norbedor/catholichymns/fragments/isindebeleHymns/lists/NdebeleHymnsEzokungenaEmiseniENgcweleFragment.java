/*
 * Displays a category of Ndebele hymn titles in a vertical RecyclerView and launches
 * NdebeleHymnsEzokungenaEMiseniENgcweleActivity for a tapped title. onCreateView inflates the
 * shared layout, gives the RecyclerView a LinearLayoutManager and calls setUpAdapter. onResume may
 * swap in a new adapter when ScreenAppearanceHelper.isPreferencesChanged is true, then applies the
 * helper's appearance to the root view and list. On a click, the row's position is looked up in
 * ezokungenaEmiseniENgcwele, turned into a hymn number from 167 to 180, and put into the Intent
 * under EXTRA_HYMN_ID_14 before the activity starts.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokungenaEMiseniENgcweleActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokungenaEmiseniENgcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment that shows a list of isindebele hymns
 */
public class NdebeleHymnsEzokungenaEmiseniENgcweleFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Public Intent extra key for the hymn number; the int value placed under it is the computed
     * hymn number.
     */
    public static final String EXTRA_HYMN_ID_14 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_14";
    /**
     * The inflated root layout, stored so onResume can pass it to ScreenAppearanceHelper along
     * with the list.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // LinearLayoutManager lays the rows out in a single vertical column by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Promises the RecyclerView that adapter updates do not resize the list, letting it skip
        // measuring itself again on those updates.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    private void setUpAdapter() {
        // Built anew on each call; from onResume this replaces the earlier adapter so every row is
        // bound again with the current preferences.
        NdebeleHymnsEzokungenaEmiseniENgcweleListAdapter adapter = new NdebeleHymnsEzokungenaEmiseniENgcweleListAdapter();
        // Here the adapter is attached before its click listener is set, the reverse of the order
        // used in the sibling list fragments; onItemClickListener is a final field initialized at
        // construction, so it holds a value at this point.
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(onItemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag on ScreenAppearanceHelper; the adapter is replaced only when it is set,
        // while the appearance call below runs on every resume.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

    /**
     * Handles what to do when a list item is clicked
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzokungenaEMiseniENgcweleActivity.class);
        // The row view's tag must hold its RecyclerView.ViewHolder; its absolute adapter position
        // is the row's index and must lie within ezokungenaEmiseniENgcwele for the next array read
        // to succeed.
        int itemAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();

        String clickedHymnName = NdebeleHymnNamesData.ezokungenaEmiseniENgcwele[itemAdapterPosition];
        // Searches the whole array for the first equal name, so duplicates resolve to the earliest
        // index and distinct names give back itemAdapterPosition.
        int itemOriginalPosition = Arrays.asList(NdebeleHymnNamesData.ezokungenaEmiseniENgcwele).indexOf(clickedHymnName);
        // Example: index 5 gives 167 + 5 = 172. The fourteen cases span 167 to 180, so indexes 0
        // to 13 open the activity and a larger index falls through the switch with no action.
        int hymnIdNumber = 167 + itemOriginalPosition;
        switch (hymnIdNumber) {
            case 167:
                intent.putExtra(EXTRA_HYMN_ID_14, 167);
                startActivity(intent);
                break;
            case 168:
                intent.putExtra(EXTRA_HYMN_ID_14, 168);
                startActivity(intent);
                break;
            case 169:
                intent.putExtra(EXTRA_HYMN_ID_14, 169);
                startActivity(intent);
                break;
            case 170:
                intent.putExtra(EXTRA_HYMN_ID_14, 170);
                startActivity(intent);
                break;
            case 171:
                intent.putExtra(EXTRA_HYMN_ID_14, 171);
                startActivity(intent);
                break;
            case 172:
                intent.putExtra(EXTRA_HYMN_ID_14, 172);
                startActivity(intent);
                break;
            case 173:
                intent.putExtra(EXTRA_HYMN_ID_14, 173);
                startActivity(intent);
                break;
            case 174:
                intent.putExtra(EXTRA_HYMN_ID_14, 174);
                startActivity(intent);
                break;
            case 175:
                intent.putExtra(EXTRA_HYMN_ID_14, 175);
                startActivity(intent);
                break;
            case 176:
                intent.putExtra(EXTRA_HYMN_ID_14, 176);
                startActivity(intent);
                break;
            case 177:
                intent.putExtra(EXTRA_HYMN_ID_14, 177);
                startActivity(intent);
                break;
            case 178:
                intent.putExtra(EXTRA_HYMN_ID_14, 178);
                startActivity(intent);
                break;
            case 179:
                intent.putExtra(EXTRA_HYMN_ID_14, 179);
                startActivity(intent);
                break;
            case 180:
                intent.putExtra(EXTRA_HYMN_ID_14, 180);
                startActivity(intent);
                break;
        }
    };
}
