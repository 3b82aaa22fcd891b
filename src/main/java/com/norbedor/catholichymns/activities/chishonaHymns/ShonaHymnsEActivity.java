/*
 * Shows the hymns in the E title list as swipeable pages in a CustomViewPager, with bookmark, font
 * and search actions in the toolbar menu. The EXTRA_HYMN_ID_E intent extra picks the starting
 * index. Swiping past the first or last page hands over to the D or F activity and finishes this
 * one. The page listener updates currentHymn and the LiveData observer updates
 * bookmarkedHymnsList, and each then calls invalidateOptionsMenu so that onPrepareOptionsMenu
 * recomputes the bookmark icon from both. Preference changes restyle the toolbar only between
 * onResume and onPause.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.EndaiNayeKunaMwariFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsEPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShonaHymnsEActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Page titles indexed by pager position. The intent id and each selected position read from
     * this array, so an id outside its bounds throws ArrayIndexOutOfBoundsException.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesE;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so onPrepareOptionsMenu can run before the observer's first delivery, which
     * shows the unchecked icon. Each LiveData emission replaces the whole list rather than
     * changing it in place.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * The hymn on screen, built from its title, the E extra key and its position. It is matched
     * against bookmarks through contains and indexOf, which rely on Hymn's equals.
     */
    private Hymn currentHymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        // Set up toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive, so the neighbouring hymn is ready
        // before a swipe.
        viewPager.setOffscreenPageLimit(1);

        FragmentManager fragmentManager = getSupportFragmentManager();
        ShonaHymnsEPagerAdapter shonaHymnsEPagerAdapter = new ShonaHymnsEPagerAdapter(fragmentManager);
        viewPager.setAdapter(shonaHymnsEPagerAdapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // A backward swipe past the first page goes to D. CLEAR_TOP with SINGLE_TOP clears
                // the activities above an existing D in the task and hands this intent to that
                // instance, instead of stacking a new copy.
                Intent dHymnsIntent = new Intent(ShonaHymnsEActivity.this, ShonaHymnsDActivity.class);
                dHymnsIntent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_D", 5);
                dHymnsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(dHymnsIntent);
                finish();
                // This is called after startActivity and finish so the left-in, right-out slide
                // replaces the default transition. Finishing means Back does not return to this
                // screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // A forward swipe opens F without an id extra, so F falls back to its default
                // index 0.
                startActivity(new Intent(ShonaHymnsEActivity.this, ShonaHymnsFActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the subtitle and currentHymn in step with the swiped page.
                // invalidateOptionsMenu then makes onPrepareOptionsMenu redraw the bookmark icon
                // for the new hymn.
                toolbar.setSubtitle(titles[position]);

                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_E",
                        position);

                invalidateOptionsMenu();
            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        // Open the appropriate fragment passed in the intent
        Intent intent = getIntent();
        // The id defaults to 0 when the intent carries no extra.
        int hymnId = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_E", 0);

        // currentHymn is set before the observer is registered so onPrepareOptionsMenu always has
        // a hymn to compare.
        currentHymn = new Hymn(titles[hymnId], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_E", hymnId);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The observer is tied to this activity's lifecycle. Each delivered list replaces the
        // cached one and refreshes the icon.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        // Only index 0 has a case here. For any other id, openHymn is not called.
        switch (hymnId) {
            case 0:
                openHymn(new EndaiNayeKunaMwariFragment(), 0);
                break;
        }
    }

    /**
     * Puts the fragment into the container, moves the pager to the position and sets the subtitle.
     * commitAllowingStateLoss lets the transaction go through even after state has been saved,
     * though it can then be lost on restore.
     */
    private void openHymn(Fragment fragment, int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        transaction.commitAllowingStateLoss();

        // ViewPager does not fire onPageSelected when the position equals the current item, as
        // with 0 at start, so the subtitle is set directly on the next line.
        viewPager.setCurrentItem(position);
        toolbar.setSubtitle(titles[position]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_hymns_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem databaseBookmarkIcon = menu.findItem(R.id.bookmark_hymn);

        // Runs after each invalidateOptionsMenu call. It shows the checked icon only when some
        // bookmark equals currentHymn.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            databaseBookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            databaseBookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // super's result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark. For deletion it passes the stored instance found through indexOf
     * rather than currentHymn. The icon changes only when the observer delivers an updated list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int indexOfCurrentHymn = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymnToUnBookmark = bookmarkedHymnsList.get(indexOfCurrentHymn);

            bookmarksActivityViewModel.delete(hymnToUnBookmark);
        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while the listener is registered, between onResume and onPause.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null,
                null);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and unregistered in onPause, so preference changes restyle the toolbar
        // only while the screen is in the foreground.
        preferences.registerOnSharedPreferenceChangeListener(this);

        if (toolbar != null) {
            // Reapplies settings that may have changed while this screen was paused, when the
            // listener was not registered.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Pairs with the registration in onResume, so a paused screen gets no preference
        // callbacks.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
