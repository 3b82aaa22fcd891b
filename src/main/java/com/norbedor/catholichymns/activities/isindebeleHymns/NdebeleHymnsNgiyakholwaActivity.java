/*
 * Shows the Ngiyakholwa hymns in a swipeable pager, opening at the hymn whose id comes in the
 * launching intent and keeping the toolbar subtitle and bookmark icon in step with the visible
 * page. onCreate sets up the pager, the swipe-out moves to the neighbouring groups and the page
 * listener before openHymn picks the starting page, so a jump to a later page fires that listener
 * first. The current Hymn and the bookmark list observed from BookmarksActivityViewModel are the
 * shared state that onPrepareOptionsMenu and the bookmark toggle read, and each change to either
 * calls invalidateOptionsMenu. Appearance preferences are listened for only between onResume and
 * onPause.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaKuMdabuliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaKuNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaNgiyakholwa2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaNgiyakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakholwaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsNgiyakholwaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsNgiyakholwaActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Hymn id read from the intent in onCreate; it picks the starting page and becomes the id of
     * the first currentHymn.
     */
    private int hymnIdNgiyakholwa;
    /**
     * Titles in page order; a pager position indexes straight into this array, so it must be at
     * least as long as the adapter's page count.
     */
    private final String [] titles = NdebeleHymnNamesData.ngiyakholwa;

    private CustomViewPager viewPager;
    private Toolbar toolbar;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so onPrepareOptionsMenu can run before the first database emission, showing the
     * unchecked icon; the observer later replaces the reference.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * The hymn on screen, rebuilt on each page change; null until openHymn runs at the end of
     * onCreate.
     */
    private Hymn currentHymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive, so neighbouring hymns are ready
        // when swiped to.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsNgiyakholwaPagerAdapter adapter = new NdebeleHymnsNgiyakholwaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsNgiyakholwaActivity.this, NdebeleHymnsEzezifundoActivity.class);
                // The previous group gets hymn 266 under its own extra key, not the key this
                // activity reads; CLEAR_TOP with SINGLE_TOP reuses an instance already in the back
                // stack, which then receives the intent through onNewIntent.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_18", 266);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();

                // Called after startActivity and finish so a left-to-right slide replaces the
                // default transition, matching a backward move.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            // Moving forward finishes this activity, so back from the next group skips over this
            // one.
            @Override public void onSwipeOutAtEnd() {
                startActivity(new Intent(NdebeleHymnsNgiyakholwaActivity.this, NdebeleHymnsEzezikhalazoActivity.class));
                finish();

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // Each page change rebuilds currentHymn from the title at that position, taking
                // its id from Common rather than from the intent, then invalidateOptionsMenu makes
                // onPrepareOptionsMenu recheck the bookmark icon.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_19", Common.getHymnIdValueFromHymnTitle(titles[position]));

                invalidateOptionsMenu();
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });

        // Throws if there is no action bar; setSupportActionBar above is what supplies it.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ngiyakholwa");

        Intent intent = getIntent();
        // With no extra the id defaults to 267, which falls to the default branch below and opens
        // page 0.
        hymnIdNgiyakholwa = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_19", 267);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The lambda parameter shadows the field, hence the explicit this; each emission swaps in
        // the new list and redraws the menu icon.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        // Maps the incoming id to its fragment and pager position; for example 270 opens position
        // 3 with subtitle titles[3], and any id outside 268 to 272 opens position 0.
        switch (hymnIdNgiyakholwa) {
            case 268: openHymn(new NgiyakholwaNgiyakholwaFragment(), 1); break;
            case 269: openHymn(new NgiyakholwaFragment(), 2); break;
            case 270: openHymn(new NgiyakholwaNgiyakholwa2Fragment(), 3); break;
            case 271: openHymn(new NgiyakholwaKuMdabuliFragment(), 4); break;
            case 272: openHymn(new SiyakholwaFragment(), 5); break;
            default: openHymn(new NgiyakholwaKuNkulunkuluFragment(), 0);
        }
    }

    /**
     * Commits the fragment, moves the pager to the given position and sets the subtitle and
     * currentHymn for it.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();

        // ViewPager reports onPageSelected only when the position changes, so a non-zero position
        // runs the listener, whose currentHymn the line below overwrites with the intent's id; at
        // position 0 only these lines set the state.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_19", hymnIdNgiyakholwa);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmark_hymn_menu_item = menu.findItem(R.id.bookmark_hymn);

        // contains uses Hymn.equals to match currentHymn against the stored bookmarks.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmark_hymn_menu_item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmark_hymn_menu_item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // Every item, handled here or not, is also passed to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Toggles the bookmark; the icon changes only once the observer delivers the updated list and
     * calls invalidateOptionsMenu.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // Deletes the element held in the list, the instance the view model delivered, rather
            // than the locally built currentHymn.
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            bookmarksActivityViewModel.insert(currentHymn); // add hymn to bookmarked list in DB.
        }
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the toolbar is passed for restyling; the last two view arguments are null on this
        // screen.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override public void onResume() {
        super.onResume();

        // Register the listener for preference changes
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, covering preference changes made while the listener was
        // unregistered.
        if (toolbar != null) ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override public void onPause() {
        super.onPause();

        // Unregister the listener on pause
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

}
