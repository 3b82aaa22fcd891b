/*
 * Lists one category of Ndebele hymns in a vertical RecyclerView and opens
 * NdebeleHymnsEzokuxhawulanaActivity for the selected one. onCreateView inflates and configures
 * the list, then setUpAdapter attaches an adapter that reports clicks to onItemClickListener.
 * onResume attaches a fresh adapter when ScreenAppearanceHelper.isPreferencesChanged is set and
 * always applies the helper's appearance afterwards. A click converts the row's index into a hymn
 * number from 328 to 330 and sends it as an int extra under EXTRA_HYMN_ID_27.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokuxhawulanaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokuxhawulanaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment that shows a list of isindebele hymns
 */
public class NdebeleHymnsEzokuxhawulanaFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Public key of the int extra holding the selected hymn number.
     */
    public static final String EXTRA_HYMN_ID_27 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_27";
    /**
     * Kept from onCreateView because onResume needs the root view for ScreenAppearanceHelper; the
     * click lambda's own parameter of the same name is the clicked row.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    private void setUpAdapter() {

        // New adapter per call, so rebuilding from onResume rebinds every row; the click listener
        // field is already initialized before onCreateView runs.
        NdebeleHymnsEzokuxhawulanaListAdapter adapter = new NdebeleHymnsEzokuxhawulanaListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a set preference flag causes the adapter swap; the styling call below runs on every
        // resume.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }

    /**
     * Handles what to do when a list item is clicked
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzokuxhawulanaActivity.class);
        // Relies on the clicked view's tag being its ViewHolder; the returned position indexes
        // ezokuxhawulana and must lie within it.
        int itemAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();

        String clickedHymnName = NdebeleHymnNamesData.ezokuxhawulana[itemAdapterPosition];
        // The first matching index in ezokuxhawulana, equal to the adapter position unless the
        // name appears more than once.
        int itemOriginalPosition = Arrays.asList(NdebeleHymnNamesData.ezokuxhawulana).indexOf(clickedHymnName);
        // Example: index 0 gives 328 + 0 = 328. Only 328 to 330 have cases, so indexes 0 to 2 open
        // the activity and any other index leaves the click without effect.
        int hymnIdNumber = 328 + itemOriginalPosition;
        switch (hymnIdNumber) {
            case 328:
                intent.putExtra(EXTRA_HYMN_ID_27, 328);
                startActivity(intent);
                break;
            case 329:
                intent.putExtra(EXTRA_HYMN_ID_27, 329);
                startActivity(intent);
                break;
            case 330:
                intent.putExtra(EXTRA_HYMN_ID_27, 330);
                startActivity(intent);
                break;

        }
    };
}
