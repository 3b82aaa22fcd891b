/*
 * Shows one group of ChiShona hymns in a swipeable pager and chains to neighbouring groups:
 * swiping past the first page opens ShonaHymnsRActivity at its position 25, and swiping past the
 * last opens ShonaHymnsTActivity, each time finishing this activity. The page position is the key
 * to everything else: it indexes the titles array for the toolbar subtitle and builds currentHymn.
 * The bookmark menu icon and the bookmark toggle both compare currentHymn with
 * bookmarkedHymnsList, which a LiveData observer keeps in step with the database. The preference
 * listener is active only between onResume and onPause.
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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SamutumwaWaMamboNgaarumbidzweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SezvoMakamukaPamweNaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShamwariDzeduDzinoripiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShamwariDzeduMupurigatoriyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShokoRenyuMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShokoRenyuMamboChiedzaChangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShokoRenyuMamboChiedzaChanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShokoRenyuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SimonMwanaWaJonaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SokuonaKwenyuNdianiWavatatuAvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SwederaiKunaMwariFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsSPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShonaHymnsSActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Its subtitle is rewritten on every page change and its appearance is restored from
     * preferences on resume.
     */
    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Identifies the hymn on screen. It is set once from the launch intent and rebuilt on each
     * page selection, so the menu icon and the bookmark toggle always refer to the visible page.
     */
    private Hymn currentHymn;
    /**
     * Indexed by pager position, so position 0 shows titles[0]. Any position outside its bounds
     * throws ArrayIndexOutOfBoundsException wherever it is indexed.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesS;
    /**
     * Starts empty, so the bookmark icon shows unchecked until the first database emission
     * arrives.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    //Bookmark activity ViewModel
    private BookmarksActivityViewModel bookmarksActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        /*      Initialize variables    */

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive, so adjacent hymns are ready when
        // the user swipes.
        viewPager.setOffscreenPageLimit(1);

        ShonaHymnsSPagerAdapter shonaHymnsSPagerAdapter = new ShonaHymnsSPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(shonaHymnsSPagerAdapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent leftHymnsActivity = new Intent(ShonaHymnsSActivity.this, ShonaHymnsRActivity.class);

                //Open the left hymns activity at hymn position 25
                leftHymnsActivity.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_R", 25);
                // CLEAR_TOP with SINGLE_TOP reuses an existing ShonaHymnsRActivity on the back
                // stack, and clears anything above it, instead of stacking a new copy.
                leftHymnsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(leftHymnsActivity);
                finish();
                // Called after finish so the slide applies to this switch. Left-in and right-out
                // make it look like moving backwards through the hymnal.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                //Open right hymns activity here
                startActivity(new Intent(ShonaHymnsSActivity.this, ShonaHymnsTActivity.class));
                // Finishing keeps only one hymn-group activity alive as the user swipes across
                // groups.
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
                //Change the AppBar Title to the hymnName
                toolbar.setSubtitle(titles[position]);

                // For example, selecting page 3 builds Hymn(titles[3], the S key, 3). The S extra
                // key stored with the hymn is the same key onCreate reads, which lets a bookmark
                // record which activity and position it came from.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_S", position);

                //Also update the AppBarMenu item bookmarks
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //Name the action bar
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        //Dynamically open hymns on setup
        int hymnNumber = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_S", 0);

        // Built before the observer is attached, so onPrepareOptionsMenu has a hymn to compare
        // against from the first menu pass. A missing extra defaults to 0, the first hymn.
        currentHymn = new Hymn(titles[hymnNumber], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_S", hymnNumber);

        //Instantiate the bookmark activity ViewModel
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        //Retrieve all bookmarked hymn list from the database
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            //On change rebuild the bookmarks list
            this.bookmarkedHymnsList = bookmarkedHymnsList;

            //Also update the AppBarMenu with the corresponding item bookmark state
            invalidateOptionsMenu();
        });

            // Only numbers 0 to 10 open a fragment. Any other number that is still within titles
            // opens nothing here and leaves the pager on its default page.
            switch (hymnNumber) {
                case 0:
                    openHymn(new SamutumwaWaMamboNgaarumbidzweFragment(), 0);
                    break;
                case 1:
                    openHymn(new SezvoMakamukaPamweNaKristoFragment(), 1);
                    break;
                case 2:
                    openHymn(new ShamwariDzeduDzinoripiraFragment(), 2);
                    break;
                case 3:
                    openHymn(new ShamwariDzeduMupurigatoriyoFragment(), 3);
                    break;
                case 4:
                    openHymn(new ShokoRenyuMamboFragment(), 4);
                    break;
                case 5:
                    openHymn(new ShokoRenyuMambo2Fragment(), 5);
                    break;
                case 6:
                    openHymn(new ShokoRenyuMamboChiedzaChanguFragment(), 6);
                    break;
                case 7:
                    openHymn(new ShokoRenyuMamboChiedzaChangu2Fragment(), 7);
                    break;
                case 8:
                    openHymn(new SimonMwanaWaJonaFragment(), 8);
                    break;
                case 9:
                    openHymn(new SokuonaKwenyuNdianiWavatatuAvoFragment(), 9);
                    break;
                case 10:
                    openHymn(new SwederaiKunaMwariFragment(), 10);
                    break;

            }
    }

    /**
     * Commits the fragment, then moves the pager to the same position and sets the subtitle.
     */
    private void openHymn(Fragment shonaHymnsSFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, shonaHymnsSFragment);
        // commitAllowingStateLoss avoids an exception if the commit happens after the activity
        // state is saved, at the cost of possibly losing this transaction on restore.
        fragmentTransaction.commitAllowingStateLoss();
        // ViewPager only fires onPageSelected when the position actually changes, so opening hymn
        // 0 on a fresh pager would leave the subtitle unset without the next line.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This method runs again after each invalidateOptionsMenu call, from both the page
        // listener and the bookmark observer, so the icon follows the page and the database.
        MenuItem bookmark = menu.findItem(R.id.bookmark_hymn);
        //Show the bookmark state of the current hymn
        if (bookmarkedHymnsList.contains(currentHymn))
            bookmark.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else
            bookmark.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));

        // The result depends on Hymn's equality, because contains compares currentHymn, a fresh
        // object, with the stored entries.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.font) {
            //Show the bottomSheet dialog to change fonts
            FontOptionsHelper.showFontOptionsBottomSheetDialog(ShonaHymnsSActivity.this);
        } else if (id == R.id.bookmark_hymn) {
            //Bookmark the hymn by adding it to database or remove from bookmarks by deleting from the database
            bookMarkOrUnbookmarkHymn();
        }  else if (id == R.id.search_hymn) {
            //Open search activity
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }
        // Every item, including the handled ones, falls through to the superclass, so its return
        // value decides whether the selection counts as consumed.
        return super.onOptionsItemSelected(item);
    }

    private void bookMarkOrUnbookmarkHymn() {
        //Check if the current hymn is in the bookmarks list
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //Un-bookmark the hymn by deleting the hymn from the database
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // The element taken from the observed list, not currentHymn, is passed to delete, so
            // the object handed to the database is the one the database itself emitted. The list
            // then re-emits, and the observer refreshes the icon.
            Hymn savedHymnObject = bookmarkedHymnsList.get(hymnIndex);
            // No local list update happens here; the icon changes only when LiveData delivers the
            // new list.
            bookmarksActivityViewModel.delete(savedHymnObject);
        } else {
            //Insert in db bookmarked hymns
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Change the activity appearance according to the changed preference
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering on resume and unregistering on pause means preference changes made in other
        // screens are not delivered here. The restore call below applies them on return.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        //Also change activity appearance according to saved user shared-prefs choices
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same listener instance registered in onResume, so the preference manager
        // no longer holds this activity once it is paused.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
