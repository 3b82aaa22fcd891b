/*
 * Presents the 22 ChiShona hymns filed under 'P' as pages in a swipeable pager, with toolbar menu
 * options for fonts, search and bookmarking. The position extra in the launching intent is read
 * once. It seeds currentHymn, then a switch opens the matching fragment and moves the pager there.
 * Later page selections rebuild currentHymn and the subtitle. Bookmark state comes from a LiveData
 * list that, together with currentHymn, drives the menu icon and the toggle. Swiping out past the
 * first page returns to the O activity's last hymn, and swiping past the last page goes on to the
 * R activity.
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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PachipfuvaChaJosefeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PakatiPenyuKanaMunoRudoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PakutangaIzwi2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PakutangaIzwiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanaMweyaWaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanaMweyaWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PaneChidoNorudo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PaneChidoNorudo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PaneChidoNorudoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanguvaYokutambudzikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanoMweyaWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanogaraMununuriKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanogaraYesuKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PatinopiraChingwaNewainiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PauroPakuonekaVaEfesoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PauroPakutendeukaKwakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PetrosiMusandeAnotinyeveraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PindukiraiKunaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PiraiMiviriYenyuKunaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PitaMusandeAnotiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PokupedzisiraPauroAnotiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PupuraChokwadiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsPPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
    List of ChiShona Hymns starting with 'P'...
    1: PachipfuvaChaJosefe
    2: PakatiPenyuKanaMunoRudo
    3: PakutangaIzwi
    4: PakutangaIzwi2
    5: PanaMweyaWaMambo
    6: PanaMweyaWaMambo2
    7: PaneChidoNorudo
    8: PaneChidoNorudo2
    9: PaneChidoNorudo3
    10: PanguvaYokutambudzika
    11: PanoMweyaWaMambo
    12: PanogaraMununuriKristo
    13: PanogaraYesuKristo
    14: PatinopiraChingwaNewaini
    15: PauroPakuonekaVaEfeso
    16: PauroPakutendeukaKwake
    17: PetrosiMusandeAnotinyevera
    18: PindukiraiKunaMwari
    19: PiraiMiviriYenyuKunaMwari
    20: PitaMusandeAnoti
    21: PokupedzisiraPauroAnoti
    22: PupuraChokwadi
 */

public class ShonaHymnsPActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate and used afterwards by the page listener, openHymn and both appearance
     * helpers; onResume guards against it still being null.
     */
    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Indexed by pager position, so titles[i] must describe the page the adapter shows at i; for
     * example, titles[21] is the subtitle for the last case in the switch below.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesP;
    /**
     * Identity used for bookmarking: title, the P extra key and the position; it is replaced on
     * every page selection, not edited in place.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until the bookmarks LiveData first emits, so the menu can be built safely before any
     * data arrives and shows the unchecked icon meanwhile.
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
        // Keeps the pages on either side of the current one in memory, so a swipe shows a page
        // that is already built.
        viewPager.setOffscreenPageLimit(1);

        ShonaHymnsPPagerAdapter pagerAdapter = new ShonaHymnsPPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The pager fires these callbacks when a swipe runs past its ends; each opens the
        // neighbouring letter's activity and then finishes this one, so letters are not stacked in
        // the back stack.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsPActivity.this, ShonaHymnsOActivity.class);
                // 3 is the highest position the O activity's switch opens, so a backward swipe
                // lands on the last 'O' hymn, under the key that activity reads.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_O", 3);
                // If an O activity is already in the task, these flags bring that instance forward
                // and remove the activities above it instead of creating another.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Must follow startActivity and finish to take effect; the left-to-right slide
                // gives the feel of moving back one letter.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                startActivity(new Intent(ShonaHymnsPActivity.this, ShonaHymnsRActivity.class));
                finish();
                // The right-to-left slide matches a forward swipe; no position extra is sent, so
                // the R activity receives only the bare intent.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Only onPageSelected does work; the scroll callbacks are required by the interface and
        // left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the subtitle, currentHymn and the bookmark icon aligned with the page now
                // shown. Example: swiping to page 9 makes the subtitle titles[9] and builds
                // Hymn(titles[9], P key, 9); invalidateOptionsMenu then re-checks it against the
                // bookmark list.
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_P", position);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setSupportActionBar ran just above, so the action bar exists here; requireNonNull would
        // throw if it did not.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        Intent startingIntent = getIntent();
        // Reads the position under the P key, falling back to 0 when absent; a value beyond
        // titles' bounds throws on the next statement, before any fragment opens.
        int hymnPosition = startingIntent.getIntExtra(
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_P", 0);

        //set the current hymn...
        currentHymn = new Hymn(titles[hymnPosition],
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_P", hymnPosition);

        //set the activity's ViewModel
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        //get all bookmarked hymns
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            // Bound to this activity's lifecycle, so updates arrive only while it is at least
            // started. Each list replaces the old one and triggers a menu refresh, which keeps the
            // icon in step after a bookmark toggle.
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        // Maps a position to its fragment. Example: an extra of 14 opens
        // PauroPakuonekaVaEfesoFragment, moves the pager to item 14 and sets the subtitle to
        // titles[14]. Positions without a case open nothing.
        switch (hymnPosition) {
            case 0:
                openHymn(new PachipfuvaChaJosefeFragment(), 0);
                break;

            case 1:
                openHymn(new PakatiPenyuKanaMunoRudoFragment(), 1);
                break;

            case 2:
                openHymn(new PakutangaIzwiFragment(), 2);
                break;

            case 3:
                openHymn(new PakutangaIzwi2Fragment(), 3);
                break;

            case 4:
                openHymn(new PanaMweyaWaMamboFragment(), 4);
                break;

            case 5:
                openHymn(new PanaMweyaWaMambo2Fragment(), 5);
                break;

            case 6:
                openHymn(new PaneChidoNorudoFragment(), 6);
                break;

            case 7:
                openHymn(new PaneChidoNorudo2Fragment(), 7);
                break;

            case 8:
                openHymn(new PaneChidoNorudo3Fragment(), 8);
                break;

            case 9:
                openHymn(new PanguvaYokutambudzikaFragment(), 9);
                break;

            case 10:
                openHymn(new PanoMweyaWaMamboFragment(), 10);
                break;

            case 11:
                openHymn(new PanogaraMununuriKristoFragment(), 11);
                break;

            case 12:
                openHymn(new PanogaraYesuKristoFragment(), 12);
                break;

            case 13:
                openHymn(new PatinopiraChingwaNewainiFragment(), 13);
                break;

            case 14:
                openHymn(new PauroPakuonekaVaEfesoFragment(), 14);
                break;

            case 15:
                openHymn(new PauroPakutendeukaKwakeFragment(), 15);
                break;

            case 16:
                openHymn(new PetrosiMusandeAnotinyeveraFragment(), 16);
                break;

            case 17:
                openHymn(new PindukiraiKunaMwariFragment(), 17);
                break;

            case 18:
                openHymn(new PiraiMiviriYenyuKunaMwariFragment(), 18);
                break;

            case 19:
                openHymn(new PitaMusandeAnotiFragment(), 19);
                break;

            case 20:
                openHymn(new PokupedzisiraPauroAnotiFragment(), 20);
                break;

            // Last case: the header list counts hymns from 1, so its entry 22 is position 21 here.
            case 21:
                openHymn(new PupuraChokwadiFragment(), 21);
                break;
        }
    }

    /**
     * Shared by every case above: it swaps in the chosen fragment, then selects the pager item and
     * sets the subtitle.
     */
    private void openHymn(Fragment fragment, int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        // Allows the commit even after state was saved, accepting that the replacement may be lost
        // if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();

        // When position equals the pager's current item, as with 0 on first launch, no page
        // selection is reported, so the subtitle is set directly on the next line.
        viewPager.setCurrentItem(position);
        toolbar.setSubtitle(titles[position]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called after each invalidateOptionsMenu from the page listener or the LiveData observer;
        // the icon is chosen by whether Hymn.equals matches currentHymn to an entry in the list.
        MenuItem bookmarkHymnOption = menu.findItem(R.id.bookmark_hymn);

        //check if the hymn is already bookmarked...
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //hymn is already bookmarked...
            bookmarkHymnOption.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            //hymn isn't bookmarked...
            bookmarkHymnOption.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item runs its action and then falls through to the superclass call, whose
        // result is returned.
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            //start the search hymns activity...
            startActivity(new Intent(ShonaHymnsPActivity.this, SearchAllHymnsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //bookmark/un-bookmark the hymn as needed...
    private void bookMarkOrUnbookmarkHymn() {
        // Toggle: a match means the hymn is bookmarked and must be deleted, otherwise currentHymn
        // is inserted. The list is not changed here; the next LiveData emission updates it and the
        // icon.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //hymn is bookmarked... we need to delete it...
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // Fetches the stored instance at the matched index, so the object passed to delete is
            // the one that came from the ViewModel rather than the locally built currentHymn.
            Hymn hymnToDelete = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(hymnToDelete);
        } else {
            //hymn hasn't been bookmarked...
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives each changed key and restyles only the toolbar; the two other view slots are
        // passed as null.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with the unregister call in onPause, so this activity listens only while it is in
        // the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Preference changes made while paused were missed by the listener, so the stored
        // appearance is reapplied here on every resume.
        if (toolbar != null) {
            //restore app's appearance while the activity was paused...
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removed here so that changes made on other screens do not restyle this activity while it
        // is not visible; onResume catches up on them.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
