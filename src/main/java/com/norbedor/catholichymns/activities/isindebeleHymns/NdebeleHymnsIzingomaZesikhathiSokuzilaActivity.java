/*
 * Shows one section of Ndebele hymns as pages in a custom pager, keeping the toolbar subtitle and
 * a bookmark icon matched to the page on screen. onCreate sets up the toolbar, the pager and its
 * adapter, a swipe-out listener that moves to the neighbouring section activities, and a page
 * listener; it then reads the hymn ID from the intent, starts observing stored bookmarks and calls
 * openHymn to pick the first page. currentHymn and bookmarkedHymnsList are shared state, written
 * by the page listener, openHymn and the observer, and read by onPrepareOptionsMenu and
 * bookMarkOrUnbookmarkHymn. A preference listener restyles the toolbar between onResume and
 * onPause.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaBathetheleleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaUbaInkezoLeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOphezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabelanaBenzelanaInkathoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabelanaIzembathoZamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BathetheleleBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BathetheleleNgobaAbakwaziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ESiphambanoEsihleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkusithekeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.GaziElihleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNgiyezaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuWamiJesuOmuhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhangelaINkosiYakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhumbulaMuntuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KufaneleSiziqhenyeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KuphelileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MadodakaziAseJerusalemaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanguNinaEbuhlunguFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NankuJesuNgiguqaNgedoloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakubongaJesuWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizathwalaIsiphambanoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgubaniLoOkhulekayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiJesuMntwanaKaMariyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiUngikhumbuleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiWenaUgezisaInyawoZamiNaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OBantuBamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OBantuBamiNgenzeniKiniNaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OJesuObethelweyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ONkulunkuluWamiUngitsheyelaniNaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SindisaAbantuBakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuguqelaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UKristuWazithobaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniSisondeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YenaWathwalaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.interfaces.ClickableSpanClickListener;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsIzingomaZesikhathiSokuzilaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.BottomSheetFragmentHelper;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This activity shows the Izingoma Zesikhathi Sokuzisola hymns as swipeable pages. Swiping past the first page opens
 * the previous section, and swiping past the last page opens the next one. The activity also
 * listens for preference changes so it can restyle the toolbar.
 */
public class NdebeleHymnsIzingomaZesikhathiSokuzilaActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ClickableSpanClickListener {

    /**
     * Assigned in onCreate before the switch runs, because openHymn calls setCurrentItem on it and
     * would fail on a null field.
     */
    private CustomViewPager viewPager;

    /**
     * Holds the hymn title as its subtitle; it is written by both openHymn and onPageSelected, and
     * it is handed to ScreenAppearanceHelper whenever the appearance is restored or changed.
     */
    private Toolbar toolbar;

    /**
     * The titles of the hymns in Izingoma Zesikhathi Sokuzisola.
     */
    private final String[] titles = NdebeleHymnNamesData.izingomaZesikhathiSokuzila;

    /**
     * This holds the hymn ID from the launching intent and defaults to 32 when the extra is
     * absent. It is read once in onCreate.
     */
    private int hymnIdIzingomaZesikhathiSokuzila;

    /**
     * Obtained through ViewModelProvider with this activity as owner, so it stays with the
     * activity across configuration changes; it supplies the bookmark LiveData and performs insert
     * and delete.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * The hymn currently shown, used as the key for the bookmark check and for insert; openHymn
     * sets it first and each page change replaces it.
     */
    private Hymn currentHymn;

    /**
     * Starts as an empty list so contains and indexOf have a list to work on before the first
     * LiveData emission replaces it.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the toolbar and pager
        // lookups would return null.
        setContentView(R.layout.activity_hymns_layout);
        // Only the window background is set here, so pages that draw no background of their own
        // show this drawable behind them.
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        // Show AppToolbar
        toolbar = findViewById(R.id.toolbar);
        // After this call getSupportActionBar returns this toolbar, which the requireNonNull title
        // call below relies on; menu inflation and clicks are also routed to it.
        setSupportActionBar(toolbar);

        // Initialise CustomViewPager and PagerAdapter
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // One page on each side is kept alive, which is the ViewPager's own minimum.
        viewPager.setOffscreenPageLimit(1); // Default
        // The adapter gets the same support FragmentManager that openHymn later uses for its
        // transaction, so both act on one manager.
        NdebeleHymnsIzingomaZesikhathiSokuzilaPagerAdapter pagerAdapter = new NdebeleHymnsIzingomaZesikhathiSokuzilaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Both callbacks leave this activity for a sibling section, so the two ends of the pager
        // join onto the neighbouring hymn sections.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            // Run if user tries to open the previous 'ViewPager' when current 'ViewPager' is the first
            @Override
            public void onSwipeOutAtStart() {
                // Swiping back from the first page goes to the section that comes before this one.
                Intent intent = new Intent(NdebeleHymnsIzingomaZesikhathiSokuzilaActivity.this, NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity.class);
                // The previous section opens at ID 31 under its own extra key. The slide-left
                // animation makes the move look like swiping back one page.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_2", 31);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the previous
                // section from the back stack instead of stacking a new copy on top of this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // This activity is closed as well, so the move replaces it instead of leaving it
                // underneath the previous section.
                finish();
                // overridePendingTransition has to come straight after startActivity and finish to
                // apply to this switch; left-in with right-out mirrors the forward animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            // Run if user tries to open the next 'ViewPager' when current 'ViewPager' is the last
            @Override
            public void onSwipeOutAtEnd() {
                // Moving forward starts the next section with no extra, so it opens at whatever
                // default that section uses.
                startActivity(new Intent(NdebeleHymnsIzingomaZesikhathiSokuzilaActivity.this, NdebeleHymnsEzesontoLamalalaActivity.class));
                // This activity is finished so that pressing back from the next section does not
                // return here.
                NdebeleHymnsIzingomaZesikhathiSokuzilaActivity.this.finish();
                // Right-in with left-out makes the forward jump look like one more page turn in
                // the same direction.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Listen for 'ViewPager' changes
        // Note: Subtitle in Toolbar is the hymn title
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The scroll callbacks are left empty; only onPageSelected does work, but the
            // interface requires all three methods.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // position is used directly as an index into titles, so the adapter must never report
            // more pages than titles holds; a higher position would throw
            // ArrayIndexOutOfBoundsException.
            @Override
            public void onPageSelected(int position) {
                //Constantly change Subtitle of toolbar to the current hymn title
                toolbar.setSubtitle(titles[position]);
                // The hymn is rebuilt from the title on every page change so the bookmark check in
                // onPrepareOptionsMenu compares against the page now shown. It uses the same key
                // string as openHymn, so a hymn reached by swiping and one opened directly give
                // the same key.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_3", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // This forces onPrepareOptionsMenu to run again, so the bookmark icon follows the
                // newly selected hymn.
                invalidateOptionsMenu();
            }

            // Drag and settle states are not tracked, because the subtitle and bookmark only
            // depend on which page ends up selected.
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //Add title to activity itself at the top
        Objects.requireNonNull(getSupportActionBar()).setTitle("Izingoma Zesikhathi Sokuzisola");

        // Get the ID value of the hymn passed to this activity using an intent
        hymnIdIzingomaZesikhathiSokuzila = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_3", 32);

        // Initialise ViewModel
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Refresh data(bookmarkedHymnsList)
        bookmarksActivityViewModel.getAllBookmarkedHymns()
                .observe(this, hymnsList -> {
                    // The observer replaces the whole list on each emission, and it runs again
                    // after every insert or delete made in bookMarkOrUnbookmarkHymn. That is what
                    // keeps the icon in step with storage.
                    bookmarkedHymnsList = hymnsList;
                    // The menu is redrawn so the bookmark icon reflects the refreshed list.
                    invalidateOptionsMenu();
                });

        // Open the hymn matching the ID passed in the intent
        switch (hymnIdIzingomaZesikhathiSokuzila) {
            // Each intent ID from 33 to 65 maps to a fixed page position, so ID 33 opens
            // position 1 and ID 65 opens position 33. The position must match the same hymn's
            // index in titles, or the subtitle and bookmark will name a different hymn than the
            // one shown.
            case 33:
                // Every branch creates a new fragment instance and passes it on, and openHymn uses
                // the chosen position for the pager, the subtitle and currentHymn at once. For
                // example ID 40 leads to position 8, so the subtitle becomes titles[8].
                openHymn(new BabaUbaInkezoLeFragment(), 1);
                break;
            case 34:
                openHymn(new BabaWethuOphezuluFragment(), 2);
                break;
            case 35:
                openHymn(new BabelanaBenzelanaInkathoFragment(), 3);
                break;
            case 36:
                openHymn(new BabelanaIzembathoZamiFragment(), 4);
                break;
            case 37:
                openHymn(new BathetheleleBabaFragment(), 5);
                break;
            case 38:
                openHymn(new BathetheleleNgobaAbakwaziFragment(), 6);
                break;
            case 39:
                openHymn(new EkusithekeniFragment(), 7);
                break;
            case 40:
                openHymn(new ESiphambanoEsihleFragment(), 8);
                break;
            case 41:
                openHymn(new GaziElihleFragment(), 9);
                break;
            case 42:
                openHymn(new JesuNgiyezaFragment(), 10);
                break;
            case 43:
                openHymn(new JesuWamiJesuOmuhleFragment(), 11);
                break;
            case 44:
                openHymn(new KhangelaINkosiYakhoFragment(), 12);
                break;
            case 45:
                openHymn(new KhumbulaMuntuFragment(), 13);
                break;
            case 46:
                openHymn(new KufaneleSiziqhenyeFragment(), 14);
                break;
            case 47:
                openHymn(new KuphelileFragment(), 15);
                break;
            case 48:
                openHymn(new MadodakaziAseJerusalemaFragment(), 16);
                break;
            case 49:
                openHymn(new NanguNinaEbuhlunguFragment(), 17);
                break;
            case 50:
                openHymn(new NankuJesuNgiguqaNgedoloFragment(), 18);
                break;
            case 51:
                openHymn(new NgiyakubongaJesuWamiFragment(), 19);
                break;
            case 52:
                openHymn(new NgizathwalaIsiphambanoFragment(), 20);
                break;
            case 53:
                openHymn(new NgubaniLoOkhulekayoFragment(), 21);
                break;
            case 54:
                openHymn(new NkosiJesuMntwanaKaMariyaFragment(), 22);
                break;
            case 55:
                openHymn(new NkosiUngikhumbuleFragment(), 23);
                break;
            case 56:
                openHymn(new NkosiWenaUgezisaInyawoZamiNaFragment(), 24);
                break;
            case 57:
                openHymn(new OBantuBamiFragment(), 25);
                break;
            case 58:
                openHymn(new OBantuBamiNgenzeniKiniNaFragment(), 26);
                break;
            case 59:
                openHymn(new OJesuObethelweyoFragment(), 27);
                break;
            case 60:
                openHymn(new ONkulunkuluWamiUngitsheyelaniNaFragment(), 28);
                break;
            case 61:
                openHymn(new SindisaAbantuBakhoNkosiFragment(), 29);
                break;
            case 62:
                openHymn(new SiyakuguqelaNkosiFragment(), 30);
                break;
            case 63:
                openHymn(new UKristuWazithobaFragment(), 31);
                break;
            case 64:
                openHymn(new WozaniSisondeleFragment(), 32);
                break;
            case 65:
                openHymn(new YenaWathwalaFragment(), 33);
                break;
            default:
                // This branch catches the default ID 32 when the extra is missing, and also any
                // ID outside 33 to 65. Both open the hymn at position 0.
                openHymn(new BabaBathetheleleFragment(), 0);
                break;
        }
    }

    /**
     * Method to open a hymn.
     *
     * @param hymnFragment       The fragment to load when fragment transaction is performed.
     * @param hymnNamePosition   The title position of the fragment/hymn.
     *                           Used by 'ViewPager' to jump to that position/title.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        // The chosen fragment is put straight into the pager's container, in addition to the pages
        // the adapter supplies.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment the manager holds for this container id and puts
        // hymnFragment there in its place.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // commit is allowed here because it runs from onCreate, before any instance state has been
        // saved. It is carried out later on the main thread, not at once.
        fragmentTransaction.commit();
        // The page is selected after the fragment commit has been queued. If the position differs
        // from the current item, onPageSelected fires and sets the subtitle and currentHymn as
        // well.
        viewPager.setCurrentItem(hymnNamePosition);
        // The subtitle is also set here because selecting position 0 on a fresh pager may not
        // trigger onPageSelected.
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // The ID here is the one received in the intent, while onPageSelected works the ID out
        // from the title. The two only agree when the intent ID matches the hymn at
        // hymnNamePosition.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_3", hymnIdIzingomaZesikhathiSokuzila);
    }

    //Initialize what is inside the 3dots menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the toolbar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true makes the inflated menu visible; the bookmark icon it starts with is
        // overridden in onPrepareOptionsMenu.
        return true;
    }

    /**
     * Runs every time invalidateOptionsMenu is called, which happens on each page change and on
     * each bookmark list emission, so the icon is recomputed from current state each time.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource must define bookmark_hymn; if it did not, findItem would return null
        // and setIcon would throw.
        MenuItem bookmarkIcon = menu.findItem(R.id.bookmark_hymn);
        // contains relies on Hymn equality. Until the first LiveData emission the list is empty,
        // so the icon starts unchecked.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // A checked icon means a Hymn equal to currentHymn is in the stored list.
            bookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            // The unchecked icon also covers the time before any bookmarks have been loaded.
            bookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        // Calling super keeps the default handling of the menu after the icon has been set.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Make menu items do something once selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button.
        switch (item.getItemId()) {
            // The font choice opens a bottom sheet over this screen.
            case R.id.font:
                FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
                break;
            // The icon is not changed at tap time. It switches only once the observer receives the
            // updated list and calls invalidateOptionsMenu.
            case R.id.bookmark_hymn:
                bookMarkOrUnbookmarkHymn();
                break;
            // Search opens on top without finishing this activity, so pressing back returns to the
            // same hymn page.
            case R.id.search_hymn:
                startActivity(new Intent(this, SearchAllHymnsActivity.class));
                break;
        }
        // Calling super lets the framework handle items not matched above, such as Home/Up.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to bookmark or unbookmark a hymn.
     */
    private void bookMarkOrUnbookmarkHymn() {
        // The toggle decision uses the cached list from the last LiveData emission, not a fresh
        // query, so it matches what the icon shows.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // The stored instance is looked up and deleted, rather than currentHymn, so the delete
            // receives the object the ViewModel supplied.
            int hymnPosition = bookmarkedHymnsList.indexOf(currentHymn);
            // indexOf cannot return -1 here because contains was true just before, so get always
            // receives a valid index.
            Hymn hymnToUnbookmark = bookmarkedHymnsList.get(hymnPosition);
            bookmarksActivityViewModel.delete(hymnToUnbookmark);
        } else {
            // currentHymn carries the title, the EXTRA_HYMN_ID_3 key and an ID, so the stored
            // bookmark holds everything needed to reopen this section at the hymn.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    // Respond to the user changing preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the toolbar is restyled. The two nulls mean this activity passes no other views to
        // the helper.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    // Register the listener
    @Override
    public void onResume() {
        // super.onResume is called first, as Android requires, before the listener is registered
        // and the appearance is reapplied.
        super.onResume();
        // The listener is registered in onResume and removed in onPause, so preference changes
        // only restyle the screen while it is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // findViewById returns null when the layout has no toolbar id, and the guard skips
        // restoring in that case so the helper never receives a null toolbar.
        if (toolbar != null) {
            // The saved appearance is reapplied on every resume, which covers changes made while
            // another screen was in front.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    /**
     * Pairs with the registration in onResume; every resume adds the listener once and every pause
     * removes it once.
     */
    @Override
    public void onPause() {
        // The listener is unregistered after super so the preference manager does not keep calling
        // back into a paused activity.
        super.onPause();
        // Unregister the listener
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Hymn 59 links to hymn 49; its verses are shown in a bottom sheet.
     */
    @Override
    public void onClickableSpanClicked(CharSequence textToBeDisplayed) {
        // The activity passes itself to the helper so the bottom sheet has a host, and the span's
        // text is shown exactly as received.
        BottomSheetFragmentHelper.showFragmentBottomSheetDialog(this, textToBeDisplayed);
    }
}
