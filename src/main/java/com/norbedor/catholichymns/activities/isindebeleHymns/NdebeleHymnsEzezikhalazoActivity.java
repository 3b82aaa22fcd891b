/*
 * Presents the Ezezikhalazo hymns as swipeable pages and opens at the hymn whose id arrives in the
 * launching intent. It keeps the toolbar subtitle and a current Hymn value in step with the
 * visible page. The page listener and openHymn both rebuild currentHymn, and each of those
 * updates, like each bookmark list delivered by BookmarksActivityViewModel, invalidates the
 * options menu so onPrepareOptionsMenu can redraw the bookmark icon. Swiping past either end
 * finishes this activity and starts the neighbouring hymn list. Appearance preferences are
 * listened to only between onResume and onPause.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AkusiphatheKuhleNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AkusizweSiyakuncengaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaLalelaAbantuBakhoBayacelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BahawukeleAbantuBakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IziceloZethuLeziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LalelaAbantuBakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluBabaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzezikhalazoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzezikhalazoActivity extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private Toolbar toolbar;
    /**
     * Hymn id taken from the launching intent; it picks the starting page and becomes the id of
     * the first currentHymn.
     */
    private int hymnIdEzezikhalazo;
    private CustomViewPager viewPager;
    /**
     * Page titles indexed by pager position; the switch below uses positions 0 to 6, so the array
     * needs at least seven entries or indexing throws.
     */
    private final String[] titles = NdebeleHymnNamesData.ezezikhalazo;

    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * Starts empty so the bookmark icon shows unchecked until the observer delivers the stored
     * bookmarks.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * The hymn on screen; bookmark checks and toggles compare against it, and it stays null until
     * openHymn runs.
     */
    private Hymn currentHymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);

        //this is the adapter that manages the hymn fragments
        viewPager.setOffscreenPageLimit(1);
        // The adapter supplies the hymn fragments for the pager pages.
        NdebeleHymnsEzezikhalazoPagerAdapter adapter = new NdebeleHymnsEzezikhalazoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        //listen to when user swipes outOfRange of the viewPager (e.g. when at position 0 and swipes left or at the last position and swipes right)
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                //previousHymnList
                Intent intent = new Intent(NdebeleHymnsEzezikhalazoActivity.this, NdebeleHymnsNgiyakholwaActivity.class);
                // The previous list is handed a set hymn id (272) under its own extra key rather
                // than being started with no id.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_19", 272);
                // CLEAR_TOP with SINGLE_TOP reuses an instance of the previous list already on the
                // back stack instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing takes this list off the back stack, so pressing back from the previous
                // list does not return here.
                finish();
                // Left-to-right slide so going back a list reads as moving backwards; the
                // end-swipe below uses the mirror pair.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            @Override
            public void onSwipeOutAtEnd() {
                //nextHymnList
                startActivity(new Intent(NdebeleHymnsEzezikhalazoActivity.this, NdebeleHymnsEzomnikeloActivity.class));
                // The next list is started with no hymn id extra; finishing here again keeps only
                // one list on the stack.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        //when a fragment enters the console/view
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // Unlike openHymn, the id comes from looking the title up through Common, and the
                // key matches the extra this activity reads.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_20", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces onPrepareOptionsMenu so the bookmark icon reflects the newly shown hymn.
                invalidateOptionsMenu();
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezezikhalazo");

        // A missing extra yields 273, which no case below matches, so the list then opens at
        // position 0.
        hymnIdEzezikhalazo = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_20", 273);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each emission replaces the whole local list and refreshes the menu, so the icon follows
        // inserts and deletes made through the view model.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> hymns) {
                bookmarkedHymnsList = hymns;
                invalidateOptionsMenu();
            }
        });

        // Maps each id to its fragment and pager position, e.g. 276 gives position 3 and subtitle
        // titles[3]; 273 or any unlisted id falls to position 0.
        switch (hymnIdEzezikhalazo){
            case 274: openHymn(new AkusizweSiyakuncengaFragment(), 1); break;
            case 275: openHymn(new BabaLalelaAbantuBakhoBayacelaFragment(), 2); break;
            case 276: openHymn(new BahawukeleAbantuBakhoFragment(), 3); break;
            case 277: openHymn(new IziceloZethuLeziFragment(), 4); break;
            case 278: openHymn(new LalelaAbantuBakhoNkosiFragment(), 5); break;
            case 279: openHymn(new NkulunkuluBabaFragment(), 6); break;
            default: openHymn(new AkusiphatheKuhleNkosiFragment(), 0); break;
        }
    }

    /**
     * Shows the chosen fragment, moves the pager to its position and sets subtitle and currentHymn
     * here directly instead of leaving them to the page listener.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();

        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // The id stored is the raw intent value, not the title lookup used in onPageSelected.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_20", hymnIdEzezikhalazo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkItem = menu.findItem(R.id.bookmark_hymn);

        // contains compares with Hymn.equals, so a match depends on how Hymn defines equality
        // rather than on being the same object.
        if (bookmarkedHymnsList.contains(currentHymn)){
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private void bookMarkOrUnbookmarkHymn(){
        // Toggles the bookmark for currentHymn; the icon changes only once the observer receives
        // the updated list, not here.
        if (bookmarkedHymnsList.contains(currentHymn)){
            //REMOVE FROM BOOKMARKS LIST
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // The element passed to delete is the first list entry equal to currentHymn, i.e. the
            // stored instance rather than the locally built one.
            Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            //ADD TO BOOKMARKS LIST
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the changed setting at once to this activity's toolbar.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and removed in onPause, so preference changes are handled only while
        // this activity is in front.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved appearance on each resume, picking up settings changed while the
        // listener was unregistered.
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
