/*
 * Presents one section's hymns as swipeable pages, starting from the hymn id passed in the intent
 * and keeping the toolbar subtitle, currentHymn and the bookmark icon matched to the visible page.
 * onCreate sets up the pager and its listeners, observes the bookmark list from the view model,
 * and then opens the starting hymn through openHymn. Page changes and new bookmark lists both call
 * invalidateOptionsMenu, which refreshes the icon by checking currentHymn against the latest list.
 * Swiping out at the start goes to the previous section and swiping out at the end goes to the
 * next one, finishing this activity each time.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BatshadileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BonaniIzibusisoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiYezuluIlibusiseFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LitshadileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgobaKuphambeneLomlayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThabaniLithokozeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNkulunkuluAkubophileyo2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNkulunkuluAkubophileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UmuntuUzakutshiyaUyiseLoninaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzomtshadoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzomtshadoActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Indexed by pager position for subtitles and Hymn titles, so it needs at least 9 entries for
     * position 8, the highest the switch opens.
     */
    private final String[] titles = NdebeleHymnNamesData.ezomtshado;
    /**
     * Intent-supplied hymn id that chooses the first page and is stored in the Hymn built by
     * openHymn.
     */
    private int hymnIdEzomtshado;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until the first LiveData emission, so the icon shows unchecked until then; afterwards
     * it holds whatever list the observer last received.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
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
        // Keeps one neighbouring page on each side alive.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzomtshadoPagerAdapter adapter = new NdebeleHymnsEzomtshadoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzomtshadoActivity.this, NdebeleHymnsEzokuphumaEnkonzweniActivity.class);
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_30", 395);
                // Reuses an existing previous-section screen instead of creating a duplicate.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing after starting the next screen keeps this section off the back stack.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Moving on to the following section starts a new activity with no reuse flags.
                startActivity(new Intent(NdebeleHymnsEzomtshadoActivity.this, NdebeleHymnsEzobuPristiLezibizeloActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // The id is looked up from the title here, while openHymn uses the intent value;
                // both use the same key string that onCreate reads.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_31", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces the menu to be prepared again so the bookmark icon follows the page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezomtshado");

        // Defaults to 396 when no extra is present; 396 matches no case, so the first hymn,
        // BatshadileFragment at position 0, opens.
        hymnIdEzomtshado = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_31", 396);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Bound to this activity's lifecycle, so updates arrive only while it is active.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> bookmarkedHymnsList) {
                NdebeleHymnsEzomtshadoActivity.this.bookmarkedHymnsList = bookmarkedHymnsList;
                invalidateOptionsMenu();
            }
        });

        // Load the hymns
        switch (hymnIdEzomtshado) {
            // Ids 397 to 404 map to positions by subtracting 396; for example, 401 gives position
            // 5, ThabaniLithokozeFragment, and 404 gives position 8.
            case 397:
                openHymn(new BonaniIzibusisoFragment(), 1);
                break;
            case 398:
                openHymn(new INkosiYezuluIlibusiseFragment(), 2);
                break;
            case 399:
                openHymn(new LitshadileFragment(), 3);
                break;
            case 400:
                openHymn(new NgobaKuphambeneLomlayoFragment(), 4);
                break;
            case 401:
                openHymn(new ThabaniLithokozeFragment(), 5);
                break;
            case 402:
                openHymn(new UmuntuUzakutshiyaUyiseLoninaFragment(), 6);
                break;
            case 403:
                openHymn(new UNkulunkuluAkubophileyoFragment(), 7);
                break;
            case 404:
                openHymn(new UNkulunkuluAkubophileyo2Fragment(), 8);
                break;
            default:
                // Every id outside 397 to 404 ends here at position 0.
                openHymn(new BatshadileFragment(), 0);
                break;
        }

    }

    /**
     * Replaces the container's content with the given fragment, then moves the pager and sets the
     * subtitle and currentHymn for hymnNamePosition, which must index into titles.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        transaction.commit();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // The id saved is the raw intent value, for example 396 with no extra, not a title lookup.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_31", hymnIdEzomtshado);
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

        // The superclass still sees every item and supplies the return value.
        return super.onOptionsItemSelected(item);
    }

    // Method to bookmark or unbookmark current hymn
    private void bookMarkOrUnbookmarkHymn() {

        // Matching relies on Hymn's equals, so the list's own element is the one deleted.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int indexOf = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymn = bookmarkedHymnsList.get(indexOf);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            // The icon is not changed here; it follows the next list the observer receives.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    // Method to update UI if the preference of change in UI is made
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only called while registered, between onResume and onPause, with the changed key and the
        // toolbar.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, s, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register preference listener
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Update appearance UI to saved preferences
        if (toolbar != null) {
            // Restoring on each resume covers preference changes made while paused.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }

    }

    @Override
    public void onPause() {
        // Unregistering here balances the registration in onResume.
        super.onPause();

        // Unregister preference listener
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
