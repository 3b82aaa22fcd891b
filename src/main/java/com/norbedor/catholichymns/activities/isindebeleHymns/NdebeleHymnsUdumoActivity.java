/*
 * Shows one section's hymns in a swipeable pager and opens the page chosen by an integer extra.
 * Swiping past either end hands off to the neighbouring section activity. The page change listener
 * and openHymn both keep the toolbar subtitle and currentHymn matched to the visible page.
 * onPrepareOptionsMenu compares currentHymn with bookmarkedHymnsList, which the ViewModel observer
 * refreshes, and the bookmark item toggles that hymn through the ViewModel. Appearance preferences
 * are restored in onResume and followed only while the listener is registered, between onResume
 * and onPause.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KalubeKalubeKuNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSiyakubabazaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakubabazaSiyakwazisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoAlubeKuNkulunkulu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoAlubeKuNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoKalubeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoKalubeKuNkulunkuluKweliphezuluFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsUdumoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsUdumoActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Toolbar toolbar;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts as an empty list, so onPrepareOptionsMenu can run before the observer has delivered
     * any bookmarks.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Stays null until openHymn runs at the end of onCreate. After that it is replaced on every
     * page selection.
     */
    private Hymn currentHymn;
    private CustomViewPager viewPager;
    /**
     * Indexed by pager position. The switch below opens positions 0 to 7, so it needs at least
     * eight entries.
     */
    private final String[] titles = NdebeleHymnNamesData.udumo;
    /**
     * The entry id read from the intent. It is used both to choose the first page and as the id of
     * the first currentHymn.
     */
    private int hymnIdUdumo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the visible one alive, so neighbouring lyrics are ready
        // when the user swipes.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsUdumoPagerAdapter ndebeleHymnsUdumoPagerAdapter = new NdebeleHymnsUdumoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(ndebeleHymnsUdumoPagerAdapter);

        // Fires only when the user drags beyond the first or last page, not on normal page
        // changes.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent previousHymn = new Intent(NdebeleHymnsUdumoActivity.this, NdebeleHymnsNkosiSihawukeleActivity.class);
                // The previous activity gets the id 208 as an extra. CLEAR_TOP with SINGLE_TOP
                // reuses an instance already on the back stack instead of stacking a second one.
                previousHymn.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_16", 208);
                previousHymn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(previousHymn);
                // Finishing here stops section activities from piling up as the user swipes
                // through sections.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No extra is sent, so the next section activity falls back to its own default id.
                Intent nextHymn = new Intent(NdebeleHymnsUdumoActivity.this, NdebeleHymnsEzezifundoActivity.class);
                startActivity(nextHymn);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // detect onPageSelected
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for user swipes and for any setCurrentItem call that changes the page.
                toolbar.setSubtitle(titles[position]);
                // The id here comes from a lookup by title. openHymn uses the intent id instead.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_17", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces onPrepareOptionsMenu to rerun, so the bookmark icon matches the newly
                // selected hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // set the action bar title
        Objects.requireNonNull(getSupportActionBar()).setTitle("Udumo");

        // Without the extra, the id defaults to 209, which the switch maps to position 0.
        hymnIdUdumo = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_17", 209);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // receive bookmarked hymns data
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            // The observer swaps in the whole new list rather than merging it, then refreshes the
            // bookmark icon.
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        //detect the view to show
        switch (hymnIdUdumo) {
            case 210:
                openHymn(new NkosiSiyakubabazaFragment(), 1);
                break;
            case 211:
                openHymn(new UdumoFragment(), 2);
                break;
            case 212:
                openHymn(new KalubeKalubeKuNkulunkuluFragment(), 3);
                break;
            case 213:
                openHymn(new SiyakubabazaSiyakwazisaFragment(), 4);
                break;
            case 214:
                openHymn(new UdumoKalubeKuNkulunkuluKweliphezuluFragment(), 5);
                break;
            case 215:
                openHymn(new UdumoAlubeKuNkulunkulu2Fragment(), 6);
                break;
            case 216:
                openHymn(new UdumoKalubeFragment(), 7);
                break;
            default: // case 209:
                openHymn(new UdumoAlubeKuNkulunkuluFragment(), 0);
        }

    }

    /**
     * Sets the subtitle and currentHymn itself because setCurrentItem to the page already shown,
     * such as position 0, does not trigger onPageSelected.
     */
    private void openHymn(Fragment fragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever the pager container holds with the given fragment, using the pager's
        // own view id as the container.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        fragmentTransaction.commit();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_17", hymnIdUdumo);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // Only the icon changes here. Whether the item is checked is decided afresh on each
        // invalidateOptionsMenu.
        MenuItem menuItem = menu.findItem(R.id.bookmark_hymn);

        // The match depends on how Hymn defines equality, since currentHymn is a new object rather
        // than an element of the list.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.font) {
            // font size
            FontOptionsHelper.showFontOptionsBottomSheetDialog(NdebeleHymnsUdumoActivity.this);

        } else if (id == R.id.bookmark_hymn) {
            // bookmark hymn
            bookMarkOrUnbookmarkHymn();

        } else if (id == R.id.search_hymn) {
            // search hymn
            Intent searchHymn = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(searchHymn);
        }

        return super.onOptionsItemSelected(item);
    }

    private void bookMarkOrUnbookmarkHymn() {
        // Takes the list's own element at the matching index and deletes that. The ViewModel then
        // receives the stored instance rather than the freshly built currentHymn.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // bookmark exists therefore we must remove it
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            // bookmark doesn't exist therefore we must add the hymn to bookmarks
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes nulls for the two views this screen does not have, so only the toolbar and
        // activity are restyled for the changed key.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Guards the case where onCreate did not reach the toolbar lookup.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Unregistering here pairs with the registration in onResume, so preference changes are
        // ignored while the activity is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
