/*
 * Shows the ChiShona "U" hymns as swipeable pages in a CustomViewPager, opening at the hymn id
 * passed in the launch intent. A page-change listener keeps the toolbar subtitle and currentHymn
 * in step with the visible page. Each change invalidates the options menu, so onPrepareOptionsMenu
 * redraws the bookmark icon from bookmarkedHymnsList, which an observer on
 * BookmarksActivityViewModel keeps current. The bookmark item toggles currentHymn through the view
 * model, and the icon follows the next list the observer receives. Swiping past either end
 * finishes into ShonaHymnsTActivity or ShonaHymnsVActivity, and appearance preferences are applied
 * through a listener that is registered in onResume and removed in onPause.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UchiraiMoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UchiraiMoseMamboAkwiraKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UkudzweMoyoWaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UkudzwePasiPoseMwoyoWaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UmamboHwedengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UmamboHwedengaNdohwepwereFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UmamboHwekudengaHungafananidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UnoburukaKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UpenyuHwavatenderiVokutangaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UpenyuHweduNdimiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UpfumiHwechokwadiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UsatyaHakoUriMunhuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UshamwariHwezvirokwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UsikuHwechirairoChokugumisiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UsikuHwodaKuendaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UsikuUsandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UtatuUsandeKwazvoTinokupfugamiraiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaUyaMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaYesuChidoChanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiEmanuwereFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiImiMoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKurumudzaiVariPanoYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKuzopfugamiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKuzopfugamiraMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKuzopfugamiraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKwandiriImiMoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMamboYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMununuriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusande2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusande3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusande4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusande5Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusikiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaUyaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTiimbireHosiYedengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamire2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamire3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamireFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamireKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamireMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiUyaiWadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiVatenderiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiYesuKunesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyoHakeAkatsungaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyoWamakatakuraWamukaMuguvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuMuviriWangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuMuviriWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuNdiwoMugariroWavatenderiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuNdiyeMufudziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuNdiyeMwanakomanaWangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuNdiyeMwanakomanaWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UzororeMurugareFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsUPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnSharedPreferenceChangeListener so the activity itself can be registered with the
 * default SharedPreferences in onResume, and its callback restyles the toolbar when a preference
 * changes while the screen is showing.
 */
public class ShonaHymnsUActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private Toolbar toolbar;
    /**
     * The pager holds the hymn pages, is also the container id used by openHymn, and carries the
     * swipe-out callbacks that leave for the T and V activities.
     */
    private CustomViewPager viewPager;
    /**
     * Hymn names for this list, indexed by the same number used as the pager position and as the
     * launch intent's hymn id. Position 5, for example, shows titles[5] in the subtitle and stores
     * titles[5] in any bookmark made there.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesU;
    /**
     * Obtained in onCreate through ViewModelProvider, so it is scoped to this activity and
     * survives configuration changes. It supplies the bookmark list and performs the inserts and
     * deletes.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so onPrepareOptionsMenu can run before the first LiveData delivery, showing the
     * unchecked icon until then. The observer later replaces the whole reference rather than
     * adding to it.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * The hymn on screen, rebuilt at launch and on every page selection. Both the bookmark check
     * and the bookmark toggle compare against it.
     */
    private Hymn currentHymn;

    /**
     * To be used when the hymn is opened for the first time.
     *
     * @param savedInstanceState the saved state of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar and the pager found below, so it is inflated before
        // any findViewById call.
        setContentView(R.layout.activity_hymns_layout);
        // Sets the window background from a drawable resource, so it sits behind the whole layout
        // rather than any single view.
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        //configuring toolbar
        toolbar = findViewById(R.id.toolbar);
        // Registering the toolbar as the support action bar lets getSupportActionBar return it
        // when the title is set further down, and places the options menu on it.
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        viewPager.setOffscreenPageLimit(1); // keeping the three adjacent fragments in memory

        //creating the viewPager adapter and setting it
        ShonaHymnsUPagerAdapter adapter = new ShonaHymnsUPagerAdapter(getSupportFragmentManager());
        // The adapter builds its pages through the support fragment manager, and the page count it
        // reports bounds the positions that setCurrentItem and onPageSelected can use.
        viewPager.setAdapter(adapter);

        //setting an on swipe out listener
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            // Leaving the start of this list opens ShonaHymnsTActivity with a fixed hymn id. The
            // animation pair slides the new screen in from the left, the reverse of the end case.
            @Override
            public void onSwipeOutAtStart() {
                //creating the navigation intent
                Intent navigationIntent = new Intent(ShonaHymnsUActivity.this, ShonaHymnsTActivity.class);
                // The number passed here is the id ShonaHymnsTActivity reads on arrival. CLEAR_TOP
                // with SINGLE_TOP reuses an existing instance of that activity and removes
                // activities above it.
                navigationIntent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_T", 91);
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(navigationIntent);
                // finish removes this activity, so going back from the T list does not return
                // here. The transition is overridden after startActivity and finish so that it
                // applies to this switch.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                //creating the navigation intent
                Intent navigationIntent = new Intent(ShonaHymnsUActivity.this, ShonaHymnsVActivity.class);
                // Unlike the start case, this intent carries no hymn id extra and no flags.
                startActivity(navigationIntent);
                finish();
                // The right-to-left slide mirrors the start case, matching a forward swipe.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        //setting a page change listener to change the hymn's name on the subtitle
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting position 12, for example, sets the subtitle to titles[12] and rebuilds
                // currentHymn with position 12. Invalidating the menu then reruns
                // onPrepareOptionsMenu, so the bookmark icon reflects the newly shown hymn.
                toolbar.setSubtitle(titles[position]);
                // The key string is the same extra name onCreate reads from its launch intent, so
                // a stored bookmark carries the key and the index that reopen this hymn here.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_U", position);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //setting toolbar title
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        //getting the extra from the caller intent
        int hymnId = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_U", 0);
        // A missing extra defaults to 0, the first hymn. The same id indexes titles, selects the
        // switch case and sets the pager position, which keeps the three in step. An id outside
        // the bounds of titles makes this line throw before anything is opened.
        currentHymn = new Hymn(titles[hymnId], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_U", hymnId);


        //initialising the viewModel to help with bookmark retrieval
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // observe(this, ...) ties the subscription to this activity's lifecycle, so updates arrive
        // only while it is started, and the observer is removed when the activity is destroyed.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> hymns) {
                // The view model's list replaces the local one. The icon is not changed here
                // directly but through invalidateOptionsMenu, which makes the system call
                // onPrepareOptionsMenu again.
                bookmarkedHymnsList = hymns;
                invalidateOptionsMenu();
            }
        });

        //depending on the intent extra position, open the relevant fragment
        switch (hymnId) {
            // Each case pairs one fragment class with the number of its position. For an intent id
            // of 5, the pager moves to page 5 and the subtitle becomes titles[5]. An id with no
            // matching case skips openHymn, so the pager keeps its initial page and the subtitle
            // is not set here.
            case 0:
                openHymn(new UchiraiMoseFragment(), 0);
                break;
            case 1:
                openHymn(new UchiraiMoseMamboAkwiraKudengaFragment(), 1);
                break;
            case 2:
                openHymn(new UkudzweMoyoWaYesuFragment(), 2);
                break;
            case 3:
                openHymn(new UkudzwePasiPoseMwoyoWaYesuFragment(), 3);
                break;
            case 4:
                openHymn(new UmamboHwedengaFragment(), 4);
                break;
            case 5:
                openHymn(new UmamboHwedengaNdohwepwereFragment(), 5);
                break;
            case 6:
                openHymn(new UmamboHwekudengaHungafananidzwaFragment(), 6);
                break;
            case 7:
                openHymn(new UnoburukaKudengaFragment(), 7);
                break;
            case 8:
                openHymn(new UpenyuHwavatenderiVokutangaFragment(), 8);
                break;
            case 9:
                openHymn(new UpenyuHweduNdimiMamboFragment(), 9);
                break;
            case 10:
                openHymn(new UpfumiHwechokwadiFragment(), 10);
                break;
            case 11:
                openHymn(new UsatyaHakoUriMunhuWanguFragment(), 11);
                break;
            case 12:
                openHymn(new UshamwariHwezvirokwazvoFragment(), 12);
                break;
            case 13:
                openHymn(new UsikuHwechirairoChokugumisiraFragment(), 13);
                break;
            case 14:
                openHymn(new UsikuHwodaKuendaFragment(), 14);
                break;
            case 15:
                openHymn(new UsikuUsandeFragment(), 15);
                break;
            case 16:
                openHymn(new UtatuUsandeKwazvoTinokupfugamiraiFragment(), 16);
                break;
            case 17:
                openHymn(new UyaMweyaMusandeFragment(), 17);
                break;
            case 18:
                openHymn(new UyaUyaMweyaMusandeFragment(), 18);
                break;
            case 19:
                openHymn(new UyaYesuChidoChanguFragment(), 19);
                break;
            case 20:
                openHymn(new UyaiEmanuwereFragment(), 20);
                break;
            case 21:
                openHymn(new UyaiImiMoseFragment(), 21);
                break;
            case 22:
                openHymn(new UyaiKurumudzaiVariPanoYesuFragment(), 22);
                break;
            case 23:
                openHymn(new UyaiKuzopfugamiraFragment(), 23);
                break;
            case 24:
                openHymn(new UyaiKuzopfugamiraMamboFragment(), 24);
                break;
            case 25:
                openHymn(new UyaiKuzopfugamiraMambo2Fragment(), 25);
                break;
            case 26:
                openHymn(new UyaiKwandiriImiMoseFragment(), 26);
                break;
            case 27:
                openHymn(new UyaiMamboYesuFragment(), 27);
                break;
            case 28:
                openHymn(new UyaiMununuriFragment(), 28);
                break;
            case 29:
                openHymn(new UyaiMweyaMusandeFragment(), 29);
                break;
            case 30:
                openHymn(new UyaiMweyaMusande2Fragment(), 30);
                break;
            case 31:
                openHymn(new UyaiMweyaMusande3Fragment(), 31);
                break;
            case 32:
                openHymn(new UyaiMweyaMusande4Fragment(), 32);
                break;
            case 33:
                openHymn(new UyaiMweyaMusande5Fragment(), 33);
                break;
            case 34:
                openHymn(new UyaiMweyaMusikiFragment(), 34);
                break;
            case 35:
                openHymn(new UyaiMweyaUyaiFragment(), 35);
                break;
            case 36:
                openHymn(new UyaiTiimbireHosiYedengaFragment(), 36);
                break;
            case 37:
                openHymn(new UyaiTipfugamireFragment(), 37);
                break;
            case 38:
                openHymn(new UyaiTipfugamire2Fragment(), 38);
                break;
            case 39:
                openHymn(new UyaiTipfugamire3Fragment(), 39);
                break;
            case 40:
                openHymn(new UyaiTipfugamireKristoFragment(), 40);
                break;
            case 41:
                openHymn(new UyaiTipfugamireMamboFragment(), 41);
                break;
            case 42:
                openHymn(new UyaiUyaiWadiwaFragment(), 42);
                break;
            case 43:
                openHymn(new UyaiVatenderiFragment(), 43);
                break;
            case 44:
                openHymn(new UyaiYesuKunesuFragment(), 44);
                break;
            case 45:
                openHymn(new UyoHakeAkatsungaFragment(), 45);
                break;
            case 46:
                openHymn(new UyoWamakatakuraWamukaMuguvaFragment(), 46);
                break;
            case 47:
                openHymn(new UyuMuviriWanguFragment(), 47);
                break;
            case 48:
                openHymn(new UyuMuviriWangu2Fragment(), 48);
                break;
            case 49:
                openHymn(new UyuNdiwoMugariroWavatenderiFragment(), 49);
                break;
            case 50:
                openHymn(new UyuNdiyeMufudziFragment(), 50);
                break;
            case 51:
                openHymn(new UyuNdiyeMwanakomanaWanguFragment(), 51);
                break;
            case 52:
                openHymn(new UyuNdiyeMwanakomanaWangu2Fragment(), 52);
                break;
            case 53:
                openHymn(new UzororeMurugareFragment(), 53);
                break;
        }
    }

    /**
     * A reusable method to help navigate to a hymn.
     *
     * @param hymnFragment       the hymn fragment to be displayed
     * @param hymnNamePosition the position of the hymn
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        //opening the hymn
        FragmentManager navigationManager = getSupportFragmentManager();
        // The transaction targets the container whose id is the pager's own view id, and it runs
        // before the pager is moved to the requested position.
        FragmentTransaction jumpHymnTransaction = navigationManager.beginTransaction();
        jumpHymnTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // commitAllowingStateLoss commits even after the activity's state has been saved, instead
        // of throwing. The cost is that this transaction can be absent if the activity is later
        // restored from that saved state.
        jumpHymnTransaction.commitAllowingStateLoss();
        //setting the respective page
        viewPager.setCurrentItem(hymnNamePosition);
        // The subtitle is set directly because ViewPager does not call onPageSelected when the
        // requested item equals the current one, as with id 0 on a fresh pager.
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    /**
     * To be used to inflate the action
     * bar's menu.
     *
     * @param menu the action bar menu object
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu must contain the bookmark_hymn item, since onPrepareOptionsMenu looks
        // it up by id. Returning true makes the menu display.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    /**
     * To be used to set the icon for the
     * book mark icon.
     *
     * @param menu the action bar menu object
     * @return the super result
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This method reruns after every invalidateOptionsMenu call from the page listener and
        // from the bookmark observer, so the icon is recomputed each time.
        MenuItem menuItem = menu.findItem(R.id.bookmark_hymn);
        final int checked = R.drawable.ic_bookmark_checked;
        final int unchecked = R.drawable.ic_bookmark_unchecked;
        // contains relies on Hymn.equals, so a freshly built currentHymn matches a stored bookmark
        // through whatever fields that equals compares, not by object identity.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), checked, null));
        } else {
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), unchecked, null));
        }
        // Returning the superclass result keeps the default decision on whether the menu is shown.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * To be used to handle menu item selections.
     *
     * @param item the menu item selected
     * @return the super result
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each matched item performs its action and then still falls through to the superclass,
        // whose result is returned.
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            // The font options sheet opens over this activity. Appearance changes that reach
            // SharedPreferences while the activity is resumed arrive through
            // onSharedPreferenceChanged.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            // The icon does not change in this call. It updates once the view model's list changes
            // and the observer invalidates the menu.
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            // The search screen is started on top without finishing this one, so back returns to
            // the same hymn.
            startActivity(intent);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * A helper method to bookmark or unbookmark this hymn.
     */
    private void bookMarkOrUnbookmarkHymn() {
        //unbookmarks the item if it was bookmarked before
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // contains has just confirmed an equal entry exists, so indexOf returns the first
            // match and never -1 here. The view model deletes the element taken from its own list,
            // not the freshly built currentHymn.
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            //bookmarks otherwise
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    /**
     * To be used when the SharedPreferences change.
     *
     * @param sharedPreferences the SharedPreferences which changes.
     * @param key               the key of the changed preference
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the toolbar and two nulls, the same arguments used in onResume, so live changes
        // and the resume-time restore restyle the same views.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    /**
     * To be used when the activity is about to be
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here and removal happens in onPause, so the callback restyles only
        // a resumed activity. The restore call below runs on each resume, after a period when the
        // listener was off.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);

        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }


    /**
     * To be used when the activity is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Unregistering the same instance that onResume registered stops callbacks while the
        // activity is paused. No reference to the preferences is kept in a field, so they are
        // looked up again here.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
