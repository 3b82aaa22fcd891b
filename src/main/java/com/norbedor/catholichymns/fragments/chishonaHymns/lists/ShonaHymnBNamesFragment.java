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
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsBActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesBListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the list of hymn names from ShonaHymnNamesData.shonaHymnNamesB. A tap opens
 * ShonaHymnsBActivity with the tapped hymn's index as an int extra under EXTRA_HYMN_ID_B.
 */
public class ShonaHymnBNamesFragment extends Fragment {

    /**
     * ShonaHymnsBActivity must read the extra with this exact key, so renaming the string breaks
     * the hand-off even if both classes still compile.
     */
    public static final String EXTRA_HYMN_ID_B = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_B"; //Key of the extra sent along with the intent to ShonaHymnsBActivity
    /**
     * Kept as a field so onResume can pass the root layout to ScreenAppearanceHelper after
     * onCreateView has run.
     */
    private View view;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view to
        // the container itself. Attaching it here as well would add it twice.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Fixed size is allowed because the list comes from a static array and never changes while
        // the fragment is shown.
        recyclerView.setHasFixedSize(true);

        // The layout manager is set before the adapter so the first layout pass already has a way
        // to arrange items.
        setUpAdapter();

        return view;
    }

    /**
     * A new adapter is built on every call, so the rows are rebound from scratch. onResume relies
     * on this to apply changed appearance preferences.
     */
    private void setUpAdapter() {
        ShonaHymnNamesBListAdapter adapter = new ShonaHymnNamesBListAdapter();
        // The listener is handed to the adapter rather than stored in each row. The clicked row is
        // found later through the view's tag.
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inside this lambda, `view` is the tapped row, not the fragment's root field. The cast below
     * relies on the adapter having stored the row's ViewHolder as the row view's tag.
     */
    private final View.OnClickListener onItemClickListener = view -> { //Listens and reacts to onClick events from each item in the recyclerView
        //Intents are used to communicate between the fragment and the activity to be started.
        Intent intent = new Intent(requireContext(), ShonaHymnsBActivity.class); //Specify the context as well as the activity class to start
        // If a row view has no ViewHolder tag, the cast yields null and the next line throws.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        // The absolute adapter position is the row's index in the adapter. It matches the data
        // array index because the adapter shows shonaHymnNamesB in array order.
        int position = viewHolder.getAbsoluteAdapterPosition();
        // The position must lie within the array bounds. Any other value throws here.
        String hymnTitle = ShonaHymnNamesData.shonaHymnNamesB[position];
        List<String> hymnNamesBList = Arrays.asList(ShonaHymnNamesData.shonaHymnNamesB);
        // indexOf returns the first matching title. If two titles were identical, tapping the
        // second would send the first one's index. With unique titles, hymnIndex equals position.
        // For example, a tap on row 7 sends 7.
        int hymnIndex = (hymnNamesBList.indexOf(hymnTitle));

        //Switch statement determines which item was selected from the list
        switch (hymnIndex) {
            // Each case sends its own index unchanged, so the activity receives the same number as
            // the array slot. An index above 40 matches no case, and the tap then does nothing.
            case 0:
                intent.putExtra(EXTRA_HYMN_ID_B, 0);
                // Every case uses the same intent. Only the int extra differs between cases.
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 1:
                intent.putExtra(EXTRA_HYMN_ID_B, 1);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 2:
                intent.putExtra(EXTRA_HYMN_ID_B, 2);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 3:
                intent.putExtra(EXTRA_HYMN_ID_B, 3);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 4:
                intent.putExtra(EXTRA_HYMN_ID_B, 4);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 5:
                intent.putExtra(EXTRA_HYMN_ID_B, 5);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 6:
                intent.putExtra(EXTRA_HYMN_ID_B, 6);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 7:
                intent.putExtra(EXTRA_HYMN_ID_B, 7);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 8:
                intent.putExtra(EXTRA_HYMN_ID_B, 8);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 9:
                intent.putExtra(EXTRA_HYMN_ID_B, 9);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 10:
                intent.putExtra(EXTRA_HYMN_ID_B, 10);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 11:
                intent.putExtra(EXTRA_HYMN_ID_B, 11);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 12:
                intent.putExtra(EXTRA_HYMN_ID_B, 12);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 13:
                intent.putExtra(EXTRA_HYMN_ID_B, 13);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 14:
                intent.putExtra(EXTRA_HYMN_ID_B, 14);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 15:
                intent.putExtra(EXTRA_HYMN_ID_B, 15);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 16:
                intent.putExtra(EXTRA_HYMN_ID_B, 16);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 17:
                intent.putExtra(EXTRA_HYMN_ID_B, 17);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 18:
                intent.putExtra(EXTRA_HYMN_ID_B, 18);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 19:
                intent.putExtra(EXTRA_HYMN_ID_B, 19);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 20:
                intent.putExtra(EXTRA_HYMN_ID_B, 20);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 21:
                intent.putExtra(EXTRA_HYMN_ID_B, 21);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 22:
                intent.putExtra(EXTRA_HYMN_ID_B, 22);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 23:
                intent.putExtra(EXTRA_HYMN_ID_B, 23);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 24:
                intent.putExtra(EXTRA_HYMN_ID_B, 24);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 25:
                intent.putExtra(EXTRA_HYMN_ID_B, 25);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 26:
                intent.putExtra(EXTRA_HYMN_ID_B, 26);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 27:
                intent.putExtra(EXTRA_HYMN_ID_B, 27);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 28:
                intent.putExtra(EXTRA_HYMN_ID_B, 28);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 29:
                intent.putExtra(EXTRA_HYMN_ID_B, 29);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 30:
                intent.putExtra(EXTRA_HYMN_ID_B, 30);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 31:
                intent.putExtra(EXTRA_HYMN_ID_B, 31);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 32:
                intent.putExtra(EXTRA_HYMN_ID_B, 32);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 33:
                intent.putExtra(EXTRA_HYMN_ID_B, 33);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 34:
                intent.putExtra(EXTRA_HYMN_ID_B, 34);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 35:
                intent.putExtra(EXTRA_HYMN_ID_B, 35);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 36:
                intent.putExtra(EXTRA_HYMN_ID_B, 36);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 37:
                intent.putExtra(EXTRA_HYMN_ID_B, 37);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 38:
                intent.putExtra(EXTRA_HYMN_ID_B, 38);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 39:
                intent.putExtra(EXTRA_HYMN_ID_B, 39);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;

            case 40:
                intent.putExtra(EXTRA_HYMN_ID_B, 40);
                startActivity(intent); //Start your designated activity. (View the hymn selected)
                break;
        }
    };

    @Override
    public void onResume() {
        // super.onResume must run first, as the Fragment lifecycle requires.
        super.onResume();

        //  Change the appearance of the fragment according to the recent preferences set.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // The adapter is rebuilt only when preferences changed. This fragment leaves the flag
            // set, so in the code shown only ShonaHymnCategoriesFragment clears it.
            setUpAdapter();
        }
        // Runs on every resume, whether or not the flag was set. The styling of the root and the
        // list is therefore reapplied each time the fragment becomes visible.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
