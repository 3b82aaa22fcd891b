/*
 * Shows a scrolling list of hymn names from the ezomnikelo array and opens
 * NdebeleHymnsEzomnikeloActivity for the tapped one. onCreateView inflates the shared list layout
 * and attaches an adapter whose rows report clicks to onItemClickListener. The listener turns the
 * row position into a hymn id from 280 to 299 and sends it as the EXTRA_HYMN_ID_21 extra. onResume
 * builds a new adapter when the shared ScreenAppearanceHelper flag is set, and it reapplies the
 * list appearance on every resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.lists;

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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzomnikeloActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzomnikeloListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzomnikeloFragment extends Fragment {
    /**
     * Intent extra key under which the chosen hymn id is sent; the receiving activity must read
     * the same string to get the id.
     */
    public static final String EXTRA_HYMN_ID_21 =
            "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_21";

    /**
     * Root view kept so onResume can pass it to the appearance helper; it is only set once
     * onCreateView has run.
     */
    private View view;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Passing false for attachToRoot leaves adding the returned view to the container to the
        // fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that changes to the adapter contents do not change its own size, so
        // it can skip a full relayout.
        recyclerView.setHasFixedSize(true);

        setUpAdapter();

        return view;
    }

    /**
     * Builds a new adapter on each call, so calling it again from onResume replaces the old one
     * and rebinds every row with current settings; recyclerView must already be assigned.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzomnikeloListAdapter adapter = new NdebeleHymnsEzomnikeloListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Created when the fragment is constructed, before onCreateView, so setUpAdapter always has a
     * listener to pass. The lambda's view parameter is the clicked row and hides the field of the
     * same name.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzomnikeloActivity.class);

        // Relies on the adapter storing each row's ViewHolder as the row's tag; any other tag
        // makes this cast throw ClassCastException.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // Returns RecyclerView.NO_POSITION (-1) if the row is not bound at that moment, and using
        // -1 as an array index throws.
        int clickedIndex = viewHolder.getAbsoluteAdapterPosition();
        String clickedHymnName = NdebeleHymnNamesData.ezomnikelo[clickedIndex];
        // indexOf returns the first entry equal to the name, so the id is that first index plus
        // 280. With unique names this equals clickedIndex + 280, so row 3 gives 283. A repeated
        // name maps every copy to the position of its first occurrence.
        int clickedHymnId = Arrays.asList(NdebeleHymnNamesData.ezomnikelo).indexOf(clickedHymnName) + 280;

        // Only ids 280 to 299 are handled, which covers the first 20 rows; a row further down
        // gives a higher id that matches no case, and nothing starts.
        switch (clickedHymnId) {
            case 280:
                intent.putExtra(EXTRA_HYMN_ID_21, 280);
                startActivity(intent);
                break;
            case 281:
                intent.putExtra(EXTRA_HYMN_ID_21, 281);
                startActivity(intent);
                break;
            case 282:
                intent.putExtra(EXTRA_HYMN_ID_21, 282);
                startActivity(intent);
                break;
            case 283:
                intent.putExtra(EXTRA_HYMN_ID_21, 283);
                startActivity(intent);
                break;
            case 284:
                intent.putExtra(EXTRA_HYMN_ID_21, 284);
                startActivity(intent);
                break;
            case 285:
                intent.putExtra(EXTRA_HYMN_ID_21, 285);
                startActivity(intent);
                break;
            case 286:
                intent.putExtra(EXTRA_HYMN_ID_21, 286);
                startActivity(intent);
                break;
            case 287:
                intent.putExtra(EXTRA_HYMN_ID_21, 287);
                startActivity(intent);
                break;
            case 288:
                intent.putExtra(EXTRA_HYMN_ID_21, 288);
                startActivity(intent);
                break;
            case 289:
                intent.putExtra(EXTRA_HYMN_ID_21, 289);
                startActivity(intent);
                break;
            case 290:
                intent.putExtra(EXTRA_HYMN_ID_21, 290);
                startActivity(intent);
                break;
            case 291:
                intent.putExtra(EXTRA_HYMN_ID_21, 291);
                startActivity(intent);
                break;
            case 292:
                intent.putExtra(EXTRA_HYMN_ID_21, 292);
                startActivity(intent);
                break;
            case 293:
                intent.putExtra(EXTRA_HYMN_ID_21, 293);
                startActivity(intent);
                break;
            case 294:
                intent.putExtra(EXTRA_HYMN_ID_21, 294);
                startActivity(intent);
                break;
            case 295:
                intent.putExtra(EXTRA_HYMN_ID_21, 295);
                startActivity(intent);
                break;
            case 296:
                intent.putExtra(EXTRA_HYMN_ID_21, 296);
                startActivity(intent);
                break;
            case 297:
                intent.putExtra(EXTRA_HYMN_ID_21, 297);
                startActivity(intent);
                break;
            case 298:
                intent.putExtra(EXTRA_HYMN_ID_21, 298);
                startActivity(intent);
                break;
            case 299:
                intent.putExtra(EXTRA_HYMN_ID_21, 299);
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The flag is read from the shared helper and not cleared here. A new adapter makes the
        // rows pick up changed display preferences.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Runs on every resume, not only after a change, so the list always shows the current
        // appearance settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
