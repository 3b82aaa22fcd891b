/*
 * Shows the Emva Kokuphendukiswa hymns as swipeable pages, with the toolbar subtitle, the current
 * hymn and the bookmark icon kept matched to the visible page. onCreate sets up the pager, reads a
 * hymn id from the starting Intent and opens the matching page. Page selections rebuild
 * currentHymn and bookmark-list updates from the view model replace bookmarkedHymnsList; both call
 * invalidateOptionsMenu, so onPrepareOptionsMenu redraws the icon from that shared state. Swiping
 * past the first or last page finishes this activity and opens the neighbouring section.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OsidlayoLesiSidloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuKristuNguyeOwasifelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UKristuWasifelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UMzimbaWeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YiwoLowuFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEmvaKokuphendukiswaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEmvaKokuphendukiswaActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private CustomViewPager viewPager;

    private Toolbar toolbar;

    /**
     * Titles indexed by pager position; positions 0 to 4 chosen in onCreate must exist here.
     */
    private final String[] titles = NdebeleHymnNamesData.emvaKokuphendukiswa;

    /**
     * Hymn for the page on screen, compared against the bookmark list for both the icon and the
     * toggle.
     */
    private Hymn currentHymn;

    /**
     * Hymn id from the starting Intent, 309 when absent; it chooses the first page and goes into
     * currentHymn through openHymn.
     */
    private int hymnIdEmvaKokuphendukiswa;

    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * Empty until the view model's first update, so the menu can be prepared before bookmarks
     * load.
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
        // Keeps one neighbouring page on each side loaded.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsEmvaKokuphendukiswaPagerAdapter emvaKokuphendukiswaPagerAdapter = new NdebeleHymnsEmvaKokuphendukiswaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(emvaKokuphendukiswaPagerAdapter);

        // Swiping past either end leaves for another section and calls finish, so this activity
        // does not stay on the back stack.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEmvaKokuphendukiswaActivity.this, NdebeleHymnsUNgcweleActivity.class);
                // Lands on hymn 308 in the previous section; CLEAR_TOP with SINGLE_TOP reuses an
                // existing instance of that activity.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_23", 308);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Must follow startActivity and finish to override their transition animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Starts the next section without passing a hymn id.
                startActivity(new Intent(NdebeleHymnsEmvaKokuphendukiswaActivity.this, NdebeleHymnsEzokudumisaActivity.class));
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
                // Position indexes titles directly, so the adapter must not report more pages than
                // titles holds.
                toolbar.setSubtitle(titles[position]);
                // The id comes from the page title, keeping currentHymn in step with swipes rather
                // than with the Intent's id.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_24", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Triggers onPrepareOptionsMenu to refresh the bookmark icon for this page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Throws at once if no action bar was installed by setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Emva Kokuphendukiswa");

        hymnIdEmvaKokuphendukiswa = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_24", 309);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Every delivered list replaces the stored one and redraws the menu, so the icon tracks
        // bookmark changes sent through the view model.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymns -> {
            bookmarkedHymnsList = bookmarkedHymns;
            invalidateOptionsMenu();
        });

        // Ids 310 to 313 map to pages 1 to 4; for example 312 opens UMzimbaWeNkosiFragment at
        // position 3 with subtitle titles[3]. Any other id, including the default 309, opens page
        // 0.
        switch (hymnIdEmvaKokuphendukiswa) {
            case 310:
                openHymn(new UJesuKristuNguyeOwasifelaFragment(), 1);
                break;
            case 311:
                openHymn(new UKristuWasifelaFragment(), 2);
                break;
            case 312:
                openHymn(new UMzimbaWeNkosiFragment(), 3);
                break;
            case 313:
                openHymn(new YiwoLowuFragment(), 4);
                break;
            default:
                openHymn(new OsidlayoLesiSidloFragment(), 0);
                break;
        }
    }

    /**
     * Shows the fragment, moves the pager to hymnNamePosition and sets subtitle and currentHymn
     * for it; the id stored is hymnIdEmvaKokuphendukiswa as received, even in the default branch.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // The transaction is scheduled, not run at once, so the lines below do not wait for it.
        fragmentTransaction.commit();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_24", hymnIdEmvaKokuphendukiswa);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    /**
     * contains uses Hymn's equals, so the checked icon appears when any stored bookmark equals
     * currentHymn.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkHymnMenuItem = menu.findItem(R.id.bookmark_hymn);
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkHymnMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkHymnMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns the superclass result whether or not the item was handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            startActivity(new Intent(NdebeleHymnsEmvaKokuphendukiswaActivity.this, SearchAllHymnsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the stored list entry equal to currentHymn or inserts currentHymn; the local
     * variable shadows the field, hence this.currentHymn in the insert branch. The observer then
     * receives the new list and redraws the icon.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int indexOfCurrentHymn = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn currentHymn = bookmarkedHymnsList.get(indexOfCurrentHymn);
            bookmarksActivityViewModel.delete(currentHymn);
        } else {
            bookmarksActivityViewModel.insert(this.currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reapplies the appearance tied to the changed key to the toolbar.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening starts here and stops in onPause; appearance is applied again below to catch
        // changes made while paused.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches the registration in onResume so callbacks stop while this screen is paused.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
