/*
 * Shows a two-hymn section as swipeable pages, starting on the hymn named by the intent's id, and
 * keeps the toolbar bookmark icon in step with the bookmark list from the view model. onCreate
 * sets up the pager, the swipe-out handoff to the neighbouring sections, the page listener that
 * updates the subtitle and currentHymn, and the bookmark observer, and then opens the first hymn.
 * The menu callbacks read currentHymn and bookmarkedHymnsList and are refreshed through
 * invalidateOptionsMenu. Appearance preferences are listened to only between onResume and onPause.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSomandlaUnguMenziWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakudumisaBabaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzikaNkulunkuluUBabaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzikaNkulunkuluUBabaActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private Toolbar toolbar;
    private CustomViewPager viewPager;

    /**
     * Rebuilt by openHymn and on each page change; both the bookmark icon and the bookmark toggle
     * compare it with the list by Hymn equality.
     */
    private Hymn currentHymn;
    /**
     * Holds the intent's id, or 131 when none is given; only 132 selects the second hymn.
     */
    private int hymnIdEzikaNkulunkuluUBaba;

    /**
     * openHymn indexes up to position 1, so this array needs at least two entries, one for each
     * pager page.
     */
    private final String[] titles = NdebeleHymnNamesData.ezikaNkulunkuluUBaba;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until the observer's first delivery, so early menu checks show the unchecked icon.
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
        // One page is kept built on each side, which here covers the only other hymn in the
        // section.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzikaNkulunkuluUBabaPagerAdapter pagerAdapter = new NdebeleHymnsEzikaNkulunkuluUBabaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzikaNkulunkuluUBabaActivity.this, NdebeleHymnsEzobuthathuBukaNkulunkuluActivity.class);
                // Key _9 and id 130 are what the previous section reads; they differ from the _10
                // key this activity reads.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_9", 130);
                // Reuses an existing instance of that activity in the back stack, clearing
                // anything above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // This screen is finished before the transition override, so it leaves the stack
                // and the slide-from-left animation marks a backward move.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Moves forward with no extra and no flags; the slide-right animation shows the
                // direction.
                startActivity(new Intent(NdebeleHymnsEzikaNkulunkuluUBabaActivity.this, NdebeleHymnsEzikaJesuKristuActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // The id comes from a title lookup through Common, so it follows the page shown;
                // invalidateOptionsMenu then recomputes the icon.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_10", Common.getHymnIdValueFromHymnTitle(titles[position]));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("EzikaNkulunkulu UBaba");

        Intent intent = getIntent();
        // A missing extra yields 131, which falls into the first-hymn branch below.
        hymnIdEzikaNkulunkuluUBaba = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_10", 131);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> hymns) {
                // The observed list replaces the field, and the menu refresh makes bookmark
                // changes show on the icon.
                bookmarkedHymnsList = hymns;
                invalidateOptionsMenu();
            }
        });

        // Only id 132 opens SiyakudumisaBabaFragment at position 1; any other value, including the
        // 131 default, opens BabaSomandlaUnguMenziWethuFragment at position 0.
        if (hymnIdEzikaNkulunkuluUBaba != 132) {
            openHymn(new BabaSomandlaUnguMenziWethuFragment(), 0);
        } else {
            openHymn(new SiyakudumisaBabaFragment(), 1);
        }
    }

    /**
     * Called once from onCreate with position 0 or 1; it installs the fragment, moves the pager
     * and records currentHymn.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // One transaction places the fragment in the pager's container view; commit schedules it
        // rather than running it at once.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();

        // Moving to page 1 can fire onPageSelected, which sets currentHymn from the title lookup.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // Written after setCurrentItem, so the intent's id overrides any value the page listener
        // set during that call.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_10", hymnIdEzikaNkulunkuluUBaba);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu; the bookmark icon is decided in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkHymn = menu.findItem(R.id.bookmark_hymn);

        // The checked icon shows only when an entry equal to currentHymn is in the list; this
        // reruns after each invalidateOptionsMenu.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int menuItemId = item.getItemId();
        // Each branch acts, and all items still reach the superclass call, whose result is
        // returned.
        if (menuItemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (menuItemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (menuItemId == R.id.search_hymn) {
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the matching bookmark if one is present and inserts currentHymn otherwise; the icon
     * updates once the observer receives the new list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int currentHymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // This local shadows the field and takes the list's own element, so delete gets the
            // stored instance.
            Hymn currentHymn = bookmarkedHymnsList.get(currentHymnIndex);
            bookmarksActivityViewModel.delete(currentHymn);
        } else {
            bookmarksActivityViewModel.insert(this.currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reapplies the changed appearance setting to the toolbar while the listener is
        // registered.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and ends in onPause; restoreActivityAppearance reapplies settings
        // that may have changed while the activity was in the background.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so a paused activity receives no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
