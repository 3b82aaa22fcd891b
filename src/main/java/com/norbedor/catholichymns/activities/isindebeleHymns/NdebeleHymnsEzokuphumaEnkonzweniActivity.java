/*
 * Presents the Ezokuphuma Enkonzweni hymns in a swipeable pager that opens at the hymn whose id
 * arrives in the launching intent. openHymn sets the first page, then page selections rebuild
 * currentHymn while the bookmarks observer refreshes bookmarkedHymnsList. Each of these
 * invalidates the menu so the bookmark icon is recomputed from those fields. Swiping beyond the
 * first or last page moves to the adjacent category activity and finishes this one, and appearance
 * preferences are followed only while the activity is resumed.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaLathiEmakhayaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaLathiNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaniLiyeEmazweniWonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaniniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaniniLoJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSiqhubeFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokuphumaEnkonzweniPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzokuphumaEnkonzweniActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Titles in pager order, indexed directly by position, so at least 6 entries are needed for
     * the positions 0 to 5 used below.
     */
    private final String[] titles = NdebeleHymnNamesData.ezokuphumaEnkonzweni;
    /**
     * Hymn on the visible page, used by the menu to choose the icon and by the bookmark toggle to
     * choose insert or delete.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until the first emission from the view model, so the icon starts unticked.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Id from the intent that picks the starting page and becomes currentHymn's id for that first
     * page.
     */
    private int hymnIdEzokuphumaEnkonzweni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // One page on either side stays built.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzokuphumaEnkonzweniPagerAdapter pagerAdapter = new NdebeleHymnsEzokuphumaEnkonzweniPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // Makes the previous category reopen on a particular hymn, passed under that
                // activity's own extra key.
                int hymnIdInPreviousActivity = 389;
                Intent previousActivity = new Intent(NdebeleHymnsEzokuphumaEnkonzweniActivity.this, NdebeleHymnsEzeSidloEsiNgcweleActivity.class);
                previousActivity.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_29", hymnIdInPreviousActivity);
                // Reuses an existing instance of the previous activity already in the task and
                // clears anything above it, instead of adding another copy.
                previousActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(previousActivity);
                finish();
                // Set after the switch so the slide runs left to right, matching a backward swipe.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Sent without a hymn id, so the following category starts at its own default.
                startActivity(new Intent(NdebeleHymnsEzokuphumaEnkonzweniActivity.this, NdebeleHymnsEzomtshadoActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                toolbar.setSubtitle(titles[i]);
                // The id is looked up from the title here, while openHymn uses the intent's id;
                // both pass this activity's own extra key string.
                currentHymn = new Hymn(titles[i], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_30", Common.getHymnIdValueFromHymnTitle(titles[i]));
                // Triggers onPrepareOptionsMenu so the icon follows the selected hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezokuphuma Enkonzweni");
        // 390 is the fallback when the extra is missing; it matches no case, so position 0 opens.
        hymnIdEzokuphumaEnkonzweni = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_30", 390);

        //get current bookmarked isindebele hymns
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Bound to this activity's lifecycle; every emission swaps in the new list and redraws the
        // menu, so the icon updates after an insert or delete lands.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        //determine which hymn from the ezokuphuma enkonzweni list to open
        switch (hymnIdEzokuphumaEnkonzweni) {
            // Ids 391 to 395 map to positions 1 to 5, so position = id - 390; for example, 393
            // opens position 3.
            case 391 -> openHymn(new HambaLathiNkosiFragment(), 1);
            case 392 -> openHymn(new HambaniLiyeEmazweniWonkeFragment(), 2);
            case 393 -> openHymn(new HambaniniFragment(), 3);
            case 394 -> openHymn(new HambaniniLoJesuFragment(), 4);
            case 395 -> openHymn(new NkosiSiqhubeFragment(), 5);
            default -> openHymn(new HambaLathiEmakhayaFragment(), 0);//open index 0 i.e. hamba lathi emakhaya
        }
    }

    /**
     * Commits the chosen fragment into the pager's container, moves the pager to the matching
     * position, and sets the subtitle and currentHymn directly.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();

        // No selection is reported when the page is already current, such as position 0 on a new
        // pager, so the two lines below do that work themselves.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_30", hymnIdEzokuphumaEnkonzweni);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called after each invalidation; contains uses Hymn.equals to match currentHymn against
        // the observed list.
        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);

        //set the bookmark icon to either a ticked or an unticked icon, depending on whether the hymn is bookmarked or not
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();

        if (itemID == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemID == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemID == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // The superclass still receives every item, so its default handling runs for anything not
        // matched above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn; the icon changes only when the observer delivers the
     * new list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // Passes the instance from the observed list to delete, not the newly built
            // currentHymn that merely compares equal.
            Hymn bookmarkedHymn = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(bookmarkedHymn);
        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts to a preference change immediately, but only while registered between onResume
        // and onPause.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        if (toolbar != null) {
            // Restores the saved appearance on each resume, covering any preference changes made
            // while unregistered.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
