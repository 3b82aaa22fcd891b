/*
 * Shows the Baba Wethu hymns as swipeable pages and keeps the toolbar subtitle, the current hymn
 * and the bookmark icon matched to the page on screen. onCreate builds the pager, reads a hymn id
 * from the starting Intent and opens the matching page. Both a page selection and a bookmark-list
 * update from the view model change shared state (currentHymn or bookmarkedHymnsList) and call
 * invalidateOptionsMenu, so onPrepareOptionsMenu redraws the icon from that state. Swiping past
 * either end of the pager finishes this activity and starts the neighbouring section. The
 * preference listener is registered in onResume and removed in onPause.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu4Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu5Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu6Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu7Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOsezulwini2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOsezulwini3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOsezulwiniFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsBabaWethuPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsBabaWethuActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private CustomViewPager viewPager;

    private Toolbar toolbar;

    /**
     * Page titles in pager order: a pager position is used directly as an index here, so positions
     * 0 to 9 chosen in onCreate must exist in this array.
     */
    private final String[] titles = NdebeleHymnNamesData.babaWethu;

    /**
     * Hymn for the visible page, rebuilt by openHymn and on every page selection; the bookmark
     * icon and the bookmark toggle both compare against it.
     */
    private Hymn currentHymn;

    /**
     * Hymn id from the starting Intent, 318 when absent; it picks the first page and is stored in
     * currentHymn by openHymn.
     */
    private int hymnIdBabaWethu;

    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * Starts empty so onPrepareOptionsMenu can run before the view model delivers the first
     * bookmark list.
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
        // Keeps one page on each side of the current one loaded in the pager.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsBabaWethuPagerAdapter babaWethuPagerAdapter = new NdebeleHymnsBabaWethuPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(babaWethuPagerAdapter);

        // CustomViewPager calls these when the user swipes past the first or last page; each
        // branch calls finish so this activity is removed from the back stack as the next section
        // opens.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsBabaWethuActivity.this, NdebeleHymnsEzokudumisaActivity.class);
                // Lands on hymn 317 in the previous section; with CLEAR_TOP and SINGLE_TOP an
                // existing instance of that activity is brought forward instead of a new one being
                // stacked.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_25", 317);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Placed after startActivity and finish to replace the default transition with a
                // slide that moves back a section.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Opens the next section without a hymn extra.
                startActivity(new Intent(NdebeleHymnsBabaWethuActivity.this, NdebeleHymnsEzokuxhawulanaActivity.class));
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
                // Indexes titles by pager position, so the adapter's page count must not exceed
                // titles.length.
                toolbar.setSubtitle(titles[position]);
                // The id is looked up from the title instead of reusing the Intent's id, so after
                // a swipe currentHymn describes the page now visible.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_26", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces onPrepareOptionsMenu so the bookmark icon follows the new page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // requireNonNull throws at once if setSupportActionBar left no action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Baba Wethu");

        hymnIdBabaWethu = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_26", 318);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each update replaces the whole list and asks for the menu to be redrawn, so the bookmark
        // icon follows inserts and deletes made through the view model.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymns -> {
            bookmarkedHymnsList = bookmarkedHymns;
            invalidateOptionsMenu();
        });

        // Ids 319 to 327 map to pages 1 to 9; for example 322 opens BabaWethu4Fragment at position
        // 4 with subtitle titles[4]. Any other id, including the default 318, opens page 0.
        switch (hymnIdBabaWethu) {
            case 319:
                openHymn(new BabaWethu2Fragment(), 1);
                break;
            case 320:
                openHymn(new BabaWethu3Fragment(), 2);
                break;
            case 321:
                openHymn(new BabaWethuOsezulwiniFragment(), 3);
                break;
            case 322:
                openHymn(new BabaWethu4Fragment(), 4);
                break;
            case 323:
                openHymn(new BabaWethu5Fragment(), 5);
                break;
            case 324:
                openHymn(new BabaWethu6Fragment(), 6);
                break;
            case 325:
                openHymn(new BabaWethu7Fragment(), 7);
                break;
            case 326:
                openHymn(new BabaWethuOsezulwini2Fragment(), 8);
                break;
            case 327:
                openHymn(new BabaWethuOsezulwini3Fragment(), 9);
                break;
            default:
                openHymn(new BabaWethuFragment(), 0);
                break;
        }
    }

    /**
     * Shows the given fragment, moves the pager to hymnNamePosition and sets subtitle and
     * currentHymn for that position. currentHymn takes its id from hymnIdBabaWethu rather than
     * from the title, so in the switch's default branch it keeps whatever id arrived in the
     * Intent.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // commit schedules the transaction instead of running it at once; the pager and toolbar
        // updates below do not wait for it.
        fragmentTransaction.commit();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_26", hymnIdBabaWethu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    /**
     * Runs after every invalidateOptionsMenu; contains compares with Hymn's equals, so the checked
     * icon shows when any stored bookmark equals currentHymn.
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
     * Handles font, bookmark and search items, then returns the superclass result even for an item
     * handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            startActivity(new Intent(NdebeleHymnsBabaWethuActivity.this, SearchAllHymnsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn. Removal passes the matching entry taken from
     * bookmarkedHymnsList, the instance the view model supplied; the local variable shadows the
     * field, so the insert branch names this.currentHymn. The list then comes back through the
     * observer, which redraws the icon.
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
        // Applies the appearance setting named by key to the toolbar as soon as that preference
        // changes.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener hears changes only from here until onPause, so appearance is applied again
        // below to cover changes made while this screen was paused.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume so the shared preferences do not keep calling
        // this activity while it is out of the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
