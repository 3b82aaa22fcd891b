/*
 * Shows one Shona hymn at a time from a fixed list of titles, lets the user swipe between them,
 * and supports bookmarking, font options and search. The opening position comes from the launching
 * intent. It picks a matching fragment and moves the pager to that index. Page changes keep the
 * toolbar subtitle and currentHymn in step. Swiping past either end of the pager hands off to
 * ShonaHymnsSActivity or ShonaHymnsUActivity. The bookmark icon is redrawn from a list fed by
 * BookmarksActivityViewModel, and screen appearance follows preference changes only while the
 * activity is resumed.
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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TakaitwaVanhuVatsvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TakasikwaNayeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TambiraiMwanaWenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TariraiKunaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TariraiKunaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TariraiMutiUyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TariraiNetsitsiBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TarisaiMwenjeWaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauraiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauraiMambo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauraiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauraiMamboMurandaWenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauyaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauyaNezvipoZvomupiro2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauyaNezvipoZvomupiroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TavakuperaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TazvarirwaMwana2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TazvarirwaMwana3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TazvarirwaMwanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TendaMamboMweyaWangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TendaMamboMweyaWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TendaiMwariWokudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TendaiTenziMunamateZitaRakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziAkadaidzaJeremiyaAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziAkanakaAkaruramaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziAkatiKwavariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziAnotiUyaiMutoreRuponesoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziImiNdinodaidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziImiRumbidzwaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziInzwaiMuunamatoWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziJesuKristoMakatiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziJesuNdinotendaNechipoCheBhabhatisimoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziMakanunuraUpenyuHwanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziMwariMuponesiWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziMwariWakoAnokurayiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNdinodaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNdinokurumbidzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNdiyeAnosimudziraSimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNdiyeMugoveFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNgaakupeiRufaroNguvaDzoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziRegaiKunditsiuraMakatsamwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziSamasimbaOseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziTinokutunhidzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziVanotiTariraiMurandaWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziWanguHuyaiKwandiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichaonaMbiriYaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichaonaMbiriYaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichaonaMbiriYaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichazovaNaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichisanganaPaAtariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TikafaPamweNaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinobvumaKutiTakakutadziraiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinodzidziswaNaPauroAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinoimbiraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokukudzaiMwariTinokutunhidzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokumbiraMamboKutiMutipewoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokupfugamiraiKristoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokupfugamiraiYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokurumbidzaiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokurumbidzaiMambo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokurumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokurumbidzaiMwariBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokutendaiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokutendaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokutendaiMwariMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinoonaMwanaPachipfuvaChaYosefeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinopfugamiraYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinotenderaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinotenderaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinotenderaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinouchiraNomufaroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinouyaKwamuriBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinzwireiwoTsitsiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinzwireiwoTsitsiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiponeseiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiponeseiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiravidzeiwoRunakoRwenyuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiriMitezoMizhinjiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiriVanhuVaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiriVanhuVaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiriVanhuVaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TirumbidzeZitaRakeGuru2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TirumbidzeZitaRakeGuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TivavarireDenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TivavarireDengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TokukwazisaiMununuriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ToseTakapapatidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TrinitatiSandeKwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TsikaDzoukristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TsvagaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TsvagaiZvokumusoroSoroFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsTPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own preference listener. It is registered in onResume and removed in onPause, so
 * onSharedPreferenceChanged only runs while the activity is in the foreground.
 */
public class ShonaHymnsTActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate and then used by the page listener, openHymn, the preference callback and
     * onResume to show the subtitle and apply appearance changes.
     */
    private Toolbar toolbar;
    /**
     * Title source for this screen. Its index must line up with the pager positions and the switch
     * cases in onCreate, because the same number indexes the subtitle, the Hymn built for
     * bookmarks and the opened fragment.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesT;
    private CustomViewPager viewPager;
    /**
     * Hymn currently on screen. It is rebuilt in onCreate and on every page selection. Menu
     * preparation and bookmark toggling compare it against bookmarkedHymnsList, so it must be
     * current before invalidateOptionsMenu runs.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts as an empty list so onPrepareOptionsMenu can call contains before the first observer
     * callback arrives. The observer later replaces it with each list the view model delivers.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the AppCompat delegate is set up before the layout and
        // action bar are touched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        // Sets the background on the window itself, not on a view, so it sits behind the whole
        // layout, including the toolbar area.
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar below. Otherwise that call could return null and
        // requireNonNull would throw.
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive, so a single swipe finds its
        // neighbour already built.
        viewPager.setOffscreenPageLimit(1);
        // The adapter gets the activity's fragment manager. Pages are fragments owned by this
        // activity, the same manager openHymn uses.
        ShonaHymnsTPagerAdapter shonaHymnsTPagerAdapter = new ShonaHymnsTPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(shonaHymnsTPagerAdapter);
        // CustomViewPager reports a swipe that goes past its first or last page. That is how the
        // user moves between neighbouring hymn groups without returning to a list.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {

            @Override
            public void onSwipeOutAtStart() {
                // Going backwards opens ShonaHymnsSActivity with the fixed position 10 under its
                // own extra key, so S opens at that index and not at its default of 0.
                Intent shonaHymnsSActIntent = new Intent(ShonaHymnsTActivity.this, ShonaHymnsSActivity.class);
                shonaHymnsSActIntent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_S", 10);
                // CLEAR_TOP removes any activities above an existing S instance in the task.
                // Together with SINGLE_TOP, that existing S receives the intent through
                // onNewIntent and is not recreated. If S is not in the task, a new one is started.
                shonaHymnsSActIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(shonaHymnsSActIntent);
                // This screen is finished, so Back from S does not return here.
                finish();
                // Called right after startActivity and finish so the platform uses these
                // animations for the switch. Sliding in from the left makes the move read as going
                // backwards, the mirror of the end-of-pager case.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Going forwards starts ShonaHymnsUActivity with no position extra, so U falls
                // back to whatever default it reads.
                Intent shonaHymnsUActIntent = new Intent(ShonaHymnsTActivity.this, ShonaHymnsUActivity.class);
                startActivity(shonaHymnsUActIntent);
                // Nothing here clears this activity, so finish() is called after starting U. That
                // keeps Back from returning to T.
                finish();
                // The slide direction is the reverse of the start case, so the move reads as going
                // forward.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // Only onPageSelected does work. The other two callbacks are required by the interface and
        // are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same position indexes titles for the subtitle and for the Hymn below. For
                // example, selecting page 5 shows titles[5] and builds Hymn(titles[5], key, 5).
                toolbar.setSubtitle(titles[position]);
                // The extra key string goes into the Hymn together with the position. A bookmark
                // therefore records both which intent key reopens this hymn and at what index.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_T", position);
                // Forces onPrepareOptionsMenu to run again, so the bookmark icon reflects whether
                // the newly shown hymn is in bookmarkedHymnsList.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // requireNonNull throws a NullPointerException if no action bar is attached. The
        // setSupportActionBar call above is what makes one present.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");
        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no such extra, so the first title is
        // shown.
        int position = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_T", 0);
        // Built before the observer is registered, so the first onPrepareOptionsMenu already has a
        // hymn to compare. A position outside the titles array throws
        // ArrayIndexOutOfBoundsException here.
        currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_T", position);
        // ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, not a fresh one each time onCreate runs.
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Observing with this activity as lifecycle owner delivers lists only while the activity
        // is started and drops the observer when it is destroyed. Each delivery replaces the list
        // and redraws the menu, and that is how the bookmark icon updates after an insert or
        // delete.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        // Each case passes the fragment for that index together with the same number. For example,
        // position 17 opens TazvarirwaMwana2Fragment, moves the pager to item 17 and sets the
        // subtitle to titles[17]. There is no default branch, so a position outside 0 to 91 opens
        // nothing and leaves the pager at its first item.
        switch (position) {
            case 0:
                openHymn(new TakaitwaVanhuVatsvaFragment(), 0);
                break;
            case 1:
                openHymn(new TakasikwaNayeFragment(), 1);
                break;
            case 2:
                openHymn(new TambiraiMwanaWenyuFragment(), 2);
                break;
            case 3:
                openHymn(new TariraiKunaMwariFragment(), 3);
                break;
            case 4:
                openHymn(new TariraiKunaMwari2Fragment(), 4);
                break;
            case 5:
                openHymn(new TariraiMutiUyuFragment(), 5);
                break;
            case 6:
                openHymn(new TariraiNetsitsiBabaFragment(), 6);
                break;
            case 7:
                openHymn(new TarisaiMwenjeWaKristoFragment(), 7);
                break;
            case 8:
                openHymn(new TauraiMamboFragment(), 8);
                break;
            case 9:
                openHymn(new TauraiMambo2Fragment(), 9);
                break;
            case 10:
                openHymn(new TauraiMambo3Fragment(), 10);
                break;
            case 11:
                openHymn(new TauraiMamboMurandaWenyuFragment(), 11);
                break;
            case 12:
                openHymn(new TauyaMamboFragment(), 12);
                break;
            case 13:
                openHymn(new TauyaNezvipoZvomupiroFragment(), 13);
                break;
            case 14:
                openHymn(new TauyaNezvipoZvomupiro2Fragment(), 14);
                break;
            case 15:
                openHymn(new TavakuperaMamboFragment(), 15);
                break;
            case 16:
                openHymn(new TazvarirwaMwanaFragment(), 16);
                break;
            case 17:
                openHymn(new TazvarirwaMwana2Fragment(), 17);
                break;
            case 18:
                openHymn(new TazvarirwaMwana3Fragment(), 18);
                break;
            case 19:
                openHymn(new TendaMamboMweyaWanguFragment(), 19);
                break;
            case 20:
                openHymn(new TendaMamboMweyaWangu2Fragment(), 20);
                break;
            case 21:
                openHymn(new TendaiMwariWokudengaFragment(), 21);
                break;
            case 22:
                openHymn(new TendaiTenziMunamateZitaRakeFragment(), 22);
                break;
            case 23:
                openHymn(new TenziAkadaidzaJeremiyaAchitiFragment(), 23);
                break;
            case 24:
                openHymn(new TenziAkanakaAkaruramaFragment(), 24);
                break;
            case 25:
                openHymn(new TenziAkatiKwavariFragment(), 25);
                break;
            case 26:
                openHymn(new TenziAnotiUyaiMutoreRuponesoFragment(), 26);
                break;
            case 27:
                openHymn(new TenziImiNdinodaidzaFragment(), 27);
                break;
            case 28:
                openHymn(new TenziImiRumbidzwaiFragment(), 28);
                break;
            case 29:
                openHymn(new TenziInzwaiMuunamatoWanguFragment(), 29);
                break;
            case 30:
                openHymn(new TenziJesuKristoMakatiFragment(), 30);
                break;
            case 31:
                openHymn(new TenziJesuNdinotendaNechipoCheBhabhatisimoFragment(), 31);
                break;
            case 32:
                openHymn(new TenziMakanunuraUpenyuHwanguFragment(), 32);
                break;
            case 33:
                openHymn(new TenziMamboFragment(), 33);
                break;
            case 34:
                openHymn(new TenziMwariMuponesiWanguFragment(), 34);
                break;
            case 35:
                openHymn(new TenziMwariWakoAnokurayiraFragment(), 35);
                break;
            case 36:
                openHymn(new TenziNdinodaFragment(), 36);
                break;
            case 37:
                openHymn(new TenziNdinokurumbidzaiFragment(), 37);
                break;
            case 38:
                openHymn(new TenziNdiyeAnosimudziraSimbaFragment(), 38);
                break;
            case 39:
                openHymn(new TenziNdiyeMugoveFragment(), 39);
                break;
            case 40:
                openHymn(new TenziNgaakupeiRufaroNguvaDzoseFragment(), 40);
                break;
            case 41:
                openHymn(new TenziRegaiKunditsiuraMakatsamwaFragment(), 41);
                break;
            case 42:
                openHymn(new TenziSamasimbaOseFragment(), 42);
                break;
            case 43:
                openHymn(new TenziTinokutunhidzaiFragment(), 43);
                break;
            case 44:
                openHymn(new TenziVanotiTariraiMurandaWanguFragment(), 44);
                break;
            case 45:
                openHymn(new TenziWanguHuyaiKwandiriFragment(), 45);
                break;
            case 46:
                openHymn(new TichaonaMbiriYaMwariFragment(), 46);
                break;
            case 47:
                openHymn(new TichaonaMbiriYaMwari2Fragment(), 47);
                break;
            case 48:
                openHymn(new TichaonaMbiriYaMwari3Fragment(), 48);
                break;
            case 49:
                openHymn(new TichazovaNaMamboFragment(), 49);
                break;
            case 50:
                openHymn(new TichisanganaPaAtariFragment(), 50);
                break;
            case 51:
                openHymn(new TikafaPamweNaKristoFragment(), 51);
                break;
            case 52:
                openHymn(new TinobvumaKutiTakakutadziraiMwariFragment(), 52);
                break;
            case 53:
                openHymn(new TinodzidziswaNaPauroAchitiFragment(), 53);
                break;
            case 54:
                openHymn(new TinoimbiraMamboFragment(), 54);
                break;
            case 55:
                openHymn(new TinokukudzaiMwariTinokutunhidzaiFragment(), 55);
                break;
            case 56:
                openHymn(new TinokumbiraMamboKutiMutipewoFragment(), 56);
                break;
            case 57:
                openHymn(new TinokupfugamiraiKristoMamboFragment(), 57);
                break;
            case 58:
                openHymn(new TinokupfugamiraiYesuFragment(), 58);
                break;
            case 59:
                openHymn(new TinokurumbidzaiMamboFragment(), 59);
                break;
            case 60:
                openHymn(new TinokurumbidzaiMambo2Fragment(), 60);
                break;
            case 61:
                openHymn(new TinokurumbidzaiMambo3Fragment(), 61);
                break;
            case 62:
                openHymn(new TinokurumbidzaiMwariBabaFragment(), 62);
                break;
            case 63:
                openHymn(new TinokutendaiMamboFragment(), 63);
                break;
            case 64:
                openHymn(new TinokutendaiMambo2Fragment(), 64);
                break;
            case 65:
                openHymn(new TinokutendaiMwariMamboFragment(), 65);
                break;
            case 66:
                openHymn(new TinoonaMwanaPachipfuvaChaYosefeFragment(), 66);
                break;
            case 67:
                openHymn(new TinopfugamiraYesuFragment(), 67);
                break;
            case 68:
                openHymn(new TinotenderaMwariFragment(), 68);
                break;
            case 69:
                openHymn(new TinotenderaMwari2Fragment(), 69);
                break;
            case 70:
                openHymn(new TinotenderaMwari3Fragment(), 70);
                break;
            case 71:
                openHymn(new TinouchiraNomufaroFragment(), 71);
                break;
            case 72:
                openHymn(new TinouyaKwamuriBabaFragment(), 72);
                break;
            case 73:
                openHymn(new TinzwireiwoTsitsiMamboFragment(), 73);
                break;
            case 74:
                openHymn(new TinzwireiwoTsitsiMwariFragment(), 74);
                break;
            case 75:
                openHymn(new TiponeseiMamboFragment(), 75);
                break;
            case 76:
                openHymn(new TiponeseiMambo2Fragment(), 76);
                break;
            case 77:
                openHymn(new TiravidzeiwoRunakoRwenyuMamboFragment(), 77);
                break;
            case 78:
                openHymn(new TiriMitezoMizhinjiFragment(), 78);
                break;
            case 79:
                openHymn(new TiriVanhuVaMwariFragment(), 79);
                break;
            case 80:
                openHymn(new TiriVanhuVaMwari2Fragment(), 80);
                break;
            case 81:
                openHymn(new TiriVanhuVaMwari3Fragment(), 81);
                break;
            case 82:
                openHymn(new TirumbidzeZitaRakeGuruFragment(), 82);
                break;
            case 83:
                openHymn(new TirumbidzeZitaRakeGuru2Fragment(), 83);
                break;
            case 84:
                openHymn(new TivavarireDengaFragment(), 84);
                break;
            case 85:
                openHymn(new TivavarireDenga2Fragment(), 85);
                break;
            case 86:
                openHymn(new TokukwazisaiMununuriFragment(), 86);
                break;
            case 87:
                openHymn(new ToseTakapapatidzwaFragment(), 87);
                break;
            case 88:
                openHymn(new TrinitatiSandeKwazvoFragment(), 88);
                break;
            case 89:
                openHymn(new TsikaDzoukristoFragment(), 89);
                break;
            case 90:
                openHymn(new TsvagaiMamboFragment(), 90);
                break;
            case 91:
                openHymn(new TsvagaiZvokumusoroSoroFragment(), 91);
                break;
        }
    }

    /**
     * Puts the given fragment into the pager's container view, then moves the pager and subtitle
     * to hymnNamePosition. Callers must pass a position that matches the fragment, since the two
     * are not checked against each other.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment currently attached to that container id before adding the
        // new one.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // commitAllowingStateLoss does not throw if the state was already saved. The transaction
        // is still scheduled, not applied at once, so the fragment attaches after this method
        // returns.
        fragmentTransaction.commitAllowingStateLoss();
        // Moving the pager to a different item fires onPageSelected, which also updates
        // currentHymn and the menu. Asking for the item already shown, such as 0 on first layout,
        // may not fire it.
        viewPager.setCurrentItem(hymnNamePosition);
        // Set directly here so the subtitle is right even when setCurrentItem does not report a
        // page change.
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the hymn menu once. The bookmark icon's state is chosen later in
        // onPrepareOptionsMenu, not here.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true is what makes the menu show.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on first display and after every invalidateOptionsMenu call, so this is the single
        // place where the icon is chosen.
        MenuItem bookMarkHymn = menu.findItem(R.id.bookmark_hymn);
        // contains uses Hymn's equals, so whether a hymn counts as bookmarked depends on how that
        // class compares title, key and position.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookMarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookMarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        // The super call keeps default preparation of the other items.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are matched by id with if/else rather than a switch on resource ids.
        int id = item.getItemId();
        if (id == R.id.font) {
            // Opens the font options sheet with this activity as context. Any resulting preference
            // change comes back through onSharedPreferenceChanged.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            // Search is started on top of this activity without finishing it, so Back returns to
            // the same hymn.
            Intent searchActivityIntent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(searchActivityIntent);
        }
        // The result of the super call is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn through the view model. The icon is not changed here.
     * It changes when the observer receives the updated list and invalidates the menu.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // indexOf uses the same equals as contains, so it finds the stored entry matching the
            // current hymn.
            int positionOfBookmark = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn bookmark = bookmarkedHymnsList.get(positionOfBookmark);
            // The element taken from the list is deleted, not currentHymn itself, so the object
            // handed to the view model is the one the list was built from.
            bookmarksActivityViewModel.delete(bookmark);
        } else {
            // Inserts the freshly built currentHymn when no equal entry is present.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Hands the changed key and the preferences to ScreenAppearanceHelper together with the
        // toolbar and two nulls. The helper decides whether that key affects appearance.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the default shared preferences, the same instance onPause unregisters from,
        // so registration and removal stay paired.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on every resume. This catches preference changes made
        // while this activity was paused and its listener was not registered.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means no preference callbacks reach this activity while it is paused
        // or stopped. It matches the registration in onResume.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
