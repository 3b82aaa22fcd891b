/*
 * Presents the entries of ShonaHymnNamesData.shonaHymnNamesR in a RecyclerView and starts
 * ShonaHymnsRActivity for the row the user taps. Building the list happens in onCreateView, which
 * also stores the root view and RecyclerView for later use. On every resume the appearance from
 * ScreenAppearanceHelper is reapplied, and the adapter is replaced first when that helper's static
 * isPreferencesChanged flag is true. A tap goes from the row's ViewHolder to its adapter position,
 * then to the matching array slot, and that slot's index travels to the activity as the
 * EXTRA_HYMN_ID_R int extra.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsRActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesRListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnRNamesFragment extends Fragment {

    private RecyclerView recyclerView;
    private View view;

    /**
     * Name of the int extra with the tapped index, 0 to 25, read by ShonaHymnsRActivity.
     */
    public static final String EXTRA_HYMN_ID_R = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_R";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same list layout as the other letter lists, so the RecyclerView id below must
        // exist in it.
        this.view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        this.recyclerView = this.view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // LinearLayoutManager with only a context lays rows out vertically.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that adapter updates do not change its own size, so it can skip a
        // re-layout of itself.
        this.recyclerView.setHasFixedSize(true);

        this.setUpAdapter();
        // The stored view and recyclerView fields are what onResume later restyles.
        return this.view;
    }

    private void setUpAdapter() {
        ShonaHymnNamesRListAdapter shonaHymnNamesRListAdapter = new ShonaHymnNamesRListAdapter();
        // The listener must be attached before the adapter is set so rows bound from the start
        // carry it.
        shonaHymnNamesRListAdapter.setItemClickListener(onItemClickListener);
        this.recyclerView.setAdapter(shonaHymnNamesRListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPreferencesChanged is a shared static, so a change saved on another screen also
        // triggers a rebuild here, and it remains set after this check.
        if(ScreenAppearanceHelper.isPreferencesChanged) {
            this.setUpAdapter();
        }
        // Applied on every resume, whether or not the adapter was replaced, so the list always
        // shows the current settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), this.view, this.recyclerView);
    }

    /**
     * Initialised at construction, before onCreateView calls setUpAdapter, which is why the
     * adapter never receives a null listener.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsRActivity.class);
        // The tag must be the row's RecyclerView.ViewHolder, otherwise the cast throws; the
        // lambda's view is the clicked row, not the view field.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();

        // Looks up the name at the tapped position; the switch below recovers the index from it.
        String shonaR = ShonaHymnNamesData.shonaHymnNamesR[position];

        // Example: the row at position 25 gives shonaHymnNamesR[25], indexOf 25, and extra 25.
        // With distinct names indexOf equals the position; for repeated names it returns the first
        // slot. Cases 0 to 25 each send their own number and start the activity, while any higher
        // index falls through without starting anything.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesR).indexOf(shonaR)) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_R, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_R, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_R, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_R, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_R, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_R, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_R, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_R, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_R, 8);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_R, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_R, 10);
                startActivity(intent);
                break;
            case 11:
                intent.putExtra(EXTRA_HYMN_ID_R, 11);
                startActivity(intent);
                break;
            case 12:
                intent.putExtra(EXTRA_HYMN_ID_R, 12);
                startActivity(intent);
                break;
            case 13:
                intent.putExtra(EXTRA_HYMN_ID_R, 13);
                startActivity(intent);
                break;
            case 14:
                intent.putExtra(EXTRA_HYMN_ID_R, 14);
                startActivity(intent);
                break;
            case 15:
                intent.putExtra(EXTRA_HYMN_ID_R, 15);
                startActivity(intent);
                break;
            case 16:
                intent.putExtra(EXTRA_HYMN_ID_R, 16);
                startActivity(intent);
                break;
            case 17:
                intent.putExtra(EXTRA_HYMN_ID_R, 17);
                startActivity(intent);
                break;
            case 18:
                intent.putExtra(EXTRA_HYMN_ID_R, 18);
                startActivity(intent);
                break;
            case 19:
                intent.putExtra(EXTRA_HYMN_ID_R, 19);
                startActivity(intent);
                break;
            case 20:
                intent.putExtra(EXTRA_HYMN_ID_R, 20);
                startActivity(intent);
                break;
            case 21:
                intent.putExtra(EXTRA_HYMN_ID_R, 21);
                startActivity(intent);
                break;
            case 22:
                intent.putExtra(EXTRA_HYMN_ID_R, 22);
                startActivity(intent);
                break;
            case 23:
                intent.putExtra(EXTRA_HYMN_ID_R, 23);
                startActivity(intent);
                break;
            case 24:
                intent.putExtra(EXTRA_HYMN_ID_R, 24);
                startActivity(intent);
                break;
            case 25:
                intent.putExtra(EXTRA_HYMN_ID_R, 25);
                startActivity(intent);
                break;
        }
    };
}
