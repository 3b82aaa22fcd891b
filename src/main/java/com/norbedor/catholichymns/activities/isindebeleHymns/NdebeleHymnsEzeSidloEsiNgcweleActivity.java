/*
 * Shows one section of Ndebele hymns in a swipeable pager, first opening the page picked by an
 * integer id from the launching Intent. A page listener and openHymn keep the toolbar subtitle and
 * a current Hymn in step with the page on screen, and the options menu uses that Hymn to show and
 * toggle a bookmark through a ViewModel. The ViewModel's observed bookmark list drives the
 * bookmark icon. Swiping past either end of the pager closes this section and starts the
 * neighbouring one. Appearance settings are applied to the toolbar on resume and on preference
 * changes while the activity is in the foreground.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AdunyisweUNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsibongeniLaphakadeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsidumiseISakramenteFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsimbongeUBabaOnguMdaliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsimbongeUMsindisiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabusisiweAbamenyweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EHostiyaElihleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ESikhulekaKuweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EWozaniniLonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlalaLathiNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HosanaHosanaUbusisiweOdlayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IYukaristiyaYiniNaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IZindimiZaboZonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniNantuUsukuOlukhuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuJesuWozaKimiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNkosiSesikwamukelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNkosiUkulingaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuOmuhleOthandwayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuOmuhleUhlaleKimiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuSinkwaSezithunywaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KadunyisweUNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LesiSidloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LifaneleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MoyaKaKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanguJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanguUJesuKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NansiISidloSeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgikhulekaKuweNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgingowakhoJesuWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgomoyaWonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiAngifaneleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiJesuKristuLikhonaLaphaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSesikwamukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSinikeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiYamiJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluJesuWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SamukelaUMzimbaWakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SamukeleUMzimbaWakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SanctuwariFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SizithobeSikhothameFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThathaniLidleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThinaSonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWasifelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UngamandlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UyababazekaWenaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VumaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaJesuMhlengiWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaKimiLamhlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniLamukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniMakholwa2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniniBantuBamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniniLonkeFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzeSidloEsiNgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Hosts one hymn section and is itself the preference listener, registered only between onResume
 * and onPause.
 */
public class NdebeleHymnsEzeSidloEsiNgcweleActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    //Add titles in the order that is used in the viewPager
    private final String[] titles = NdebeleHymnNamesData.ezeSidloEsiNgcwele;

    /**
     * Read from the launching Intent in onCreate, 337 when absent; it selects the first page, and
     * openHymn also stores it in currentHymn, while later swipes derive the id from the title
     * instead.
     */
    private int hymnIdEzeSidloEsiNgcwele;
    /**
     * The hymn on screen, rebuilt on each page selection; onPrepareOptionsMenu and the bookmark
     * toggle compare it with the bookmarked list, so it has to be set before the menu is first
     * prepared, which openHymn does during onCreate.
     */
    private Hymn currentHymn;
    /**
     * Starts as an empty list so contains() in onPrepareOptionsMenu works before the ViewModel
     * delivers anything; afterwards each delivered list replaces it whole and this class never
     * edits it.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * Source of the observed bookmark list and the target of insert and delete; created once in
     * onCreate.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * Both views are assigned in onCreate; the pager has to exist before openHymn calls
     * setCurrentItem, and the toolbar is read by the page listener, openHymn and the appearance
     * helpers.
     */
    private CustomViewPager viewPager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        //Set background
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        //Set actionBar
        toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets the title, subtitle and options
        // menu appear on it, and makes getSupportActionBar non-null for the title set further
        // down.
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive, so an adjacent hymn is already
        // built when the user swipes.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzeSidloEsiNgcwelePagerAdapter adapter = new NdebeleHymnsEzeSidloEsiNgcwelePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The custom pager calls these when the user drags past its first or last page; each
        // handler moves to the neighbouring section and closes this one.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzeSidloEsiNgcweleActivity.this,
                        NdebeleHymnsMvanaKaNkulunkuluActivity.class);
                // Reopens the previous section at its last hymn. CLEAR_TOP with SINGLE_TOP reuses
                // an existing instance of that activity if one is already on the back stack,
                // instead of stacking a new copy.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_28", 336);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing after startActivity drops this section from the back stack so Back
                // does not return to it; the left-in, right-out slide makes the change read as
                // moving backwards.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Moves forward to the next section; no hymn id extra is put on this Intent.
                Intent intent = new Intent(NdebeleHymnsEzeSidloEsiNgcweleActivity.this,
                        NdebeleHymnsEzokuphumaEnkonzweniActivity.class);
                startActivity(intent);
                // Same closing step as the start handler, with the slide reversed (in from the
                // right, out to the left) so it reads as moving forward.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Keeps the subtitle and currentHymn in step with whatever page the user settles on; the
        // scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //noinspection ConstantConditions
                toolbar.setSubtitle(titles[position]);
                // Unlike openHymn, the id here comes from looking the title up with Common; the
                // key string matches the one this activity reads its id under, so a Hymn built in
                // either place carries the same key.
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_29",
                        Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces onPrepareOptionsMenu to run again so the bookmark icon reflects the hymn
                // now shown.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //Set title of the action bar
        Objects.requireNonNull(getSupportActionBar()).setTitle("EzeSidlo EsiNgcwele");

        //From Intent
        hymnIdEzeSidloEsiNgcwele = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_29", 337);

        //Initialise the ViewModels
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        //Observe changes to bookmarkedHymnsList and update bookmarkedHymnsList
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymns -> {
            // LiveData delivers to an observer only once the activity is started, which is after
            // the switch below has run openHymn, so currentHymn is already set when the icon is
            // refreshed.
            bookmarkedHymnsList = bookmarkedHymns;
            //Update bookmarkedHymnsList menu item
            invalidateOptionsMenu();
        });

        //The hymn to display
        switch (hymnIdEzeSidloEsiNgcwele) {
            // Ids 338 to 389 map one to one onto pager positions 1 to 52, the position being the
            // id minus 337; for example id 350 opens position 13 with its matching fragment.
            case 338:
                openHymn(new AsimbongeUBabaOnguMdaliFragment(),
                        1);
                break;
            case 339:
                openHymn(new AsibongeniLaphakadeFragment(),
                        2);
                break;
            case 340:
                openHymn(new AsidumiseISakramenteFragment(),
                        3);
                break;
            case 341:
                openHymn(new AsimbongeUMsindisiFragment(),
                        4);
                break;
            case 342:
                openHymn(new BabusisiweAbamenyweFragment(),
                        5);
                break;
            case 343:
                openHymn(new EHostiyaElihleFragment(),
                        6);
                break;
            case 344:
                openHymn(new ESikhulekaKuweFragment(),
                        7);
                break;
            case 345:
                openHymn(new EWozaniniLonkeFragment(),
                        8);
                break;
            case 346:
                openHymn(new HlalaLathiNkosiFragment(),
                        9);
                break;
            case 347:
                openHymn(new HosanaHosanaUbusisiweOdlayoFragment(),
                        10);
                break;
            case 348:
                openHymn(new IYukaristiyaYiniNaFragment(),
                        11);
                break;
            case 349:
                openHymn(new IZindimiZaboZonkeFragment(),
                        12);
                break;
            case 350:
                openHymn(new JabulaniNantuUsukuOlukhuluFragment(),
                        13);
                break;
            case 351:
                openHymn(new JesuJesuWozaKimiFragment(),
                        14);
                break;
            case 352:
                openHymn(new JesuNkosiSesikwamukelaFragment(),
                        15);
                break;
            case 353:
                openHymn(new JesuNkosiUkulingaFragment(),
                        16);
                break;
            case 354:
                openHymn(new JesuOmuhleOthandwayoFragment(),
                        17);
                break;
            case 355:
                openHymn(new JesuOmuhleUhlaleKimiFragment(),
                        18);
                break;
            case 356:
                openHymn(new JesuSinkwaSezithunywaFragment(),
                        19);
                break;
            case 357:
                openHymn(new KadunyisweUNkulunkuluFragment(),
                        20);
                break;
            case 358:
                openHymn(new LesiSidloFragment(),
                        21);
                break;
            case 359:
                openHymn(new LifaneleFragment(),
                        22);
                break;
            case 360:
                openHymn(new MoyaKaKristuFragment(),
                        23);
                break;
            case 361:
                openHymn(new NanguUJesuKristuFragment(),
                        24);
                break;
            case 362:
                openHymn(new NanguJesuFragment(),
                        25);
                break;
            case 363:
                openHymn(new NansiISidloSeNkosiFragment(),
                        26);
                break;
            case 364:
                openHymn(new NgikhulekaKuweNkulunkuluFragment(),
                        27);
                break;
            case 365:
                openHymn(new NgingowakhoJesuWamiFragment(),
                        28);
                break;
            case 366:
                openHymn(new NgomoyaWonkeFragment(),
                        29);
                break;
            case 367:
                openHymn(new NkosiAngifaneleFragment(),
                        30);
                break;
            case 368:
                openHymn(new NkosiJesuKristuLikhonaLaphaFragment(),
                        31);
                break;
            case 369:
                openHymn(new NkosiSesikwamukeleFragment(),
                        32);
                break;
            case 370:
                openHymn(new NkosiSinikeFragment(),
                        33);
                break;
            case 371:
                openHymn(new NkosiYamiJesuFragment(),
                        34);
                break;
            case 372:
                openHymn(new NkulunkuluJesuWamiFragment(),
                        35);
                break;
            case 373:
                openHymn(new SamukeleUMzimbaWakhoFragment(),
                        36);
                break;
            case 374:
                openHymn(new SamukelaUMzimbaWakhoFragment(),
                        37);
                break;
            case 375:
                openHymn(new SanctuwariFragment(),
                        38);
                break;
            case 376:
                openHymn(new SizithobeSikhothameFragment(),
                        39);
                break;
            case 377:
                openHymn(new ThathaniLidleFragment(),
                        40);
                break;
            case 378:
                openHymn(new ThinaSonkeFragment(),
                        41);
                break;
            case 379:
                openHymn(new UJesuWasifelaFragment(),
                        42);
                break;
            case 380:
                openHymn(new UngamandlaFragment(),
                        43);
                break;
            case 381:
                openHymn(new UyababazekaWenaNkosiFragment(),
                        44);
                break;
            case 382:
                openHymn(new VumaNkosiFragment(),
                        45);
                break;
            case 383:
                openHymn(new WozaJesuFragment(),
                        46);
                break;
            case 384:
                openHymn(new WozaniLamukeleFragment(),
                        47);
                break;
            case 385:
                openHymn(new WozaJesuMhlengiWamiFragment(),
                        48);
                break;
            case 386:
                openHymn(new WozaKimiLamhlaFragment(),
                        49);
                break;
            case 387:
                openHymn(new WozaniMakholwa2Fragment(),
                        50);
                break;
            case 388:
                openHymn(new WozaniniBantuBamiFragment(),
                        51);
                break;
            case 389:
                openHymn(new WozaniniLonkeFragment(),
                        52);
                break;
            // Catches 337, the value used when the Intent carries no id, as well as any id outside
            // 338 to 389, and opens position 0.
            default:
                openHymn(new AdunyisweUNkulunkuluFragment(),
                        0);
                break;
        }
    }

    /**
     * Moves the pager to the requested page and records it; position indexes both the adapter and
     * titles, so titles needs at least 53 entries for position 52 to work.
     */
    private void openHymn(Fragment fragment, int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container,
                fragment);
        // commit() schedules the replacement rather than running it at once, so it takes effect
        // after this method returns, once the main thread gets to it.
        transaction.commit();
        // setCurrentItem may not report a selection when the pager is already on the requested
        // page, as with position 0 at start, so the subtitle and currentHymn are set directly
        // below instead of relying on onPageSelected.
        viewPager.setCurrentItem(position);
        //noinspection ConstantConditions
        toolbar.setSubtitle(titles[position]);
        // Uses the id from the Intent rather than the Common lookup; on the default branch that is
        // whatever value arrived, or 337 when none did.
        currentHymn = new Hymn (titles[position],
                "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_29",
                hymnIdEzeSidloEsiNgcwele);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true shows the menu; the bookmark icon is chosen in onPrepareOptionsMenu, not
        // here.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //Set icon of bookmark menu item
        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);
        // contains() relies on Hymn.equals, so whether the checked icon appears depends on how
        // Hymn compares currentHymn with the stored entries; this runs again on each
        // invalidateOptionsMenu call from the page listener and the bookmark observer.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles font, bookmark and search; every item, handled or not, still returns the
        // superclass's result.
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            //Adjust font size
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            //Bookmark current hymn
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            //Search all hymns
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark through the ViewModel only; the list and icon are not changed here but
     * update when the observed LiveData delivers the new list, so two quick taps before that
     * delivery both see the old state.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //Hymn is already bookmarked, so remove it
            int hymnAt = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymn = bookmarkedHymnsList.get(hymnAt);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            //Hymn not yet bookmarked, so add it
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the change for this one key to the activity and its toolbar; it only fires while
        // registered, between onResume and onPause.
        ScreenAppearanceHelper.changeActivityAppearance(this,
                sharedPreferences,
                key,
                toolbar,
                null,
                null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        // onResume() gets called after onCreate(), so check for null
        if (toolbar != null) {
            // Applies the saved appearance each time the activity comes back to the foreground,
            // which picks up changes made while it was paused and not listening.
            ScreenAppearanceHelper.restoreActivityAppearance(this,
                    toolbar,
                    null,
                    null);
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so each resume adds one registration and each
        // pause removes it, and no preference callbacks reach this activity while it is in the
        // background.
        super.onPause();
        // Unregister the listener while the activity is paused
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
