/*
 * Lists every hymn from the bundled AllHymns array and filters it as the user types in a search
 * field that opens already expanded in the toolbar. The adapter reports back through
 * onEmptyResultReturnedFor, which fills in the message and icon of the empty view. Collapsing the
 * search field closes the screen. On resume the adapter is rebuilt when the shared appearance flag
 * says preferences changed, and the toolbar, container and list are restyled.
 */
package com.norbedor.catholichymns.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.dataFiles.AllHymns;
import com.norbedor.catholichymns.infrastructure.interfaces.SearchHymnListener;
import com.norbedor.catholichymns.infrastructure.listAdapters.SearchAllHymnsAdapter;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.utils.CustomRecyclerView;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchAllHymnsActivity extends AppCompatActivity
        implements SearchHymnListener {

    private Toolbar toolbar;
    private CustomRecyclerView recyclerView;
    private SearchAllHymnsAdapter searchAllHymnsAdapter;
    private ImageView emptyViewIcon;
    private ConstraintLayout activityContainer;
    private TextView emptyViewText;

    /**
     * Filled once in onCreate from AllHymns and handed to each adapter that setUpAdapter creates;
     * it has package visibility, not private.
     */
    ArrayList<Hymn> allHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bookmarks_and_search_all_hymns);

        final Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.activity_background);

        activityContainer = findViewById(R.id.activity_container);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // changes the animation between activities
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);

        recyclerView = findViewById(R.id.activity_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells the list that its own dimensions do not change with the adapter's
        // contents, so item changes skip a full relayout.
        recyclerView.setHasFixedSize(true);

        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(this, null, recyclerView);

        View emptyView = findViewById(R.id.empty_view);
        emptyViewIcon = findViewById(R.id.empty_view_icon);
        emptyViewText = findViewById(R.id.empty_view_text);

        emptyViewIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_search_result, null));

        // Both stay hidden until a search returns nothing; onEmptyResultReturnedFor is the only
        // place here that shows them.
        emptyViewIcon.setVisibility(View.GONE);
        emptyViewText.setVisibility(View.GONE);

        recyclerView.setEmptyView(emptyView);

        // Arrays.asList wraps the array so addAll can copy its elements into the list the adapter
        // works on.
        allHymnsList.addAll(Arrays.asList(AllHymns.allHymns));

        setUpAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_search_all_hymns_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.activity_search_all_hymns_search_view);

        // Expanding before the listener is attached opens the field straight away; returning false
        // from onMenuItemActionExpand would block an expansion requested after the listener is
        // set.
        searchItem.expandActionView();
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing the search field is treated as leaving the screen, so the activity
                // finishes here; returning true lets the collapse go ahead.
                toolbar.setVisibility(View.GONE);
                closeKeyboard(); // close the keyboard before leaving the search
                menuItem.setVisible(false);
                finish();
                return true;
            }
        });

        SearchView mSearchView = (SearchView) searchItem.getActionView();
        // IME_ACTION_DONE gives the keyboard a Done key, and onQueryTextSubmit returns false so
        // the search view's default submit handling still runs.
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchView.setQueryHint(getString(R.string.search_all_hymns));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every keystroke, so the list follows the text live; TextUtils.isEmpty
                // also treats null as empty.
                if (TextUtils.isEmpty(newText)) {
                    // this will make the recycler view return the original result
                    searchAllHymnsAdapter.filter(".", SearchAllHymnsActivity.this);
                }else {
                    searchAllHymnsAdapter.filter(newText, SearchAllHymnsActivity.this);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void closeKeyboard() {
        // Hiding the keyboard needs the window token of the focused view; with nothing focused the
        // step is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void setUpAdapter() {
        // A new adapter is built over the same list each time this runs, and it replaces the
        // previous one on the list.
        searchAllHymnsAdapter = new SearchAllHymnsAdapter(this, allHymnsList);
        recyclerView.setAdapter(searchAllHymnsAdapter);
    }

    @Override
    public void onEmptyResultReturnedFor(String query) {
        // Example: a search for "xyz" with no matches formats the no_hymns_for_search_fmt string
        // with "xyz" as its argument and shows it with the icon.
        String emptyResultMessage = getString(R.string.no_hymns_for_search_fmt, query);

        emptyViewText.setText(emptyResultMessage);
        emptyViewIcon.setVisibility(View.VISIBLE);
        emptyViewText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (ScreenAppearanceHelper.isPreferencesChanged) {
            // checking if the preferences are changed in the settings
            // then set up a new adapter and change the colours and font size
            setUpAdapter();
        }

        // Restyles the toolbar and container; null is passed for the navigation view because this
        // screen has none.
        if (toolbar != null && activityContainer != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(
                    this,
                    toolbar,
                    activityContainer,
                    null
            );
        }
        // changes the appearance of the recyclerView
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(this, null, recyclerView);
    }
}
