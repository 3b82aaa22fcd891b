/*
 * Shows one Ndebele hymn category as a swipeable pager of hymns, with a toolbar whose subtitle
 * names the hymn on screen. onCreate wires the pager, reads the requested hymn id from the
 * launching intent and opens the matching hymn through openHymn. currentHymn and
 * bookmarkedHymnsList are the shared state behind the bookmark icon. Page changes and bookmark
 * list updates each call invalidateOptionsMenu, so onPrepareOptionsMenu recomputes the icon from
 * both. Swiping past either end of the pager moves to the list screen or to the next category, and
 * preference changes restyle the screen while the activity is resumed.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNkosiYaphezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhothamisaAmazuluAkhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaMayeziEzuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NantiIlizwiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThokozaniEnkosiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VukaniMakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaWozaEmanuweli2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaWozaEmanuweliFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept as a field so the LiveData observer and bookMarkOrUnbookmarkHymn share one ViewModel
     * instance.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * The hymn currently shown; it is replaced on every page change and is the value compared
     * against bookmarks.
     */
    private Hymn currentHymn;
    /**
     * Id read from the intent extra, defaulting to 1; ids 2 to 8 select a specific hymn and any
     * other value falls to the first hymn.
     */
    private int hymnIdEzesikhathiSokulindelaUkuzalwaKomsindisi;
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Starts empty so the bookmark check in onPrepareOptionsMenu works before the LiveData first
     * delivers.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Page positions and openHymn title indexes both index into this array, so every index used
     * must be below its length.
     */
    private final String[] titles = NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hymns_layout);
        this.getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        this.toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the visible page alive.
        this.viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiPagerAdapter pagerAdapter = new NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // Fires when the user drags beyond the first or last page, which lets the pager chain into
        // neighbouring screens.
        this.viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity.this, NdebeleHymnsListsActivity.class);
                // Sends id 0 back to the list screen under its own extra key.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_0", 0);
                // If the list activity is already in the back stack, CLEAR_TOP removes the
                // activities above it, including this one, and SINGLE_TOP delivers the intent to
                // that existing instance instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                startActivity(new Intent(NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity.this, NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity.class));
                // Finishing here keeps this category out of the back stack once the user has moved
                // on to the next category.
                NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity.this.finish();
                NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Not implemented
            }

            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // Unlike openHymn, the id here comes from the title lookup rather than from the
                // intent, so each swiped page gets its own id.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_1", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces onPrepareOptionsMenu to run again so the bookmark icon matches the new
                // hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Not implemented
            }
        });
        Objects.requireNonNull(this.getSupportActionBar()).setTitle("Ezesikhathi Sokulindela Ukuzalwa KoMsindisi");
        // This extra key matches the one stored in every Hymn built here, so bookmarks are tied to
        // this category.
        this.hymnIdEzesikhathiSokulindelaUkuzalwaKomsindisi = this.getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_1", 1);
        this.bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each emission replaces the whole list, and the menu is refreshed so an insert or delete
        // shows up in the icon once the data changes.
        this.bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            this.invalidateOptionsMenu();
        });
        // Ids are one higher than title indexes: for example, an extra of 4 opens
        // NantiIlizwiFragment at index 3, and the subtitle becomes titles[3].
        switch (this.hymnIdEzesikhathiSokulindelaUkuzalwaKomsindisi) {
            case 2:
                this.openHymn(new KhothamisaAmazuluAkhoNkosiFragment(), 1);
                break;
            case 3:
                this.openHymn(new LinaMayeziEzuluFragment(), 2);
                break;
            case 4:
                this.openHymn(new NantiIlizwiFragment(), 3);
                break;
            case 5:
                this.openHymn(new ThokozaniEnkosiniFragment(), 4);
                break;
            case 6:
                this.openHymn(new VukaniMakholwaFragment(), 5);
                break;
            case 7:
                this.openHymn(new WozaWozaEmanuweliFragment(), 6);
                break;
            case 8:
                this.openHymn(new WozaWozaEmanuweli2Fragment(), 7);
                break;
            // Covers id 1, the default when the extra is missing, and any id outside 2 to 8.
            default:
                this.openHymn(new BabaNkosiYaphezuluFragment(), 0);
                break;
        }
    }

    /**
     * Puts the chosen fragment in the container, moves the pager to titleIndex and sets the
     * subtitle and currentHymn to match, so titleIndex must correspond to the fragment passed.
     */
    private void openHymn(Fragment hymn, int titleIndex) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, hymn);
        transaction.commit();
        this.viewPager.setCurrentItem(titleIndex);
        this.toolbar.setSubtitle(this.titles[titleIndex]);
        // Uses the id from the intent, so the first hymn shown is keyed by the requested id.
        this.currentHymn = new Hymn(this.titles[titleIndex], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_1",
                this.hymnIdEzesikhathiSokulindelaUkuzalwaKomsindisi);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkHymnMenuItem = menu.findItem(R.id.bookmark_hymn);

        // contains relies on Hymn equality, so a bookmark matches only when the stored hymn equals
        // the one built for this page.
        if (this.bookmarkedHymnsList.contains(this.currentHymn)) {
            //noinspection ConstantConditions
            bookmarkHymnMenuItem.setIcon(ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            //noinspection ConstantConditions
            bookmarkHymnMenuItem.setIcon(ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        // Returning the superclass result keeps the menu displayed.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            this.bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            this.startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void bookMarkOrUnbookmarkHymn() {
        // Deletes the instance taken from the observed list rather than currentHymn, so the
        // ViewModel receives the stored record.
        if (this.bookmarkedHymnsList.contains(this.currentHymn)) {
            int hymnIndex = this.bookmarkedHymnsList.indexOf(this.currentHymn);
            Hymn hymn = this.bookmarkedHymnsList.get(hymnIndex);
            this.bookmarksActivityViewModel.delete(hymn);
        } else {
            // The icon changes only after the observer receives the updated list, not directly
            // from this call.
            this.bookmarksActivityViewModel.insert(this.currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the toolbar as the only view to restyle; the two null arguments leave the other
        // views unset.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, this.toolbar, null, null);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so preference changes restyle the
        // screen only while it is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved appearance settings, which may have changed while this activity was
        // paused.
        if (this.toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, this.toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the preference manager would keep calling back into an activity that is no
        // longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
