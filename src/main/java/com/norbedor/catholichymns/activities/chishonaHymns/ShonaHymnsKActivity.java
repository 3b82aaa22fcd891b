/*
 * Shows the ChiShona hymns filed under K as swipeable pages, opening on the hymn whose index
 * arrives in the launching intent. It also lets the reader bookmark the hymn on screen. A single
 * index ties the pager position, the titles array and the hymn fragment together. That index also
 * keys the Hymn object that records the current hymn. A LiveData list of bookmarked hymns from the
 * view model is cached and compared against that current Hymn each time the options menu is
 * prepared, which sets the bookmark icon. Swiping past either end of the pager finishes this
 * activity and opens the J or L hymn activity. Display preference changes are applied through a
 * listener that is only registered while the activity is resumed.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KakavadzanaiNavanokakavadzanaNeniTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaMuinoRudoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTakafaPamweNaKristo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTakafaPamweNaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTakafaPamweNayeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTichidyaMuviriWaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTichidyaMuviriWaMambo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTichidyaMuviriWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTichigamuchiraYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KareKwakangaKusinaChiedzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KareKwakangaKusinaChiedzaMunyikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KoMunotambudzikaNemhosvaYeyiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KoRubatsiroRwanguRwuchabvepiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KomboreraiwoVaberekiVanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KotamiraiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkakwiraKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkamukaMuvafi2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkamukaMuvafiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkanunuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkanunuraVanhuVakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkatiKunaVadzidziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAnokundaAnotongaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAriIyeOgaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMamboMununuriTinokurumbidzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMamboWembiri2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMamboWembiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMufudziWavanhuVoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoNdiyeMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoNdiyeMukundiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoWakangopiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoWakanunuraVanhuVakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoWakazvipiraKamweCheteFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KudzaiYesuImiVanaVoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KudzunikaAkuveEkaXikwembuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KuitiraMwariWechokwadiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KukumbiriraSanganoGuruRaMaBhishopiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KunakaKwaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KunyangeZvakadaroNdichitamburaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KunyangweZvinoTenziAnotiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KuomberaNokufaraKwaunganaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KupindukaKwaPauro2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KupindukaKwaPauroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KupindukaKwaPauroMupositoriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutendaKuburitswaMunjodziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutendaKuvaNechokwadiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutendesekaKwavaPristeMunaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutiImiMuveZvapupuZvanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutiMuveVamweNaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutongwaKukuruKwokupedzisiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutsungaPanaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutumwaKwavadzidziNaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutyaMwariPakuyedzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KuvimbaNaTenziMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KuzotiYesuAgaraPasiMugomoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiHosiSande2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiHosiSande3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiHosiSandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaiVaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaiVaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaiVaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaiVeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaria2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMariaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMariaMuzereGirasiyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMukombeWoruponesoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiNyenyedziYedengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiYesuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiYesuWanguFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsKPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registers itself as a shared-preference listener, so it must be unregistered in onPause to match
 * the registration made in onResume.
 */
public class ShonaHymnsKActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Pager holding one page per K hymn; its positions are the same indexes used for titles and
     * for the switch in onCreate.
     */
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Hymn titles in pager order; titles[i] is both the toolbar subtitle and the Hymn name for
     * page i, so its length bounds every index used here.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesK;
    /**
     * The hymn now on screen, rebuilt whenever the page changes; bookmark lookups and inserts all
     * go through this object.
     */
    private Hymn shonaHymnsKCurrentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Cached bookmarks starting empty, so until LiveData delivers its first value the menu shows
     * every hymn as not bookmarked.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in this order: layout, toolbar, pager and listeners, then the starting hymn,
        // the bookmark observer and finally the initial page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the action bar before getSupportActionBar is called further
        // down, or that call would return null and requireNonNull would throw.
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keep one page on each side of the current one in memory
        viewPager.setOffscreenPageLimit(1);

        // The adapter gets the support fragment manager, the same manager openHymn later uses for
        // its replace transaction.
        ShonaHymnsKPagerAdapter adapter = new ShonaHymnsKPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Handles a swipe beyond the first or last page by moving to the neighbouring letter's
        // activity instead of stopping at the edge.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // Opens the J activity on the hymn with index 10, passed under the J extra key
                // that activity reads.
                Intent intent = new Intent(ShonaHymnsKActivity.this, ShonaHymnsJActivity.class);
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_J", 10);
                // CLEAR_TOP with SINGLE_TOP reuses a J activity already in the back stack, and
                // clears anything above it, rather than stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish is called before overridePendingTransition so the slide-in-from-left
                // animation applies to this switch away from K.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // The L activity is started with no hymn extra, so it opens at whatever index that
                // activity uses by default.
                startActivity(new Intent(ShonaHymnsKActivity.this, ShonaHymnsLActivity.class));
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
                // Keeps the subtitle in step with swipes; position is a pager index, so it indexes
                // titles directly.
                toolbar.setSubtitle(titles[position]);
                // Builds a fresh Hymn for the new page; bookmark state depends on whether the
                // cached list contains an object equal to this one.
                shonaHymnsKCurrentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_K", position);

                // Update the menu icon to reflect Hymn bookMark status
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The title is fixed; the subtitle carries the hymn name.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        // Default to the first hymn when no hymn id is passed in the intent
        Intent intent = getIntent();
        // The K key used here is also stored inside every Hymn built below, so one key both
        // selects the page and identifies the hymn among bookmarks.
        int whichHymn = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_K", 0);
        // whichHymn must be a valid index into titles, because titles[whichHymn] is read here
        // before the switch runs.
        shonaHymnsKCurrentHymn = new Hymn(titles[whichHymn],
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_K", whichHymn);

        // The view model comes from a ViewModelProvider scoped to this activity.
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The observer is tied to this activity's lifecycle, so updates arrive only while it is at
        // least started and stop when it is destroyed.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> allBookmarkedHymns) {
                // Update the cached copy of the bookmarked Hymns list
                bookmarkedHymnsList = allBookmarkedHymns;

                // Update the menu icon to reflect Hymn bookMark status
                invalidateOptionsMenu();
            }
        });

        // Each case opens the fragment for that index and passes the same number to openHymn; the
        // cases cover indexes 0 to 70. For example, an extra of 17 opens
        // KristoAkamukaMuvafi2Fragment and moves the pager to page 17.
        switch (whichHymn) {
            case 0:
                openHymn(new KakavadzanaiNavanokakavadzanaNeniTenziFragment(), 0);
                break;
            case 1:
                openHymn(new KanaMuinoRudoFragment(), 1);
                break;
            case 2:
                openHymn(new KanaTakafaPamweNaKristoFragment(), 2);
                break;
            case 3:
                openHymn(new KanaTakafaPamweNaKristo2Fragment(), 3);
                break;
            case 4:
                openHymn(new KanaTakafaPamweNayeFragment(), 4);
                break;
            case 5:
                openHymn(new KanaTichidyaMuviriWaMamboFragment(), 5);
                break;
            case 6:
                openHymn(new KanaTichidyaMuviriWaMambo2Fragment(), 6);
                break;
            case 7:
                openHymn(new KanaTichidyaMuviriWaMambo3Fragment(), 7);
                break;
            case 8:
                openHymn(new KanaTichigamuchiraYesuFragment(), 8);
                break;
            case 9:
                openHymn(new KareKwakangaKusinaChiedzaMunyikaFragment(), 9);
                break;
            case 10:
                openHymn(new KareKwakangaKusinaChiedzaFragment(), 10);
                break;
            case 11:
                openHymn(new KoMunotambudzikaNemhosvaYeyiFragment(), 11);
                break;
            case 12:
                openHymn(new KoRubatsiroRwanguRwuchabvepiFragment(), 12);
                break;
            case 13:
                openHymn(new KomboreraiwoVaberekiVanguFragment(), 13);
                break;
            case 14:
                openHymn(new KotamiraiMwariFragment(), 14);
                break;
            case 15:
                openHymn(new KristoAkakwiraKudengaFragment(), 15);
                break;
            case 16:
                openHymn(new KristoAkamukaMuvafiFragment(), 16);
                break;
            case 17:
                openHymn(new KristoAkamukaMuvafi2Fragment(), 17);
                break;
            case 18:
                openHymn(new KristoAkanunuraVanhuVakeFragment(), 18);
                break;
            case 19:
                openHymn(new KristoAkanunuraFragment(), 19);
                break;
            case 20:
                openHymn(new KristoAkatiKunaVadzidziFragment(), 20);
                break;
            case 21:
                openHymn(new KristoAnokundaAnotongaFragment(), 21);
                break;
            case 22:
                openHymn(new KristoAriIyeOgaMamboFragment(), 22);
                break;
            case 23:
                openHymn(new KristoMamboFragment(), 23);
                break;
            case 24:
                openHymn(new KristoMamboMununuriTinokurumbidzaiFragment(), 24);
                break;
            case 25:
                openHymn(new KristoMamboWembiriFragment(), 25);
                break;
            case 26:
                openHymn(new KristoMamboWembiri2Fragment(), 26);
                break;
            case 27:
                openHymn(new KristoMufudziWavanhuVoseFragment(), 27);
                break;
            case 28:
                openHymn(new KristoNdiyeMamboFragment(), 28);
                break;
            case 29:
                openHymn(new KristoNdiyeMukundiFragment(), 29);
                break;
            case 30:
                openHymn(new KristoTenziFragment(), 30);
                break;
            case 31:
                openHymn(new KristoWakangopiraFragment(), 31);
                break;
            case 32:
                openHymn(new KristoWakanunuraVanhuVakeFragment(), 32);
                break;
            case 33:
                openHymn(new KristoWakazvipiraKamweCheteFragment(), 33);
                break;
            case 34:
                openHymn(new KudzaiYesuImiVanaVoseFragment(), 34);
                break;
            case 35:
                openHymn(new KudzunikaAkuveEkaXikwembuFragment(), 35);
                break;
            case 36:
                openHymn(new KuitiraMwariWechokwadiFragment(), 36);
                break;
            case 37:
                openHymn(new KukumbiriraSanganoGuruRaMaBhishopiFragment(), 37);
                break;
            case 38:
                openHymn(new KunakaKwaMamboFragment(), 38);
                break;
            case 39:
                openHymn(new KunyangeZvakadaroNdichitamburaFragment(), 39);
                break;
            case 40:
                openHymn(new KunyangweZvinoTenziAnotiFragment(), 40);
                break;
            case 41:
                openHymn(new KuomberaNokufaraKwaunganaFragment(), 41);
                break;
            case 42:
                openHymn(new KupindukaKwaPauroFragment(), 42);
                break;
            case 43:
                openHymn(new KupindukaKwaPauro2Fragment(), 43);
                break;
            case 44:
                openHymn(new KupindukaKwaPauroMupositoriFragment(), 44);
                break;
            case 45:
                openHymn(new KutendaKuburitswaMunjodziFragment(), 45);
                break;
            case 46:
                openHymn(new KutendaKuvaNechokwadiFragment(), 46);
                break;
            case 47:
                openHymn(new KutendesekaKwavaPristeMunaKristoFragment(), 47);
                break;
            case 48:
                openHymn(new KutiImiMuveZvapupuZvanguFragment(), 48);
                break;
            case 49:
                openHymn(new KutiMuveVamweNaTenziFragment(), 49);
                break;
            case 50:
                openHymn(new KutongwaKukuruKwokupedzisiraFragment(), 50);
                break;
            case 51:
                openHymn(new KutsungaPanaMwariFragment(), 51);
                break;
            case 52:
                openHymn(new KutumwaKwavadzidziNaYesuFragment(), 52);
                break;
            case 53:
                openHymn(new KutyaMwariPakuyedzwaFragment(), 53);
                break;
            case 54:
                openHymn(new KuvimbaNaTenziMwariFragment(), 54);
                break;
            case 55:
                openHymn(new KuzotiYesuAgaraPasiMugomoFragment(), 55);
                break;
            case 56:
                openHymn(new KwaziwaiHosiSandeFragment(), 56);
                break;
            case 57:
                openHymn(new KwaziwaiHosiSande2Fragment(), 57);
                break;
            case 58:
                openHymn(new KwaziwaiHosiSande3Fragment(), 58);
                break;

            case 59:
                openHymn(new KwaziwaiMaiVaMwariFragment(), 59);
                break;
            case 60:
                openHymn(new KwaziwaiMaiVaMwari2Fragment(), 60);
                break;
            case 61:
                openHymn(new KwaziwaiMaiVaMwari3Fragment(), 61);
                break;
            case 62:
                openHymn(new KwaziwaiMaiVeduFragment(), 62);
                break;
            case 63:
                openHymn(new KwaziwaiMariaFragment(), 63);
                break;
            case 64:
                openHymn(new KwaziwaiMaria2Fragment(), 64);
                break;
            case 65:
                openHymn(new KwaziwaiMariyaFragment(), 65);
                break;
            case 66:
                openHymn(new KwaziwaiMariaMuzereGirasiyaFragment(), 66);
                break;
            case 67:
                openHymn(new KwaziwaiMukombeWoruponesoFragment(), 67);
                break;
            case 68:
                openHymn(new KwaziwaiNyenyedziYedengaFragment(), 68);
                break;

            case 69:
                openHymn(new KwaziwaiYesuMamboFragment(), 69);
                break;

            case 70:
                openHymn(new KwaziwaiYesuWanguFragment(), 70);
                break;


            // Any other index opens no fragment and leaves the pager and subtitle as they were.
            default:
                break;
        }

    }

    /**
     * Places the given fragment in the pager container, then moves the pager to fragmentIndex and
     * shows its title; fragmentIndex must match the fragment passed in.
     */
    private void openHymn(Fragment fragment, int fragmentIndex) {
        // Show the new fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        // commitAllowingStateLoss commits even after the activity's state has been saved, at the
        // cost that this change may not survive a state restore.
        transaction.commitAllowingStateLoss();
        // Moving the pager also fires onPageSelected when the page actually changes, which
        // rebuilds the current Hymn and refreshes the menu.
        viewPager.setCurrentItem(fragmentIndex);
        // The subtitle is set directly here, rather than waiting on the page listener, so the
        // starting hymn's title always shows.
        toolbar.setSubtitle(titles[fragmentIndex]);
    }

    // Inflate activity_hymns menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    // Set bookmark menu icon to reflect bookmark state
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This method runs each time invalidateOptionsMenu is called, from a page change or a new
        // bookmarks list, so the icon is recomputed rather than toggled.
        MenuItem menuItem = menu.findItem(R.id.bookmark_hymn);
        // contains compares with Hymn's equals; for example, on page 3 it looks for a Hymn equal
        // to one built from titles[3], the K key and 3.
        if (bookmarkedHymnsList.contains(shonaHymnsKCurrentHymn)) {
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the font, bookmark and search items are handled here; any other id falls through to
        // the superclass.
        int id = item.getItemId();

        if (id == R.id.font) {
            // Opens the font options sheet; a font change saved to shared preferences reaches
            // onSharedPreferenceChanged while this activity is resumed.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            // Search opens as a new activity on top of this one, which is not finished.
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method that is called when user clicks on the bookmark menu item.
     * This method checks whether the selected Hymn is already bookmarked, if it is,
     * the Hymn is removed or deleted from the database and if it is not bookmarked it is
     * inserted in the database
     */
    private void bookMarkOrUnbookmarkHymn() {
        // The decision uses the cached list, so it reflects the bookmarks as of the last LiveData
        // update.
        if (bookmarkedHymnsList.contains(shonaHymnsKCurrentHymn)) {

            // The element found in the list, not the freshly built current Hymn, is passed to
            // delete.
            int currentHymnIndex = bookmarkedHymnsList.indexOf(shonaHymnsKCurrentHymn);
            Hymn currentHymn = bookmarkedHymnsList.get(currentHymnIndex);
            // The menu icon is not changed here; it updates when the observer receives the changed
            // list and invalidates the menu.
            bookmarksActivityViewModel.delete(currentHymn);

        } else {

            // Inserts the current Hymn, which carries its title, the K key and the page index.
            bookmarksActivityViewModel.insert(shonaHymnsKCurrentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key with the toolbar so the appearance helper can apply that one
        // setting; the two null arguments are the same ones onResume passes to
        // restoreActivityAppearance.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null,null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered only while resumed, so preference changes made on other
        // screens are not delivered here; restoreActivityAppearance below brings the display in
        // line with them on return.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);

        // The null check skips the appearance restore if no toolbar has been assigned.
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null,null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here balances the registration in onResume, so the preference store does
        // not keep calling a paused activity.
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
