/*
 * Shows one section of Ndebele hymns as swipeable pages. An intent extra chooses the opening page,
 * the toolbar subtitle follows the selected page, and a bookmark toggle is backed by a view
 * model's live list. Each page selection rebuilds the current Hymn, and the menu icon is set by
 * looking that Hymn up in the bookmarked list. Swiping past the first or last page starts another
 * hymn-section activity and finishes this one. Appearance preferences are reapplied on resume and,
 * while resumed, whenever they change.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.InhliziyoYakhoJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyazinikelaEnhliziyweniEngcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NhliziyoENgcweleKaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NhliziyoKaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NhliziyoYoMsindisiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Indexed by pager position; the switch in onCreate opens positions 0 to 4, so this array must
     * hold at least five titles or indexing throws.
     */
    private final String[] titles
            = NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu;

    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Read from the launching intent, defaulting to 153; after openHymn it is also the id stored
     * in currentHymn.
     */
    private int hymnIdEzenhliziyoEngcweleSibiliKaJesu;
    /**
     * Null until openHymn runs at the end of onCreate; bookmark matching uses the list's contains
     * and indexOf, so it depends on how Hymn compares.
     */
    private Hymn currentHymn;
    /**
     * Starts empty so menu preparation works before the first observer delivery; each delivery
     * replaces it wholesale.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    private BookmarksActivityViewModel bookmarksActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page built on each side of the visible one.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuPagerAdapter ndebeleHymnsEzenhliziyoENgcweleSibiliKaJesuPagerAdapter
                = new NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(ndebeleHymnsEzenhliziyoENgcweleSibiliKaJesuPagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity.this,
                        NdebeleHymnsEzikaJesuKristuActivity.class);
                // Sends 152 under a key ending in 11, not the key ending in 12 that this activity
                // reads, so the target activity opens at that hymn.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_11", 152);
                // Brings an existing instance of the target forward and clears what is above it,
                // instead of stacking a new copy; finish then drops this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Called after finish so the exit uses a left-to-right slide, matching a backward
                // swipe.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No hymn extra is passed, so the target falls back to its own default page.
                startActivity(new Intent(NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity.this,
                        NdebeleHymnsEzombhabhathizoActivity.class));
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
                // Here the id comes from the title, while openHymn uses the intent id; both feed
                // the same bookmark lookup.
                currentHymn = new Hymn(titles[position]
                        , "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_12"
                        , Common.getHymnIdValueFromHymnTitle(titles[position]));

                // Forces onPrepareOptionsMenu to run again so the bookmark icon matches the newly
                // selected hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezenhliziyo ENgcwele Sibili KaJesu");
        hymnIdEzenhliziyoEngcweleSibiliKaJesu = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_12"
                , 153);
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Bound to this activity's lifecycle; every change to the stored bookmarks swaps the list
        // and refreshes the menu icon.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> bookmarkedHymnsList) {
                NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity.this.bookmarkedHymnsList = bookmarkedHymnsList;
                invalidateOptionsMenu();
            }
        });

        // Maps 154 to 157 onto positions 1 to 4; anything else, including the default 153, opens
        // position 0.
        switch (hymnIdEzenhliziyoEngcweleSibiliKaJesu) {

            case 154:
                openHymn(new NhliziyoYoMsindisiFragment(), 1);
                break;
            case 155:
                openHymn(new NgiyazinikelaEnhliziyweniEngcweleFragment(), 2);
                break;
            case 156:
                openHymn(new NhliziyoENgcweleKaJesuFragment(), 3);
                break;
            case 157:
                openHymn(new NhliziyoKaJesuFragment(), 4);
                break;
            default:
                openHymn(new InhliziyoYakhoJesuFragment(), 0);
                break;
        }
    }

    /**
     * Replaces the container's content with the given fragment, then moves the pager to the
     * matching position. Subtitle and currentHymn are set directly afterwards because moving to
     * position 0 while already there reports no page selection, and so that the intent id
     * overrides the title-derived one set by onPageSelected. Example: extra 155 gives position 2,
     * subtitle titles[2] and id 155.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition],
                "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_12",
                hymnIdEzenhliziyoEngcweleSibiliKaJesu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkHymn = menu.findItem(R.id.bookmark_hymn);
        // Checked or unchecked icon depending on whether the current hymn is among the stored
        // bookmarks.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark. Removal deletes the instance held in the list, found through indexOf,
     * rather than currentHymn itself. The resulting list change comes back through the observer,
     * which refreshes the icon.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn originalBookMarkedHymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(originalBookMarkedHymn);
        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key on; the two null arguments are views this screen does not supply.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause; changes made while paused are picked up by
        // the restore call below.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        // Guards against applying appearance before the toolbar has been looked up.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
