/*
 * Shows a scrolling list of the hymn names in ShonaHymnNamesData.shonaHymnNamesH and opens
 * ShonaHymnsHActivity for the tapped one, sending its index as an int extra under EXTRA_HYMN_ID_H.
 * onCreateView inflates the layout, sets up the RecyclerView and installs an adapter wired to one
 * shared click listener. onResume rebuilds that adapter when
 * ScreenAppearanceHelper.isPreferencesChanged is set, then reapplies the list appearance. The
 * listener expects each clicked row view to carry its RecyclerView.ViewHolder as its tag.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsHActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesHListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnHNamesFragment extends Fragment {
    /**
     * Intent extra key for the chosen hymn's index; whatever reads the extra needs this exact
     * string.
     */
    public static final String EXTRA_HYMN_ID_H = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_H";
    
    /**
     * Kept after onCreateView so onResume can hand the root view to the appearance helper.
     */
    private View view;
    private RecyclerView recyclerView;
    
    /**
     * Turns a tapped row into a hymn index and starts the hymn activity with it.
     */
    private final View.OnClickListener onItemClickListener = v -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsHActivity.class);
        
        // The absolute adapter position is used directly as an index into shonaHymnNamesH, so the
        // adapter's rows have to follow that array's order.
        int hymnPosition = ((RecyclerView.ViewHolder) v.getTag()).getAbsoluteAdapterPosition();
        String hymnName = ShonaHymnNamesData.shonaHymnNamesH[hymnPosition];
        
        // indexOf returns the first entry equal to the name. Tapping row 5 reads the name at [5]
        // and normally gets 5 back, but if an earlier entry has identical text, that earlier index
        // is sent instead.
        int hymnIndexPosition = Arrays.asList(ShonaHymnNamesData.shonaHymnNamesH).indexOf(hymnName);
        // Each case stores its own index as the extra and starts the activity. Only indexes 0
        // through 33 have a case, so any other value matches nothing and no activity is started.
        switch (hymnIndexPosition) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_H, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_H, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_H, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_H, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_H, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_H, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_H, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_H, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_H, 8);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_H, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_H, 10);
                startActivity(intent);
                break;
            case 11:
                intent.putExtra(EXTRA_HYMN_ID_H, 11);
                startActivity(intent);
                break;
            case 12:
                intent.putExtra(EXTRA_HYMN_ID_H, 12);
                startActivity(intent);
                break;
            case 13:
                intent.putExtra(EXTRA_HYMN_ID_H, 13);
                startActivity(intent);
                break;
            case 14:
                intent.putExtra(EXTRA_HYMN_ID_H, 14);
                startActivity(intent);
                break;
            case 15:
                intent.putExtra(EXTRA_HYMN_ID_H, 15);
                startActivity(intent);
                break;
            case 16:
                intent.putExtra(EXTRA_HYMN_ID_H, 16);
                startActivity(intent);
                break;
            case 17:
                intent.putExtra(EXTRA_HYMN_ID_H, 17);
                startActivity(intent);
                break;
            case 18:
                intent.putExtra(EXTRA_HYMN_ID_H, 18);
                startActivity(intent);
                break;
            case 19:
                intent.putExtra(EXTRA_HYMN_ID_H, 19);
                startActivity(intent);
                break;
            case 20:
                intent.putExtra(EXTRA_HYMN_ID_H, 20);
                startActivity(intent);
                break;
            case 21:
                intent.putExtra(EXTRA_HYMN_ID_H, 21);
                startActivity(intent);
                break;
            case 22:
                intent.putExtra(EXTRA_HYMN_ID_H, 22);
                startActivity(intent);
                break;
            case 23:
                intent.putExtra(EXTRA_HYMN_ID_H, 23);
                startActivity(intent);
                break;
            case 24:
                intent.putExtra(EXTRA_HYMN_ID_H, 24);
                startActivity(intent);
                break;
            case 25:
                intent.putExtra(EXTRA_HYMN_ID_H, 25);
                startActivity(intent);
                break;
            case 26:
                intent.putExtra(EXTRA_HYMN_ID_H, 26);
                startActivity(intent);
                break;
            case 27:
                intent.putExtra(EXTRA_HYMN_ID_H, 27);
                startActivity(intent);
                break;
            case 28:
                intent.putExtra(EXTRA_HYMN_ID_H, 28);
                startActivity(intent);
                break;
            case 29:
                intent.putExtra(EXTRA_HYMN_ID_H, 29);
                startActivity(intent);
                break;
            case 30:
                intent.putExtra(EXTRA_HYMN_ID_H, 30);
                startActivity(intent);
                break;
            case 31:
                intent.putExtra(EXTRA_HYMN_ID_H, 31);
                startActivity(intent);
                break;
            case 32:
                intent.putExtra(EXTRA_HYMN_ID_H, 32);
                startActivity(intent);
                break;
            case 33:
                intent.putExtra(EXTRA_HYMN_ID_H, 33);
                startActivity(intent);
                break;
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that adapter content changes do not change its own size, letting it
        // skip re-measuring on such updates.
        recyclerView.setHasFixedSize(true);
        // Runs after the layout manager is set, so the list can lay out as soon as the adapter
        // arrives.
        setUpAdapter();
        return view;
    }
    
    /**
     * Builds a new adapter on every call and gives it the same listener; swapping in the new
     * adapter makes the list bind all rows again.
     */
    private void setUpAdapter() {
        ShonaHymnNamesHListAdapter adapter = new ShonaHymnNamesHListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds only when the shared static flag is set, so an ordinary resume keeps the
        // existing adapter. The flag is read here and not cleared.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Runs on every resume, after any adapter swap, so the appearance covers the current list.
        // It relies on view and recyclerView having been set by onCreateView, which the fragment
        // lifecycle calls before onResume.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
    
}
