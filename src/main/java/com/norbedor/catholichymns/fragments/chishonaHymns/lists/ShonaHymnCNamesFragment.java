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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsCActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesCListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the list of hymn names from ShonaHymnNamesData.shonaHymnNamesC. A tap opens
 * ShonaHymnsCActivity with the tapped hymn's index as an int extra under EXTRA_HYMN_ID_C.
 */
public class ShonaHymnCNamesFragment extends Fragment {

    /**
     * ShonaHymnsCActivity must read the extra with this exact key. It is distinct from the B key,
     * so each activity reads its own extra.
     */
    public static final String EXTRA_HYMN_ID_C = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_C"; //Key of the extra sent along with the intent to ShonaHymnsCActivity
    private View view;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here. The fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Allowed because the names come from a static array whose length does not change at
        // runtime.
        recyclerView.setHasFixedSize(true);

        setUpAdapter();

        return view;
    }

    /**
     * Creates a fresh adapter each time, so rows are rebound with the current appearance settings
     * when onResume calls this again.
     */
    private void setUpAdapter() {
        ShonaHymnNamesCListAdapter adapter = new ShonaHymnNamesCListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Here `view` is the tapped row. The adapter must have set the row's ViewHolder as its tag, or
     * the cast below fails.
     */
    private final View.OnClickListener onItemClickListener = view -> { //Listens and reacts to onClick events from each item in the recyclerView
        //Intents are used to communicate between the fragment and the activity to be started.
        Intent intent = new Intent(requireContext(), ShonaHymnsCActivity.class); //Specify the context as well as the activity class to start
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // This index is used directly to read shonaHymnNamesC, so it must fall within that array.
        int position = viewHolder.getAbsoluteAdapterPosition();
        String hymnTitle = ShonaHymnNamesData.shonaHymnNamesC[position];
        List<String> hymnNamesCList = Arrays.asList(ShonaHymnNamesData.shonaHymnNamesC);
        // indexOf gives the first equal title. With unique titles it equals position; for example,
        // row 3 yields 3.
        int hymnIndex = (hymnNamesCList.indexOf(hymnTitle));

        //Switch statement determines which item was selected from the list
        switch (hymnIndex) {
            //Intent redirects the user to the activity for the particular hymn selected
            case 0:
                // Cases run from 0 to 16 only. A larger index sends no intent and starts nothing.
                intent.putExtra(EXTRA_HYMN_ID_C, 0);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 1:
                intent.putExtra(EXTRA_HYMN_ID_C, 1);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 2:
                intent.putExtra(EXTRA_HYMN_ID_C, 2);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 3:
                intent.putExtra(EXTRA_HYMN_ID_C, 3);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 4:
                intent.putExtra(EXTRA_HYMN_ID_C, 4);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 5:
                intent.putExtra(EXTRA_HYMN_ID_C, 5);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 6:
                intent.putExtra(EXTRA_HYMN_ID_C, 6);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 7:
                intent.putExtra(EXTRA_HYMN_ID_C, 7);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 8:
                intent.putExtra(EXTRA_HYMN_ID_C, 8);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 9:
                intent.putExtra(EXTRA_HYMN_ID_C, 9);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 10:
                intent.putExtra(EXTRA_HYMN_ID_C, 10);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 11:
                intent.putExtra(EXTRA_HYMN_ID_C, 11);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 12:
                intent.putExtra(EXTRA_HYMN_ID_C, 12);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 13:
                intent.putExtra(EXTRA_HYMN_ID_C, 13);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 14:
                intent.putExtra(EXTRA_HYMN_ID_C, 14);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 15:
                intent.putExtra(EXTRA_HYMN_ID_C, 15);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 16:
                intent.putExtra(EXTRA_HYMN_ID_C, 16);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;
        }
    };

    @Override
    public void onResume() {
        // super.onResume must run before any of this fragment's own resume work.
        super.onResume();

        //  Change the appearance of the fragment according to the recent preferences set.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // Only rebuilds the adapter. This fragment does not reset
            // ScreenAppearanceHelper.isPreferencesChanged.
            setUpAdapter();
        }
        // Applied on every resume so the list always reflects the current appearance settings.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
