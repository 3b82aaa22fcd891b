/*
 * Shows one Shona "Dzimbo Sande" hymn at a time and lets the user swipe between hymns, bookmark
 * the one on screen, change fonts and open search. onCreate reads the start position from the
 * launching intent, builds currentHymn from the titles array, and opens the matching hymn
 * fragment. From then on, page changes from the pager update the toolbar subtitle and currentHymn,
 * and refresh the bookmark icon. The bookmark icon compares currentHymn with the bookmarked list
 * that a BookmarksActivityViewModel observer keeps up to date. Appearance settings follow a shared
 * preference listener that is registered in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AhYesuSheTakavaVanaVenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AmaiVanguVasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AmaiVirigoVanotirayidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AriPanoYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.GaraNesuMamboWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.HosiYeRosariroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.HosiYeduYokudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.IweWakachenaWopenyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KareKwakangaKusinaChiedzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KoVakuruVeduHavaziveFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KundowanzokudzaMbiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KuomberaNokufaraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KwaziwaNyenyedziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MaiVeduKaziwaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MangwananiNemanheruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MariyaMaiVeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MariyaMusandeAmaiVakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MariyaNdinodaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MariyaTinoimbiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MarondaMashanuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MhoroyiVasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MuchecheweRindaHopeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MukirikeKatorikeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MununuriYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MupurugatorioShamwariDzeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MurumeWaMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MusiWepasikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MusoroWakatsvukaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwariMamboTinoimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwariNgamugadzeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwariNgoniNorupfaveFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwariNomunhuUripoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MweyaMusandeMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MweyaWaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwoyoChidaMamboWakoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwoyoWaYesuTarisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwoyoWaYesuUneTsitsiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwoyoWaYesuWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdichipfugamiraPausoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdichiriKudaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdinochemeraKwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdinodaIweYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdinodaKugaraPadyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdinokuitiraMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdiriMwanaWaMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdoendaKupikoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NgatiendeNavafudziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NgatikudzeMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NhasiDengaRazarurwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.OMariyaWakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.OYesuWakauyaPasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.OmberaiKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.OnaiNdiwoMuviriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.PachipfuvaChaYosefeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.PanogaraYesuKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.RopaSandeRakakoshaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.SakaramendeSandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TariraOMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TinopfugamiraEukaristiaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TiriVenyuHosiMaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TisuVaMamboVatatuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.ToseTinokuomberaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TrinitasMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TsanoTsikaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UnoburukaKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UriChavangereChidyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UsikuUsandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaEmmanuelFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaMweyaMusikiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaYesuChidoChanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaiImiMoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaiMoseTiimbireFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaiVatenderiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.VaGandamiVarwiKwavoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.WamukaMuponesiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuHandineSimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuMupristeMukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuMwariNhasiTinochemaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuMwariNhasiTinokumbiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuNdinokupaIweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuWakavandikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YosefeMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.ZuvaRatakapapatidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.ZuvaRichibudaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnNamesDzimboSandePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.utils.SnackbarUtils;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Hosts the hymn pager and acts as its own preference listener, so onSharedPreferenceChanged is
 * only called between onResume and onPause.
 */
public class ShonaHymnsDzimboSandeActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Intent extra key holding the selected hymn position; also used as the hymn's category id
    private static final String EXTRA_DZIMBO_SANDE_HYMN_ID = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_DZIMBO_SANDE_HYMN_ID";

    /**
     * Kept as a field because the page listener, openHymn and the appearance helpers all set its
     * subtitle or restyle it after onCreate.
     */
    private Toolbar toolbar;
    /**
     * Pager whose page index matches an index into titles and a case in the switch in onCreate;
     * its swipe-out callbacks handle moving past either end.
     */
    private CustomViewPager viewPager;
    /**
     * Hymn names by position: the same index drives the subtitle, the Hymn built for bookmarking,
     * and the fragment chosen in onCreate, so any position used must be a valid index into this
     * array.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesDzimboSande;
    /**
     * The hymn on screen, rebuilt from titles, the extra key and the position whenever the page
     * changes; the bookmark icon and toggle both compare against it.
     */
    private Hymn currentHymn;
    /**
     * Source of the bookmark list and of insert/delete; taken from ViewModelProvider so it is
     * scoped to this activity.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts as an empty list so contains() in onPrepareOptionsMenu works before the first
     * bookmark list arrives; until then the icon always shows as unchecked.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * Sets up toolbar, pager and listeners first, then reads the requested position and opens that
     * hymn; openHymn uses toolbar and viewPager, so these must be assigned before the switch runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        // Sets the window background drawable used behind the hymn layout.
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        // Final because the swipe-out listener below uses it as the parent view for its snackbar.
        final ConstraintLayout constraintLayout = findViewById(R.id.activity_container);

        toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, which is what lets getSupportActionBar() return it
        // when the title is set further down.
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive, so neighbouring hymns are ready
        // when the user swipes.
        viewPager.setOffscreenPageLimit(1);
        final ShonaHymnNamesDzimboSandePagerAdapter shonaHymnNamesDzimboSandePagerAdapter = new ShonaHymnNamesDzimboSandePagerAdapter(getSupportFragmentManager());
        // The adapter gets the support fragment manager, the same manager openHymn later uses for
        // its own replace transaction.
        viewPager.setAdapter(shonaHymnNamesDzimboSandePagerAdapter);

        // CustomViewPager reports a swipe past either end; this turns those swipes into navigation
        // back to the list or a notice that the list is over.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // Swiping back past the first hymn returns to the hymn list screen instead of
                // doing nothing.
                Intent intent = new Intent(ShonaHymnsDzimboSandeActivity.this, ShonaHymnsDzimboSandeListsActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing list activity in the back stack and
                // clears what sits above it, so repeated swipes don't stack new list screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Past the last hymn there is nowhere to go, so the user only sees a snackbar
                // inside the layout container.
                SnackbarUtils.showBlackMessageSnackBar(ShonaHymnsDzimboSandeActivity.this, constraintLayout, "This Is The Last ChiShona Dzimbo Sande Hymn");
            }
        });

        // Only onPageSelected does any work; the scroll callbacks are left empty because the
        // listener interface requires them.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the subtitle in step with the page, e.g. selecting page 5 shows titles[5].
                toolbar.setSubtitle(titles[position]);
                // Builds the bookmark key from title, the extra key string as category and the
                // position, the same three values onCreate uses, so hymns reached by swiping and
                // hymns opened from the list compare alike.
                currentHymn = new Hymn(titles[position], EXTRA_DZIMBO_SANDE_HYMN_ID, position);
                // Forces onPrepareOptionsMenu to run again so the bookmark icon matches the newly
                // selected hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // requireNonNull fails fast if setSupportActionBar did not install the toolbar, instead of
        // failing later with a NullPointerException on setTitle.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, so a launch without a position opens the first
        // hymn.
        int hymnPosition = intent.getIntExtra(EXTRA_DZIMBO_SANDE_HYMN_ID, 0);
        // Indexes titles directly, so a position outside the array throws here, before the
        // switch's default is reached.
        currentHymn = new Hymn(titles[hymnPosition], EXTRA_DZIMBO_SANDE_HYMN_ID, hymnPosition);


        // Reads the bookmark list through the view model so the activity does not query storage
        // itself.
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Observes with this activity as lifecycle owner, so updates arrive only while it is
        // active; each new list replaces the field and refreshes the menu, which is how the icon
        // catches up after an insert or delete.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        // Maps each position from 0 to 85 to its hymn fragment; for any other value nothing is
        // opened, no subtitle is set, and the pager stays on its first page.
        switch (hymnPosition) {
            case 0:
                openHymn(new AhYesuSheTakavaVanaVenyuFragment(), 0);
                break;
            case 1:
                openHymn(new AmaiVanguVasandeFragment(), 1);
                break;
            case 2:
                openHymn(new AmaiVirigoVanotirayidzaFragment(), 2);
                break;
            case 3:
                openHymn(new AriPanoYesuFragment(), 3);
                break;
            case 4:
                openHymn(new GaraNesuMamboWeduFragment(), 4);
                break;
            case 5:
                openHymn(new HosiYeduYokudengaFragment(), 5);
                break;
            case 6:
                openHymn(new HosiYeRosariroFragment(), 6);
                break;
            case 7:
                openHymn(new IweWakachenaWopenyaFragment(), 7);
                break;
            case 8:
                openHymn(new KareKwakangaKusinaChiedzaFragment(), 8);
                break;
            case 9:
                openHymn(new KoVakuruVeduHavaziveFragment(), 9);
                break;
            case 10:
                openHymn(new KundowanzokudzaMbiriFragment(), 10);
                break;
            case 11:
                openHymn(new KuomberaNokufaraFragment(), 11);
                break;
            case 12:
                openHymn(new KwaziwaNyenyedziFragment(), 12);
                break;
            case 13:
                openHymn(new MaiVeduKaziwaiFragment(), 13);
                break;
            case 14:
                openHymn(new MangwananiNemanheruFragment(), 14);
                break;
            case 15:
                openHymn(new MariyaMaiVeduFragment(), 15);
                break;
            case 16:
                openHymn(new MariyaMusandeAmaiVakanakaFragment(), 16);
                break;
            case 17:
                openHymn(new MariyaNdinodaFragment(), 17);
                break;
            case 18:
                openHymn(new MariyaTinoimbiraFragment(), 18);
                break;
            case 19:
                openHymn(new MarondaMashanuFragment(), 19);
                break;
            case 20:
                openHymn(new MhoroyiVasandeFragment(), 20);
                break;
            case 21:
                openHymn(new MuchecheweRindaHopeFragment(), 21);
                break;
            case 22:
                openHymn(new MukirikeKatorikeFragment(), 22);
                break;
            case 23:
                openHymn(new MununuriYesuFragment(), 23);
                break;
            case 24:
                openHymn(new MupurugatorioShamwariDzeduFragment(), 24);
                break;
            case 25:
                openHymn(new MurumeWaMariyaFragment(), 25);
                break;
            case 26:
                openHymn(new MusiWepasikaFragment(), 26);
                break;
            case 27:
                openHymn(new MusoroWakatsvukaFragment(), 27);
                break;
            case 28:
                openHymn(new MwariMamboTinoimbaFragment(), 28);
                break;
            case 29:
                openHymn(new MwariNgamugadzeFragment(), 29);
                break;
            case 30:
                openHymn(new MwariNgoniNorupfaveFragment(), 30);
                break;
            case 31:
                openHymn(new MwariNomunhuUripoFragment(), 31);
                break;
            case 32:
                openHymn(new MweyaMusandeMwariFragment(), 32);
                break;
            case 33:
                openHymn(new MweyaWaKristoFragment(), 33);
                break;
            case 34:
                openHymn(new MwoyoChidaMamboWakoFragment(), 34);
                break;
            case 35:
                openHymn(new MwoyoWaYesuTarisaFragment(), 35);
                break;
            case 36:
                openHymn(new MwoyoWaYesuUneTsitsiFragment(), 36);
                break;
            case 37:
                openHymn(new MwoyoWaYesuWeduFragment(), 37);
                break;
            case 38:
                openHymn(new NdichipfugamiraPausoFragment(), 38);
                break;
            case 39:
                openHymn(new NdichiriKudaYesuFragment(), 39);
                break;
            case 40:
                openHymn(new NdinochemeraKwazvoFragment(), 40);
                break;
            case 41:
                openHymn(new NdinodaIweYesuFragment(), 41);
                break;
            case 42:
                openHymn(new NdinodaKugaraPadyoFragment(), 42);
                break;
            case 43:
                openHymn(new NdinokuitiraMwariFragment(), 43);
                break;
            case 44:
                openHymn(new NdiriMwanaWaMariyaFragment(), 44);
                break;
            case 45:
                openHymn(new NdoendaKupikoFragment(), 45);
                break;
            case 46:
                openHymn(new NgatiendeNavafudziFragment(), 46);
                break;
            case 47:
                openHymn(new NgatikudzeMariyaFragment(), 47);
                break;
            case 48:
                openHymn(new NhasiDengaRazarurwaFragment(), 48);
                break;
            case 49:
                openHymn(new OMariyaWakanakaFragment(), 49);
                break;
            case 50:
                openHymn(new OYesuWakauyaPasiFragment(), 50);
                break;
            case 51:
                openHymn(new OmberaiKudengaFragment(), 51);
                break;
            case 52:
                openHymn(new OnaiNdiwoMuviriFragment(), 52);
                break;
            case 53:
                openHymn(new PachipfuvaChaYosefeFragment(), 53);
                break;
            case 54:
                openHymn(new PanogaraYesuKristoFragment(), 54);
                break;
            case 55:
                openHymn(new RopaSandeRakakoshaFragment(), 55);
                break;
            case 56:
                openHymn(new SakaramendeSandeFragment(), 56);
                break;
            case 57:
                openHymn(new TariraOMariyaFragment(), 57);
                break;
            case 58:
                openHymn(new TinopfugamiraEukaristiaFragment(), 58);
                break;
            case 59:
                openHymn(new TiriVenyuHosiMaiFragment(), 59);
                break;
            case 60:
                openHymn(new TisuVaMamboVatatuFragment(), 60);
                break;
            case 61:
                openHymn(new ToseTinokuomberaFragment(), 61);
                break;
            case 62:
                openHymn(new TrinitasMusandeFragment(), 62);
                break;
            case 63:
                openHymn(new TsanoTsikaiFragment(), 63);
                break;
            case 64:
                openHymn(new UnoburukaKudengaFragment(), 64);
                break;
            case 65:
                openHymn(new UriChavangereChidyoFragment(), 65);
                break;
            case 66:
                openHymn(new UsikuUsandeFragment(), 66);
                break;
            case 67:
                openHymn(new UyaEmmanuelFragment(), 67);
                break;
            case 68:
                openHymn(new UyaMweyaMusandeFragment(), 68);
                break;
            case 69:
                openHymn(new UyaMweyaMusikiFragment(), 69);
                break;
            case 70:
                openHymn(new UyaYesuChidoChanguFragment(), 70);
                break;
            case 71:
                openHymn(new UyaiImiMoseFragment(), 71);
                break;
            case 72:
                openHymn(new UyaiMoseTiimbireFragment(), 72);
                break;
            case 73:
                openHymn(new UyaiVatenderiFragment(), 73);
                break;
            case 74:
                openHymn(new VaGandamiVarwiKwavoFragment(), 74);
                break;
            case 75:
                openHymn(new WamukaMuponesiFragment(), 75);
                break;
            case 76:
                openHymn(new YesuHandineSimbaFragment(), 76);
                break;
            case 77:
                openHymn(new YesuMupristeMukuruFragment(), 77);
                break;
            case 78:
                openHymn(new YesuMwariNhasiTinochemaFragment(), 78);
                break;
            case 79:
                openHymn(new YesuMwariNhasiTinokumbiraFragment(), 79);
                break;
            case 80:
                openHymn(new YesuNdinokupaIweFragment(), 80);
                break;
            case 81:
                openHymn(new YesuWakavandikaFragment(), 81);
                break;
            case 82:
                openHymn(new YesuWanguFragment(), 82);
                break;
            case 83:
                openHymn(new YosefeMusandeFragment(), 83);
                break;
            case 84:
                openHymn(new ZuvaRatakapapatidzwaFragment(), 84);
                break;
            case 85:
                openHymn(new ZuvaRichibudaFragment(), 85);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the chosen fragment into the pager's container, then moves the pager to the matching
     * page. The position passed in must be a valid index into titles.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses the pager's own view id as the container, so the fragment is placed into the pager
        // view itself, in the same fragment manager the adapter uses.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // commitAllowingStateLoss does not throw if state has already been saved; the cost is that
        // this transaction can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
        // When the index differs from the current page, the pager fires onPageSelected, which
        // rebuilds currentHymn and refreshes the menu.
        viewPager.setCurrentItem(hymnNamePosition);
        // Sets the subtitle directly because setCurrentItem on the page already shown, position 0
        // at start, does not report a page change, so onPageSelected would not set it.
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true makes the inflated font, bookmark and search items visible.
        return true;
    }

    /**
     * Runs each time the menu is invalidated, by a page change or a new bookmark list, and picks
     * the checked or unchecked icon.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Looked up every time, because the icon must be reapplied to whatever menu instance is
        // being prepared.
        final MenuItem bookmarkItem = menu.findItem(R.id.bookmark_hymn);
        // Membership uses Hymn's equality, so a bookmarked hymn only matches if its stored title,
        // category and position compare equal to currentHymn.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        // Still hands off to the superclass so its default menu preparation also runs and decides
        // whether the menu is shown.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Dispatches on the item id; every branch still falls through to the superclass, whose result
     * is returned, so unmatched ids such as home get default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemClicked = item.getItemId();

        if (itemClicked == R.id.font) {
            // Opens a bottom sheet of font choices; the resulting change is applied through the
            // shared preference listener while this activity is resumed.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemClicked == R.id.bookmark_hymn) {
            // Toggles the bookmark state of the hymn currently on screen.
            bookMarkOrUnbookmarkHymn();
        } else if (itemClicked == R.id.search_hymn) {
            Intent intent = new Intent(ShonaHymnsDzimboSandeActivity.this, SearchAllHymnsActivity.class);
            // Starts the search screen with no extras, so the search covers all hymns, not just
            // this section.
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the hymn if it is already bookmarked, otherwise inserts currentHymn. The icon is not
     * changed here; it changes once the observer receives the new list and invalidates the menu.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // Looks up the matching entry so that the object taken from the bookmark list, not
            // currentHymn, is what gets passed to delete.
            final int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn unbookMarkedHymn = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(unbookMarkedHymn);

        } else {
            // Inserts the Hymn built from the on-screen page, so its title, category and position
            // are what later comparisons in contains() will match against.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    /**
     * Called for each preference change while registered; passes the changed key and the toolbar
     * to the helper, which restyles the screen.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The two nulls are passed for the other views that changeActivityAppearance accepts; this
        // screen only gives it the toolbar.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    /**
     * Registers for preference changes and reapplies the saved appearance each time the activity
     * comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so changes are only heard while the screen
        // is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // The null check protects the restore call in case toolbar has not been assigned yet.
        if (toolbar != null) {
            // Restoring on every resume picks up any appearance changes made on other screens
            // while this one was paused and not listening.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must be the same default preferences instance used for registering, otherwise the
        // listener would stay attached.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
