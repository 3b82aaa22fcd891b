/*
 * Shows the Ezesonto Lamalala group of Ndebele hymns as swipeable pages and lets the reader
 * bookmark the hymn on screen. onCreate connects a CustomViewPager to its pager adapter, then
 * opens the page chosen by an integer extra in the launching intent. Page changes and openHymn set
 * the shared currentHymn and toolbar subtitle, and the bookmark observer refreshes
 * bookmarkedHymnsList. Both then invalidate the options menu so onPrepareOptionsMenu redraws the
 * bookmark icon from that state. Swiping past either end finishes this screen and opens the
 * neighbouring hymn group.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbantwanaBamaHeberu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbantwanaBamaHeberuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbantwanaBehlokomaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BesithiHosanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HosanaHosanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HosanaKuyoIndodanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoNguJesuUMprofethiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SithiHosanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VulekaniFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzesontoLamalalaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzesontoLamalalaActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Page titles in pager order; every position below indexes this array directly, so the adapter
     * must not offer more pages than it has entries.
     */
    private final String[] titles = NdebeleHymnNamesData.ezesontoLamalala;
    /**
     * The hymn on the current page, compared with bookmarkedHymnsList through Hymn's equals to
     * choose both the bookmark icon and the toggle action.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty, so menu checks made before the first LiveData emission find nothing and show
     * the unchecked icon.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * Id read from the launching intent; it picks the starting page, and openHymn stores it in
     * currentHymn.
     */
    private int hymnIdEzesontoLamalala;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzesontoLamalalaPagerAdapter pagerAdapter = new NdebeleHymnsEzesontoLamalalaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzesontoLamalalaActivity.this, NdebeleHymnsIzingomaZesikhathiSokuzilaActivity.class);
                // Passes id 65 under the EXTRA_HYMN_ID_3 key; with CLEAR_TOP and SINGLE_TOP, an
                // existing instance of that activity in the task is reused and the activities
                // above it are cleared, instead of stacking a new copy.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_3", 65);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Opens the next group with no hymn id extra and slides in from the right, the
                // opposite direction to the start-edge swipe.
                startActivity(new Intent(NdebeleHymnsEzesontoLamalalaActivity.this, NdebeleHymnsEzangoLwesineOlungcweleActivity.class));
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

                // Here the id comes from Common's lookup of the title, while openHymn stores the
                // id taken from the intent.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_4", Common.getHymnIdValueFromHymnTitle(titles[position]));

                // Makes onPrepareOptionsMenu run again so the bookmark icon matches the new page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezesonto Lamalala");


        // Falls back to 66 when the extra is missing; 66 matches no case below, so the default
        // branch opens page 0.
        hymnIdEzesontoLamalala = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_4", 66);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each emission replaces the whole list and redraws the menu, so the icon follows the
        // inserts and deletes made by bookMarkOrUnbookmarkHymn.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        // Ids 67 to 74 map in order to pages 1 to 8; for example, 70 opens HosanaHosanaFragment at
        // page 4. Any other id opens page 0.
        switch (hymnIdEzesontoLamalala) {

            case 67:
                openHymn(new AbantwanaBamaHeberu2Fragment(), 1);
                break;
            case 68:
                openHymn(new AbantwanaBehlokomaFragment(), 2);
                break;
            case 69:
                openHymn(new BesithiHosanaFragment(), 3);
                break;
            case 70:
                openHymn(new HosanaHosanaFragment(), 4);
                break;
            case 71:
                openHymn(new HosanaKuyoIndodanaFragment(), 5);
                break;
            case 72:
                openHymn(new LoNguJesuUMprofethiFragment(), 6);
                break;
            case 73:
                openHymn(new SithiHosanaFragment(), 7);
                break;
            case 74:
                openHymn(new VulekaniFragment(), 8);
                break;

            default:
                // open the default hymn (AbantwanaBamaHeberuFragment)
                openHymn(new AbantwanaBamaHeberuFragment(), 0);
        }
    }

    /**
     * Commits a replace of the given fragment into the pager's container, moves the pager to
     * hymnNamePosition, and records the subtitle and currentHymn for that page.
     */
    private void openHymn(Fragment fragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        transaction.commit();

        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);

        // Set here as well as in onPageSelected because moving to the page already showing, such
        // as 0, does not fire onPageSelected; this line guarantees currentHymn is set once a hymn
        // is opened.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_4", hymnIdEzesontoLamalala);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.bookmark_hymn);
        // Runs after every invalidateOptionsMenu call; the checked icon appears only when some
        // list element equals currentHymn.
        if (bookmarkedHymnsList.contains(currentHymn))
            item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.font) {
            // show the bottom sheet Dialog
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            // bookmark or unBookmark the hymn
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            // search hymn
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // Every item falls through to super, handled ones included, so the return value comes from
        // the base class.
        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                      BookmarkFunctions                                     //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // Hymn is bookmarked. Remove the bookmark
            int indexOfCurrentHymn = bookmarkedHymnsList.indexOf(currentHymn);
            // Deletes the list's own stored element found through indexOf, not currentHymn; the
            // local list is not edited here and changes only when the observer delivers a new one.
            Hymn hymnToDelete = bookmarkedHymnsList.get(indexOfCurrentHymn);
            bookmarksActivityViewModel.delete(hymnToDelete);
        } else {
            // Hymn is not bookmarked. Add it to bookmarks
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                   OnSharedPreferenceChangeListener                                                     //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only between onResume and onPause while the listener is registered; passes the
        // toolbar and null for the other two views the helper accepts.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                            View Life Cycle Callbacks                                                             //
    ////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so preference changes restyle only the visible
        // screen.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // LISTEN FOR CHANGES
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // restore the activity appearance
        if (toolbar != null) {
            // Reapplies the stored appearance, which picks up changes made while this screen was
            // paused and not listening.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister the listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses the same default preferences and this same listener so that it matches the
        // registration made in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
