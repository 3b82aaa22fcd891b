/*
 * Presents the EzeSidloEsiNgcwele hymns as a vertical RecyclerView list and launches
 * NdebeleHymnsEzeSidloEsiNgcweleActivity for the chosen row. A click reads the row's ViewHolder
 * from the view tag and takes its position. It maps that position through
 * NdebeleHymnNamesData.ezeSidloEsiNgcwele back to an index and adds 337, giving a hymn number from
 * 337 to 389 that travels as an Intent extra. onCreateView must run first, since it sets the view
 * and recyclerView fields that setUpAdapter and onResume read. On resume the adapter is rebuilt
 * when ScreenAppearanceHelper.isPreferencesChanged is set, and the list appearance is reapplied
 * each time.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzeSidloEsiNgcweleActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzesidloEsingcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzeSidloEsiNgcweleFragment extends Fragment {
    /**
     * Extra key for the hymn number; being public, it is the name other classes can use to read
     * that number from the Intent.
     */
    public static final String EXTRA_HYMN_ID_29 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_29";
    /**
     * Holds the inflated layout root; set in onCreateView and passed to the appearance helper on
     * every resume.
     */
    private View view;

    /**
     * The list inside that root, looked up by id; setUpAdapter replaces its adapter.
     */
    private RecyclerView recyclerView;

    /**
     * The lambda parameter view shadows the field above and refers to the tapped row. Being a
     * final field, one listener serves every adapter built in setUpAdapter.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // The Intent is built before the case is known and is only used when a case matches.
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzeSidloEsiNgcweleActivity.class);
        // Relies on the row's tag holding its ViewHolder; anything else makes this cast throw
        // ClassCastException.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // Absolute position counts rows across the whole adapter and indexes the names array
        // directly.
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnName = NdebeleHymnNamesData.ezeSidloEsiNgcwele[position];
        // indexOf scans the array for the name and returns its first occurrence, so for unique
        // names this equals position; a repeated name maps every copy to the earlier row's number.
        // Example: position 10 yields index 10 and 10 + 337 = 347.
        switch (Arrays.asList(NdebeleHymnNamesData.ezeSidloEsiNgcwele).indexOf(hymnName) + 337) {
            // 53 cases, 337 through 389, cover rows 0 to 52 of the names array.
            case 337:
                intent.putExtra(EXTRA_HYMN_ID_29, 337);
                startActivity(intent);
                break;
            case 338:
                intent.putExtra(EXTRA_HYMN_ID_29, 338);
                startActivity(intent);
                break;
            case 339:
                intent.putExtra(EXTRA_HYMN_ID_29, 339);
                startActivity(intent);
                break;
            case 340:
                intent.putExtra(EXTRA_HYMN_ID_29, 340);
                startActivity(intent);
                break;
            case 341:
                intent.putExtra(EXTRA_HYMN_ID_29, 341);
                startActivity(intent);
                break;
            case 342:
                intent.putExtra(EXTRA_HYMN_ID_29, 342);
                startActivity(intent);
                break;
            case 343:
                intent.putExtra(EXTRA_HYMN_ID_29, 343);
                startActivity(intent);
                break;
            case 344:
                intent.putExtra(EXTRA_HYMN_ID_29, 344);
                startActivity(intent);
                break;
            case 345:
                intent.putExtra(EXTRA_HYMN_ID_29, 345);
                startActivity(intent);
                break;
            case 346:
                intent.putExtra(EXTRA_HYMN_ID_29, 346);
                startActivity(intent);
                break;
            case 347:
                intent.putExtra(EXTRA_HYMN_ID_29, 347);
                startActivity(intent);
                break;
            case 348:
                intent.putExtra(EXTRA_HYMN_ID_29, 348);
                startActivity(intent);
                break;
            case 349:
                intent.putExtra(EXTRA_HYMN_ID_29, 349);
                startActivity(intent);
                break;
            // Mid-range check: 350 − 337 = 13, so this is the fourteenth row, position 13.
            case 350:
                intent.putExtra(EXTRA_HYMN_ID_29, 350);
                startActivity(intent);
                break;
            case 351:
                intent.putExtra(EXTRA_HYMN_ID_29, 351);
                startActivity(intent);
                break;
            case 352:
                intent.putExtra(EXTRA_HYMN_ID_29, 352);
                startActivity(intent);
                break;
            case 353:
                intent.putExtra(EXTRA_HYMN_ID_29, 353);
                startActivity(intent);
                break;
            case 354:
                intent.putExtra(EXTRA_HYMN_ID_29, 354);
                startActivity(intent);
                break;
            case 355:
                intent.putExtra(EXTRA_HYMN_ID_29, 355);
                startActivity(intent);
                break;
            case 356:
                intent.putExtra(EXTRA_HYMN_ID_29, 356);
                startActivity(intent);
                break;
            case 357:
                intent.putExtra(EXTRA_HYMN_ID_29, 357);
                startActivity(intent);
                break;
            case 358:
                intent.putExtra(EXTRA_HYMN_ID_29, 358);
                startActivity(intent);
                break;
            case 359:
                intent.putExtra(EXTRA_HYMN_ID_29, 359);
                startActivity(intent);
                break;
            case 360:
                intent.putExtra(EXTRA_HYMN_ID_29, 360);
                startActivity(intent);
                break;
            case 361:
                intent.putExtra(EXTRA_HYMN_ID_29, 361);
                startActivity(intent);
                break;
            // Position 25 lands here, since 25 + 337 = 362.
            case 362:
                intent.putExtra(EXTRA_HYMN_ID_29, 362);
                startActivity(intent);
                break;
            case 363:
                intent.putExtra(EXTRA_HYMN_ID_29, 363);
                startActivity(intent);
                break;
            case 364:
                intent.putExtra(EXTRA_HYMN_ID_29, 364);
                startActivity(intent);
                break;
            case 365:
                intent.putExtra(EXTRA_HYMN_ID_29, 365);
                startActivity(intent);
                break;
            case 366:
                intent.putExtra(EXTRA_HYMN_ID_29, 366);
                startActivity(intent);
                break;
            case 367:
                intent.putExtra(EXTRA_HYMN_ID_29, 367);
                startActivity(intent);
                break;
            case 368:
                intent.putExtra(EXTRA_HYMN_ID_29, 368);
                startActivity(intent);
                break;
            case 369:
                intent.putExtra(EXTRA_HYMN_ID_29, 369);
                startActivity(intent);
                break;
            case 370:
                intent.putExtra(EXTRA_HYMN_ID_29, 370);
                startActivity(intent);
                break;
            case 371:
                intent.putExtra(EXTRA_HYMN_ID_29, 371);
                startActivity(intent);
                break;
            case 372:
                intent.putExtra(EXTRA_HYMN_ID_29, 372);
                startActivity(intent);
                break;
            case 373:
                intent.putExtra(EXTRA_HYMN_ID_29, 373);
                startActivity(intent);
                break;
            case 374:
                intent.putExtra(EXTRA_HYMN_ID_29, 374);
                startActivity(intent);
                break;
            case 375:
                intent.putExtra(EXTRA_HYMN_ID_29, 375);
                startActivity(intent);
                break;
            case 376:
                intent.putExtra(EXTRA_HYMN_ID_29, 376);
                startActivity(intent);
                break;
            case 377:
                intent.putExtra(EXTRA_HYMN_ID_29, 377);
                startActivity(intent);
                break;
            case 378:
                intent.putExtra(EXTRA_HYMN_ID_29, 378);
                startActivity(intent);
                break;
            case 379:
                intent.putExtra(EXTRA_HYMN_ID_29, 379);
                startActivity(intent);
                break;
            case 380:
                intent.putExtra(EXTRA_HYMN_ID_29, 380);
                startActivity(intent);
                break;
            case 381:
                intent.putExtra(EXTRA_HYMN_ID_29, 381);
                startActivity(intent);
                break;
            case 382:
                intent.putExtra(EXTRA_HYMN_ID_29, 382);
                startActivity(intent);
                break;
            case 383:
                intent.putExtra(EXTRA_HYMN_ID_29, 383);
                startActivity(intent);
                break;
            case 384:
                intent.putExtra(EXTRA_HYMN_ID_29, 384);
                startActivity(intent);
                break;
            case 385:
                intent.putExtra(EXTRA_HYMN_ID_29, 385);
                startActivity(intent);
                break;
            case 386:
                intent.putExtra(EXTRA_HYMN_ID_29, 386);
                startActivity(intent);
                break;
            case 387:
                intent.putExtra(EXTRA_HYMN_ID_29, 387);
                startActivity(intent);
                break;
            case 388:
                intent.putExtra(EXTRA_HYMN_ID_29, 388);
                startActivity(intent);
                break;
            // Final case, for position 52; any result above 389 or below 337 skips the switch and
            // no screen opens.
            case 389:
                intent.putExtra(EXTRA_HYMN_ID_29, 389);
                startActivity(intent);
                break;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to container.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // A LinearLayoutManager with the fragment's context lays rows out in one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView its own size is unaffected by adapter content changes, letting it
        // skip a layout pass for them.
        recyclerView.setHasFixedSize(true);

        // Runs after recyclerView is assigned, which setUpAdapter reads.
        setUpAdapter();

        // Stored in the field before returning so onResume can use the same root.
        return view;
    }

    /**
     * Each call builds a new adapter and replaces the old one, making the RecyclerView bind all
     * rows afresh.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzesidloEsingcweleListAdapter adapter = new NdebeleHymnsEzesidloEsingcweleListAdapter();

        // Hands the adapter the listener that turns taps into activity launches.
        adapter.setItemClickListener(onItemClickListener);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Fragment requires super.onResume(); it runs before this fragment's own work.
        super.onResume();

        // A static flag shared through ScreenAppearanceHelper; this method reads it without
        // clearing it.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Applied on every resume, after any rebuild, to the root view and the list.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
