/*
 * Shows the Ezokungena Emiseni ENgcwele hymns one page at a time in a swipeable pager, starting at
 * the hymn whose id arrives in the launching intent. onCreate chooses that first page through
 * openHymn. After that, the page listener updates currentHymn and the bookmarks observer updates
 * bookmarkedHymnsList, and both then invalidate the menu so onPrepareOptionsMenu can pick the
 * bookmark icon from those two fields. Swiping past either end of the pager opens the neighbouring
 * category activity and finishes this one. Appearance preferences are listened to only between
 * onResume and onPause.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AdunyisweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BayetheBayetheNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniIbizoLeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniUNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EndliniYakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNampaThinaAbakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LonkeZizweZonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MakesisukumeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgeGamaLamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgenaniNgendumisoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizakuyaEAlithareniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSivuleleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyacelaKuweJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuUthiKhangelaNgimiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokungenaEMiseniENgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzokungenaEMiseniENgcweleActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Page titles in pager order, indexed directly by pager position, so the array must hold at
     * least 14 entries for the positions 0 to 13 that openHymn can be given.
     */
    private final String[] titles = NdebeleHymnNamesData.ezokungenaEmiseniENgcwele;
    /**
     * The hymn on the visible page, rebuilt on every page selection and compared against
     * bookmarkedHymnsList both to pick the bookmark icon and to decide between insert and delete.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty, so the menu shows the unticked icon until the view model's first emission
     * replaces it.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Hymn id read from the launching intent; it selects the starting page and is also the id
     * given to currentHymn for that first page.
     */
    private int hymnIdEzokungenaEmiseniENgcwele;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page built on each side of the visible one.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzokungenaEMiseniENgcwelePagerAdapter pagerAdapter = new NdebeleHymnsEzokungenaEMiseniENgcwelePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                // Sent back so the previous category reopens on a specific hymn instead of its own
                // default; the extra key used is that activity's key, not the one this activity
                // reads.
                int hymnIdInPreviousActivity = 166;
                Intent previousActivity = new Intent(NdebeleHymnsEzokungenaEMiseniENgcweleActivity.this, NdebeleHymnsEzombhabhathizoActivity.class);
                previousActivity.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_13", hymnIdInPreviousActivity);
                // SINGLE_TOP with CLEAR_TOP brings back an existing instance of the previous
                // activity if one is already in the task, clearing any activities above it, rather
                // than stacking a new copy.
                previousActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(previousActivity);
                finish();
                // Called after startActivity and finish so a left-to-right slide replaces the
                // default transition, matching a backward swipe.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No hymn id extra is sent, so the next category opens at whatever default it
                // reads.
                startActivity(new Intent(NdebeleHymnsEzokungenaEMiseniENgcweleActivity.this, NdebeleHymnsEzokuzisolaActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                toolbar.setSubtitle(titles[i]);
                // Here the id comes from a title lookup, whereas openHymn uses the intent's id;
                // both build the Hymn with the same key string this activity reads from its
                // intent.
                currentHymn = new Hymn(titles[i], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_14", Common.getHymnIdValueFromHymnTitle(titles[i]));
                // Forces onPrepareOptionsMenu to run again so the bookmark icon reflects the newly
                // selected hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezokungena Emiseni ENgcwele");
        // 167 is the fallback when no extra is present; it matches no case below, so the pager
        // opens at position 0.
        hymnIdEzokungenaEmiseniENgcwele = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_14", 167);

        //get current bookmarked isindebele hymns
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The observer is tied to this activity's lifecycle; each emission replaces the list and
        // redraws the menu, which is how the icon changes once a bookmark insert or delete
        // completes.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        //determine which hymn from the ezokungena emiseni engcwele list to open
        switch (hymnIdEzokungenaEmiseniENgcwele) {
            // Ids 168 to 180 map to positions 1 to 13, so position = id - 167; for example, an id
            // of 172 opens position 5.
            case 168 -> openHymn(new BayetheBayetheNkulunkuluFragment(), 1);
            case 169 -> openHymn(new DumisaniIbizoLeNkosiFragment(), 2);
            case 170 -> openHymn(new DumisaniUNkulunkuluFragment(), 3);
            case 171 -> openHymn(new EndliniYakhoNkosiFragment(), 4);
            case 172 -> openHymn(new JesuNampaThinaAbakhoFragment(), 5);
            case 173 -> openHymn(new LonkeZizweZonkeFragment(), 6);
            case 174 -> openHymn(new MakesisukumeniFragment(), 7);
            case 175 -> openHymn(new NgeGamaLamiFragment(), 8);
            case 176 -> openHymn(new NgenaniNgendumisoFragment(), 9);
            case 177 -> openHymn(new NgizakuyaEAlithareniFragment(), 10);
            case 178 -> openHymn(new NkosiSivuleleFragment(), 11);
            case 179 -> openHymn(new SiyacelaKuweJesuFragment(), 12);
            case 180 -> openHymn(new UJesuUthiKhangelaNgimiFragment(), 13);
            default -> openHymn(new AdunyisweFragment(), 0);//open index 0 i.e. adunyiswe
        }
    }

    /**
     * Shows the starting hymn by committing a fragment replacement into the pager's container,
     * moving the pager to the matching position, and setting the subtitle and currentHymn itself.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();

        // setCurrentItem reports no selection when the requested page is already current, as with
        // position 0 on a fresh pager, so the subtitle and currentHymn are set directly below
        // instead of through onPageSelected.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_14", hymnIdEzokungenaEmiseniENgcwele);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs after each invalidateOptionsMenu call; contains relies on Hymn.equals, so
        // matching follows however Hymn defines equality.
        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);

        //set the bookmark icon to either a ticked or an unticked icon, depending on whether the hymn is bookmarked or not
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();

        if (itemID == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemID == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemID == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // Every item, handled or not, still reaches the superclass, so its default handling runs
        // for items not matched above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn; the menu icon is not changed here but only when the
     * observer in onCreate receives the updated list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // Deletes the element held in the observed list, as the view model supplied it, rather
            // than the freshly built currentHymn that only compares equal to it.
            Hymn bookmarkedHymn = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(bookmarkedHymn);
        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies a changed appearance preference at once; this only fires while registered,
        // between onResume and onPause.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        if (toolbar != null) {
            // Reapplies the stored appearance on every resume, which picks up preference changes
            // made while this listener was unregistered.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
