/*
 * Shows the second block of ChiShona hymns, one page per title in
 * ShonaHymnNamesData.shonaHymnNamesB, in a CustomViewPager under a toolbar whose subtitle names
 * the current hymn. onCreate reads a hymn index from the launching intent, builds currentHymn from
 * it, and opens that hymn's fragment. Page changes rebuild currentHymn and refresh the options
 * menu. The bookmark icon and the bookmark toggle both test whether currentHymn is in
 * bookmarkedHymnsList, which is filled from the view model's observed list. Swiping past either
 * end of the pager replaces this activity with the previous or next hymn-block activity.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaMunaMasimbaOseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaNdinokumbiraUtsveneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaNdinokutendai2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaNdinokutendaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaTariraiNorupfaveFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaTinofaraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVaMamboYesuNgavarumbidzweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVanguNdinzwireiwoTsistsiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVanguVokudenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVanguVokudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVanoRudoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduMuriKudenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduMuriKudenga3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduMuriKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduYosefaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVetsitsiNdinokutendaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVokudengaNdakakutadziraiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVokudengaVanozivaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaYeukaiwoMufudziWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BurukiraiMuneniMamboFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsBPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShonaHymnsBActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Page positions index straight into this array, so the pager position, the switch cases in
     * onCreate and the stored Hymn index must all line up with it.
     */
    private final String [] titles = ShonaHymnNamesData.shonaHymnNamesB;
    private CustomViewPager viewPager;
    private Toolbar toolbar;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Rebuilt on every page selection with the B extra key and the page index, so bookmarks made
     * here record which block and position the hymn came from.
     */
    private Hymn currentHymn;
    /**
     * Starts empty rather than null, so onPrepareOptionsMenu can run contains() before the view
     * model's first list arrives; until then every hymn shows as unbookmarked.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        // toolbar loading and setting to actionbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // viewpager placement in fragment holder
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive, so the neighbouring hymns are
        // already built when the user swipes.
        viewPager.setOffscreenPageLimit(1);
        ShonaHymnsBPagerAdapter shonaHymnsBPagerAdapter = new ShonaHymnsBPagerAdapter(
                getSupportFragmentManager()
        );
        viewPager.setAdapter(shonaHymnsBPagerAdapter);

        // viewPager swipe out to allow opening other activities.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // Going back opens the A block at a fixed index passed under the A key, not at
                // this activity's current position.
                Intent openPrevHymnsActivity = new Intent(
                        ShonaHymnsBActivity.this, ShonaHymnsAActivity.class
                );
                openPrevHymnsActivity.putExtra(
                        "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_A", 32);
                // CLEAR_TOP with SINGLE_TOP reuses an existing ShonaHymnsAActivity if one is on
                // the back stack and removes this activity from above it.
                openPrevHymnsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(openPrevHymnsActivity);
                // finish() runs right after startActivity so this block does not stay on the back
                // stack, and the transition is overridden after both so the slide plays for the
                // switch.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            @Override
            public void onSwipeOutAtEnd() {
                // Unlike the backward case, no hymn index or flags are set, so the C block opens
                // at whatever position it reads when the extra is missing.
                Intent openNextHymnsActivity = new Intent(
                        ShonaHymnsBActivity.this, ShonaHymnsCActivity.class
                );
                startActivity(openNextHymnsActivity);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // for subtitle title of the hymn
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                // Uses the same index for the subtitle and for the new Hymn, so the menu state and
                // the title shown always describe the same page.
                toolbar.setSubtitle(titles[i]);
                currentHymn = new Hymn(titles[i],
                        "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_B", i);
                // Forces onPrepareOptionsMenu to run again, which re-checks the new currentHymn
                // against the bookmark list and swaps the icon.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        // requireNonNull fails fast here if setSupportActionBar above did not install the toolbar
        // as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        Intent intent = getIntent();

        int hymnId = intent.getIntExtra(
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_B", 0);
        // hymnId must be a valid index into titles. A missing extra falls back to 0, the
        // first hymn, and any index past the end of titles throws here before anything is shown.
        currentHymn = new Hymn(titles[hymnId],
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_B", hymnId);

        // Scoped to this activity, so the same view model instance is returned again after a
        // configuration change instead of a new one.
        bookmarksActivityViewModel = new ViewModelProvider(this)
                .get(BookmarksActivityViewModel.class);

        // Each new list from the view model replaces the field and redraws the menu, which is how
        // the bookmark icon catches up after an insert or delete.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        // Each case passes the same number as both the switch value and the page position, so case
        // 5 opens the sixth fragment and selects page 5 with titles[5] as subtitle. An id with no
        // case opens no fragment and leaves the pager where it is, while currentHymn still holds
        // that id.
        switch (hymnId) {
            case 0:
                openHymn(new BabaMunaMasimbaOseFragment(), 0);
                break;
            case 1:
                openHymn(new BabaNdinokumbiraUtsveneFragment(), 1);
                break;
            case 2:
                openHymn(new BabaNdinokutendaiFragment(), 2);
                break;
            case 3:
                openHymn(new BabaNdinokutendai2Fragment(), 3);
                break;
            case 4:
                openHymn(new BabaTariraiNorupfaveFragment(), 4);
                break;
            case 5:
                openHymn(new BabaTinofaraFragment(), 5);
                break;
            case 6:
                openHymn(new BabaVaMamboYesuNgavarumbidzweFragment(), 6);
                break;
            case 7:
                openHymn(new BabaVanguNdinzwireiwoTsistsiFragment(), 7);
                break;
            case 8:
                openHymn(new BabaVanguVokudengaFragment(), 8);
                break;
            case 9:
                openHymn(new BabaVanguVokudenga2Fragment(), 9);
                break;
            case 10:
                openHymn(new BabaVanoRudoFragment(), 10);
                break;
            case 11:
                openHymn(new BabaVeduMuriKudengaFragment(), 11);
                break;
            case 12:
                openHymn(new BabaVeduMuriKudenga2Fragment(), 12);
                break;
            case 13:
                openHymn(new BabaVeduMuriKudenga3Fragment(), 13);
                break;
            case 14:
                openHymn(new BabaVeduMwariFragment(), 14);
                break;
            case 15:
                openHymn(new BabaVeduYosefaFragment(), 15);
                break;
            case 16:
                openHymn(new BabaVetsitsiNdinokutendaiFragment(), 16);
                break;
            case 17:
                openHymn(new BabaVokudengaNdakakutadziraiFragment(), 17);
                break;
            case 18:
                openHymn(new BabaVokudengaVanozivaFragment(), 18);
                break;
            case 19:
                openHymn(new BabaYeukaiwoMufudziWeduFragment(), 19);
                break;
            case 20:
                openHymn(new BurukiraiMuneniMamboFragment(), 20);
                break;
        }
    }

    /**
     * Puts the given fragment into the pager's container id, then moves the pager to
     * hymnNamePosition and sets the subtitle directly, so the title is right even when no
     * page-change callback fires.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container,
                hymnFragment);
        // commitAllowingStateLoss does not throw if the state has already been saved; a
        // transaction committed that late can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu to use in the action bar
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu items are looked up on every preparation because invalidateOptionsMenu can be
        // called by both the page listener and the bookmark observer.
        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);

        // Membership uses List.contains, which compares with Hymn's equals, so whether a hymn
        // counts as bookmarked depends on how Hymn defines equality.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_bookmark_unchecked, null));
        }

        // Returning the superclass result keeps the menu shown after the icon has been chosen.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        }

        if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        }

        if (id == R.id.search_hymn) {
            Intent searchAllHymnsActivity = new Intent(
                    ShonaHymnsBActivity.this,
                    SearchAllHymnsActivity.class
            );
            startActivity(searchAllHymnsActivity);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn. The menu is not redrawn here; the icon only changes
     * when the observer in onCreate receives the updated list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // Deletes the instance held in the observed list, found by indexOf, rather than
            // currentHymn itself, so the delete uses the object the view model supplied.
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn bookmarkedHymn = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(bookmarkedHymn);

        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The toolbar is the only view passed; the two null arguments leave the helper's other
        // views unset for this screen.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar,
                null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the activity is resumed, so preference changes
        // made elsewhere are not delivered while it is paused.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume to pick up changes made while paused; the
        // null check guards against toolbar not being assigned yet.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters in onPause to match the registration in onResume, so the listener is not
        // kept registered after the activity leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
