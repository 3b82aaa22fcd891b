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
 * Hosts the K section of the ChiShona hymnal as a swipeable pager. Swiping past the first page
 * opens the J section, and swiping past the last page opens the L section. Page position, index
 * into titles, switch case and Hymn position all use the same number for the same hymn.
 */
public class ShonaHymnsKActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Page index and title index must line up. The adapter's page count must not be larger than
     * this array, or titles[position] in onPageSelected and openHymn throws
     * ArrayIndexOutOfBoundsException.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesK;
    private Hymn shonaHymnsKCurrentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keep one page on each side of the current one in memory
        viewPager.setOffscreenPageLimit(1);

        // The adapter's page order must match the order of titles and of the cases in the switch
        // below, so that page N, title N and case N are the same hymn.
        ShonaHymnsKPagerAdapter adapter = new ShonaHymnsKPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // These callbacks fire only when the user swipes beyond the first or last page, which is
        // how the K section links to the sections before and after it.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsKActivity.this, ShonaHymnsJActivity.class);
                // The J activity reads its start position from an extra whose key ends in _J, not
                // _K. The value passed here is the page it opens on.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_J", 10);
                // With CLEAR_TOP and SINGLE_TOP, if a J activity is already in the back stack,
                // every activity above it, including this one, is finished. That existing instance
                // then receives the intent through onNewIntent instead of a fresh copy being
                // created. This keeps repeated back-and-forth swiping from piling up activities.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // The transition must be overridden right after startActivity so that it applies
                // to this switch. Going backwards slides in from the left.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No hymn position is passed here, so the L activity falls back to its own default
                // start page.
                startActivity(new Intent(ShonaHymnsKActivity.this, ShonaHymnsLActivity.class));
                // Finishing here keeps the K activity out of the back stack when moving forward to
                // L. Going backwards to J relies on the intent flags above instead.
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
                // The subtitle and the current hymn are updated on every page change, so the
                // toolbar and the bookmark state always follow the visible page.
                toolbar.setSubtitle(titles[position]);
                // A new Hymn is built for each page, carrying the title, the K extra key and the
                // position. The bookmark checks later find it in the bookmarked list through Hymn
                // equality, so these three values must match what gets stored when it is inserted.
                shonaHymnsKCurrentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_K", position);

                // Update the menu icon to reflect Hymn bookMark status
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // requireNonNull fails fast if the layout's toolbar was not installed as the action bar by
        // the setSupportActionBar call above.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        // Default to the first hymn when no hymn id is passed in the intent
        Intent intent = getIntent();
        // With no extra the start page is 0. A value that is negative or not smaller than
        // titles.length throws at the next line, before the switch runs.
        int whichHymn = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_K", 0);
        // The current hymn has to be set here as well as in onPageSelected. setCurrentItem does
        // not report a page change when the target is already the current item, as with page 0, so
        // without this line the bookmark checks would see null for the first hymn.
        shonaHymnsKCurrentHymn = new Hymn(titles[whichHymn],
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_K", whichHymn);

        // The view model is scoped to this activity, so it survives configuration changes and is
        // shared by every callback here.
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Observing with this activity as lifecycle owner means onChanged runs only while the
        // activity is at least started, and the observer is removed when it is destroyed.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> allBookmarkedHymns) {
                // Update the cached copy of the bookmarked Hymns list
                bookmarkedHymnsList = allBookmarkedHymns;

                // Update the menu icon to reflect Hymn bookMark status
                invalidateOptionsMenu();
            }
        });

        // Each case opens the fragment for the hymn at that index and moves the pager to the same
        // position. The case numbers must follow the title order. An index with no case falls to
        // default and leaves the pager on its initial page.
        switch (whichHymn) {
            case 0:
                Fragment fragment0 = new KakavadzanaiNavanokakavadzanaNeniTenziFragment();
                openHymn(fragment0, 0);
                break;
            case 1:
                Fragment fragment1 = new KanaMuinoRudoFragment();
                openHymn(fragment1, 1);
                break;
            case 2:
                Fragment fragment2 = new KanaTakafaPamweNaKristoFragment();
                openHymn(fragment2, 2);
                break;
            case 3:
                Fragment fragment3 = new KanaTakafaPamweNaKristo2Fragment();
                openHymn(fragment3, 3);
                break;
            case 4:
                Fragment fragment4 = new KanaTakafaPamweNayeFragment();
                openHymn(fragment4, 4);
                break;
            case 5:
                Fragment fragment5 = new KanaTichidyaMuviriWaMamboFragment();
                openHymn(fragment5, 5);
                break;
            case 6:
                Fragment fragment6 = new KanaTichidyaMuviriWaMambo2Fragment();
                openHymn(fragment6, 6);
                break;
            case 7:
                Fragment fragment7 = new KanaTichidyaMuviriWaMambo3Fragment();
                openHymn(fragment7, 7);
                break;
            case 8:
                Fragment fragment8 = new KanaTichigamuchiraYesuFragment();
                openHymn(fragment8, 8);
                break;
            case 9:
                Fragment fragment9 = new KareKwakangaKusinaChiedzaMunyikaFragment();
                openHymn(fragment9, 9);
                break;
            case 10:
                Fragment fragment10 = new KareKwakangaKusinaChiedzaFragment();
                openHymn(fragment10, 10);
                break;
            case 11:
                Fragment fragment11 = new KoMunotambudzikaNemhosvaYeyiFragment();
                openHymn(fragment11, 11);
                break;
            case 12:
                Fragment fragment12 = new KoRubatsiroRwanguRwuchabvepiFragment();
                openHymn(fragment12, 12);
                break;
            case 13:
                Fragment fragment13 = new KomboreraiwoVaberekiVanguFragment();
                openHymn(fragment13, 13);
                break;
            case 14:
                Fragment fragment14 = new KotamiraiMwariFragment();
                openHymn(fragment14, 14);
                break;
            case 15:
                Fragment fragment15 = new KristoAkakwiraKudengaFragment();
                openHymn(fragment15, 15);
                break;
            case 16:
                Fragment fragment16 = new KristoAkamukaMuvafiFragment();
                openHymn(fragment16, 16);
                break;
            case 17:
                Fragment fragment17 = new KristoAkamukaMuvafi2Fragment();
                openHymn(fragment17, 17);
                break;
            case 18:
                Fragment fragment18 = new KristoAkanunuraVanhuVakeFragment();
                openHymn(fragment18, 18);
                break;
            case 19:
                Fragment fragment19 = new KristoAkanunuraFragment();
                openHymn(fragment19, 19);
                break;
            case 20:
                Fragment fragment20 = new KristoAkatiKunaVadzidziFragment();
                openHymn(fragment20, 20);
                break;
            case 21:
                Fragment fragment21 = new KristoAnokundaAnotongaFragment();
                openHymn(fragment21, 21);
                break;
            case 22:
                Fragment fragment22 = new KristoAriIyeOgaMamboFragment();
                openHymn(fragment22, 22);
                break;
            case 23:
                Fragment fragment23 = new KristoMamboFragment();
                openHymn(fragment23, 23);
                break;
            case 24:
                Fragment fragment24 = new KristoMamboMununuriTinokurumbidzaiFragment();
                openHymn(fragment24, 24);
                break;
            case 25:
                Fragment fragment25 = new KristoMamboWembiriFragment();
                openHymn(fragment25, 25);
                break;
            case 26:
                Fragment fragment26 = new KristoMamboWembiri2Fragment();
                openHymn(fragment26, 26);
                break;
            case 27:
                Fragment fragment27 = new KristoMufudziWavanhuVoseFragment();
                openHymn(fragment27, 27);
                break;
            case 28:
                Fragment fragment28 = new KristoNdiyeMamboFragment();
                openHymn(fragment28, 28);
                break;
            case 29:
                Fragment fragment29 = new KristoNdiyeMukundiFragment();
                openHymn(fragment29, 29);
                break;
            case 30:
                Fragment fragment30 = new KristoTenziFragment();
                openHymn(fragment30, 30);
                break;
            case 31:
                Fragment fragment31 = new KristoWakangopiraFragment();
                openHymn(fragment31, 31);
                break;
            case 32:
                Fragment fragment32 = new KristoWakanunuraVanhuVakeFragment();
                openHymn(fragment32, 32);
                break;
            case 33:
                Fragment fragment33 = new KristoWakazvipiraKamweCheteFragment();
                openHymn(fragment33, 33);
                break;
            case 34:
                Fragment fragment34 = new KudzaiYesuImiVanaVoseFragment();
                openHymn(fragment34, 34);
                break;
            case 35:
                Fragment fragment35 = new KudzunikaAkuveEkaXikwembuFragment();
                openHymn(fragment35, 35);
                break;
            case 36:
                Fragment fragment36 = new KuitiraMwariWechokwadiFragment();
                openHymn(fragment36, 36);
                break;
            case 37:
                Fragment fragment37 = new KukumbiriraSanganoGuruRaMaBhishopiFragment();
                openHymn(fragment37, 37);
                break;
            case 38:
                Fragment fragment38 = new KunakaKwaMamboFragment();
                openHymn(fragment38, 38);
                break;
            case 39:
                Fragment fragment39 = new KunyangeZvakadaroNdichitamburaFragment();
                openHymn(fragment39, 39);
                break;
            case 40:
                Fragment fragment40 = new KunyangweZvinoTenziAnotiFragment();
                openHymn(fragment40, 40);
                break;
            case 41:
                Fragment fragment41 = new KuomberaNokufaraKwaunganaFragment();
                openHymn(fragment41, 41);
                break;
            case 42:
                Fragment fragment42 = new KupindukaKwaPauroFragment();
                openHymn(fragment42, 42);
                break;
            case 43:
                Fragment fragment43 = new KupindukaKwaPauro2Fragment();
                openHymn(fragment43, 43);
                break;
            case 44:
                Fragment fragment44 = new KupindukaKwaPauroMupositoriFragment();
                openHymn(fragment44, 44);
                break;
            case 45:
                Fragment fragment45 = new KutendaKuburitswaMunjodziFragment();
                openHymn(fragment45, 45);
                break;
            case 46:
                Fragment fragment46 = new KutendaKuvaNechokwadiFragment();
                openHymn(fragment46, 46);
                break;
            case 47:
                Fragment fragment47 = new KutendesekaKwavaPristeMunaKristoFragment();
                openHymn(fragment47, 47);
                break;
            case 48:
                Fragment fragment48 = new KutiImiMuveZvapupuZvanguFragment();
                openHymn(fragment48, 48);
                break;
            case 49:
                Fragment fragment49 = new KutiMuveVamweNaTenziFragment();
                openHymn(fragment49, 49);
                break;
            case 50:
                Fragment fragment50 = new KutongwaKukuruKwokupedzisiraFragment();
                openHymn(fragment50, 50);
                break;
            case 51:
                Fragment fragment51 = new KutsungaPanaMwariFragment();
                openHymn(fragment51, 51);
                break;
            case 52:
                Fragment fragment52 = new KutumwaKwavadzidziNaYesuFragment();
                openHymn(fragment52, 52);
                break;
            case 53:
                Fragment fragment53 = new KutyaMwariPakuyedzwaFragment();
                openHymn(fragment53, 53);
                break;
            case 54:
                Fragment fragment54 = new KuvimbaNaTenziMwariFragment();
                openHymn(fragment54, 54);
                break;
            case 55:
                Fragment fragment55 = new KuzotiYesuAgaraPasiMugomoFragment();
                openHymn(fragment55, 55);
                break;
            case 56:
                Fragment fragment56 = new KwaziwaiHosiSandeFragment();
                openHymn(fragment56, 56);
                break;
            case 57:
                Fragment fragment57 = new KwaziwaiHosiSande2Fragment();
                openHymn(fragment57, 57);
                break;
            case 58:
                Fragment fragment58 = new KwaziwaiHosiSande3Fragment();
                openHymn(fragment58, 58);
                break;

            case 59:
                Fragment fragment59 = new KwaziwaiMaiVaMwariFragment();
                openHymn(fragment59, 59);
                break;
            case 60:
                Fragment fragment60 = new KwaziwaiMaiVaMwari2Fragment();
                openHymn(fragment60, 60);
                break;
            case 61:
                Fragment fragment61 = new KwaziwaiMaiVaMwari3Fragment();
                openHymn(fragment61, 61);
                break;
            case 62:
                Fragment fragment62 = new KwaziwaiMaiVeduFragment();
                openHymn(fragment62, 62);
                break;
            case 63:
                Fragment fragment63 = new KwaziwaiMariaFragment();
                openHymn(fragment63, 63);
                break;
            case 64:
                Fragment fragment64 = new KwaziwaiMaria2Fragment();
                openHymn(fragment64, 64);
                break;
            case 65:
                Fragment fragment65 = new KwaziwaiMariyaFragment();
                openHymn(fragment65, 65);
                break;
            case 66:
                Fragment fragment66 = new KwaziwaiMariaMuzereGirasiyaFragment();
                openHymn(fragment66, 66);
                break;
            case 67:
                Fragment fragment67 = new KwaziwaiMukombeWoruponesoFragment();
                openHymn(fragment67, 67);
                break;
            case 68:
                Fragment fragment68 = new KwaziwaiNyenyedziYedengaFragment();
                openHymn(fragment68, 68);
                break;

            case 69:
                Fragment fragment69 = new KwaziwaiYesuMamboFragment();
                openHymn(fragment69, 69);
                break;

            case 70:
                Fragment fragment70 = new KwaziwaiYesuWanguFragment();
                openHymn(fragment70, 70);
                break;


            default:
                break;
        }

    }

    /**
     * Shows the given fragment and moves the pager and subtitle to fragmentIndex. The
     * fragmentIndex must be a valid index into titles.
     */
    private void openHymn(Fragment fragment, int fragmentIndex) {
        // Show the new fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved. The cost is that this transaction is not restored if the activity is
        // recreated from that saved state.
        transaction.commitAllowingStateLoss();
        // This triggers onPageSelected only when the position actually changes, which is why
        // onCreate also sets the current hymn directly.
        viewPager.setCurrentItem(fragmentIndex);
        // The subtitle is set here because onPageSelected does not run when the target page is
        // already current.
        toolbar.setSubtitle(titles[fragmentIndex]);
    }

    // Inflate activity_hymns menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    // Set bookmark menu icon to reflect bookmark state
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.bookmark_hymn);
        // The icon depends on Hymn equality between the per-page object and the objects delivered
        // by the view model. The shown code never changes a menu item's checked state; only the
        // icon reflects bookmark status.
        if (bookmarkedHymnsList.contains(shonaHymnsKCurrentHymn)) {
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            // The icon is not changed here. It updates once the view model delivers the new list
            // and onChanged calls invalidateOptionsMenu.
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // Handled items still pass through to super. The result of this method does not change
        // what was already done above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method that is called when user clicks on the bookmark menu item.
     * This method checks whether the selected Hymn is already bookmarked, if it is,
     * the Hymn is removed or deleted from the database and if it is not bookmarked it is
     * inserted in the database
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(shonaHymnsKCurrentHymn)) {

            // The object from the bookmarked list, as delivered by the view model, is what gets
            // deleted, rather than the locally built current hymn. indexOf cannot return -1 here
            // because contains has just succeeded.
            int currentHymnIndex = bookmarkedHymnsList.indexOf(shonaHymnsKCurrentHymn);
            Hymn currentHymn = bookmarkedHymnsList.get(currentHymnIndex);
            bookmarksActivityViewModel.delete(currentHymn);

        } else {

            // The inserted hymn carries the K extra key and its page position, so a bookmark can
            // later reopen this activity at the same page.
            bookmarksActivityViewModel.insert(shonaHymnsKCurrentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The two null arguments mean that only the toolbar is restyled for this activity.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null,null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered only while the activity is resumed, so preference changes
        // made elsewhere while it is paused are not delivered here.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);

        // Appearance is reapplied from the stored preferences on every resume, which picks up any
        // change missed while the listener was unregistered. The null check covers a resume
        // without a toolbar having been found.
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null,null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here pairs with the registration in onResume, so the preference manager
        // does not keep calling into a paused or finished activity.
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
