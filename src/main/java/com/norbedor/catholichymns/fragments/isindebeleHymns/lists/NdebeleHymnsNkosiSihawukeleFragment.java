/*
 * Fills a vertical list with the titles of NdebeleHymnNamesData.nkosiSihawukele and, on a tap,
 * starts NdebeleHymnsNkosiSihawukeleActivity carrying the hymn number under EXTRA_HYMN_ID_16. The
 * number is the tapped title's array index plus 206, and only indexes 0 to 2, which are hymns 206
 * to 208, have a case. onResume rebuilds the adapter when the shared preference flag is set and
 * restyles the list.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsNkosiSihawukeleActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsNkosiSihawukeleListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsNkosiSihawukeleFragment extends Fragment {
    /**
     * Key for the hymn number 206, 207 or 208 put on the intent.
     */
    public static final String EXTRA_HYMN_ID_16 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_16";

    private View view;
    private RecyclerView recyclerView;

    public NdebeleHymnsNkosiSihawukeleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        setUpAdapter();

        return view;
    }

    private void setUpAdapter() {
        // Each call makes a new adapter, so calling it again from onResume rebinds all rows.
        NdebeleHymnsNkosiSihawukeleListAdapter adapter = new NdebeleHymnsNkosiSihawukeleListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Initialised with the fragment object, before onCreateView runs setUpAdapter, so the adapter
     * never gets a null listener.
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(requireContext(), NdebeleHymnsNkosiSihawukeleActivity.class);
            // The clicked view's tag must be its ViewHolder; an unbound holder yields -1, and the
            // array index below then throws.
            int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
            String selectedItem = NdebeleHymnNamesData.nkosiSihawukele[position];
            // Matches the first equal title, so this equals position unless a title repeats
            // earlier in the array.
            int hymnId = Arrays.asList(NdebeleHymnNamesData.nkosiSihawukele).indexOf(selectedItem);

            // Hymns in this section are numbered from 206
            switch (hymnId + 206) {
                // Example: index 1 gives 1 + 206 = 207 as the extra. Sums outside 206 to 208 hit
                // no case and start nothing.
                case 206:
                    intent.putExtra(EXTRA_HYMN_ID_16, 206);
                    startActivity(intent);
                    break;
                case 207:
                    intent.putExtra(EXTRA_HYMN_ID_16, 207);
                    startActivity(intent);
                    break;
                case 208:
                    intent.putExtra(EXTRA_HYMN_ID_16, 208);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Only when the static flag is set is the adapter replaced; the restyling below runs on
        // every resume.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
