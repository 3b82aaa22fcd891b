/*
 * Lists the hymns of one Ndebele category and opens NdebeleHymnsBabaWethuActivity for the tapped
 * one. The adapter gets a single click listener. It recovers the row's ViewHolder from the view
 * tag, maps its position through NdebeleHymnNamesData.babaWethu to an id offset by 318, and sends
 * that id as an intent extra. On resume the adapter is rebuilt if the static
 * ScreenAppearanceHelper.isPreferencesChanged flag is set, and the list appearance is re-applied.
 * This fragment reads that flag but never clears it.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsBabaWethuActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsBabaWethuListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsBabaWethuFragment extends Fragment {
    private RecyclerView recyclerView;
    private View view;

    /**
     * Intent extra key that carries the selected hymn id, which ranges from 318 to 327.
     */
    public static final String EXTRA_HYMN_ID_26 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_26";

    /**
     * Relies on each row's tag being its ViewHolder. If the tag is null, the position call throws.
     * If the row is not bound, the position is -1 and the array lookup throws.
     */
    private final View.OnClickListener onItemClickListener = v -> {
        // Created before the id is known, and started only if the id matches one of the cases
        // below.
        Intent newHymnsPageIntent = new Intent(requireContext(), NdebeleHymnsBabaWethuActivity.class);

        // Get a Viewholder for the selected item
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();

        // Use the view holder to get its position in the adapter
        int adapterPosition = viewHolder.getAbsoluteAdapterPosition();

        // Get the hymn name at this position
        String hymnNameAtSelectedPosition = NdebeleHymnNamesData.babaWethu[adapterPosition];

        // Using the hymn name, get the position of the hymn; ids in this list start at 318
        int hymnIdAtSelectedPosition =
                Arrays.asList(NdebeleHymnNamesData.babaWethu).indexOf(hymnNameAtSelectedPosition) + 318;

        // Attach the id of the hymn to the intent so we know which hymn to display
        switch (hymnIdAtSelectedPosition) {
            // indexOf returns the first index holding an equal name, so it equals the position
            // unless a name repeats earlier in the array. Example: position 2 gives index 2, then
            // id 2 + 318 = 320. Only positions 0 to 9 have a case, so a higher position starts
            // nothing.
            case 318:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 318);
                startActivity(newHymnsPageIntent);
                break;
            case 319:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 319);
                startActivity(newHymnsPageIntent);
                break;
            case 320:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 320);
                startActivity(newHymnsPageIntent);
                break;
            case 321:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 321);
                startActivity(newHymnsPageIntent);
                break;
            case 322:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 322);
                startActivity(newHymnsPageIntent);
                break;
            case 323:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 323);
                startActivity(newHymnsPageIntent);
                break;
            case 324:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 324);
                startActivity(newHymnsPageIntent);
                break;
            case 325:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 325);
                startActivity(newHymnsPageIntent);
                break;
            case 326:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 326);
                startActivity(newHymnsPageIntent);
                break;
            case 327:
                newHymnsPageIntent.putExtra(EXTRA_HYMN_ID_26, 327);
                startActivity(newHymnsPageIntent);
                // Position 9 gives 9 + 318 = 327, the last id handled.
                break;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // Lays rows out in a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Set this to true so the app won't need to keep resizing the layout every time the data
        // changes while the app is open. This will help to improve performance.
        recyclerView.setHasFixedSize(true);

        // Must run after recyclerView is assigned above, since the adapter is set on it.
        setUpAdapter();

        return view;
    }

    /**
     * Builds a fresh adapter and attaches the click listener before handing it to the list, so a
     * rebuilt adapter keeps the same navigation.
     */
    private void setUpAdapter() {
        NdebeleHymnsBabaWethuListAdapter adapter = new NdebeleHymnsBabaWethuListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag stays set here. In this code only NdebeleHymnsCategoriesFragment resets it, so
        // this list rebuilds on every resume until that happens.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Runs after any rebuild, so the styling reaches the current adapter's rows.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
