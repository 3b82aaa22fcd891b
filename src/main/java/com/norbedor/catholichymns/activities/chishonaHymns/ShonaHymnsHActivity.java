/*
 * Shows one letter's section of ChiShona hymns in a swipeable pager and lets the user bookmark the
 * hymn on screen. The titles array, indexed by pager position, feeds both the toolbar subtitle and
 * the Hymn key that stands for the current page. The launching intent's extra picks the starting
 * position, and every later page change rebuilds currentHymn and invalidates the menu. The
 * observed bookmark list and currentHymn together decide the bookmark icon in
 * onPrepareOptionsMenu. Swiping past either end of the pager finishes this screen and opens the
 * previous or next letter's screen.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HadziperiNdangariroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HaiwaMamboMabasaEnyu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HaiwaMamboMabasaEnyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HaiwaMamboMabasaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HakeUyoAkatsungararaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HakunaZitaRingatiponesaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HamaDzanguMunozivaKutiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HamaDzanguTakadanirweikoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandigoniKukutendaiZvakakwanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandikodzeriMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandikodzeriMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandineSimbaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandireviKutiIniNdakatobudiriraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HapanaChatingagonaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HavasiriVoseVachapindaMuhusheFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HezvokaMamboWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HosanaMwanakomanaWaDavidFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HosiMbiriYeKameroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HosiYedengaChifarai2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HosiYedengaChifaraiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HoyuMucherechedzoWokubwinyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HuyaiMoseImiVanaVaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HuyayiVanhuVanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari10Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari11Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari5Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari6Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari7Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari8Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari9Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwariFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsHPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Also listens for shared preference changes so appearance settings apply while the screen is
 * showing.
 */
public class ShonaHymnsHActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Toolbar toolbar;
    /**
     * Pager that also reports swipes past its first and last pages, which drive the moves between
     * letter screens.
     */
    private CustomViewPager viewPager;
    /**
     * Hymn titles in page order; a pager position is used directly as an index here.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesH;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Key for the hymn on screen, compared against the bookmark list; it is replaced with a new
     * object on every page change.
     */
    private Hymn currentHymn;
    /**
     * Starts empty, so before the first LiveData emission the menu shows the unchecked bookmark
     * icon.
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

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        ShonaHymnsHPagerAdapter pagerAdapter = new ShonaHymnsHPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Each swipe-out handler starts the neighbouring letter's screen and finishes this one, so
        // these screens do not pile up on the back stack.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // Previous screen gets the fixed position 6 under the G list's extra key;
                // SINGLE_TOP with CLEAR_TOP reuses an existing G screen in the task instead of
                // stacking a new one.
                Intent previousIntent = new Intent(ShonaHymnsHActivity.this, ShonaHymnsGActivity.class);
                previousIntent.putExtra("com.norbedor.catholichymns" +
                        ".fragments.chishonaHymns.lists.EXTRA_HYMN_ID_G", 6);
                previousIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(previousIntent);
                finish();
                // Called after finish so the slide plays as a move backwards, entering from the
                // left.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // The next screen gets no position extra, so it falls back to whatever default it
                // reads.
                Intent nextIntent = new Intent(ShonaHymnsHActivity.this, ShonaHymnsIActivity.class);
                startActivity(nextIntent);
                finish();
                // Slide directions are the mirror of the previous-screen case, so the move reads
                // as going forwards.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The one place that keeps subtitle and bookmark key in step with swipes inside this
            // screen.
            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);

                // The key string and position must match how bookmarks were stored, or contains()
                // in the menu code will not find them.
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns" +
                                ".fragments.chishonaHymns.lists.EXTRA_HYMN_ID_H", position);

                // Forces onPrepareOptionsMenu to run again so the bookmark icon reflects the newly
                // selected hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // requireNonNull cannot fail here because setSupportActionBar has just installed the
        // toolbar as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        Intent intent = getIntent();
        // Defaults to position 0, the first hymn, when the launching intent carries no position.
        int position = intent.getIntExtra("com.norbedor.catholichymns." +
                "fragments.chishonaHymns.lists.EXTRA_HYMN_ID_H", 0);

        // Built before the observer is attached, so the first menu preparation already has a hymn
        // to compare.
        currentHymn = new Hymn(titles[position],
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_H",
                position);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Tied to this activity's lifecycle; each new list from the store replaces the local copy
        // and refreshes the icon, which is also how a bookmark toggle becomes visible.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {

            @Override
            public void onChanged(List<Hymn> allBookmarkedHymns) {
                bookmarkedHymnsList = allBookmarkedHymns;
                invalidateOptionsMenu();
            }
        });

        // Positions 0 through 33 each open their hymn fragment; any other value matches no case,
        // so openHymn is not called.
        switch (position) {
            case 0:
                openHymn(new HadziperiNdangariroFragment(), position);
                break;

            case 1:
                openHymn(new HaiwaMamboMabasaEnyuFragment(), position);
                break;

            case 2:
                openHymn(new HaiwaMamboMabasaEnyu2Fragment(), position);
                break;

            case 3:
                openHymn(new HaiwaMamboMabasaFragment(), position);
                break;

            case 4:
                openHymn(new HakeUyoAkatsungararaFragment(), position);
                break;

            case 5:
                openHymn(new HakunaZitaRingatiponesaFragment(), position);
                break;

            case 6:
                openHymn(new HamaDzanguMunozivaKutiFragment(), position);
                break;

            case 7:
                openHymn(new HamaDzanguTakadanirweikoFragment(), position);
                break;

            case 8:
                openHymn(new HandigoniKukutendaiZvakakwanaFragment(), position);
                break;

            case 9:
                openHymn(new HandikodzeriMamboFragment(), position);
                break;

            case 10:
                openHymn(new HandikodzeriMambo2Fragment(), position);
                break;

            case 11:
                openHymn(new HandineSimbaYesuFragment(), position);
                break;

            case 12:
                openHymn(new HandireviKutiIniNdakatobudiriraFragment(), position);
                break;

            case 13:
                openHymn(new HapanaChatingagonaMwariFragment(), position);
                break;

            case 14:
                openHymn(new HavasiriVoseVachapindaMuhusheFragment(), position);
                break;

            case 15:
                openHymn(new HezvokaMamboWeduFragment(), position);
                break;

            case 16:
                openHymn(new HosanaMwanakomanaWaDavidFragment(), position);
                break;

            case 17:
                openHymn(new HosiMbiriYeKameroFragment(), position);
                break;

            case 18:
                openHymn(new HosiYedengaChifaraiFragment(), position);
                break;

            case 19:
                openHymn(new HosiYedengaChifarai2Fragment(), position);
                break;

            case 20:
                openHymn(new HoyuMucherechedzoWokubwinyaFragment(), position);
                break;

            case 21:
                openHymn(new HuyaiMoseImiVanaVaMwariFragment(), position);
                break;

            case 22:
                openHymn(new HuyayiVanhuVanguFragment(), position);
                break;

            case 23:
                openHymn(new HwayanaYaMwariFragment(), position);
                break;

            case 24:
                openHymn(new HwayanaYaMwari2Fragment(), position);
                break;

            case 25:
                openHymn(new HwayanaYaMwari3Fragment(), position);
                break;

            case 26:
                openHymn(new HwayanaYaMwari4Fragment(), position);
                break;

            case 27:
                openHymn(new HwayanaYaMwari5Fragment(), position);
                break;

            case 28:
                openHymn(new HwayanaYaMwari6Fragment(), position);
                break;

            case 29:
                openHymn(new HwayanaYaMwari7Fragment(), position);
                break;

            case 30:
                openHymn(new HwayanaYaMwari8Fragment(), position);
                break;

            case 31:
                openHymn(new HwayanaYaMwari9Fragment(), position);
                break;

            case 32:
                openHymn(new HwayanaYaMwari10Fragment(), position);
                break;

            case 33:
                openHymn(new HwayanaYaMwari11Fragment(), position);
                break;
        }
    }

    /**
     * Swaps in the hymn fragment, moves the pager to the same position and sets the subtitle for
     * it.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // Commits even when state has already been saved, so it cannot throw there, at the price
        // that the transaction may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

        // Changing the page triggers onPageSelected, which refreshes currentHymn and the menu.
        viewPager.setCurrentItem(hymnNamePosition);

        // ViewPager does not report a selection when the item is already current, such as position
        // 0 on a fresh pager, so the subtitle is set here directly.
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    /**
     * Runs on first display and again after every invalidateOptionsMenu call from page changes or
     * bookmark list updates.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //replace bookmark icon with checked one when hymn is bookmarked

        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);

        // contains() uses Hymn.equals, because currentHymn is a fresh object and never the
        // instance held in the list.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * All three actions fall through to the superclass call, so its result is what this method
     * returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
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
     * Toggles the bookmark for currentHymn through the view model; the icon is not changed here
     * but updates when the observed list changes.
     */
    private void bookMarkOrUnbookmarkHymn() {

        if (bookmarkedHymnsList.contains(currentHymn)) {
            //the hymn is deleted
            int positionOfHymnToBeDeleted = bookmarkedHymnsList.indexOf(currentHymn);
            // Deletes the matching instance taken from the observed list rather than the freshly
            // built currentHymn; the two are equal by equals but are different objects.
            Hymn currentHymnToBeDeleted = bookmarkedHymnsList.get(positionOfHymnToBeDeleted);
            bookmarksActivityViewModel.delete(currentHymnToBeDeleted);
        } else {
            //the hymn is bookmarked
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }


    /**
     * Passes the changed key to the helper so appearance changes apply to the toolbar while the
     * screen is in front.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so preference changes are only handled while the
        // activity is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, which covers settings changed while this
        // screen was paused and not listening.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume so the preferences do not keep calling back into a
        // paused activity.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

}
