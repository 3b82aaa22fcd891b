/*
 * Shows one section of hymns as swipeable pages and keeps the toolbar, the bookmark icon and the
 * screen's look in step with the page on view. onCreate wires a pager to its adapter and picks the
 * starting page from an int id in the launching intent. Each page choice rebuilds the currentHymn
 * record, and an observed bookmark list from the view model decides whether the menu icon shows as
 * checked. The bookmark action inserts or deletes through that same view model. Swiping past the
 * first or last page finishes this screen and opens the neighbouring section. Preference changes
 * restyle the screen only while it is resumed, because the listener is registered in onResume and
 * removed in onPause.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BayetheJesuNkosiYamakhosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiniYethuUJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiUJesuInguMahluleliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNgiyakuphilelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNguweOngithandaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuSengikunikelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuWamiNgingowakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KristuUyiNdlelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MinaNgiyikukhanyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MsindisiWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgithembaKuweNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakubongaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyalidumisaIGaziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyamthandaUMsindisiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiMsindisiWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakudumisaJesuKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UthandoLweNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WehlaEzulwiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniniLonkeKuJesuFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzikaJesuKristuPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzikaJesuKristuActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Id read from the launching intent. Ids 134 to 152 select pages 1 to 19, and any other value
     * selects page 0.
     */
    private int hymnIdEzikaJesuKristu;

    /**
     * Indexed by pager position in onPageSelected and openHymn. The switch in onCreate reads
     * positions up to 19, so this array needs at least 20 entries.
     */
    private final String[] titles = NdebeleHymnNamesData.ezikaJesuKristu;

    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * Starts empty so that a menu prepared before the observer's first delivery shows the
     * unchecked icon. After that, the observer replaces it with the list it delivers.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Compared against the bookmark list with contains and indexOf, so matching depends on Hymn's
     * equals. It is set in openHymn during onCreate and reset on every page selection.
     */
    private Hymn currentHymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the visible page alive, so a swipe to a neighbour does
        // not wait for that page to be built.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsEzikaJesuKristuPagerAdapter ndebeleHymnsEzikaJesuKristuPagerAdapter = new NdebeleHymnsEzikaJesuKristuPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(ndebeleHymnsEzikaJesuKristuPagerAdapter);

        // Fires when the user drags beyond either end of the pager, not on ordinary page changes
        // inside it.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent ndebeleHymnsEzikaNkulunkuluUBabaActivityIntent = new Intent(NdebeleHymnsEzikaJesuKristuActivity.this, NdebeleHymnsEzikaNkulunkuluUBabaActivity.class);
                // Id 132 tells the previous section screen which hymn to open. CLEAR_TOP with
                // SINGLE_TOP reuses an existing instance of that screen in the back stack instead
                // of stacking a new one.
                ndebeleHymnsEzikaNkulunkuluUBabaActivityIntent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_10", 132);
                ndebeleHymnsEzikaNkulunkuluUBabaActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(ndebeleHymnsEzikaNkulunkuluUBabaActivityIntent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Unlike the start-side branch, this passes no hymn id extra and sets no intent
                // flags.
                startActivity(new Intent(NdebeleHymnsEzikaJesuKristuActivity.this, NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity.class));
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
                // Runs on every page change. The title comes from titles, and the id is looked up
                // from that title through Common. invalidateOptionsMenu makes onPrepareOptionsMenu
                // redraw the bookmark icon for the new hymn.
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_11", Common.getHymnIdValueFromHymnTitle(titles[position]));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // getSupportActionBar is non-null here because setSupportActionBar ran above.
        // requireNonNull would throw otherwise.
        Objects.requireNonNull(getSupportActionBar()).setTitle("EzikaJesu Kristu");

        Intent intent = getIntent();
        // The default 133 has no case in the switch below, so a launch without this extra opens
        // page 0.
        hymnIdEzikaJesuKristu = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_11", 133);

        // The observer is bound to this activity's lifecycle. Each delivery swaps in the fresh
        // list and redraws the menu, which updates the bookmark icon after an insert or delete.
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        // Maps the incoming id to a fragment and a pager position, which is the id minus 133. For
        // example, 140 opens JesuWamiNgingowakhoFragment at position 7. Any unmatched id falls to
        // the default case at position 0.
        switch (hymnIdEzikaJesuKristu) {
            case 134: {
                openHymn(new ENkosiniYethuUJesuFragment(), 1);
                break;
            }
            case 135: {
                openHymn(new INkosiUJesuInguMahluleliFragment(), 2);
                break;
            }
            case 136: {
                openHymn(new JesuNgiyakuphilelaFragment(), 3);
                break;
            }
            case 137: {
                openHymn(new JesuNguweOngithandaFragment(), 4);
                break;
            }
            case 138: {
                openHymn(new JesuNkosiFragment(), 5);
                break;
            }
            case 139: {
                openHymn(new JesuSengikunikelaFragment(), 6);
                break;
            }
            case 140: {
                openHymn(new JesuWamiNgingowakhoFragment(), 7);
                break;
            }
            case 141: {
                openHymn(new MinaNgiyikukhanyaFragment(), 8);
                break;
            }
            case 142: {
                openHymn(new MsindisiWethuFragment(), 9);
                break;
            }
            case 143: {
                openHymn(new NgithembaKuweNkosiFragment(), 10);
                break;
            }
            case 144: {
                openHymn(new NgiyakubongaNkosiFragment(), 11);
                break;
            }
            case 145: {
                openHymn(new NgiyalidumisaIGaziFragment(), 12);
                break;
            }
            case 146: {
                openHymn(new NgiyamthandaUMsindisiFragment(), 13);
                break;
            }
            case 147: {
                openHymn(new NkosiMsindisiWethuFragment(), 14);
                break;
            }
            case 148: {
                openHymn(new SiyakudumisaJesuKristuFragment(), 15);
                break;
            }
            case 149: {
                openHymn(new KristuUyiNdlelaFragment(), 16);
                break;
            }
            case 150: {
                openHymn(new UthandoLweNkosiFragment(), 17);
                break;
            }
            case 151: {
                openHymn(new WehlaEzulwiniFragment(), 18);
                break;
            }
            case 152: {
                openHymn(new WozaniniLonkeKuJesuFragment(), 19);
                break;
            }
            default: {
                openHymn(new BayetheJesuNkosiYamakhosiFragment(), 0);
                break;
            }
        }
    }

    /**
     * Places the chosen fragment in the pager's container view, moves the pager to
     * hymnNamePosition and sets the subtitle from titles. The commit is queued rather than run at
     * once.
     */
    private void openHymn(Fragment fragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        fragmentTransaction.commit();

        // If this changes the selected page, onPageSelected fires and sets currentHymn first. The
        // assignment at the end of this method then replaces it.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);

        // Uses the id taken from the intent, whereas onPageSelected derives the id from the title.
        // This record is the one the menu sees when the screen first opens.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_11", hymnIdEzikaJesuKristu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Supplies the font, bookmark and search items handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkHymn = menu.findItem(R.id.bookmark_hymn);

        // Runs after each invalidateOptionsMenu call from page selection or a bookmark list
        // update. That way the icon always reflects currentHymn against the latest list.
        if (bookmarkedHymnsList.contains(currentHymn))
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            // Font choices go through FontOptionsHelper. Their effect reaches this screen through
            // the preference listener below.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            // The icon does not change here. It changes once the observer delivers the updated
            // list.
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for the hymn on view. If it is already bookmarked, the equal element
     * held in the observed list is passed to delete, not the currentHymn field. Otherwise the
     * field itself is inserted.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int currentHymnPosition = bookmarkedHymnsList.indexOf(currentHymn);
            // This local shadows the currentHymn field, which is why the else branch writes
            // this.currentHymn.
            Hymn currentHymn = bookmarkedHymnsList.get(currentHymnPosition);
            bookmarksActivityViewModel.delete(currentHymn);
        } else {
            bookmarksActivityViewModel.insert(this.currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //The last two values are 'nulls'. There is no need for them in this activity.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so changes made while another screen is in front
        // raise no callback here.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        //Toolbar can be null here

        if (toolbar != null) {
            //The last two values are 'nulls'. There is no need for them in this activity.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so the preferences no longer call back into a
        // paused activity.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
