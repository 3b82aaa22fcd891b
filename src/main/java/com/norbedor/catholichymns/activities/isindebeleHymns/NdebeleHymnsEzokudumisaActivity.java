/*
 * Shows the hymns titled "Ezokudumisa" in a swipeable pager, opening at the hymn chosen by an id
 * in the launching intent. onCreate sets up the pager, sends swipes past either end to
 * neighbouring hymn activities, and subscribes to bookmarks before calling openHymn. openHymn and
 * onPageSelected both keep the toolbar subtitle and currentHymn in step with the visible page.
 * invalidateOptionsMenu makes onPrepareOptionsMenu redraw the bookmark icon, and the bookmark item
 * adds or removes currentHymn through the view model. Appearance preferences are listened to only
 * between onResume and onPause.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsithiAmenSiyakudumisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.Siyakudumisa2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakudumisaBaba2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakudumisaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokudumisaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzokudumisaActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Empty until the first LiveData emission, so the early contains checks simply find nothing.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Pager positions index this array. Positions 0 to 3 used by the switch below must exist in
     * it.
     */
    private final String[] titles = NdebeleHymnNamesData.ezokudumisa;
    /**
     * Always the hymn the bookmark toggle targets, replaced on every page change.
     */
    private Hymn currentHymn;
    private int hymnIdEzokudumisa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // One page is kept alive on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzokudumisaPagerAdapter ndebeleHymnsEzokudumisaPagerAdapter = new NdebeleHymnsEzokudumisaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(ndebeleHymnsEzokudumisaPagerAdapter);

        // Handles swipes beyond the pager's first and last pages by handing over to another hymn
        // activity.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzokudumisaActivity.this, NdebeleHymnsEmvaKokuphendukiswaActivity.class);
                // Passes 313 under the _24 key the previous activity is opened with. This activity
                // reads the _25 key.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_24", 313);
                // Reuses an existing instance of the target if one is on the back stack, clearing
                // the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Placed after startActivity and finish so this slide replaces the default
                // animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Opened without an extra, so that activity starts at its own default hymn.
                startActivity(new Intent(NdebeleHymnsEzokudumisaActivity.this, NdebeleHymnsBabaWethuActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);

                // The id is looked up from the title through Common rather than taken from the
                // intent.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_25", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces onPrepareOptionsMenu to rerun for the new hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezokudumisa");

        Intent intent = getIntent();
        int defaultvalue = 314;
        // Without the extra, 314 is used, which reaches the default case and opens position 0.
        hymnIdEzokudumisa = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_25", defaultvalue);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each list emitted replaces the field and refreshes the icon, for as long as this
        // activity is alive.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymns -> {
            bookmarkedHymnsList = bookmarkedHymns;
            invalidateOptionsMenu();
        });


        // For example, 316 opens SiyakudumisaBaba2Fragment at position 2, and ids other than 315
        // to 317 open AsithiAmenSiyakudumisaFragment at position 0.
        switch (hymnIdEzokudumisa) {
            case 315: {
                openHymn(new SiyakudumisaFragment(), 1);
                break;
            }

            case 316: {
                openHymn(new SiyakudumisaBaba2Fragment(), 2);
                break;
            }

            case 317: {
                openHymn(new Siyakudumisa2Fragment(), 3);
                break;
            }
            default: {
                openHymn(new AsithiAmenSiyakudumisaFragment(), 0);
            }
        }
    }


    /**
     * Replaces the content of the pager container with the fragment and selects the page at the
     * same index. It then records that page's title and the intent's id as currentHymn.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();
        // A move to a nonzero position can trigger onPageSelected first. The assignment below then
        // overwrites currentHymn with the intent's id.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);

        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_25", hymnIdEzokudumisa);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkItem = menu.findItem(R.id.bookmark_hymn);

        // The match depends on Hymn.equals, since contains compares with it.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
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
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // Every item is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds or removes currentHymn. The menu icon follows later through the bookmark observer, not
     * directly from this call.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // The list's own element is handed to delete, not currentHymn.
            Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reapplies whichever setting changed to the toolbar. The two other views are passed as
        // null.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause. Settings changed while paused are applied by
        // restoreActivityAppearance instead.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
