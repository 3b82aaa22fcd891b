/*
 * Shows the Ndebele hymn categories and opens NdebeleHymnsListsActivity with the index of the
 * tapped category. The adapter gets a single click listener. It reads the row's ViewHolder from
 * the view tag, looks up the category name at that position in
 * NdebeleHymnCategoriesData.ndebeleHymnCategoryNames, turns the name back into an index, and
 * switches on it to put that index, with no offset, under EXTRA_HYMN_ID_0. On resume, a set
 * ScreenAppearanceHelper.isPreferencesChanged flag makes it rebuild the adapter and then clear the
 * flag, and the list appearance is re-applied each time. The flag is static, so clearing it here
 * also affects every other screen that checks it, including NdebeleHymnsBabaWethuFragment.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsListsActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleCategoriesListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsCategoriesFragment extends Fragment {
    private RecyclerView recyclerView;
    private View view;

    /**
     * Intent extra key for the chosen category index, which ranges from 0 to 40.
     */
    public static final String EXTRA_HYMN_ID_0 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_0";

    /**
     * The lambda parameter named view hides the field of the same name, so inside the lambda view
     * is the tapped row, not the fragment's root layout. The row's tag must hold its ViewHolder. A
     * null tag makes the position call throw, and an unbound row gives -1, which makes the array
     * lookup throw.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        // Intent for the hymns list activity
        Intent newHymnsListIntent = new Intent(getContext(), NdebeleHymnsListsActivity.class);

        // Get a Viewholder for the selected item
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();

        // Use the view holder to get its position in the adapter
        int adapterPosition = viewHolder.getAbsoluteAdapterPosition();

        // Get the name of this category
        String categoryNameAtSelectedPosition = NdebeleHymnCategoriesData.ndebeleHymnCategoryNames[adapterPosition];

        // Attach the index of this category to the intent so we know which list to display
        switch (Arrays.asList(NdebeleHymnCategoriesData.ndebeleHymnCategoryNames)
                .indexOf(categoryNameAtSelectedPosition)) {
            // The switch value is the first index whose name equals the tapped one. This matches
            // the position unless a category name repeats earlier in the array. Example: tapping
            // the first row gives position 0, the name at index 0, index 0, and an extra of 0.
            case 0:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 0);
                startActivity(newHymnsListIntent);
                break;
            case 1:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 1);
                startActivity(newHymnsListIntent);
                break;
            case 2:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 2);
                startActivity(newHymnsListIntent);
                break;
            case 3:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 3);
                startActivity(newHymnsListIntent);
                break;
            case 4:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 4);
                startActivity(newHymnsListIntent);
                break;
            // The value put in the extra is always the case label itself. Unlike the hymn lists,
            // no base id is added here.
            case 5:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 5);
                startActivity(newHymnsListIntent);
                break;
            case 6:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 6);
                startActivity(newHymnsListIntent);
                break;
            case 7:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 7);
                startActivity(newHymnsListIntent);
                break;
            case 8:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 8);
                startActivity(newHymnsListIntent);
                break;
            case 9:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 9);
                startActivity(newHymnsListIntent);
                break;
            // Tapping the eleventh row gives position 10, the eleventh name, and an extra of 10.
            case 10:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 10);
                startActivity(newHymnsListIntent);
                break;
            case 11:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 11);
                startActivity(newHymnsListIntent);
                break;
            case 12:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 12);
                startActivity(newHymnsListIntent);
                break;
            case 13:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 13);
                startActivity(newHymnsListIntent);
                break;
            case 14:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 14);
                startActivity(newHymnsListIntent);
                break;
            case 15:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 15);
                startActivity(newHymnsListIntent);
                break;
            case 16:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 16);
                startActivity(newHymnsListIntent);
                break;
            case 17:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 17);
                startActivity(newHymnsListIntent);
                break;
            case 18:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 18);
                startActivity(newHymnsListIntent);
                break;
            case 19:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 19);
                startActivity(newHymnsListIntent);
                break;
            // Position 20, the twenty-first category, sends 20.
            case 20:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 20);
                startActivity(newHymnsListIntent);
                break;
            case 21:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 21);
                startActivity(newHymnsListIntent);
                break;
            case 22:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 22);
                startActivity(newHymnsListIntent);
                break;
            case 23:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 23);
                startActivity(newHymnsListIntent);
                break;
            case 24:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 24);
                startActivity(newHymnsListIntent);
                break;
            case 25:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 25);
                startActivity(newHymnsListIntent);
                break;
            case 26:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 26);
                startActivity(newHymnsListIntent);
                break;
            case 27:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 27);
                startActivity(newHymnsListIntent);
                break;
            case 28:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 28);
                startActivity(newHymnsListIntent);
                break;
            case 29:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 29);
                startActivity(newHymnsListIntent);
                break;
            // Each case starts the activity on its own, so an index without a case creates the
            // intent but never launches it.
            case 30:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 30);
                startActivity(newHymnsListIntent);
                break;
            case 31:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 31);
                startActivity(newHymnsListIntent);
                break;
            case 32:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 32);
                startActivity(newHymnsListIntent);
                break;
            case 33:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 33);
                startActivity(newHymnsListIntent);
                break;
            case 34:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 34);
                startActivity(newHymnsListIntent);
                break;
            case 35:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 35);
                startActivity(newHymnsListIntent);
                break;
            case 36:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 36);
                startActivity(newHymnsListIntent);
                break;
            case 37:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 37);
                startActivity(newHymnsListIntent);
                break;
            case 38:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 38);
                startActivity(newHymnsListIntent);
                break;
            case 39:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 39);
                startActivity(newHymnsListIntent);
                break;
            // 40 is the highest case, so only the first 41 category names open a list. An index of
            // 41 or more falls through the switch and nothing happens.
            case 40:
                newHymnsListIntent.putExtra(EXTRA_HYMN_ID_0, 40);
                startActivity(newHymnsListIntent);
                break;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        // Lays the categories out in a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Set this to true so the app won't need to keep resizing the layout every time the data
        // changes while the app is open. This will help to improve performance.
        recyclerView.setHasFixedSize(true);

        // Needs recyclerView to be assigned above before the adapter can be attached.
        setUpAdapter();

        return view;
    }

    /**
     * Builds a new adapter and attaches the click listener before setting it on the list.
     * Rebuilding replaces the old adapter and its rows, which then pick up new appearance
     * settings.
     */
    private void setUpAdapter() {
        NdebeleCategoriesListAdapter adapter = new NdebeleCategoriesListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds only when a preference change has been flagged. Without the rebuild, rows made
        // under old settings would stay as they were.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
            // Cleared after the rebuild so that later resumes skip it until a new preference
            // change sets the flag again.
            ScreenAppearanceHelper.isPreferencesChanged = false;
        }

        // Applied on every resume, after any rebuild, so the current rows and root layout reflect
        // the stored appearance.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
