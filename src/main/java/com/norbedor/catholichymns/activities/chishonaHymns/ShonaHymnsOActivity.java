/*
 * Shows the ChiShona hymns filed under 'O' as swipeable pages, with toolbar menu options for
 * fonts, search and bookmarking. The launching intent's position extra picks the first hymn, which
 * is placed in the container and selected in the pager. After that, page selections keep the
 * toolbar subtitle and currentHymn in step. currentHymn and the observed bookmark list together
 * decide the bookmark icon, and whether a tap inserts or deletes. Swiping past either end of the
 * pager hands over to the neighbouring letter's activity, and a shared-preference listener,
 * registered only between onResume and onPause, restyles the toolbar.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.OYesuMakuyaPasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.OmberaiTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.OnaiTaunganaPanoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.OnaiYesuMakanakisaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsOPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
    List of ChiShona Hymns starting with 'O'...
    1: OYesuMakuyaPasi
    2: OmberaiTenzi
    3: OnaiTaunganaPano
    4: OnaiYesuMakanakisa
 */

public class ShonaHymnsOActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Page titles by position; the same index serves as the pager item, the subtitle and the Hymn
     * built for bookmarking, so its order must match the pager adapter's pages.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesO;
    /**
     * The hymn on screen, rebuilt on each page selection; compared against bookmarkedHymnsList to
     * choose both the bookmark icon and the bookmark action.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so that a menu prepared before the first LiveData emission shows the unchecked
     * icon; each emission replaces it wholesale.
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
        // Keeps one page on each side of the current one alive, so a neighbour is ready when
        // swiped to.
        viewPager.setOffscreenPageLimit(1);

        ShonaHymnsOPagerAdapter pagerAdapter = new ShonaHymnsOPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // CustomViewPager calls these when a swipe goes past its first or last page; each handler
        // opens the adjacent letter's activity and finishes this one.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsOActivity.this, ShonaHymnsNActivity.class);
                // Sends a fixed position under the N activity's own key so that it opens at that
                // hymn rather than at its default.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_N", 160);
                // CLEAR_TOP with SINGLE_TOP reuses an N activity already in the task and drops the
                // activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Called after startActivity and finish so the left-to-right slide replaces the
                // default transition, matching a backward swipe.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No position extra is sent, so the P activity opens at position 0, which is its
                // default when the extra is absent.
                startActivity(new Intent(ShonaHymnsOActivity.this, ShonaHymnsPActivity.class));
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
                // Example: selecting page 2 yields a Hymn of titles[2], the O key and position 2;
                // invalidateOptionsMenu then re-runs onPrepareOptionsMenu so the icon reflects
                // that hymn.
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_O", position);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        Intent startingIntent = getIntent();
        // Defaults to 0 when the extra is missing; a value outside the bounds of titles throws
        // ArrayIndexOutOfBoundsException on the next statement.
        int hymnPosition = startingIntent.getIntExtra(
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_O", 0);

        //set the current hymn...
        currentHymn = new Hymn(titles[hymnPosition],
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_O", hymnPosition);

        //set the activity's ViewModel
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        //get all bookmarked hymns
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            // Each emission replaces the list and invalidates the menu, which is how the icon
            // flips once an insert or delete reaches the observed data.
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        // Only positions 0 to 3 open a hymn; any other in-range value leaves the container
        // untouched and the pager on its first page.
        switch (hymnPosition) {
            case 0:
                openHymn(new OYesuMakuyaPasiFragment(), 0);
                break;

            case 1:
                openHymn(new OmberaiTenziFragment(), 1);
                break;

            case 2:
                openHymn(new OnaiTaunganaPanoFragment(), 2);
                break;

            case 3:
                openHymn(new OnaiYesuMakanakisaFragment(), 3);
                break;
        }
    }

    /**
     * Replaces the container's fragment and commits even if state was already saved, in which case
     * the transaction can be lost on restore. It then moves the pager. The subtitle is set here
     * because setting the item the pager already shows, such as 0 at start-up, reports no page
     * selection.
     */
    private void openHymn(Fragment fragment, int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();

        viewPager.setCurrentItem(position);
        toolbar.setSubtitle(titles[position]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every invalidateOptionsMenu; contains relies on Hymn.equals, so a stored
        // bookmark counts only if that method treats it as equal to currentHymn.
        MenuItem bookmarkHymnOption = menu.findItem(R.id.bookmark_hymn);

        //check if the hymn is already bookmarked...
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //hymn is already bookmarked...
            bookmarkHymnOption.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            //hymn isn't bookmarked...
            bookmarkHymnOption.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            //start the search hymns activity...
            startActivity(new Intent(ShonaHymnsOActivity.this, SearchAllHymnsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //bookmark/un-bookmark the hymn as needed...
    private void bookMarkOrUnbookmarkHymn() {
        // On removal this deletes the instance taken from the observed list rather than
        // currentHymn, so delete gets the object the ViewModel supplied. Insertion passes
        // currentHymn itself. The icon changes only when the LiveData emits again.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //hymn is bookmarked... we need to delete it...
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymnToDelete = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(hymnToDelete);
        } else {
            //hymn hasn't been bookmarked...
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the toolbar is restyled here; the two other view arguments are null for this
        // screen.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so preference changes are applied live only
        // while this activity is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused were not heard by the listener, so the stored appearance is
        // reapplied on every resume.
        if (toolbar != null) {
            //restore app's appearance while the activity was paused...
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
