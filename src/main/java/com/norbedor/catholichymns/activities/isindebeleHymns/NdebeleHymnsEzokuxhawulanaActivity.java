/*
 * Shows the Ezokuxhawulana hymns in a swipeable pager, opening at the hymn picked by an id in the
 * launching intent. onCreate sets up the pager, a swipe-out listener that hands off to the
 * neighbouring section activities, a page listener and an observer of the bookmarked hymns;
 * openHymn then chooses the starting page. currentHymn and bookmarkedHymnsList are the shared
 * state. Page changes and the observer update them and call invalidateOptionsMenu, so
 * onPrepareOptionsMenu redraws the bookmark icon, and the bookmark action inserts or deletes
 * currentHymn through the view model. The preference listener is added in onResume and removed in
 * onPause, so appearance changes are applied while the activity is resumed.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KasithandaneniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhangelaKuhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiphiweUmlayoWeNkosiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokuxhawulanaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzokuxhawulanaActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate and used by the page listener, openHymn and the appearance helpers; onResume
     * checks it for null before restoring the appearance.
     */
    private Toolbar toolbar;
    /**
     * Hymn titles indexed by pager position; every position given to openHymn or reported by the
     * pager must be a valid index here.
     */
    private final String[] titles = NdebeleHymnNamesData.ezokuxhawulana;
    private CustomViewPager viewPager;

    /**
     * Hymn on the visible page; it is compared with bookmarkedHymnsList to choose the bookmark
     * icon and to decide between insert and delete.
     */
    private Hymn currentHymn;
    /**
     * Id read from the launching intent; it picks the starting page and is the id that openHymn
     * stores in currentHymn.
     */
    private int hymnIdEzokuxhawulana;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so that contains() works before the first bookmarks list arrives; each list the
     * observer receives replaces it.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        //initializes the pager adapter
        NdebeleHymnsEzokuxhawulanaPagerAdapter pagerAdapter = new NdebeleHymnsEzokuxhawulanaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Swiping past either end leaves this section for a neighbouring one and finishes this
        // activity, so the back stack does not grow with each hop.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzokuxhawulanaActivity.this, NdebeleHymnsBabaWethuActivity.class);
                // Sends id 327 under this key to the previous section's activity. CLEAR_TOP with
                // SINGLE_TOP reuses an instance of it that is already in the task instead of
                // stacking a new one.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_26", 327);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Opens the next section with no hymn id extra and no flags.
                Intent intent = new Intent(NdebeleHymnsEzokuxhawulanaActivity.this, NdebeleHymnsMvanaKaNkulunkuluActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);

                // Takes the id from Common.getHymnIdValueFromHymnTitle, not from the intent, so
                // each page the user swipes to gets its own id.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_27", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Makes onPrepareOptionsMenu run again so that the bookmark icon matches the new
                // page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //displays the activity title on the toolbar
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezokuxhawulana");

        Intent intent = getIntent();
        // With no extra the value is 328. That matches no case below, so position 0 opens.
        hymnIdEzokuxhawulana = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_27", 328);

        //initializes the bookmarkedActivityViewModel
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Each new bookmarks list replaces the field and refreshes the menu. This is how the icon
        // follows inserts and deletes made by bookMarkOrUnbookmarkHymn.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        //loads the selected hymn from a list of hymns
        switch (hymnIdEzokuxhawulana) {
            // For example, 329 opens position 1 and 330 opens position 2; any other id, including
            // the default 328, opens position 0.
            case 329:
                openHymn(new KhangelaKuhleFragment(), 1);
                break;
            case 330:
                openHymn(new SiphiweUmlayoWeNkosiFragment(), 2);
                break;
            default:
                openHymn(new KasithandaneniFragment(), 0);
                break;
        }
    }

    //the method that sets the selected hymn
    private void openHymn(Fragment fragment, int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is placed in the same container id that holds the pager, and then the pager
        // is moved to the chosen position.
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        transaction.commit();

        viewPager.setCurrentItem(position);
        // The subtitle is set here as well, because the pager reports onPageSelected only when the
        // item changes, and that does not happen for position 0.
        toolbar.setSubtitle(titles[position]);

        // Built with the intent id. It overwrites any Hymn that onPageSelected may have just built
        // from the title.
        currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_27", hymnIdEzokuxhawulana);
    }

    //inflates the menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    //updates the bookmark icon for the current hymn
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);

        // List.contains uses Hymn equality; an empty list gives the unchecked icon.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    //handles the toolbar buttons or menu selections during runtime
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.font:
                FontOptionsHelper.showFontOptionsBottomSheetDialog(NdebeleHymnsEzokuxhawulanaActivity.this);
                break;
            case R.id.bookmark_hymn:
                bookMarkOrUnbookmarkHymn();
                break;
            case R.id.search_hymn:
                Intent searchAllHymnsIntent = new Intent(this, SearchAllHymnsActivity.class);
                startActivity(searchAllHymnsIntent);
                break;
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    //bookmarks or unbookmarks the current hymn
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn); //gives the index of the current hymn
            // Takes the instance held in the observed list, found by equality with currentHymn,
            // and deletes that one.
            Hymn bookmarkedHymnToDelete = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(bookmarkedHymnToDelete);
        } else {
            // The icon is not changed here; it updates when the observer receives the changed
            // list.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    //applies appearance changes whenever a preference changes
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeActivityAppearance(NdebeleHymnsEzokuxhawulanaActivity.this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the removal in onPause, so preference changes are handled only while the
        // activity is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the screen appearance
        if (null != toolbar) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
