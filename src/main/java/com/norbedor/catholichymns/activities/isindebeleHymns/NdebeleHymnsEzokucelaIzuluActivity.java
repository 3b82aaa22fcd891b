/*
 * Shows the hymns titled "Ezokucela Izulu" in a swipeable pager and opens at the hymn whose id
 * comes in the launching intent. onCreate builds the pager and wires swipes past either end to
 * neighbouring hymn activities. It then observes the bookmark list and calls openHymn, which sets
 * the toolbar subtitle and the current Hymn. Page changes and bookmark updates both call
 * invalidateOptionsMenu, so onPrepareOptionsMenu redraws the bookmark icon from the latest list.
 * Between onResume and onPause a preference listener reapplies appearance settings to the toolbar.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.CelaniLizakuphiwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiSihawukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiIsibekelaAmazuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSicelaAmayeziEzuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SihawukeleBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SingabantwabakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SomandlaSicelaIzuluFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokucelaIzuluPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzokucelaIzuluActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Starts empty so onPrepareOptionsMenu can call contains before the observer first delivers.
     * Each emission then replaces the whole list.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Indexed by pager position, so every position passed to openHymn and every selected page must
     * stay within this array.
     */
    private final String[] titles = NdebeleHymnNamesData.ezokucelaIzulu;
    /**
     * The hymn the bookmark menu item acts on. It is set by openHymn at start-up and by
     * onPageSelected after each page change.
     */
    private Hymn currentHymn;
    private int hymnIdEzokucelaIzulu;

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
        NdebeleHymnsEzokucelaIzuluPagerAdapter ndebeleHymnsEzokucelaIzuluPagerAdapter = new NdebeleHymnsEzokucelaIzuluPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(ndebeleHymnsEzokucelaIzuluPagerAdapter);

        // CustomViewPager calls these when the user swipes past the first or last page, moving to
        // the previous or next hymn activity instead of stopping.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzokucelaIzuluActivity.this, NdebeleHymnsEzenhlobonhloboActivity.class);
                // Sends 474 under a key ending in _33, which is not the _34 key this activity
                // itself reads.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_33", 474);
                // If the target activity is already on the back stack, the activities above it are
                // cleared and that instance is reused rather than a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing removes this activity, so the back button does not return to it after
                // the jump.
                finish();
                // Must follow startActivity and finish to replace the default transition. The
                // left-side slide marks a backward move.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                startActivity(new Intent(NdebeleHymnsEzokucelaIzuluActivity.this, NdebeleHymnsEyokubongaIzuluActivity.class));
                finish();
                // The right-side slide mirrors the backward case. No extra is sent, so the next
                // activity falls back to its own default hymn.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);

                // The id here comes from the title via Common, whereas openHymn uses the id from
                // the intent.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_34", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Rebuilds the menu so the bookmark icon matches the newly shown hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezokucela Izulu");

        Intent intent = getIntent();
        int defaultvalue = 475;
        // 475 is used when the extra is absent, and it falls through to the default case below.
        hymnIdEzokucelaIzulu = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_34", defaultvalue);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The observer is bound to this activity's lifecycle. Each new list refreshes the bookmark
        // icon.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymns -> {
            bookmarkedHymnsList = bookmarkedHymns;
            invalidateOptionsMenu();
        });


        // Maps the incoming id to a fragment and pager position. For example, 478 opens
        // NkosiSicelaAmayeziEzuluFragment at position 3, while any id outside 476 to 481,
        // including the default 475, opens position 0.
        switch (hymnIdEzokucelaIzulu) {
            case 476: {
                openHymn(new ENkosiSihawukeleFragment(), 1);
                break;
            }

            case 477: {
                openHymn(new INkosiIsibekelaAmazuluFragment(), 2);
                break;
            }

            case 478: {
                openHymn(new NkosiSicelaAmayeziEzuluFragment(), 3);
                break;
            }

            case 479: {
                openHymn(new SihawukeleBabaFragment(), 4);
                break;
            }

            case 480: {
                openHymn(new SingabantwabakhoFragment(), 5);
                break;
            }

            case 481: {
                openHymn(new SomandlaSicelaIzuluFragment(), 6);
                break;
            }
            default: {
                openHymn(new CelaniLizakuphiwaFragment(), 0);
            }
        }
    }


    /**
     * Commits the chosen fragment into the pager's container id, moves the pager to the matching
     * page, then sets the subtitle and currentHymn from the same position.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();
        // For a nonzero position this changes the page and can fire onPageSelected. The
        // currentHymn assignment below runs afterwards, so the intent's id is what stays.
        viewPager.setCurrentItem(hymnNamePosition);

        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_34", hymnIdEzokucelaIzulu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkItem = menu.findItem(R.id.bookmark_hymn);

        // contains relies on Hymn.equals, so whether the icon shows as checked depends on how Hymn
        // defines equality.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // The superclass still gets every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the current hymn's bookmark through the view model. The icon does not change here;
     * it updates when the observer receives the new list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // Deletes the stored instance found by indexOf, not currentHymn itself.
            Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes every changed key to the helper with this toolbar. The two views this activity
        // does not supply are passed as null.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means live changes apply only while the
        // activity is in the foreground. Changes made meanwhile are picked up by the restore call
        // below.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
