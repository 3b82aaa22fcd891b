/*
 * Displays one lettered section of a hymnal as a swipeable pager of hymn pages, with a toolbar
 * subtitle, a bookmark toggle, font options and a search shortcut. onCreate wires the pager, its
 * swipe-out handlers and a page listener, reads the starting position from the launching intent,
 * starts observing bookmarks from the view model, and then jumps to the requested hymn. The page
 * listener and the bookmark observer share two pieces of state, currentHymn and
 * bookmarkedHymnsList, and both call invalidateOptionsMenu so that onPrepareOptionsMenu can redraw
 * the bookmark icon from them. Tapping the bookmark item inserts or deletes currentHymn through
 * the view model, and the resulting database change comes back through the observer. Appearance
 * preferences are listened to only between onResume and onPause.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VaPristeVadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VaPristiNgavafareFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VadikanwiNgatidaneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VafiriRumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VafiriVechitenderoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VagandamiVarwiKwavoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VaitiriVeshokoRaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakachinguraMamboVachitiHosanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakachinguraMamboVanhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfeko2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfeko3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfeko4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfeko5Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfekoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.Vakakomborerwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaHavoVakakokwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakachenaPamwoyo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakachenaPamwoyo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakachenaPamwoyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakakokwaHavoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakakokwaKumabikoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVaneNzaraNenyota2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVaneNzaraNenyotaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVaromboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.Vakanyanyokomborerwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakanyanyokomborerwaAvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakanyanyokomborerwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakaruramaVanogara2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakaruramaVanogara3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakaruramaVanogaraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakatiVamurovereraPachipiyanisoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakazozivaYesuPakumeduraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakudziweBabaNoMwanakomanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakudziweMwariBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanaUyaiMuoneMwanaWakanakisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanaVaMwariTariraiKunaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanaVeAfricaMakafiraYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VangereNavaSandeMumususukidzeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VangereVaMwariOmberaiKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VangereVadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuMoseChigadziriraiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVaMwariVongaiTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVazhinjiVakachinguraMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVazhinjiVakachinguraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVorudziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVorudziRwangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVorudziRwangu3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVorudziRwanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanokushwaMuvhuRakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanopupuriraMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanopupuriraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanyaiVokutangaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VapostoriVasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VapristeNgavafareFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VariPanoYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VavaPanoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VechizvarwaMakadaidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VimbaNaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VirigoMutsveneKwaziwaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VoseVachazivaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VoseVanobvumaKutungamirirwaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsVPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows the ChiShona hymns listed under V as swipeable pages; swiping past the first page opens
 * the U activity and swiping past the last opens the W activity. The toolbar subtitle, current
 * hymn and bookmark icon follow the selected page.
 */
public class ShonaHymnsVActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Page position is the index into this array, so the pager adapter's page order must match it
     * or subtitles and bookmarks land on the wrong hymn.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesV;
    /**
     * Holds the pager found in onCreate; its swipe-out callbacks move to the neighbouring letters,
     * and its page changes drive currentHymn and the subtitle.
     */
    private CustomViewPager viewPager;
    /**
     * Kept as a field because the page listener, openHymn and the appearance helpers all update it
     * after onCreate returns.
     */
    private Toolbar toolbar;
    /**
     * The hymn that the bookmark icon and the bookmark action refer to; it is replaced with a new
     * object on each page selection rather than changed in place.
     */
    private Hymn currentHymn;
    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance survives
     * configuration changes and its LiveData keeps supplying the bookmark list.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so the bookmark icon can be drawn before the first database result arrives.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * The order of steps matters: views and listeners are set up before the intent is read, and
     * currentHymn is set before the observer is registered, so every later callback finds the
     * fields it reads already filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, since both the toolbar and the pager live in this
        // layout.
        setContentView(R.layout.activity_hymns_layout);

        //set the background drawable
        Window window = getWindow();
        // Applies the background to the whole window rather than to a single view, so it shows
        // behind the toolbar and every hymn page.
        window.setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what makes getSupportActionBar non-null for
        // the title call further down, and it routes the menu callbacks below to this toolbar.
        setSupportActionBar(toolbar);


        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side alive so a swipe to a neighbouring hymn does not have to
        // rebuild it.
        viewPager.setOffscreenPageLimit(1);


        // The adapter is given the support fragment manager, the same manager that openHymn uses
        // for its transaction.
        ShonaHymnsVPagerAdapter vPagerAdapter = new ShonaHymnsVPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(vPagerAdapter);
        // CustomViewPager reports a swipe past either end through this listener, which chains the
        // V section to its neighbours in letter order: backwards to U and forwards to W.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {

            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsVActivity.this, ShonaHymnsUActivity.class);
                // Opens the U activity at position 53, which is meant to be its last hymn; if the
                // U list gains or loses hymns this number must change. CLEAR_TOP with SINGLE_TOP
                // reuses a U activity already on the back stack instead of stacking a new one.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_U", 53);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing removes V from the back stack, so pressing back from U does not return
                // here.
                finish();
                // Called after startActivity and finish so that this slide pair, the reverse of
                // the one used for W, applies to the switch and reads as moving back through the
                // letters.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No position extra is attached here, so which W hymn appears first depends on
                // that activity's own default.
                Intent intent = new Intent(ShonaHymnsVActivity.this, ShonaHymnsWActivity.class);
                startActivity(intent);
                // Finishes this activity so swiping forward through letters does not pile up
                // activities on the back stack.
                finish();
                // Mirrors the start case, with the new screen sliding in from the right to read as
                // moving forward.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Only onPageSelected does any work; the other two callbacks are required by the interface
        // and are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // The pager position indexes titles directly, so for example selecting position 5
                // shows titles[5] as the subtitle.
                toolbar.setSubtitle(titles[position]);
                // Rebuilt on every page change because bookmarks are matched by this Hymn's title,
                // key and position, not by the fragment on screen.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_V", position);
                // Forces onPrepareOptionsMenu to run again so the bookmark icon reflects the newly
                // selected hymn rather than the previous one.
                invalidateOptionsMenu();
            }

            public void onPageScrollStateChanged(int state) {
            }


        });


        // requireNonNull throws at once if setSupportActionBar above did not install an action
        // bar, instead of failing later on a null title call.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        //get the hymn that the user clicked on from the list
        Intent intent = getIntent();
        // Defaults to 0 when no extra is sent. A value outside the titles array throws on the next
        // line.
        int hymnNamePosition = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_V", 0);
        // Set before the observer is registered so the first menu preparation has a hymn to
        // compare against.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_V", hymnNamePosition);

        //get a reference to the bookmark view model, which will be used to interact with the database
        // and get the list of bookmarked hymns so that i can check if the hymn is bookmarked
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Observing with this activity as the lifecycle owner means updates are delivered only
        // while it is at least started, and the observer is dropped when the activity is
        // destroyed.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(@Nullable List<Hymn> hymns) {
                // Replaces the whole list on each database change and redraws the menu so the
                // bookmark icon follows inserts and deletes.
                bookmarkedHymnsList = hymns;
                // Needed even when the page has not changed; for example after the bookmark action
                // inserts currentHymn, the new list contains it and the icon switches to checked.
                invalidateOptionsMenu();
            }
        });


        //check which hymn the user clicked on and open it
        switch (hymnNamePosition) {
            // Each case passes its own label as the position, so the fragment type, the pager page
            // and the titles index all agree; an intent carrying 12 builds the fragment in case
            // 12, moves to page 12 and shows titles[12] as the subtitle.
            case 0:
                openHymn(new VadikanwiNgatidaneFragment(), 0);
                break;
            case 1:
                openHymn(new VafiriRumbidzaiMamboFragment(), 1);
                break;
            case 2:
                openHymn(new VafiriVechitenderoFragment(), 2);
                break;
            case 3:
                openHymn(new VagandamiVarwiKwavoFragment(), 3);
                break;
            case 4:
                openHymn(new VaitiriVeshokoRaMwariFragment(), 4);
                break;
            case 5:
                openHymn(new VakachinguraMamboVachitiHosanaFragment(), 5);
                break;
            case 6:
                openHymn(new VakachinguraMamboVanhuFragment(), 6);
                break;
            case 7:
                openHymn(new VakagoveranaZvipfekoFragment(), 7);
                break;
            case 8:
                openHymn(new VakagoveranaZvipfeko2Fragment(), 8);
                break;
            case 9:
                openHymn(new VakagoveranaZvipfeko3Fragment(), 9);
                break;
            case 10:
                openHymn(new VakagoveranaZvipfeko4Fragment(), 10);
                break;
            case 11:
                openHymn(new VakagoveranaZvipfeko5Fragment(), 11);
                break;
            case 12:
                openHymn(new VakakomborerwaFragment(), 12);
                break;
            case 13:
                openHymn(new Vakakomborerwa2Fragment(), 13);
                break;
            case 14:
                openHymn(new VakakomborerwaHavoVakakokwaFragment(), 14);
                break;
            case 15:
                openHymn(new VakakomborerwaVakachenaPamwoyoFragment(), 15);
                break;
            case 16:
                openHymn(new VakakomborerwaVakachenaPamwoyo2Fragment(), 16);
                break;
            case 17:
                openHymn(new VakakomborerwaVakachenaPamwoyo3Fragment(), 17);
                break;
            case 18:
                openHymn(new VakakomborerwaVakakokwaHavoFragment(), 18);
                break;
            case 19:
                openHymn(new VakakomborerwaVakakokwaKumabikoFragment(), 19);
                break;
            case 20:
                openHymn(new VakakomborerwaVaneNzaraNenyotaFragment(), 20);
                break;
            case 21:
                openHymn(new VakakomborerwaVaneNzaraNenyota2Fragment(), 21);
                break;
            case 22:
                openHymn(new VakakomborerwaVaromboFragment(), 22);
                break;
            case 23:
                openHymn(new VakanyanyokomborerwaFragment(), 23);
                break;
            case 24:
                openHymn(new Vakanyanyokomborerwa2Fragment(), 24);
                break;
            case 25:
                openHymn(new VakanyanyokomborerwaAvoFragment(), 25);
                break;
            case 26:
                openHymn(new VakaruramaVanogaraFragment(), 26);
                break;
            case 27:
                openHymn(new VakaruramaVanogara2Fragment(), 27);
                break;
            case 28:
                openHymn(new VakaruramaVanogara3Fragment(), 28);
                break;
            case 29:
                openHymn(new VakatiVamurovereraPachipiyanisoFragment(), 29);
                break;
            case 30:
                openHymn(new VakazozivaYesuPakumeduraFragment(), 30);
                break;
            case 31:
                openHymn(new VakudziweBabaNoMwanakomanaFragment(), 31);
                break;
            case 32:
                openHymn(new VakudziweMwariBabaFragment(), 32);
                break;
            case 33:
                openHymn(new VanaUyaiMuoneMwanaWakanakisaFragment(), 33);
                break;
            case 34:
                openHymn(new VanaVaMwariTariraiKunaMwariFragment(), 34);
                break;
            case 35:
                openHymn(new VanaVeAfricaMakafiraYesuFragment(), 35);
                break;
            case 36:
                openHymn(new VangereNavaSandeMumususukidzeFragment(), 36);
                break;
            case 37:
                openHymn(new VangereVadiwaFragment(), 37);
                break;
            case 38:
                openHymn(new VangereVaMwariOmberaiKudengaFragment(), 38);
                break;
            case 39:
                openHymn(new VanhuMoseChigadziriraiFragment(), 39);
                break;
            case 40:
                openHymn(new VanhuVaMwariVongaiTenziFragment(), 40);
                break;
            case 41:
                openHymn(new VanhuVazhinjiVakachinguraMamboFragment(), 41);
                break;
            case 42:
                openHymn(new VanhuVazhinjiVakachinguraMambo2Fragment(), 42);
                break;
            case 43:
                openHymn(new VanhuVorudziFragment(), 43);
                break;
            case 44:
                openHymn(new VanhuVorudziRwanguFragment(), 44);
                break;
            case 45:
                openHymn(new VanhuVorudziRwangu2Fragment(), 45);
                break;
            case 46:
                openHymn(new VanhuVorudziRwangu3Fragment(), 46);
                break;
            case 47:
                openHymn(new VanokushwaMuvhuRakanakaFragment(), 47);
                break;
            case 48:
                openHymn(new VanopupuriraMamboFragment(), 48);
                break;
            case 49:
                openHymn(new VanopupuriraMambo2Fragment(), 49);
                break;
            case 50:
                openHymn(new VanyaiVokutangaFragment(), 50);
                break;
            case 51:
                openHymn(new VapostoriVasandeFragment(), 51);
                break;
            case 52:
                openHymn(new VapristeNgavafareFragment(), 52);
                break;
            case 53:
                openHymn(new VaPristeVadiwaFragment(), 53);
                break;
            case 54:
                openHymn(new VaPristiNgavafareFragment(), 54);
                break;
            case 55:
                openHymn(new VariPanoYesuFragment(), 55);
                break;
            case 56:
                openHymn(new VavaPanoMamboFragment(), 56);
                break;
            case 57:
                openHymn(new VechizvarwaMakadaidzwaFragment(), 57);
                break;
            case 58:
                openHymn(new VimbaNaMwariFragment(), 58);
                break;
            case 59:
                openHymn(new VirigoMutsveneKwaziwaiFragment(), 59);
                break;
            case 60:
                openHymn(new VoseVachazivaFragment(), 60);
                break;
            case 61:
                openHymn(new VoseVanobvumaKutungamirirwaFragment(), 61);
                break;
        }
    }

    /**
     * Shows the requested hymn in two ways at once: a fragment transaction into the container and
     * a pager move to the same position, both using the container id the pager was found with.
     */
    private void openHymn(Fragment newHymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is currently attached to that container before adding
        // the new one.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, newHymnFragment);
        // Allows state loss because this runs from onCreate, which may follow a state save; losing
        // the transaction only means the fragment is not restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Moving the pager is what fires onPageSelected for positions other than 0, keeping
        // currentHymn and the subtitle in step with the page shown.
        viewPager.setCurrentItem(hymnNamePosition);
        // Sets the subtitle directly as well, which covers position 0, where moving the pager does
        // not produce a selection callback.
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    /**
     * Inflates the menu once; the bookmark icon is chosen later in onPrepareOptionsMenu each time
     * the menu is invalidated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true is what makes the menu appear.
        return true;

    }

    /**
     * Runs after every invalidateOptionsMenu call from the page listener or the bookmark observer,
     * so the icon always reflects the latest pairing of currentHymn and bookmarkedHymnsList.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        //get a reference to the bookmark hymn menuItem
        //and update the bookmark hymn's menuItem accordingly
        MenuItem bookmark = menu.findItem(R.id.bookmark_hymn);
        // Relies on Hymn equality; a bookmark made from another page state with a different key or
        // position will not match.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // The null theme argument loads the drawable without applying a theme to it.
            bookmark.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmark.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        // The superclass result is returned so the menu is still shown.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles the three toolbar actions; each branch only starts work, and the bookmark branch's
     * visible result arrives later through the observer rather than here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.font) {
            // Opens the font options bottom sheet with this activity as its host.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);

        } else if (id == R.id.bookmark_hymn) {
            // The icon is not changed here; it updates once the observer delivers the changed
            // bookmark list and the menu is redrawn.
            bookMarkOrUnbookmarkHymn();

        } else if (id == R.id.search_hymn) {
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            // A plain start with no flags, so this activity stays on the back stack beneath the
            // search screen.
            startActivity(intent);
        }

        // The superclass result is returned for every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn through the view model; it never edits
     * bookmarkedHymnsList itself, which is refreshed only by the observer once the database
     * changes.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // indexOf uses the same equality as contains above, so it finds the matching stored
            // entry, and index is never -1 here because contains has just returned true.
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // Deletes the stored instance from the list, not currentHymn, so the entry handed to
            // the database is the one it returned.
            Hymn hymnToDelete = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymnToDelete);

        } else {
            // Stores the hymn built from the page's title, the V key and the position; for example
            // on page 3 the stored entry holds titles[3] and position 3.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }


    /**
     * Called for changes to the default shared preferences while this listener is registered; the
     * helper receives the changed key and restyles the activity, with the toolbar as the only view
     * passed and the last two arguments null.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreference, String key) {
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreference, key, toolbar, null, null);

    }

    @Override
    public void onResume() {
        // The superclass call comes first so the activity is fully resumed before the listener and
        // appearance work below.
        super.onResume();
        // Registered in onResume and removed in onPause so appearance changes apply only while
        // this screen is visible and the listener does not outlive it.
        PreferenceManager.getDefaultSharedPreferences(ShonaHymnsVActivity.this).registerOnSharedPreferenceChangeListener(ShonaHymnsVActivity.this);

        // toolbar is assigned in onCreate, which always runs before onResume, so this guard only
        // matters if the layout has no view with the toolbar id.
        if ((toolbar != null)) {
            // Re-applies saved appearance, since preferences may have changed while another screen
            // was in front.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same listener instance from the same default preferences used in
        // onResume, which is what lets the registration actually be removed.
        PreferenceManager.getDefaultSharedPreferences(ShonaHymnsVActivity.this).unregisterOnSharedPreferenceChangeListener(ShonaHymnsVActivity.this);

    }
}
