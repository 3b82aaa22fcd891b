/*
 * Lists the entries of ShonaHymnNamesData.shonaHymnNamesP and opens ShonaHymnsPActivity with the
 * index of the entry the user taps. Setup in onCreateView must finish before onResume, since
 * onResume uses the stored root view and RecyclerView to apply the look chosen in
 * ScreenAppearanceHelper. When that helper's static isPreferencesChanged flag is true, onResume
 * also replaces the adapter so the rows are rebuilt. The click listener is the only route to the
 * activity: it reads the tapped row's position, looks the name up in the array, and passes the
 * found index as the EXTRA_HYMN_ID_P extra.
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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsPActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesPListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class ShonaHymnPNamesFragment extends Fragment {

    private RecyclerView recyclerView;
    private View view;

    /**
     * Extra key for the selected index, 0 through 21, handed to ShonaHymnsPActivity.
     */
    public static final String EXTRA_HYMN_ID_P = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_P";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as the fragment manager adds the returned view
        // itself.
        this.view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        this.recyclerView = this.view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // requireContext throws if the fragment is detached; here it is attached because
        // onCreateView is running.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recyclerView.setHasFixedSize(true);

        // Kept as a separate method because onResume calls it again to rebuild the list.
        this.setUpAdapter();
        return this.view;
    }

    private void setUpAdapter() {
        // A fresh adapter each call, so rows are rebuilt rather than reused from the previous one.
        ShonaHymnNamesPListAdapter shonaHymnNamesPListAdapter = new ShonaHymnNamesPListAdapter();
        shonaHymnNamesPListAdapter.setItemClickListener(onItemClickListener);
        this.recyclerView.setAdapter(shonaHymnNamesPListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is global and not reset by this fragment, so it stays true for later resumes
        // until other code clears it.
        if(ScreenAppearanceHelper.isPreferencesChanged) {
            this.setUpAdapter();
        }
        // Uses the root view and RecyclerView saved in onCreateView, so this must run after them.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), this.view, this.recyclerView);
    }

    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), ShonaHymnsPActivity.class);
        // getAbsoluteAdapterPosition gives the row's index in the attached adapter, which is read
        // as an index into shonaHymnNamesP.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();

        // The name at that position is fetched only to look its index up again on the next line.
        String shonaP = ShonaHymnNamesData.shonaHymnNamesP[position];

        // Worked case: tapping the third row gives position 2, shonaHymnNamesP[2], indexOf 2, so
        // extra 2 is sent. If two entries were equal strings, indexOf would give the earlier slot.
        // Each case puts the same number it matches and starts the activity; an index above 21
        // matches no case, so no activity starts.
        switch (Arrays.asList(ShonaHymnNamesData.shonaHymnNamesP).indexOf(shonaP)) {
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_P, 0);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra(EXTRA_HYMN_ID_P, 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(EXTRA_HYMN_ID_P, 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(EXTRA_HYMN_ID_P, 3);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra(EXTRA_HYMN_ID_P, 4);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra(EXTRA_HYMN_ID_P, 5);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(EXTRA_HYMN_ID_P, 6);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(EXTRA_HYMN_ID_P, 7);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra(EXTRA_HYMN_ID_P, 8);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(EXTRA_HYMN_ID_P, 9);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(EXTRA_HYMN_ID_P, 10);
                startActivity(intent);
                break;
            case 11:
                intent.putExtra(EXTRA_HYMN_ID_P, 11);
                startActivity(intent);
                break;
            case 12:
                intent.putExtra(EXTRA_HYMN_ID_P, 12);
                startActivity(intent);
                break;
            case 13:
                intent.putExtra(EXTRA_HYMN_ID_P, 13);
                startActivity(intent);
                break;
            case 14:
                intent.putExtra(EXTRA_HYMN_ID_P, 14);
                startActivity(intent);
                break;
            case 15:
                intent.putExtra(EXTRA_HYMN_ID_P, 15);
                startActivity(intent);
                break;
            case 16:
                intent.putExtra(EXTRA_HYMN_ID_P, 16);
                startActivity(intent);
                break;
            case 17:
                intent.putExtra(EXTRA_HYMN_ID_P, 17);
                startActivity(intent);
                break;
            case 18:
                intent.putExtra(EXTRA_HYMN_ID_P, 18);
                startActivity(intent);
                break;
            case 19:
                intent.putExtra(EXTRA_HYMN_ID_P, 19);
                startActivity(intent);
                break;
            case 20:
                intent.putExtra(EXTRA_HYMN_ID_P, 20);
                startActivity(intent);
                break;
            case 21:
                intent.putExtra(EXTRA_HYMN_ID_P, 21);
                startActivity(intent);
                break;
        }
    };
}
