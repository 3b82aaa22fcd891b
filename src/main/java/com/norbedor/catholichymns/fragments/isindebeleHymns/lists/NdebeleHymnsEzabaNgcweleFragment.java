/*
 * Lists hymns through NdebeleHymnsEzabangcweleListAdapter and, when a row is tapped, opens
 * NdebeleHymnsEzabaNgcweleActivity with a hymn number from 514 to 531 stored under
 * EXTRA_HYMN_ID_38. onCreateView inflates the shared list layout, configures the RecyclerView and
 * calls setUpAdapter, which gives the adapter onItemClickListener. On a tap, the listener gets the
 * row position from the ViewHolder in the row's tag, finds that row's title in
 * NdebeleHymnNamesData.ezabaNgcwele and adds 514 to its index. onResume rebuilds the adapter when
 * ScreenAppearanceHelper.isPreferencesChanged is set and reapplies the list appearance on every
 * resume.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzabaNgcweleActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzabangcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

// NB 514-531 (18)
public class NdebeleHymnsEzabaNgcweleFragment extends Fragment {
    /**
     * Intent extra key for the hymn number; the receiving side has to read it with this same
     * constant.
     */
    public static final String EXTRA_HYMN_ID_38 =
            "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_38";

    /**
     * Both fields are set in onCreateView and read again in onResume and setUpAdapter.
     */
    private RecyclerView recyclerView;
    private View view;

    /**
     * Fragments are recreated through this public no-argument constructor, so it must stay empty
     * and public.
     */
    public NdebeleHymnsEzabaNgcweleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container;
        // attaching here as well would add it twice.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container,
                false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells the RecyclerView that adapter changes never change its own size, so it avoids a
        // full relayout.
        recyclerView.setHasFixedSize(true);

        setUpAdapter();
        return view;
    }

    /**
     * The parameter view is the tapped row and hides the fragment's view field. The listener is
     * built with the fragment, but requireContext only runs on a click, while the fragment is
     * attached.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        //This will be called from the ViewHolder
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzabaNgcweleActivity.class);
        // The adapter must tag each row with its ViewHolder; any other tag makes this cast throw.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // The absolute position counts rows across the whole adapter, so it matches the array
        // index used next.
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnTitle = NdebeleHymnNamesData.ezabaNgcwele[position];
        List<String> ndebeleHymnsEzabaNgcweleList = Arrays.asList(NdebeleHymnNamesData.ezabaNgcwele);
        // indexOf returns the first equal title, so if titles repeated, each copy would open the
        // first copy's number.
        int listHymnPosition38 = ndebeleHymnsEzabaNgcweleList.indexOf(hymnTitle);
        // Example: the last row, index 17, gives 514 + 17 = 531. An index of 18 would give 532,
        // which no case matches.
        int mainHymnPosition38 = listHymnPosition38 + 514;
        // Every case puts its own number as the extra, so the extra equals the computed number for
        // the 18 values from 514 to 531. Any other value falls through the switch and starts no
        // activity.
        switch (mainHymnPosition38) {
            case 514:
                intent.putExtra(EXTRA_HYMN_ID_38, 514);
                startActivity(intent);
                break;
            case 515:
                intent.putExtra(EXTRA_HYMN_ID_38, 515);
                startActivity(intent);
                break;
            case 516:
                intent.putExtra(EXTRA_HYMN_ID_38, 516);
                startActivity(intent);
                break;
            case 517:
                intent.putExtra(EXTRA_HYMN_ID_38, 517);
                startActivity(intent);
                break;
            case 518:
                intent.putExtra(EXTRA_HYMN_ID_38, 518);
                startActivity(intent);
                break;
            case 519:
                intent.putExtra(EXTRA_HYMN_ID_38, 519);
                startActivity(intent);
                break;
            case 520:
                intent.putExtra(EXTRA_HYMN_ID_38, 520);
                startActivity(intent);
                break;
            case 521:
                intent.putExtra(EXTRA_HYMN_ID_38, 521);
                startActivity(intent);
                break;
            case 522:
                intent.putExtra(EXTRA_HYMN_ID_38, 522);
                startActivity(intent);
                break;
            case 523:
                intent.putExtra(EXTRA_HYMN_ID_38, 523);
                startActivity(intent);
                break;
            case 524:
                intent.putExtra(EXTRA_HYMN_ID_38, 524);
                startActivity(intent);
                break;
            case 525:
                intent.putExtra(EXTRA_HYMN_ID_38, 525);
                startActivity(intent);
                break;
            case 526:
                intent.putExtra(EXTRA_HYMN_ID_38, 526);
                startActivity(intent);
                break;
            case 527:
                intent.putExtra(EXTRA_HYMN_ID_38, 527);
                startActivity(intent);
                break;
            case 528:
                intent.putExtra(EXTRA_HYMN_ID_38, 528);
                startActivity(intent);
                break;
            case 529:
                intent.putExtra(EXTRA_HYMN_ID_38, 529);
                startActivity(intent);
                break;
            case 530:
                intent.putExtra(EXTRA_HYMN_ID_38, 530);
                startActivity(intent);
                break;
            case 531:
                intent.putExtra(EXTRA_HYMN_ID_38, 531);
                startActivity(intent);
                break;
        }
    };

    /**
     * A fresh adapter rebinds every row, which is how onResume applies changed appearance
     * preferences.
     */
    private void setUpAdapter() {
        NdebeleHymnsEzabangcweleListAdapter adapter = new NdebeleHymnsEzabangcweleListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is shared with ScreenAppearanceHelper and is not cleared here.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Needs view and recyclerView from onCreateView, which the fragment lifecycle runs before
        // onResume.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
