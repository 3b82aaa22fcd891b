/*
 * Shows the hymns of the Ezombhabhathizo section as pages in a swiping pager, starting at the page
 * picked from an integer hymn ID extra. Swiping beyond the first page returns to the previous
 * section at a fixed hymn, and swiping beyond the last page opens the next section. onCreate
 * builds the pager and listeners, reads the ID, subscribes to bookmarks, then calls openHymn to
 * set the page, subtitle and currentHymn. Whenever the page or the bookmark list changes,
 * invalidateOptionsMenu triggers onPrepareOptionsMenu, which chooses the bookmark icon by checking
 * whether currentHymn is in bookmarkedHymnsList.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KalaziYiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaLiluhlangaOlukhethiweyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaZimpophomaZamanziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgenaniEndliniYeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgikuthembisaNkosiYamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgokubhabhathizwaKwamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgombhabhathizoSizalwaKakutshaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniEmthonjeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YamukelaniUMoyaONgcweleFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzombhabhathizoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzombhabhathizoActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Read by pager position, so it needs at least nine entries for positions 0 to 8 used in the
     * switch below.
     */
    private final String[] titles = NdebeleHymnNamesData.ezombhabhathizo;
    private int hymnIdEzombhabhathizo;
    /**
     * Rebuilt on each page selection and by openHymn; bookmark checks and the toggle both compare
     * against it.
     */
    private Hymn currentHymn;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until the first LiveData emission, which makes the bookmark icon start unchecked.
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
        // Retains one neighbouring page on each side so a swipe shows an already created page.
        viewPager.setOffscreenPageLimit(1);

        // setup adapter for viewPager
        NdebeleHymnsEzombhabhathizoPagerAdapter adapter = new NdebeleHymnsEzombhabhathizoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {

                // start previous activity
                Intent intent = new Intent(NdebeleHymnsEzombhabhathizoActivity.this, NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity.class);
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_12", 157); // send EXTRA hymn ID to the previous activity so as to open the hymn with id 157
                // These flags bring back an existing previous activity in the task and drop what
                // is above it, instead of creating another instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();

                // Runs after finish to play a backwards slide, opposite to the one used when
                // moving forward.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {

                // starting next activity
                Intent intent = new Intent(NdebeleHymnsEzombhabhathizoActivity.this, NdebeleHymnsEzokungenaEMiseniENgcweleActivity.class);
                // Started without a hymn ID, so the next section falls back to its own default
                // page.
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
                // Each swiped-to page gets its ID from Common by title, since the intent ID only
                // describes the page shown first.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_13", Common.getHymnIdValueFromHymnTitle(titles[position]));

                // Triggers onPrepareOptionsMenu so the bookmark icon matches the hymn now on
                // screen.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // set the toolbar title
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezombhabhathizo");

        // receive intent that hold hymn id to show
        hymnIdEzombhabhathizo = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_13", 158);

        // initialize view model
        bookmarksActivityViewModel = new ViewModelProvider(NdebeleHymnsEzombhabhathizoActivity.this).get(BookmarksActivityViewModel.class);

        // retrieve or show bookmarked hymns
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymns -> {

            // Overwrites the local list with the latest one from the view model each time it
            // changes.
            bookmarkedHymnsList = bookmarkedHymns;

            // Inserts and deletes return through this observer, which is where the icon actually
            // updates.
            invalidateOptionsMenu();
        });

        // display desired hymn
        switch (hymnIdEzombhabhathizo) {
            // IDs not listed, including the 158 default used when the extra is missing, land on
            // the first page. For example an extra of 163 opens position 5, sets the subtitle to
            // titles[5] and gives currentHymn ID 163.
            default:
                openHymn(new KalaziYiniFragment(), 0);
                break;
            case 159:
                openHymn(new LinaLiluhlangaOlukhethiweyoFragment(), 1);
                break;
            // 160 maps to position 2, following the same pattern as the other cases.
            case 160: openHymn(new LinaZimpophomaZamanziFragment(), 2);
                break;
            case 161:
                openHymn(new NgenaniEndliniYeNkosiFragment(), 3);
                break;
            case 162:
                openHymn(new NgombhabhathizoSizalwaKakutshaFragment(), 4);
                break;
            case 163:
                openHymn(new NgikuthembisaNkosiYamiFragment(), 5);
                break;
            case 164:
                openHymn(new NgokubhabhathizwaKwamiFragment(), 6);
                break;
            case 165:
                openHymn(new WozaniEmthonjeniFragment(), 7);
                break;
            case 166:
                openHymn(new YamukelaniUMoyaONgcweleFragment(), 8);
                break;
        }
    }

    /**
     * Called once from onCreate; the subtitle and currentHymn are set after setCurrentItem, so
     * they replace whatever the page listener may have set during that call.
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
        currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_13", hymnIdEzombhabhathizo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkHymn = menu.findItem(R.id.bookmark_hymn);

        // contains relies on Hymn equality, because the stored bookmark and currentHymn are
        // separate objects.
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

        // Items handled above still fall through to the super call.
        return super.onOptionsItemSelected(item);
    }

    private void bookMarkOrUnbookmarkHymn() {

        // One menu item both adds and removes; the menu icon changes only after the updated list
        // arrives through the observer.
        if (bookmarkedHymnsList.contains(currentHymn)) {

            // remove bookmark
            int position = bookmarkedHymnsList.indexOf(currentHymn);
            // Deletes the list's own stored instance rather than currentHymn, so the object passed
            // back is the one the view model provided.
            Hymn hymnToDelete = bookmarkedHymnsList.get(position);
            bookmarksActivityViewModel.delete(hymnToDelete);

        } else {

            // add bookmark
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Restyles only the toolbar; the other two view slots are null for this screen.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the unregister in onPause, so callbacks arrive only while the activity is in
        // the foreground; missed changes are applied by restoreActivityAppearance below.
        prefs.registerOnSharedPreferenceChangeListener(this);

        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Same default preferences as in onResume, so the exact listener registered there is
        // removed.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
