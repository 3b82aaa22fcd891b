/*
 * Shows the hymns of one section as pages of a CustomViewPager. It opens on the hymn whose id
 * arrives in the launching intent, and keeps the toolbar subtitle, a current Hymn value and a
 * bookmark icon in step with the page on screen. onCreate wires up the pager, its swipe-out and
 * page-change listeners and a LiveData observer of all bookmarked hymns, then picks the starting
 * page from the intent id. The titles array, currentHymn and bookmarkedHymnsList are shared by the
 * listeners and the menu callbacks, and a page change or a new bookmark list calls
 * invalidateOptionsMenu so that onPrepareOptionsMenu redraws the icon. Swiping past the first page
 * opens the previous section, swiping past the last page opens the preface, and the bookmark menu
 * item toggles the current hymn through the view model.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNanziIziphoZethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EAlithareniLakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EAlithareniLeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiWohluvumeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiKayemukeleLumthetheloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhangelaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KumagrebisiLengqoloyiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LesisinkwaLewayiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NansiIsinkwaSethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanziIziphoZethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgenhliziyoYonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluOphezuluNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OnikeleNgalakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SinikelaKuweNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuphaIziphoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuphaIziphoZethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniLonkeSizinikeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniniSinikeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YamukelaNkosiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzomnikeloPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzomnikeloActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Subtitles and Hymn titles are read from this array by pager position, so it needs an entry
     * for every page the adapter shows and at least 20 entries for position 19, the highest the
     * switch below opens.
     */
    private final String[] titles = NdebeleHymnNamesData.ezomnikelo;
    /**
     * Hymn id read from the intent in onCreate; it selects the starting page and is the id stored
     * in the Hymn that openHymn builds.
     */
    private int hymnIdEzomnikelo;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so the contains checks in the menu callbacks work before the first LiveData
     * emission; after that the observer replaces the reference with each list it receives.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Hymn for the page on screen, rebuilt by openHymn and on every page selection; List.contains
     * compares it using Hymn's equals.
     */
    private Hymn currentHymn;
    private Toolbar toolbar;
    private CustomViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzomnikeloPagerAdapter adapter = new NdebeleHymnsEzomnikeloPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzomnikeloActivity.this, NdebeleHymnsEzezikhalazoActivity.class);
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_20", 279);
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the previous section
                // instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Calling finish right after startActivity takes this section off the back stack,
                // so swiping moves between sections instead of piling them up.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Swiping past the last hymn starts the preface with no reuse flags, unlike the
                // swipe back to the previous section.
                startActivity(new Intent(NdebeleHymnsEzomnikeloActivity.this, NdebeleHymnsPrefaceActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position indexes titles directly, so every page the adapter can select must have
                // a title entry.
                toolbar.setSubtitle(titles[position]);
                // Unlike openHymn, the id here comes from Common.getHymnIdValueFromHymnTitle on
                // the title, not from the intent; the key string is the same one onCreate reads
                // its extra under.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_21", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Reruns onPrepareOptionsMenu so the bookmark icon matches the newly selected
                // hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // getSupportActionBar returns the toolbar set above; requireNonNull throws if no action
        // bar was set.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezomnikelo");

        // Falls back to 280 when the extra is absent; 280 matches no case below, so the first hymn
        // at position 0 opens.
        hymnIdEzomnikelo = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_21", 280);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // The activity is the lifecycle owner, so list updates are delivered only while it is
        // active and stop once it is destroyed.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> bookmarkedHymnsList) {
                // The received list replaces the field's reference rather than being copied into
                // it; invalidating the menu then refreshes the bookmark icon.
                NdebeleHymnsEzomnikeloActivity.this.bookmarkedHymnsList = bookmarkedHymnsList;
                invalidateOptionsMenu();
            }
        });

        // Load the hymns
        switch (hymnIdEzomnikelo) {
            // Ids 281 to 299 map to pager positions by subtracting 280; for example, 285 gives
            // position 5, KhangelaNkosiFragment.
            case 281:
                openHymn(new EAlithareniLakhoNkosiFragment(), 1);
                break;
            case 282:
                openHymn(new ENkosiWohluvumeFragment(), 2);
                break;
            case 283:
                openHymn(new EAlithareniLeNkosiFragment(), 3);
                break;
            case 284:
                openHymn(new INkosiKayemukeleLumthetheloFragment(), 4);
                break;
            case 285:
                openHymn(new KhangelaNkosiFragment(), 5);
                break;
            case 286:
                openHymn(new KumagrebisiLengqoloyiFragment(), 6);
                break;
            case 287:
                openHymn(new LesisinkwaLewayiniFragment(), 7);
                break;
            case 288:
                openHymn(new NansiIsinkwaSethuFragment(), 8);
                break;
            case 289:
                openHymn(new NanziIziphoZethuFragment(), 9);
                break;
            case 290:
                openHymn(new NgenhliziyoYonkeFragment(), 10);
                break;
            case 291:
                openHymn(new NkulunkuluOphezuluNkosiFragment(), 11);
                break;
            case 292:
                openHymn(new OnikeleNgalakhoFragment(), 12);
                break;
            case 293:
                openHymn(new SinikelaKuweNkosiFragment(), 13);
                break;
            case 294:
                openHymn(new SiyakuphaIziphoZethuFragment(), 14);
                break;
            case 295:
                openHymn(new SiyakuphaIziphoFragment(), 15);
                break;
            case 296:
                openHymn(new UJesuWathiFragment(), 16);
                break;
            case 297:
                openHymn(new WozaniLonkeSizinikeleFragment(), 17);
                break;
            case 298:
                openHymn(new WozaniniSinikeleFragment(), 18);
                break;
            case 299:
                openHymn(new YamukelaNkosiFragment(), 19);
                break;
            default:
                // Any id outside 281 to 299, including the 280 default, opens position 0.
                openHymn(new BabaNanziIziphoZethuFragment(), 0);
                break;
        }

    }

    /**
     * Commits the chosen fragment into the container, moves the pager to hymnNamePosition, and
     * sets the subtitle and currentHymn for that position, which must be a valid index into
     * titles.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The container id is the pager's own view id, the same one looked up in onCreate.
        transaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        transaction.commit();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // Stores hymnIdEzomnikelo as read from the intent, for example 280 when the extra was
        // missing, instead of looking the id up from the title.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_21", hymnIdEzomnikelo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Initialize menu item
        MenuItem menuBookmarkHymn = menu.findItem(R.id.bookmark_hymn);

        // Change bookmark button to checked if current hymn is bookmarked
        if (bookmarkedHymnsList.contains(currentHymn)) {
            menuBookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            menuBookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // Handle item selection
        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // Every item, handled here or not, still goes to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    // Method to bookmark or unbookmark current hymn
    private void bookMarkOrUnbookmarkHymn() {

        // contains and indexOf both use Hymn's equals, so the object passed to delete is the one
        // held in the observed list, not currentHymn itself.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int indexOf = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymn = bookmarkedHymnsList.get(indexOf);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            // This method leaves the icon alone; the icon changes only when the observer receives
            // a new list and calls invalidateOptionsMenu.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    // Method to update UI if the preference of change in UI is made
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Receives callbacks only between onResume and onPause, while the listener is registered,
        // and passes the changed key along with the toolbar.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, s, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register preference listener
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Update appearance UI to saved preferences
        if (toolbar != null) {
            // Reapplies the saved appearance on every resume, which picks up preference changes
            // made while the listener was unregistered.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }

    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so no preference callback
        // reaches this activity while it is paused.
        super.onPause();

        // Unregister preference listener
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
