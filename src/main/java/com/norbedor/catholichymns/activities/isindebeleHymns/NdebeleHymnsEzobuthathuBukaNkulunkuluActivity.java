/*
 * Presents another hymn section as swipeable pages with a bookmark toggle for the page on screen.
 * onCreate sets up the pager, the swipe-out moves to neighbouring sections and a page listener,
 * then reads the starting hymn id from the Intent and opens that page through openHymn. Both the
 * listener and openHymn refresh the toolbar subtitle and currentHymn. The view model's observed
 * bookmark list is cached and compared with currentHymn when the menu is prepared and when the
 * bookmark item is tapped.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AdunyisweUBabaWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AdunyisweUYiseFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaINkosiYakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNkulunkuluUBabaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzobuthathuBukaNkulunkuluPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzobuthathuBukaNkulunkuluActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Titles indexed by pager position; onPageSelected and openHymn both use the position directly
     * as the index.
     */
    private final String[] titles = NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu;
    /**
     * Starting hymn id from the Intent, reused as the id of the first currentHymn.
     */
    private int hymnIdEzobuthathuBukaNkulunkulu;
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until the observer delivers, so menu preparation before that finds no match.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    private Hymn currentHymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // One neighbouring page is kept alive on each side.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsEzobuthathuBukaNkulunkuluPagerAdapter adapter = new NdebeleHymnsEzobuthathuBukaNkulunkuluPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzobuthathuBukaNkulunkuluActivity.this, NdebeleHymnsEzikaMoyaONgcweleActivity.class);
                // Starts the previous section at hymn 126 under that section's key; the flags
                // reuse an existing instance of it instead of adding another.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_8", 126);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish drops this section from the back stack, and the slide animations make the
                // exit look like a backward swipe.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Opens the next section with no extra, so it starts on its own default hymn.
                startActivity(new Intent(NdebeleHymnsEzobuthathuBukaNkulunkuluActivity.this, NdebeleHymnsEzikaNkulunkuluUBabaActivity.class));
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
                // The title comes from the array and the id from Common's lookup; invalidating the
                // menu makes onPrepareOptionsMenu re-check the bookmark state for this page.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_9", Common.getHymnIdValueFromHymnTitle(titles[position]));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezobuthathu BukaNkulunkulu");

        // Defaults to 127 when the extra is absent; 127 has no case below.
        hymnIdEzobuthathuBukaNkulunkulu = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_9", 127);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Caches the latest bookmarks and redraws the menu each time the list changes.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        // Ids 128, 129 and 130 open positions 1, 2 and 3; for example 129 shows titles[2]. Every
        // other id, the 127 default among them, opens position 0.
        switch (hymnIdEzobuthathuBukaNkulunkulu) {
            case 128:
                openHymn(new AdunyisweUYiseFragment(), 1);
                break;
            case 129:
                openHymn(new DumisaINkosiYakhoFragment(), 2);
                break;
            case 130:
                openHymn(new UNkulunkuluUBabaFragment(), 3);
                break;
            default:
                openHymn(new AdunyisweUBabaWethuFragment(), 0);
        }
    }

    /**
     * Replaces the fragment in the pager's container and selects fragmentPosition, then sets the
     * subtitle and currentHymn, so these values are the ones kept even if setCurrentItem fired
     * onPageSelected. The id stored here is the Intent's, whereas onPageSelected uses a lookup by
     * title.
     */
    private void openHymn(Fragment fragment, int fragmentPosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        transaction.commit();
        viewPager.setCurrentItem(fragmentPosition);
        toolbar.setSubtitle(titles[fragmentPosition]);
        currentHymn = new Hymn(titles[fragmentPosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_9", hymnIdEzobuthathuBukaNkulunkulu);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem bookmarkHymnItem = menu.findItem(R.id.bookmark_hymn);
        // Checked icon when an equal Hymn is among the cached bookmarks, unchecked otherwise.
        if (bookmarkedHymnsList.contains(currentHymn))
            bookmarkHymnItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else
            bookmarkHymnItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        final int itemID = item.getItemId();

        if (itemID == R.id.font)
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        else if (itemID == R.id.bookmark_hymn)
            bookMarkOrUnbookmarkHymn();
        else if (itemID == R.id.search_hymn)
            startActivity(new Intent(this, SearchAllHymnsActivity.class));

        // Falls through to super for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the matching Hymn taken from the cached list, or inserts currentHymn if none
     * matches; the menu icon catches up once the observer receives the new list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn bookmarkedCurrentSong = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(bookmarkedCurrentSong);
        } else
            bookmarksActivityViewModel.insert(currentHymn);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, while the listener is registered; the helper
        // restyles the toolbar for the changed key.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Listens for preference changes only while in the foreground; onPause removes the
        // listener.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, picking up changes made while the activity was paused.
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
