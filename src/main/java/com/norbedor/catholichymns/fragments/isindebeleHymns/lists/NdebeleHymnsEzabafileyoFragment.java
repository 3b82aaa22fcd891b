/*
 * Lists hymns through NdebeleHymnsEzabafileyoListAdapter and, when a row is tapped, opens
 * NdebeleHymnsEzabafileyoActivity with a hymn number from 536 to 562 stored under
 * EXTRA_HYMN_ID_40. onCreateView inflates the shared list layout, configures the RecyclerView with
 * a vertical LinearLayoutManager and calls setUpAdapter, which registers onItemClickListener on a
 * new adapter. On a tap, the listener reads the ViewHolder from the row's tag, takes its absolute
 * position, finds that title's index in NdebeleHymnNamesData.ezabafileyo and adds 536. onResume
 * rebuilds the adapter when ScreenAppearanceHelper.isPreferencesChanged is set, then always
 * reapplies the list appearance, so onCreateView must have run before it.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzabafileyoActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzabafileyoListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

// NB 536-562 (27)
public class NdebeleHymnsEzabafileyoFragment extends Fragment {
    /**
     * Key of the Intent extra carrying the hymn number; whatever reads the number must use this
     * exact constant, not a copy of the string.
     */
    public static final String EXTRA_HYMN_ID_40 =
            "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_40";

    /**
     * Both fields are assigned in onCreateView and used later by setUpAdapter and onResume, so
     * they stay null before the view exists.
     */
    private RecyclerView recyclerView;
    private View view;

    /**
     * The framework recreates fragments after configuration changes through a public no-argument
     * constructor, so this one must stay public and take no arguments.
     */
    public NdebeleHymnsEzabafileyoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself; attaching it here too would add it twice.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container,
                false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Declares that adapter updates never change the RecyclerView's own size, which lets it
        // skip a full layout pass when items change.
        recyclerView.setHasFixedSize(true);

        setUpAdapter();
        return view;
    }

    /**
     * In this lambda, view is the clicked row and hides the fragment's view field of the same
     * name. The lambda is created with the fragment, but requireContext only runs on a click,
     * while the fragment is attached.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        //This will be called from the ViewHolder
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzabafileyoActivity.class);
        // The adapter must store each row's ViewHolder as the row's tag; any other tag type makes
        // this cast throw ClassCastException.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition();
        // The absolute position counts rows across the whole adapter, which is what makes it a
        // valid index into this array.
        String hymnTitle = NdebeleHymnNamesData.ezabafileyo[position];
        List<String> ndebeleHymnsEzabafileyoList = Arrays.asList(NdebeleHymnNamesData.ezabafileyo);
        // indexOf returns the first equal element, so if two rows had the same title, both would
        // open the first one's number.
        int listHymnPosition40 = ndebeleHymnsEzabafileyoList.indexOf(hymnTitle);
        // Example: the first row gives 536 + 0 = 536, and the tenth row, index 9, gives 545. The
        // last row handled, index 26, gives 562.
        int mainHymnPosition40 = listHymnPosition40 + 536;
        // Each case puts its own value as the extra, so the extra always equals the computed
        // number for the 27 values from 536 to 562. A number outside that range matches no case
        // and opens nothing.
        switch (mainHymnPosition40) {
            case 536:
                intent.putExtra(EXTRA_HYMN_ID_40, 536);
                startActivity(intent);
                break;
            case 537:
                intent.putExtra(EXTRA_HYMN_ID_40, 537);
                startActivity(intent);
                break;
            case 538:
                intent.putExtra(EXTRA_HYMN_ID_40, 538);
                startActivity(intent);
                break;
            case 539:
                intent.putExtra(EXTRA_HYMN_ID_40, 539);
                startActivity(intent);
                break;
            case 540:
                intent.putExtra(EXTRA_HYMN_ID_40, 540);
                startActivity(intent);
                break;
            case 541:
                intent.putExtra(EXTRA_HYMN_ID_40, 541);
                startActivity(intent);
                break;
            case 542:
                intent.putExtra(EXTRA_HYMN_ID_40, 542);
                startActivity(intent);
                break;
            case 543:
                intent.putExtra(EXTRA_HYMN_ID_40, 543);
                startActivity(intent);
                break;
            case 544:
                intent.putExtra(EXTRA_HYMN_ID_40, 544);
                startActivity(intent);
                break;
            case 545:
                intent.putExtra(EXTRA_HYMN_ID_40, 545);
                startActivity(intent);
                break;
            case 546:
                intent.putExtra(EXTRA_HYMN_ID_40, 546);
                startActivity(intent);
                break;
            case 547:
                intent.putExtra(EXTRA_HYMN_ID_40, 547);
                startActivity(intent);
                break;
            case 548:
                intent.putExtra(EXTRA_HYMN_ID_40, 548);
                startActivity(intent);
                break;
            case 549:
                intent.putExtra(EXTRA_HYMN_ID_40, 549);
                startActivity(intent);
                break;
            case 550:
                intent.putExtra(EXTRA_HYMN_ID_40, 550);
                startActivity(intent);
                break;
            case 551:
                intent.putExtra(EXTRA_HYMN_ID_40, 551);
                startActivity(intent);
                break;
            case 552:
                intent.putExtra(EXTRA_HYMN_ID_40, 552);
                startActivity(intent);
                break;
            case 553:
                intent.putExtra(EXTRA_HYMN_ID_40, 553);
                startActivity(intent);
                break;
            case 554:
                intent.putExtra(EXTRA_HYMN_ID_40, 554);
                startActivity(intent);
                break;
            case 555:
                intent.putExtra(EXTRA_HYMN_ID_40, 555);
                startActivity(intent);
                break;
            case 556:
                intent.putExtra(EXTRA_HYMN_ID_40, 556);
                startActivity(intent);
                break;
            case 557:
                intent.putExtra(EXTRA_HYMN_ID_40, 557);
                startActivity(intent);
                break;
            case 558:
                intent.putExtra(EXTRA_HYMN_ID_40, 558);
                startActivity(intent);
                break;
            case 559:
                intent.putExtra(EXTRA_HYMN_ID_40, 559);
                startActivity(intent);
                break;
            case 560:
                intent.putExtra(EXTRA_HYMN_ID_40, 560);
                startActivity(intent);
                break;
            case 561:
                intent.putExtra(EXTRA_HYMN_ID_40, 561);
                startActivity(intent);
                break;
            // Highest number handled; a row at index 27 or beyond would compute 563 or more and
            // start no activity.
            case 562:
                intent.putExtra(EXTRA_HYMN_ID_40, 562);
                startActivity(intent);
                break;
        }
    };

    /**
     * Each call builds a new adapter, so every row is bound again; onResume relies on this to show
     * changed preferences.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzabafileyoListAdapter adapter = new NdebeleHymnsEzabafileyoListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs each time the fragment returns to the foreground, including after another screen such
     * as the hymn activity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The static flag belongs to ScreenAppearanceHelper and is only read here, never reset, so
        // its value stays as other code set it.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Passes the context, root view and list so the helper can restyle them. It runs whether
        // or not the adapter was rebuilt.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
