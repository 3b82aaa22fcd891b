/*
 * Lists the hymn titles of one section and, when a row is tapped, opens the matching hymn activity
 * with a number derived from the row's index. The flow is onCreateView, then setUpAdapter, then a
 * tap on a row, which runs the click listener and starts the activity. onCreateView finds the
 * RecyclerView and stores it, and setUpAdapter attaches a new adapter carrying the listener.
 * onResume can repeat setUpAdapter after an appearance change and always restyles the root view
 * and the list. The listener turns indices 0 to 58 into hymn numbers 416 to 474 by adding a fixed
 * offset, then sends that number as an intent extra.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzenhlobonhloboActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzenhlobonhloboListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzenhlobonhloboFragment extends Fragment {
    /**
     * Intent extra key under which the hymn number is passed to the activity.
     */
    public static final String EXTRA_HYMN_ID_33 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_33";
    /**
     * Layout root from onCreateView, which onResume passes to the appearance helper.
     */
    private View view;
    /**
     * Assigned in onCreateView. setUpAdapter and onResume both dereference it, so neither may run
     * before the view exists.
     */
    private RecyclerView recyclerView;
    /**
     * The parameter named view is the tapped row, not the field of the same name. A new Intent is
     * built on every tap, so no extras carry over from an earlier click.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzenhlobonhloboActivity.class);
        // The cast assumes the row's tag was set to its ViewHolder. Any other tag type throws
        // ClassCastException here.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // The position is used directly as an index into the ezenhlobonhlobo array, so the
        // adapter's rows must follow that array's order.
        int position = viewHolder.getAbsoluteAdapterPosition(); // get position of the item clicked
        String selectedItem = NdebeleHymnNamesData.ezenhlobonhlobo[position]; // get title of the position clicked
        // With unique titles, indexOf gives back the same position, and 416 is added to it. For
        // example, index 10 gives 426 and index 30 gives 446. If two titles were equal, both rows
        // would map to the first one's number.
        switch (Arrays.asList(NdebeleHymnNamesData.ezenhlobonhlobo).
                indexOf(selectedItem) + 416) {
            // Index 0, the first title, gives 416.
            case 416:
                intent.putExtra(EXTRA_HYMN_ID_33, 416);
                startActivity(intent);
                break;
            // The cases run in unbroken steps of one, so the hymn number always equals 416 plus
            // the index.
            case 417:
                intent.putExtra(EXTRA_HYMN_ID_33, 417);
                startActivity(intent);
                break;
            case 418:
                intent.putExtra(EXTRA_HYMN_ID_33, 418);
                startActivity(intent);
                break;
            case 419:
                intent.putExtra(EXTRA_HYMN_ID_33, 419);
                startActivity(intent);
                break;
            case 420:
                intent.putExtra(EXTRA_HYMN_ID_33, 420);
                startActivity(intent);
                break;
            case 421:
                intent.putExtra(EXTRA_HYMN_ID_33, 421);
                startActivity(intent);
                break;
            case 422:
                intent.putExtra(EXTRA_HYMN_ID_33, 422);
                startActivity(intent);
                break;
            case 423:
                intent.putExtra(EXTRA_HYMN_ID_33, 423);
                startActivity(intent);
                break;
            case 424:
                intent.putExtra(EXTRA_HYMN_ID_33, 424);
                startActivity(intent);
                break;
            case 425:
                intent.putExtra(EXTRA_HYMN_ID_33, 425);
                startActivity(intent);
                break;
            case 426:
                intent.putExtra(EXTRA_HYMN_ID_33, 426);
                startActivity(intent);
                break;
            case 427:
                intent.putExtra(EXTRA_HYMN_ID_33, 427);
                startActivity(intent);
                break;
            case 428:
                intent.putExtra(EXTRA_HYMN_ID_33, 428);
                startActivity(intent);
                break;
            case 429:
                intent.putExtra(EXTRA_HYMN_ID_33, 429);
                startActivity(intent);
                break;
            case 430:
                intent.putExtra(EXTRA_HYMN_ID_33, 430);
                startActivity(intent);
                break;
            case 431:
                intent.putExtra(EXTRA_HYMN_ID_33, 431);
                startActivity(intent);
                break;
            case 432:
                intent.putExtra(EXTRA_HYMN_ID_33, 432);
                startActivity(intent);
                break;
            case 433:
                intent.putExtra(EXTRA_HYMN_ID_33, 433);
                startActivity(intent);
                break;
            case 434:
                intent.putExtra(EXTRA_HYMN_ID_33, 434);
                startActivity(intent);
                break;
            case 435:
                intent.putExtra(EXTRA_HYMN_ID_33, 435);
                startActivity(intent);
                break;
            case 436:
                intent.putExtra(EXTRA_HYMN_ID_33, 436);
                startActivity(intent);
                break;
            case 437:
                intent.putExtra(EXTRA_HYMN_ID_33, 437);
                startActivity(intent);
                break;
            case 438:
                intent.putExtra(EXTRA_HYMN_ID_33, 438);
                startActivity(intent);
                break;
            case 439:
                intent.putExtra(EXTRA_HYMN_ID_33, 439);
                startActivity(intent);
                break;
            case 440:
                intent.putExtra(EXTRA_HYMN_ID_33, 440);
                startActivity(intent);
                break;
            case 441:
                intent.putExtra(EXTRA_HYMN_ID_33, 441);
                startActivity(intent);
                break;
            case 442:
                intent.putExtra(EXTRA_HYMN_ID_33, 442);
                startActivity(intent);
                break;
            case 443:
                intent.putExtra(EXTRA_HYMN_ID_33, 443);
                startActivity(intent);
                break;
            case 444:
                intent.putExtra(EXTRA_HYMN_ID_33, 444);
                startActivity(intent);
                break;
            case 445:
                intent.putExtra(EXTRA_HYMN_ID_33, 445);
                startActivity(intent);
                break;
            case 446:
                intent.putExtra(EXTRA_HYMN_ID_33, 446);
                startActivity(intent);
                break;
            case 447:
                intent.putExtra(EXTRA_HYMN_ID_33, 447);
                startActivity(intent);
                break;
            case 448:
                intent.putExtra(EXTRA_HYMN_ID_33, 448);
                startActivity(intent);
                break;
            case 449:
                intent.putExtra(EXTRA_HYMN_ID_33, 449);
                startActivity(intent);
                break;
            case 450:
                intent.putExtra(EXTRA_HYMN_ID_33, 450);
                startActivity(intent);
                break;
            case 451:
                intent.putExtra(EXTRA_HYMN_ID_33, 451);
                startActivity(intent);
                break;
            // Index 36 gives 452. Every case has the same body apart from the number, so adding a
            // title means adding a case with the next number.
            case 452:
                intent.putExtra(EXTRA_HYMN_ID_33, 452);
                startActivity(intent);
                break;
            case 453:
                intent.putExtra(EXTRA_HYMN_ID_33, 453);
                startActivity(intent);
                break;
            case 454:
                intent.putExtra(EXTRA_HYMN_ID_33, 454);
                startActivity(intent);
                break;
            case 455:
                intent.putExtra(EXTRA_HYMN_ID_33, 455);
                startActivity(intent);
                break;
            case 456:
                intent.putExtra(EXTRA_HYMN_ID_33, 456);
                startActivity(intent);
                break;
            case 457:
                intent.putExtra(EXTRA_HYMN_ID_33, 457);
                startActivity(intent);
                break;
            case 458:
                intent.putExtra(EXTRA_HYMN_ID_33, 458);
                startActivity(intent);
                break;
            case 459:
                intent.putExtra(EXTRA_HYMN_ID_33, 459);
                startActivity(intent);
                break;
            case 460:
                intent.putExtra(EXTRA_HYMN_ID_33, 460);
                startActivity(intent);
                break;
            case 461:
                intent.putExtra(EXTRA_HYMN_ID_33, 461);
                startActivity(intent);
                break;
            case 462:
                intent.putExtra(EXTRA_HYMN_ID_33, 462);
                startActivity(intent);
                break;
            case 463:
                intent.putExtra(EXTRA_HYMN_ID_33, 463);
                startActivity(intent);
                break;
            case 464:
                intent.putExtra(EXTRA_HYMN_ID_33, 464);
                startActivity(intent);
                break;
            case 465:
                intent.putExtra(EXTRA_HYMN_ID_33, 465);
                startActivity(intent);
                break;
            case 466:
                intent.putExtra(EXTRA_HYMN_ID_33, 466);
                startActivity(intent);
                break;
            case 467:
                intent.putExtra(EXTRA_HYMN_ID_33, 467);
                startActivity(intent);
                break;
            case 468:
                intent.putExtra(EXTRA_HYMN_ID_33, 468);
                startActivity(intent);
                break;
            case 469:
                intent.putExtra(EXTRA_HYMN_ID_33, 469);
                startActivity(intent);
                break;
            case 470:
                intent.putExtra(EXTRA_HYMN_ID_33, 470);
                startActivity(intent);
                break;
            case 471:
                intent.putExtra(EXTRA_HYMN_ID_33, 471);
                startActivity(intent);
                break;
            case 472:
                intent.putExtra(EXTRA_HYMN_ID_33, 472);
                startActivity(intent);
                break;
            case 473:
                intent.putExtra(EXTRA_HYMN_ID_33, 473);
                startActivity(intent);
                break;
            // The last case is index 58, so 59 titles are handled. Any index of 59 or more falls
            // out of the switch without starting an activity.
            case 474:
                intent.putExtra(EXTRA_HYMN_ID_33, 474);
                startActivity(intent);
                break;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // The list is vertical. The LayoutManager must be set before the list can lay out any
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Fixed size lets RecyclerView skip measuring itself again when the adapter's items
        // change.
        recyclerView.setHasFixedSize(true);
        // This call comes after recyclerView is assigned, because setUpAdapter reads that field.
        setUpAdapter();
        return view;
    }

    /**
     * Every call creates a new adapter and gives it the same listener instance. setAdapter then
     * drops the previous adapter, and all visible rows are bound again.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzenhlobonhloboListAdapter adapter = new NdebeleHymnsEzenhlobonhloboListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // The superclass must be called first, as the Fragment lifecycle requires.
        super.onResume();
        // reset adapter when user changed the appearance
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // The adapter is rebuilt when the shared flag is set. This class only reads the flag
            // and never clears it, so it rebuilds on every resume while the flag remains true. The
            // appearance change that follows runs on every resume either way.
            setUpAdapter();
        }
        // change fragment appearance
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
