/*
 * Shows the hymns of one Ndebele section as pages in a swiping pager, opening at the page chosen
 * by an integer hymn ID extra. Swiping past the first or last page moves to the neighbouring
 * section activity. onCreate sets up the pager and its listeners, reads the ID, subscribes to the
 * bookmark list and finally calls openHymn, which sets the page, subtitle and currentHymn. Page
 * changes and bookmark list updates both call invalidateOptionsMenu, so onPrepareOptionsMenu
 * checks again whether currentHymn is in bookmarkedHymnsList and picks the icon. Appearance
 * preferences are listened to only between onResume and onPause.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AmandlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhangelaniMinaNgilaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MadodaAseGaliliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MhlaUsiyaEzulwiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThabaniniFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Indexed directly by pager position, so it must hold at least as many entries as the highest
     * position used below (4 here), or titles[position] throws.
     */
    private final String[] titles = NdebeleHymnNamesData.ezokwenyukelaKukaJesuEzulwini;
    private int hymnIdEzokwenyukelaKukaJesuEzulwini;
    /**
     * Null until openHymn runs at the end of onCreate; afterwards replaced on every page selection
     * and used as the key for bookmark lookups.
     */
    private Hymn currentHymn;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty, so the menu shows the unchecked icon until the view model delivers its first
     * list.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        // setup the toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setup viewPager
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the visible one alive, so the adjacent hymn is already
        // built when swiping.
        viewPager.setOffscreenPageLimit(1);

        // setup adapter for viewPager
        NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniPagerAdapter adapter = new NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {

                // start previous activity
                Intent intent = new Intent(NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity.this, NdebeleHymnsEzesikhathiSephasikaActivity.class);
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_6", 102); // send EXTRA hymn ID to the previous activity so as to open the hymn with id 102
                // CLEAR_TOP with SINGLE_TOP makes Android reuse an instance of the previous
                // activity already in the task, clearing anything above it, rather than stacking a
                // new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                // finish the current activity
                finish();
                // Called after finish so the slide runs left to right, the reverse of the forward
                // transition in onSwipeOutAtEnd.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {

                // starting next activity
                Intent intent = new Intent(NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity.this, NdebeleHymnsEzikaMoyaONgcweleActivity.class);
                // No hymn ID extra is sent, so the next section opens at whatever page its own
                // default selects.
                startActivity(intent);

                // finish the current activity
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // set the viewPager onPageChange listener for updating the toolbar subtitle and current hymn instance
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // The ID is looked up from the title through Common rather than taken from the
                // intent, because only the first page shown came from the intent.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_7", Common.getHymnIdValueFromHymnTitle(titles[position]));

                // Makes onPrepareOptionsMenu run again so the bookmark icon reflects the newly
                // selected hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // set the toolbar title
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezokwenyukela KukaJesu Ezulwini");

        // receive intent that hold hymn id to show
        hymnIdEzokwenyukelaKukaJesuEzulwini = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_7", 103);

        // initialize view model
        bookmarksActivityViewModel = new ViewModelProvider(NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity.this).get(BookmarksActivityViewModel.class);

        // retrieve or show bookmarked hymns
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymns -> {

            // Replaces the whole local copy with the latest list; the observer is tied to this
            // activity's lifecycle.
            bookmarkedHymnsList = bookmarkedHymns;

            // An insert or delete made in bookMarkOrUnbookmarkHymn comes back through this list,
            // and the icon is re-evaluated here.
            invalidateOptionsMenu();
        });

        // display desired hymn
        switch (hymnIdEzokwenyukelaKukaJesuEzulwini) {
            // Any ID not listed, including the 103 default used when no extra is present, opens
            // the first page. For example an extra of 105 opens position 2, sets the subtitle to
            // titles[2] and builds currentHymn with ID 105.
            default:
                openHymn(new AmandlaFragment(), 0);
                break;
            case 104:
                openHymn(new KhangelaniMinaNgilaniFragment(), 1);
                break;
            case 105:
                openHymn(new MadodaAseGaliliFragment(), 2);
                break;
            case 106:
                openHymn(new MhlaUsiyaEzulwiniFragment(), 3);
                break;
            case 107:
                openHymn(new ThabaniniFragment(), 4);
                break;
        }
    }

    /**
     * Sets the starting page for onCreate; the subtitle and currentHymn are assigned after
     * setCurrentItem, so they overwrite anything the page listener may have set during that call.
     */
    private void openHymn(Fragment fragment, int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        transaction.commit();

        // set the viewpager to open the page at position
        viewPager.setCurrentItem(position);

        // update the toolbar sub-title
        toolbar.setSubtitle(titles[position]);

        // update the current hymn instance
        currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_7", hymnIdEzokwenyukelaKukaJesuEzulwini);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkHymn = menu.findItem(R.id.bookmark_hymn);

        // List.contains compares with equals, so this depends on how Hymn defines equality between
        // a stored bookmark and the freshly built currentHymn.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // already bookmarked so highlighted the bookmark_hymn icon
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            // not bookmarked so set default bookmark_hymn icon
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.font) {
            // display font options bottom sheet dialog
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);

        } else if (itemId == R.id.bookmark_hymn) {
            // bookmark or unbookmark the given hymn
            bookMarkOrUnbookmarkHymn();

        } else if (itemId == R.id.search_hymn) {
            // display the search for hymn activity
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }

        // The super call runs for every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

    private void bookMarkOrUnbookmarkHymn() {

        // Works as a toggle on one menu item; the icon does not change here but later, when the
        // updated list reaches the LiveData observer.
        if (bookmarkedHymnsList.contains(currentHymn)) {

            // remove bookmark
            int position = bookmarkedHymnsList.indexOf(currentHymn);
            // The instance stored in the list, not currentHymn, is passed to delete, so the view
            // model gets back the object it supplied.
            Hymn hymnToDelete = bookmarkedHymnsList.get(position);
            bookmarksActivityViewModel.delete(hymnToDelete);

        } else {

            // add bookmark
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the toolbar is restyled on this screen; the two other view arguments are null.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and unregistered in onPause, so changes made while the activity is in
        // the background are not delivered; restoreActivityAppearance below applies the current
        // settings instead.
        prefs.registerOnSharedPreferenceChangeListener(this);

        if (toolbar != null) {
            // Guards against a resume before the toolbar field has been assigned.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Mirrors the registration in onResume using the same default preferences.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
