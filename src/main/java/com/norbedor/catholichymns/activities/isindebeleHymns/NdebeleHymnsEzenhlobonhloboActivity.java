/*
 * Shows one hymn category as swipeable pages, opening on the hymn whose id arrives in the
 * launching intent and tracking the hymn on screen so its bookmark state can be shown and toggled.
 * onCreate wires the pager, its swipe-out navigation to the neighbouring category activities and
 * the bookmark observer, then picks a start page from the id. The page listener, openHymn and the
 * bookmark observer share currentHymn and bookmarkedHymnsList, and each change to them ends in
 * invalidateOptionsMenu so onPrepareOptionsMenu can redraw the bookmark icon. Appearance
 * preferences are listened to only between onResume and onPause.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AkukhoOkungasehlukanisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsihlabeleleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNgeBizoLakheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSesilalaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSomandlaNgiyabongaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOlomusaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BalenhlanhlaLabobantuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BandlaLabakholwayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BantuBamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BantuLonkeZizweZonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BonganiniINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniBonganiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniLibongeINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiYobukhosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EzulwiniNgiloBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlalaLathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiUJesuYakhulumaYathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IngomaYokubingelelaUMbhishopiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.InhliziyoNgumfakaziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaEbutsheniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniENkosiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KabakubongeNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KadeSengimlahlileUsathaneFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KadeSingabakhoJesuNkosiYethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KasimdumiseniUNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KawudunyisweNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KayibongweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KulelizweLenjabuloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LaphoInhliziyoYamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaBandlaLeAfrikaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MdumiseniLimbabazeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NankumuziOqinileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NankumuziOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NantuUthandoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NantukeUthandoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiphaLamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakubongaNkosi2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakukhulekaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyaphakamisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NhliziyoYamiKhumbulaKonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiBusisaIBandlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiNgenzeNgibeLinxusaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiNkulunkuluQinisaAbantuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSiyakubongaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSiyakubongaSomandlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluBaba2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluGuguLethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NqayiNqayiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SihlabeleSikhulekaSithiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SimoniKaJonaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SithiBayetheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyabongaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakubongaSikudumisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThembaINkosiMphefumuloWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuUyanginakekelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWabafelaAbantuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UbagcineKuhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UngikhumbuleNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YiloloUkholoLwethuFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzenhlobonhloboPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzenhlobonhloboActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate before anything else uses it; its subtitle always shows the title of the
     * selected page.
     */
    private Toolbar toolbar;
    /**
     * Custom pager that, beyond paging, reports swipes past its first or last page through an
     * OnSwipeOutListener.
     */
    private CustomViewPager viewPager;

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes; it supplies the bookmark list and performs inserts and deletes.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * Hymn on screen, rebuilt on every page change and by openHymn; bookmark checks compare it
     * with the list entries through equals, as List.contains and indexOf do.
     */
    private Hymn currentHymn;
    /**
     * Starts empty so contains() works before the observer first delivers; replaced wholesale on
     * each delivery, never edited here.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * Id taken from the launching intent; it selects the starting page and is also stored in the
     * Hymn built by openHymn.
     */
    private int hymnIdEzenhlobonhlobo;
    /**
     * Page titles indexed by pager position, so it must hold an entry for every position the pager
     * can select, which here reaches at least 58.
     */
    private final String[] titles = NdebeleHymnNamesData.ezenhlobonhlobo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or they would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive, so a neighbour is ready when the
        // user swipes to it.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsEzenhlobonhloboPagerAdapter ndebeleHymnsEzenhlobonhloboPagerAdapter = new
                NdebeleHymnsEzenhlobonhloboPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(ndebeleHymnsEzenhlobonhloboPagerAdapter);

        // Swiping past either end leaves this category for a neighbouring one instead of stopping
        // at the edge.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // Going back opens the previous category with id 415 under that activity's own
                // extra key, so it can open on a page chosen from that id.
                Intent intent = new Intent(NdebeleHymnsEzenhlobonhloboActivity.this,
                        NdebeleHymnsEzobuPristiLezibizeloActivity.class);
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_32", 415);
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the back
                // stack and removes the activities above it, rather than stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish() removes this activity so swiping back and forth does not pile up
                // screens; the transition override follows so the slide plays for this switch.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Swiping forward opens the next category with no extra, so that activity falls
                // back to whatever default id it reads.
                Intent intent = new Intent(NdebeleHymnsEzenhlobonhloboActivity.this, NdebeleHymnsEzokucelaIzuluActivity.class);
                startActivity(intent);
                finish();
                // Slide directions are the mirror of the start case, so forward and back movement
                // look different.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position indexes titles directly; with 59 pages the title at the new position
                // becomes the subtitle.
                toolbar.setSubtitle(titles[position]);
                // The id is looked up from the title here, while openHymn uses the intent id; both
                // go into the same extra key for this category.
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_33",
                        Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces onPrepareOptionsMenu to run again so the bookmark icon matches the newly
                // shown hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // requireNonNull throws at once if the layout's toolbar was not installed as the action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezenhlobonhlobo");

        // 416 is the fallback when no extra is present; it matches no case below, so it lands in
        // the default branch at position 0.
        hymnIdEzenhlobonhlobo = getIntent()
                .getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_33", 416);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each delivery replaces the list and refreshes the menu, so a bookmark insert or delete
        // made below shows up in the icon once the data comes back.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        // Each case maps id n to pager position n minus 416, for example 417 to position 1 and 474
        // to position 58; any id outside 417 to 474 opens position 0.
        switch (hymnIdEzenhlobonhlobo) {
            case 417:
                openHymn(new AsihlabeleleFragment(), 1);
                break;
            case 418:
                openHymn(new BabaNgeBizoLakheFragment(), 2);
                break;
            case 419:
                openHymn(new BabaSesilalaFragment(), 3);
                break;
            case 420:
                openHymn(new BabaSomandlaNgiyabongaFragment(), 4);
                break;
            case 421:
                openHymn(new BabaWethuOlomusaFragment(), 5);
                break;
            case 422:
                openHymn(new BalenhlanhlaLabobantuFragment(), 6);
                break;
            case 423:
                openHymn(new BandlaLabakholwayoFragment(), 7);
                break;
            case 424:
                openHymn(new BantuBamiFragment(), 8);
                break;
            case 425:
                openHymn(new BantuLonkeZizweZonkeFragment(), 9);
                break;
            case 426:
                openHymn(new BonganiniINkosiFragment(), 10);
                break;
            case 427:
                openHymn(new DumisaniBonganiniFragment(), 11);
                break;
            case 428:
                openHymn(new DumisaniLibongeINkosiFragment(), 12);
                break;
            case 429:
                openHymn(new ENkosiYobukhosiFragment(), 13);
                break;
            case 430:
                openHymn(new EzulwiniNgiloBabaFragment(), 14);
                break;
            case 431:
                openHymn(new HlalaLathiFragment(), 15);
                break;
            case 432:
                openHymn(new InhliziyoNgumfakaziFragment(), 16);
                break;
            case 433:
                openHymn(new IngomaYokubingelelaUMbhishopiFragment(), 17);
                break;
            case 434:
                openHymn(new INkosiUJesuYakhulumaYathiFragment(), 18);
                break;
            case 435:
                openHymn(new JabulaniENkosiniFragment(), 19);
                break;
            case 436:
                openHymn(new JabulaEbutsheniFragment(), 20);
                break;
            case 437:
                openHymn(new KabakubongeNkulunkuluFragment(), 21);
                break;
            case 438:
                openHymn(new KadeSingabakhoJesuNkosiYethuFragment(), 22);
                break;
            case 439:
                openHymn(new KadeSengimlahlileUsathaneFragment(), 23);
                break;
            case 440:
                openHymn(new KasimdumiseniUNkulunkuluFragment(), 24);
                break;
            case 441:
                openHymn(new KawudunyisweNkulunkuluFragment(), 25);
                break;
            case 442:
                openHymn(new KayibongweFragment(), 26);
                break;
            case 443:
                openHymn(new KulelizweLenjabuloFragment(), 27);
                break;
            case 444:
                openHymn(new LaphoInhliziyoYamiFragment(), 28);
                break;
            case 445:
                openHymn(new LinaBandlaLeAfrikaFragment(), 29);
                break;
            case 446:
                openHymn(new MdumiseniLimbabazeFragment(), 30);
                break;
            case 447:
                openHymn(new NankumuziOyiNgcweleFragment(), 31);
                break;
            case 448:
                openHymn(new NankumuziOqinileyoFragment(), 32);
                break;
            case 449:
                openHymn(new NantuUthandoFragment(), 33);
                break;
            case 450:
                openHymn(new NantukeUthandoFragment(), 34);
                break;
            case 451:
                openHymn(new NgiphaLamiFragment(), 35);
                break;
            case 452:
                openHymn(new NgiyakubongaNkosi2Fragment(), 36);
                break;
            case 453:
                openHymn(new NgiyakukhulekaFragment(), 37);
                break;
            case 454:
                openHymn(new NgiyaphakamisaFragment(), 38);
                break;
            case 455:
                openHymn(new NhliziyoYamiKhumbulaKonkeFragment(), 39);
                break;
            case 456:
                openHymn(new NkosiBusisaIBandlaFragment(), 40);
                break;
            case 457:
                openHymn(new NkosiNgenzeNgibeLinxusaFragment(), 41);
                break;
            case 458:
                openHymn(new NkosiNkulunkuluQinisaAbantuFragment(), 42);
                break;
            case 459:
                openHymn(new NkosiSiyakubongaSomandlaFragment(), 43);
                break;
            case 460:
                openHymn(new NkosiSiyakubongaFragment(), 44);
                break;
            case 461:
                openHymn(new NkulunkuluBaba2Fragment(), 45);
                break;
            case 462:
                openHymn(new NkulunkuluGuguLethuFragment(), 46);
                break;
            case 463:
                openHymn(new NqayiNqayiFragment(), 47);
                break;
            case 464:
                openHymn(new SihlabeleSikhulekaSithiFragment(), 48);
                break;
            case 465:
                openHymn(new SimoniKaJonaFragment(), 49);
                break;
            case 466:
                openHymn(new SithiBayetheFragment(), 50);
                break;
            case 467:
                openHymn(new SiyakubongaSikudumisaFragment(), 51);
                break;
            case 468:
                openHymn(new SiyabongaNkosiFragment(), 52);
                break;
            case 469:
                openHymn(new ThembaINkosiMphefumuloWamiFragment(), 53);
                break;
            case 470:
                openHymn(new UbagcineKuhleFragment(), 54);
                break;
            case 471:
                openHymn(new UJesuUyanginakekelaFragment(), 55);
                break;
            case 472:
                openHymn(new UJesuWabafelaAbantuFragment(), 56);
                break;
            case 473:
                openHymn(new YiloloUkholoLwethuFragment(), 57);
                break;
            case 474:
                openHymn(new UngikhumbuleNkosiFragment(), 58);
                break;
            default:
                openHymn(new AkukhoOkungasehlukanisaFragment(), 0);
                break;
        }

    }

    /**
     * Opens the chosen hymn fragment, moves the pager to its position and records it as the
     * current hymn; position must be a valid index into titles.
     */
    private void openHymn(Fragment fragment, int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces the content of the pager's own container view with the given fragment through
        // the support fragment manager.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        // commit() is asynchronous, so the transaction runs after this method returns, not before
        // setCurrentItem.
        fragmentTransaction.commit();
        // Calling setCurrentItem with a position other than the current one fires onPageSelected,
        // which sets the subtitle and currentHymn again from the title.
        viewPager.setCurrentItem(position);
        toolbar.setSubtitle(titles[position]);
        // Uses the intent id; when onPageSelected fired from setCurrentItem above, this assignment
        // comes later and its Hymn is the one kept.
        currentHymn = new Hymn(titles[position],
                "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_33",
                hymnIdEzenhlobonhlobo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true makes the menu show; its bookmark item is set up in onPrepareOptionsMenu.
        return true;
    }

    /**
     * Runs on each invalidateOptionsMenu call, so the icon follows both page changes and new
     * bookmark data.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu layout must contain this item, or setIcon below throws on null.
        MenuItem bookmarkItem = menu.findItem(R.id.bookmark_hymn);
        // Matching uses Hymn.equals through List.contains; if currentHymn is still null, contains
        // simply returns false and the unchecked icon shows.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch handles one toolbar action; ids not matched here fall through to the
        // superclass.
        int id = item.getItemId();
        if (id == R.id.font) {
            // Opens a font options sheet; any resulting appearance change arrives through
            // onSharedPreferenceChanged.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            // The icon is not changed here; it updates when the observer delivers the changed
            // list.
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }
        // The superclass result is returned for every item, handled here or not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn: removes it if an equal entry is in the observed list,
     * otherwise inserts it.
     */
    private void bookMarkOrUnbookmarkHymn() {

        if (bookmarkedHymnsList.contains(currentHymn)) {

            // indexOf finds the same entry contains matched, so itemIndex is never -1 here.
            int itemIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // Deletes the element as held in the observed list, not the freshly built currentHymn.
            Hymn bookmarkedHymnToDelete = bookmarkedHymnsList.get(itemIndex);
            bookmarksActivityViewModel.delete(bookmarkedHymnToDelete);

        } else {
            // Inserts the Hymn built for the current page; it then appears in bookmarkedHymnsList
            // when the observer fires.
            bookmarksActivityViewModel.insert(currentHymn);
        }

    }

    /**
     * Receives changes only while registered, which is between onResume and onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The two null arguments are views passed to the helper along with the toolbar; which
        // preference changed is given by the key s.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, s, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps this activity from hearing
        // preference changes while it is not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // The null check guards the appearance restore if onResume runs without the toolbar having
        // been set.
        if (toolbar != null) {
            // Changes made while paused were not heard by the listener, so the saved appearance is
            // re-applied on each resume.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no listener reference to this activity is
        // left behind after it pauses.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
