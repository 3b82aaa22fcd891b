/*
 * Lists hymns through NdebeleHymnsEmvaKokuphendukiswaListAdapter and, when a row is tapped, opens
 * NdebeleHymnsEmvaKokuphendukiswaActivity with a hymn number from 309 to 313 in the launch Intent.
 * onCreateView inflates the shared list layout, sets up the RecyclerView and attaches the adapter,
 * which reports row clicks to onItemClickListener. The listener turns the tapped row into a number
 * by looking its title up in NdebeleHymnNamesData.emvaKokuphendukiswa and adding 309. onResume
 * rebuilds the adapter when the static ScreenAppearanceHelper.isPreferencesChanged flag is set,
 * and reapplies the list appearance on every resume.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEmvaKokuphendukiswaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEmvaKokuphendukiswaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

// NB 309-313 (5)
public class NdebeleHymnsEmvaKokuphendukiswaFragment extends Fragment {
    /**
     * Intent extra key holding the chosen hymn number; any code reading the number must use this
     * same constant.
     */
    public static final String EXTRA_HYMN_ID_24 =
            "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_24";

    private RecyclerView recyclerView;
    private View view;

    /**
     * The framework recreates fragments through this no-argument constructor, so state must not be
     * passed in here.
     */
    public NdebeleHymnsEmvaKokuphendukiswaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container,
                false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Promises that adapter changes never resize the RecyclerView, so it can skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);

        setUpAdapter();
        return view;
    }

    /**
     * Inside this lambda, view is the tapped row, not the fragment's root view field. The row's
     * tag must be its ViewHolder, or the cast fails.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        //This will be called from the ViewHolder
        Intent intent = new Intent(requireContext(), NdebeleHymnsEmvaKokuphendukiswaActivity.class);
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnTitle = NdebeleHymnNamesData.emvaKokuphendukiswa[position];
        List<String> ndebeleHymnsEmvaKokuphendukiswaList = Arrays.asList(NdebeleHymnNamesData.emvaKokuphendukiswa);
        // indexOf returns the first match, so if a title appeared twice, both rows would open the
        // earlier number.
        int listHymnPosition2 = ndebeleHymnsEmvaKokuphendukiswaList.indexOf(hymnTitle);
        // Example: the third row has list index 2, so the hymn number is 309 + 2 = 311.
        int mainHymnPosition2 = listHymnPosition2 + 309;
        // Each case stores its own number as the extra, so the result is the computed number
        // whenever it lies in 309 to 313. Any other value starts no activity.
        switch (mainHymnPosition2) {
            case 309:
                intent.putExtra(EXTRA_HYMN_ID_24, 309);
                startActivity(intent);
                break;
            case 310:
                intent.putExtra(EXTRA_HYMN_ID_24, 310);
                startActivity(intent);
                break;
            case 311:
                intent.putExtra(EXTRA_HYMN_ID_24, 311);
                startActivity(intent);
                break;
            case 312:
                intent.putExtra(EXTRA_HYMN_ID_24, 312);
                startActivity(intent);
                break;
            case 313:
                intent.putExtra(EXTRA_HYMN_ID_24, 313);
                startActivity(intent);
                break;
        }
    };

    /**
     * A new adapter makes every row bind again, which is how onResume applies changed preferences.
     */
    private void setUpAdapter() {
        NdebeleHymnsEmvaKokuphendukiswaListAdapter adapter = new NdebeleHymnsEmvaKokuphendukiswaListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is only read here, never cleared, so it stays as set elsewhere.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        // Uses view and recyclerView, so onCreateView must have run first, as the fragment
        // lifecycle ensures.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
