/*
 * Lists the user's bookmarked hymns from BookmarksActivityViewModel. The observer stores each new
 * list, refreshes the options menu so "delete all" is enabled only when the list has items, and
 * submits the list to HymnAdapter. Swiping a row left deletes that hymn through the view model and
 * offers an Undo snackbar that inserts the same Hymn again. The menu action asks for confirmation
 * before deleting all bookmarks. Tapping a hymn opens the activity that HymnCategoryActivityHelper
 * maps from the hymn's extra key. setUpAdapter runs in onCreate and runs again in onResume while
 * ScreenAppearanceHelper.isPreferencesChanged is set.
 */
package com.norbedor.catholichymns.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.muddzdev.styleabletoast.StyleableToast;
import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.listAdapters.HymnAdapter;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.utils.CustomRecyclerView;
import com.norbedor.catholichymns.infrastructure.utils.HymnCategoryActivityHelper;
import com.norbedor.catholichymns.infrastructure.utils.RecyclerItemTouchHelper;
import com.norbedor.catholichymns.infrastructure.utils.RecyclerItemTouchHelperListener;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.utils.SnackbarUtils;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;

public class BookmarksActivity extends AppCompatActivity implements RecyclerItemTouchHelperListener {

    private Toolbar toolbar;
    private ConstraintLayout activityContainer;

    private CustomRecyclerView recyclerView;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    private HymnAdapter hymnAdapter;

    /**
     * Starts as an empty list rather than null, so onPrepareOptionsMenu can read its size before
     * the observer's first delivery. The observer then replaces the reference with the list it
     * receives.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks_and_search_all_hymns);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        activityContainer = findViewById(R.id.activity_container);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        recyclerView = findViewById(R.id.activity_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        final View recyclerViewEmptyView = findViewById(R.id.empty_view);
        recyclerView.setEmptyView(recyclerViewEmptyView);

        //set up the adapter and observe the bookmarked hymns
        setUpAdapter();


        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(this, null, recyclerView);

        //attach swipe-to-delete handling to the list
        RecyclerItemTouchHelper itemTouchHelper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT,
                this);
        // Zero drag directions means rows cannot be dragged. Only left swipes are reported, and
        // they come back to this activity's onSwiped.
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(recyclerView);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_bookmarks_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuItemId = item.getItemId();
        // Only the delete-all item is handled here; every other item, including the home/up
        // button, goes to the superclass.
        if (menuItemId == R.id.delete_all_bookmarked_hymns) {
            //show confirmation alert dialog
            showDeleteAllBookmarksDialog();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        //disable clear bookmarks option if there are no bookmarked hymns
        MenuItem clearBookmarksMenuItem = menu.findItem(R.id.delete_all_bookmarked_hymns);
        // Runs again after each invalidateOptionsMenu call from the observer, so the item turns
        // disabled as soon as the observed list becomes empty.
        clearBookmarksMenuItem.setEnabled(bookmarkedHymnsList.size() != 0);


        return super.onPrepareOptionsMenu(menu);
    }

    private void showDeleteAllBookmarksDialog() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and taps outside do not dismiss it; only YES or CANCEL
        // close the dialog.
        alertDialog.setCancelable(false)
                .setIcon(R.drawable.ic_warning)
                .setTitle(R.string.clear_bookmarks)
                .setMessage(R.string.sure_you_want_to_delete_all_hymns)
                .setPositiveButton("YES", (dialog, which) -> {
                    //if clicked 'YES' clear all bookmarks
                    bookmarksActivityViewModel.deleteAllBookmarkedHymns();
                    // The snackbar appears as soon as the delete call returns; it does not wait
                    // for the observed list to change.
                    SnackbarUtils.showBlackMessageSnackBar(this, activityContainer, "All Hymns Deleted");
                })
                .setNegativeButton("CANCEL", (dialog, which) -> dialog.cancel()).show();

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        //the position is taken from the swiped ViewHolder itself --> viewHolder.getBindingAdapterPosition()

        if (viewHolder instanceof HymnAdapter.HymnViewHolder) {

            // The hymn is captured before deletion so that the Undo action can insert this same
            // object back after the row is gone.
            Hymn bookmarkedHymn = hymnAdapter.getHymnAt(viewHolder.getBindingAdapterPosition());

            // The adapter is not edited here; the row leaves the list only through the observed
            // list changing after this delete.
            bookmarksActivityViewModel.delete(bookmarkedHymn);
            final String undoDeletedMessage = getString(R.string.undo_deleted, bookmarkedHymn.getHymnName());


            //show a snackbar to undo a deleted bookmark
            try {
                // Undo re-inserts the captured hymn through the view model. Any exception from
                // building or showing the snackbar falls to the catch below, which shows the
                // message without an Undo action.
                Snackbar.make(activityContainer, undoDeletedMessage, Snackbar.LENGTH_LONG).setAction("Undo", v -> bookmarksActivityViewModel.insert(bookmarkedHymn)).show();
            } catch (Exception e) {
                //fall back to a Styleable Toast if the snackbar can't be shown
                StyleableToast.makeText(this, undoDeletedMessage, Toast.LENGTH_LONG, R.style.ToastStyle).show();
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fields are assigned in onCreate; this guard skips restyling if either view lookup
        // returned null.
        if (toolbar != null && activityContainer != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, activityContainer, null);
        }


        // The flag is static and shared, and it is only read here, never reset. The adapter and
        // observer are therefore rebuilt on every resume for as long as another component leaves
        // the flag set.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }


    }


    private void setUpAdapter() {

        // specify an adapter
        hymnAdapter = new HymnAdapter();

        hymnAdapter.setOnItemClickListener(hymn -> {

            final String extraHymnCategory = hymn.getExtraHymnIdKey();

            // Only the class of the returned Activity is used to build the intent. A null result,
            // meaning the key is unmapped, falls back to NdebeleHymnsMainActivity.
            final Activity respectiveHymnCategoryActivity = HymnCategoryActivityHelper.getHymnCategoryActivity(extraHymnCategory);
            Class<?> respectiveActivity;
            if (respectiveHymnCategoryActivity != null) {
                //get the class of the category activity
                respectiveActivity = respectiveHymnCategoryActivity.getClass();
            } else {
                //Default Case-> display NdebeleHymnsMainActivity
                respectiveActivity = NdebeleHymnsMainActivity.class;
            }

            Intent intent = new Intent(this, respectiveActivity);

            // The same key both chooses the target activity and names the extra, so the target
            // reads the hymn's value under the key it is keyed to.
            intent.putExtra(hymn.getExtraHymnIdKey(), hymn.getExtraHymnIdValue());
            this.startActivity(intent);
        });

        recyclerView.setAdapter(hymnAdapter);
        //set up the initial restored screen appearance
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(this, null, recyclerView);


        // Obtain a reference to the BookmarksActivityViewModel.
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Each delivery replaces bookmarkedHymnsList before the menu refresh, so
        // onPrepareOptionsMenu sees the new size, and then hands the list to the current adapter.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            //after updating the list of bookmarked hymns, update the Options menu as well
            invalidateOptionsMenu();
            hymnAdapter.submitList(hymns);
        });


    }
}
