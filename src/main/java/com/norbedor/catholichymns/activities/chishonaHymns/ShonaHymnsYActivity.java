/*
 * Shows one hymn at a time from the ChiShona "Y" group in a swipeable pager, keeps the toolbar
 * subtitle and bookmark icon in step with the visible page, and lets the user bookmark, search or
 * change fonts. onCreate wires the pager, reads the starting index from the launching intent,
 * subscribes to the bookmark list from the view model and opens the matching hymn fragment.
 * currentHymn and bookmarkedHymnsList are shared state: the page listener and the LiveData
 * observer update them and call invalidateOptionsMenu, and onPrepareOptionsMenu reads both to pick
 * the icon. Swiping past either end of the pager hands off to the neighbouring W or Z activity and
 * finishes this one.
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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YakakomborerwaMimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YakakomborerwaMimbaYaMaria2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YakakomborerwaMimbaYaMariaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YavakaruramaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YedzaiKuchengetaHumweHwomuviriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkadanaVadzidziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkapaMufananidzoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkapaMufananidzoWavasikanaVaneGumiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkaparadzanaNavoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatauriraVadzidziVakeAchiti2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatauriraVadzidziVakeAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiAberekwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiChiuyaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiEndaiMundoparidziraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiKanaMunhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiKunaVadzidziVakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiKuvadzidziVake2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiKuvadzidziVakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiPanguvaIyoyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatumaVadzidziVakeAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkavaMunhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnokomboreraVanaVadukuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnosvinudzaMesoABatimeoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnotiTeereraiMunzweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnotiZvirerekeiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnovimbisaKuuyaKwaMweyaMutsvene2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnovimbisaKuuyaKwaMweyaMutsveneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuChiedzaChavasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuHandineSimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoMamboMakatiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoMamboWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoMununuriWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoTinokukudzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakanakisa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakanakisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakanakisaImiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakanakisaMakanakisisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakatiKuvadzidziVenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakauyaPasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMamboKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMamboWadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMamboYesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMoyoWanguWakasvibaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuPristeMukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuchingeMazovaMuhumamboHwenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMufudziWakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMununuriMauyaNhasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMununuriWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuponesiWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuriChidyoChavangereFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuriKuuyaKwandiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMutungamirireiwoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwanakomanaWaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwanakomanaWaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariMamboMukuru2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariMamboMukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariNhasiTinochema2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariNhasiTinochemaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariWanguMununuriWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdimiChitarisiroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdinokudaiYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdinokupaiImiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdiyeNziraInoendaKunaBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdiyeNziraYeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuUyaiChidoChanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuVariPanoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguChidoChenyuChakanyanya2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguChidoChenyuChakanyanyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguKwaziwai2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguKwaziwaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguMatopindaMumoyoManguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguNdidzidziseiwoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguWadiwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguWadiwa3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguWadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguYesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuYesuYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YeukaMunhuUriHuruva2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YeukaMunhuUriHuruvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YeukaiMamboHamaDzeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YeukaiMuVirigoMakapfavaKwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YosefaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YosefeMusandeFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsYPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Listens for preference changes only between onResume and onPause, where the listener is
 * registered and removed, so appearance updates reach it only while it is in the foreground.
 */
public class ShonaHymnsYActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as a field so openHymn, the preference callbacks and onResume can restyle or retitle
     * the same toolbar that onCreate installs as the action bar.
     */
    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Hymn titles indexed by pager position; the same index is the hymn id read from the intent
     * and stored in each Hymn, so the array order must match the pager adapter's page order and
     * the switch in onCreate.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesY;
    /**
     * Source of the bookmark list and the target of insert and delete calls; obtained through
     * ViewModelProvider so it is tied to this activity's lifecycle.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so onPrepareOptionsMenu and bookMarkOrUnbookmarkHymn can call contains before
     * the first LiveData value arrives; it is then replaced wholesale by each observed update.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * The hymn on screen, built from its title, the Y intent key and its index; bookmark lookups
     * compare it against the list with contains and indexOf, so they depend on Hymn's equality.
     */
    private Hymn currentHymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        // Sets the window background from a drawable so it shows behind the pager's pages.
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        this.toolbar = toolbar;

        // Must run before getSupportActionBar below, which would otherwise return null and make
        // requireNonNull throw.
        setSupportActionBar(toolbar);

        final CustomViewPager viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        this.viewPager = viewPager;
        // Keeps one page on each side of the current page alive, so an adjacent hymn is ready when
        // the user starts a swipe.
        viewPager.setOffscreenPageLimit(1);
        final ShonaHymnsYPagerAdapter pagerAdapter = new ShonaHymnsYPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Handles swipes that go past the first or last page by leaving for the previous or next
        // letter group instead of stopping.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // Opens the W group at fixed index 3 under the W group's own extra key; CLEAR_TOP
                // with SINGLE_TOP reuses an existing W instance in the back stack and clears
                // anything above it rather than stacking a new copy.
                final Intent intent = new Intent(ShonaHymnsYActivity.this, ShonaHymnsWActivity.class);
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_W", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish() removes this activity so going back does not return to the Y group;
                // overridePendingTransition comes after it so the slide-from-left animation is
                // used for this switch.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Opens the Z group with no hymn extra, so the Z activity decides which hymn it
                // starts on.
                final Intent intent = new Intent(ShonaHymnsYActivity.this, ShonaHymnsZActivity.class);
                startActivity(intent);
                finish();
                // Slides in from the right to match a forward swipe, the mirror of the
                // start-of-list case.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // Only page selection matters here; the scroll callbacks are left empty because the
        // listener interface requires them.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps subtitle, current hymn and bookmark icon in step with the visible page;
                // for example, selecting page 12 sets the subtitle to titles[12] and rebuilds
                // currentHymn with index 12, then invalidateOptionsMenu makes onPrepareOptionsMenu
                // redraw the icon for that hymn.
                toolbar.setSubtitle(titles[i]);
                currentHymn = new Hymn(titles[i], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Y", i);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // requireNonNull turns a missing action bar into an immediate exception;
        // setSupportActionBar above is what guarantees one is present.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        final Intent intent = getIntent();
        // A missing extra falls back to 0, the first hymn; the value is used directly as an index
        // into titles, so it must lie within the array or the next line throws.
        final int hymnId = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Y", 0);
        // Set before the observer below and before any menu pass, so onPrepareOptionsMenu never
        // compares against a null hymn even if no page-selected event has fired yet.
        currentHymn = new Hymn(titles[hymnId], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Y", hymnId);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each emission replaces the cached list and redraws the menu, so the bookmark icon
        // updates after an insert or delete made through bookMarkOrUnbookmarkHymn without any
        // direct icon change there.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsListUpdate -> {
            bookmarkedHymnsList = bookmarkedHymnsListUpdate;
            invalidateOptionsMenu();
        });

        // Maps each id from 0 to 88 to its hymn fragment and passes the same number as the pager
        // position; any other id opens nothing and leaves the pager on its default page.
        switch (hymnId) {
            case 0:
                // For id 0 the pager is already on position 0, so openHymn's direct subtitle call
                // is what labels the page.
                openHymn(new YakakomborerwaMimbaFragment(), 0);
                break;
            case 1:
                openHymn(new YakakomborerwaMimbaYaMariaFragment(), 1);
                break;
            case 2:
                openHymn(new YakakomborerwaMimbaYaMaria2Fragment(), 2);
                break;
            case 3:
                openHymn(new YavakaruramaFragment(), 3);
                break;
            case 4:
                openHymn(new YedzaiKuchengetaHumweHwomuviriFragment(), 4);
                break;
            case 5:
                openHymn(new YesuAkadanaVadzidziFragment(), 5);
                break;
            case 6:
                openHymn(new YesuAkapaMufananidzoFragment(), 6);
                break;
            case 7:
                openHymn(new YesuAkapaMufananidzoWavasikanaVaneGumiFragment(), 7);
                break;
            case 8:
                openHymn(new YesuAkaparadzanaNavoFragment(), 8);
                break;
            case 9:
                openHymn(new YesuAkatauriraVadzidziVakeAchitiFragment(), 9);
                break;
            case 10:
                openHymn(new YesuAkatauriraVadzidziVakeAchiti2Fragment(), 10);
                break;
            case 11:
                openHymn(new YesuAkatiAberekwaFragment(), 11);
                break;
            case 12:
                openHymn(new YesuAkatiChiuyaiFragment(), 12);
                break;
            case 13:
                openHymn(new YesuAkatiEndaiMundoparidziraFragment(), 13);
                break;
            case 14:
                openHymn(new YesuAkatiKanaMunhuFragment(), 14);
                break;
            case 15:
                openHymn(new YesuAkatiKunaVadzidziVakeFragment(), 15);
                break;
            case 16:
                openHymn(new YesuAkatiKuvadzidziVakeFragment(), 16);
                break;
            case 17:
                openHymn(new YesuAkatiKuvadzidziVake2Fragment(), 17);
                break;
            case 18:
                openHymn(new YesuAkatiPanguvaIyoyoFragment(), 18);
                break;
            case 19:
                openHymn(new YesuAkatumaVadzidziVakeAchitiFragment(), 19);
                break;
            case 20:
                openHymn(new YesuAkavaMunhuFragment(), 20);
                break;
            case 21:
                openHymn(new YesuAnokomboreraVanaVadukuFragment(), 21);
                break;
            case 22:
                openHymn(new YesuAnosvinudzaMesoABatimeoFragment(), 22);
                break;
            case 23:
                openHymn(new YesuAnotiTeereraiMunzweFragment(), 23);
                break;
            case 24:
                openHymn(new YesuAnotiZvirerekeiFragment(), 24);
                break;
            case 25:
                openHymn(new YesuAnovimbisaKuuyaKwaMweyaMutsveneFragment(), 25);
                break;
            case 26:
                openHymn(new YesuAnovimbisaKuuyaKwaMweyaMutsvene2Fragment(), 26);
                break;
            case 27:
                openHymn(new YesuChiedzaChavasandeFragment(), 27);
                break;
            case 28:
                openHymn(new YesuHandineSimbaFragment(), 28);
                break;
            case 29:
                openHymn(new YesuKristoMamboFragment(), 29);
                break;
            case 30:
                openHymn(new YesuKristoMamboMakatiFragment(), 30);
                break;
            case 31:
                openHymn(new YesuKristoMamboWeduFragment(), 31);
                break;
            case 32:
                openHymn(new YesuKristoMununuriWanguFragment(), 32);
                break;
            case 33:
                openHymn(new YesuKristoTinokukudzaiFragment(), 33);
                break;
            case 34:
                openHymn(new YesuMakanakisaFragment(), 34);
                break;
            case 35:
                openHymn(new YesuMakanakisa2Fragment(), 35);
                break;
            case 36:
                openHymn(new YesuMakanakisaImiFragment(), 36);
                break;
            case 37:
                openHymn(new YesuMakanakisaMakanakisisaFragment(), 37);
                break;
            case 38:
                openHymn(new YesuMakatiKuvadzidziVenyuFragment(), 38);
                break;
            case 39:
                openHymn(new YesuMakauyaPasiFragment(), 39);
                break;
            case 40:
                openHymn(new YesuMamboFragment(), 40);
                break;
            case 41:
                openHymn(new YesuMambo2Fragment(), 41);
                break;
            case 42:
                openHymn(new YesuMamboKristoFragment(), 42);
                break;
            case 43:
                openHymn(new YesuMamboWadiwaFragment(), 43);
                break;
            case 44:
                openHymn(new YesuMamboYesuWanguFragment(), 44);
                break;
            case 45:
                openHymn(new YesuMoyoWanguWakasvibaFragment(), 45);
                break;
            case 46:
                openHymn(new YesuMuchingeMazovaMuhumamboHwenyuFragment(), 46);
                break;
            case 47:
                openHymn(new YesuMufudziWakanakaFragment(), 47);
                break;
            case 48:
                openHymn(new YesuMununuriMauyaNhasiFragment(), 48);
                break;
            case 49:
                openHymn(new YesuMununuriWanguFragment(), 49);
                break;
            case 50:
                openHymn(new YesuMuponesiWanguFragment(), 50);
                break;
            case 51:
                openHymn(new YesuMuPristeMukuruFragment(), 51);
                break;
            case 52:
                openHymn(new YesuMuriChidyoChavangereFragment(), 52);
                break;
            case 53:
                openHymn(new YesuMuriKuuyaKwandiriFragment(), 53);
                break;
            case 54:
                openHymn(new YesuMutungamirireiwoFragment(), 54);
                break;
            case 55:
                openHymn(new YesuMwanakomanaWaMwariFragment(), 55);
                break;
            case 56:
                openHymn(new YesuMwanakomanaWaMwari2Fragment(), 56);
                break;
            case 57:
                openHymn(new YesuMwariMamboMukuruFragment(), 57);
                break;
            case 58:
                openHymn(new YesuMwariMamboMukuru2Fragment(), 58);
                break;
            case 59:
                openHymn(new YesuMwariNhasiTinochemaFragment(), 59);
                break;
            case 60:
                openHymn(new YesuMwariNhasiTinochema2Fragment(), 60);
                break;
            case 61:
                openHymn(new YesuMwariWanguMununuriWanguFragment(), 61);
                break;
            case 62:
                openHymn(new YesuNdimiChitarisiroFragment(), 62);
                break;
            case 63:
                openHymn(new YesuNdinokudaiYesuFragment(), 63);
                break;
            case 64:
                openHymn(new YesuNdinokupaiImiFragment(), 64);
                break;
            case 65:
                openHymn(new YesuNdiyeNziraInoendaKunaBabaFragment(), 65);
                break;
            case 66:
                openHymn(new YesuNdiyeNziraYeduFragment(), 66);
                break;
            case 67:
                openHymn(new YesuUyaiChidoChanguFragment(), 67);
                break;
            case 68:
                openHymn(new YesuVariPanoFragment(), 68);
                break;
            case 69:
                openHymn(new YesuWadiwaFragment(), 69);
                break;
            case 70:
                openHymn(new YesuWanguFragment(), 70);
                break;
            case 71:
                openHymn(new YesuWangu2Fragment(), 71);
                break;
            case 72:
                openHymn(new YesuWanguChidoChenyuChakanyanyaFragment(), 72);
                break;
            case 73:
                openHymn(new YesuWanguChidoChenyuChakanyanya2Fragment(), 73);
                break;
            case 74:
                openHymn(new YesuWanguKwaziwaiFragment(), 74);
                break;
            case 75:
                openHymn(new YesuWanguKwaziwai2Fragment(), 75);
                break;
            case 76:
                openHymn(new YesuWanguMatopindaMumoyoManguFragment(), 76);
                break;
            case 77:
                openHymn(new YesuWanguNdidzidziseiwoFragment(), 77);
                break;
            case 78:
                openHymn(new YesuWanguWadiwaFragment(), 78);
                break;
            case 79:
                openHymn(new YesuWanguWadiwa2Fragment(), 79);
                break;
            case 80:
                openHymn(new YesuWanguWadiwa3Fragment(), 80);
                break;
            case 81:
                openHymn(new YesuWanguYesuWanguFragment(), 81);
                break;
            case 82:
                openHymn(new YesuYesuYesuFragment(), 82);
                break;
            case 83:
                openHymn(new YeukaMunhuUriHuruvaFragment(), 83);
                break;
            case 84:
                openHymn(new YeukaMunhuUriHuruva2Fragment(), 84);
                break;
            case 85:
                openHymn(new YeukaiMamboHamaDzeduFragment(), 85);
                break;
            case 86:
                openHymn(new YeukaiMuVirigoMakapfavaKwazvoFragment(), 86);
                break;
            case 87:
                openHymn(new YosefaMusandeFragment(), 87);
                break;
            case 88:
                // Last mapped id; adding a hymn to titles and the adapter needs a matching case
                // here, or that id will not open.
                openHymn(new YosefeMusandeFragment(), 88);
                break;
        }

    }

    /**
     * Replaces the fragment in the hymn container, then moves the pager to the given position and
     * sets the subtitle, so the toolbar shows the right title even when setCurrentItem does not
     * change the page and the page-change listener does not fire.
     */
    private void openHymn(final Fragment fragment, final int hymnNamePosition) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved, accepting that this transaction could be lost on restore instead of
        // throwing.
        fragmentTransaction.commitAllowingStateLoss();

        viewPager.setCurrentItem(hymnNamePosition);
        // hymnNamePosition must be a valid index into titles; every call in onCreate passes a
        // value from 0 to 88.
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the font, bookmark and search items; their icons are adjusted later in
        // onPrepareOptionsMenu, which runs again after each invalidateOptionsMenu call.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The bookmark icon is recomputed on each menu preparation from the latest observed list
        // and currentHymn, rather than stored as separate state.
        final MenuItem bookmarkHymnItem = menu.findItem(R.id.bookmark_hymn);

        // A hymn counts as bookmarked when the list holds an element equal to currentHymn; e.g.
        // after swiping to page 5, the checked icon shows only if a Hymn equal to the one for
        // index 5 under the Y key is in the list.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkHymnItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkHymnItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Item ids are compared with an if-chain; any other item falls through to the superclass
        // result below.
        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            // Opens the cross-hymnal search screen on top of this activity without finishing it,
            // so back returns to the same hymn.
            final Intent intent = new Intent(ShonaHymnsYActivity.this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for the visible hymn through the view model; the icon is not changed
     * here but after the observed list updates and the menu is invalidated.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // The matching element from the list is deleted rather than currentHymn, so the view
            // model receives the instance that came from the bookmark list itself.
            final int index = bookmarkedHymnsList.indexOf(currentHymn);
            final Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            // Not found in the list, so currentHymn is inserted as a new bookmark with its title,
            // Y key and index.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Passes the changed key so the helper can restyle the toolbar for that setting; the two
        // null arguments mean no other views are restyled here.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar,
                null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with unregistration in onPause, so the listener is only attached
        // while the activity is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance on each resume, covering preference changes made while
        // paused, when no change callbacks were received.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar,
                    null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here keeps the shared preferences from calling back into an
        // activity that is no longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

}
