/*
 * Shows the UNgcwele hymns as swipeable pages, opening at the page chosen by the hymn id in the
 * launch intent. The toolbar subtitle and currentHymn follow the visible page. Swiping past the
 * first page returns to NdebeleHymnsPrefaceActivity on its last page, and swiping past the last
 * page moves on to NdebeleHymnsEmvaKokuphendukiswaActivity. Preface launches this activity with no
 * extra, so that route starts here at 302. The observed bookmark list, compared with currentHymn,
 * decides the bookmark icon, and the menu toggles the bookmark. Appearance preferences are
 * listened to only between onResume and onPause.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiNkulunkuluUNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SihlabeleSonkeNjaloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNgcwele2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNgcwele3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNgcwele4Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniSihlabeleFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsUNgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsUNgcweleActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private Toolbar toolbar;
    /**
     * Indexed by pager position, so it needs an entry for every page the adapter shows and at
     * least seven, because openHymn uses positions 0 to 6.
     */
    private final String[] titles = NdebeleHymnNamesData.uNgcwele;
    private CustomViewPager viewPager;
    /**
     * Hymn id from the launch intent; it chooses the start page and is the id stored in
     * currentHymn for that first page.
     */
    private int hymnIdUNgcwele;
    /**
     * The hymn on screen, replaced on each page change and compared with bookmarkedHymnsList by
     * the bookmark icon and toggle.
     */
    private Hymn currentHymn;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so the menu can be prepared before the view model delivers anything, showing
     * the unchecked icon until the first list arrives.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        this.getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsUNgcwelePagerAdapter pagerAdapter = new NdebeleHymnsUNgcwelePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener()
        {
            @Override
            public void onSwipeOutAtStart()
            {
                // Swiping back past the first page returns to Preface at hymn 301, its last page.
                // CLEAR_TOP with SINGLE_TOP reuses an existing Preface instead of stacking a new
                // one.
                Intent i = new Intent(NdebeleHymnsUNgcweleActivity.this, NdebeleHymnsPrefaceActivity.class);
                i.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_22", 301);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
                // Runs after startActivity and finish so it replaces the default transition; the
                // left-in, right-out slide marks this as a backward move.
                NdebeleHymnsUNgcweleActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd()
            {
                // Moves forward with no hymn id extra and without the reuse flags that
                // onSwipeOutAtStart sets, then finishes this activity.
                Intent i = new Intent(NdebeleHymnsUNgcweleActivity.this, NdebeleHymnsEmvaKokuphendukiswaActivity.class);
                startActivity(i);
                NdebeleHymnsUNgcweleActivity.this.finish();
                // Right-in, left-out slide, the mirror of onSwipeOutAtStart, marking a forward
                // move.
                NdebeleHymnsUNgcweleActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                toolbar.setSubtitle(titles[position]);
                // The id comes from the title through Common rather than from hymnIdUNgcwele,
                // which only covers the first page; invalidateOptionsMenu makes
                // onPrepareOptionsMenu redraw the bookmark icon for this hymn.
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_23",
                        Common.getHymnIdValueFromHymnTitle(titles[position]));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        // Safe from the null check because setSupportActionBar installed the toolbar above.
        Objects.requireNonNull(getSupportActionBar()).setTitle("UNgcwele");

        // Defaults to 302 when the intent has no such extra, as happens when Preface opens this
        // activity by swiping past its end.
        hymnIdUNgcwele = getIntent().getIntExtra(
                "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_23", 302);

        //FOR BOOKMARKS
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each delivered list replaces the local copy and redraws the menu, so the icon follows
        // the inserts and deletes made by bookMarkOrUnbookmarkHymn.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymnsList ->
        {
            NdebeleHymnsUNgcweleActivity.this.bookmarkedHymnsList = hymnsList;
            invalidateOptionsMenu();
        });

        // Ids 302 to 308 map to positions 0 to 6, position being id minus 302; for example 305
        // opens UNgcwele2Fragment at position 3. Any id outside that range falls to the default
        // and opens position 0.
        switch (hymnIdUNgcwele)
        {
            case 303:
                openHymn(new SihlabeleSonkeNjaloFragment(), 1);
                break;
            case 304:
                openHymn(new UNgcweleFragment(), 2);
                break;
            case 305:
                openHymn(new UNgcwele2Fragment(), 3);
                break;
            case 306:
                openHymn(new UNgcwele3Fragment(), 4);
                break;
            case 307:
                openHymn(new UNgcwele4Fragment(), 5);
                break;
            case 308:
                openHymn(new WozaniSihlabeleFragment(), 6);
                break;
            case 302:
            default:
                openHymn(new NkosiNkulunkuluUNgcweleFragment(), 0);
                break;
        }
    }

    /**
     * Sets the subtitle and currentHymn itself instead of waiting for onPageSelected, since
     * ViewPager reports no page change when the requested item is already current, as position 0
     * is at start.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // Uses the intent id, so for an unmatched id that fell to the default case, currentHymn
        // carries that id with the first page's title.
        currentHymn = new Hymn(titles[hymnNamePosition],
                "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_23", hymnIdUNgcwele);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem bookmarkActionItem = menu.findItem(R.id.bookmark_hymn);
        // contains relies on Hymn's equals to decide whether the hymn on screen is among the
        // bookmarks.
        if (bookmarkedHymnsList.contains(currentHymn))
            bookmarkActionItem.setIcon(ResourcesCompat.getDrawable(this.getResources(),
                    R.drawable.ic_bookmark_checked, null));
        else
            bookmarkActionItem.setIcon(ResourcesCompat.getDrawable(this.getResources(),
                    R.drawable.ic_bookmark_unchecked, null));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int itemId = item.getItemId();

        if (itemId == R.id.font)
        {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        }

        else if (itemId == R.id.bookmark_hymn)
        {
            bookMarkOrUnbookmarkHymn();
        }

        else if (itemId == R.id.search_hymn)
        {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // The bookmark, font and search items still reach super, and its result is returned in
        // every case.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the bookmark if the list holds a Hymn equal to currentHymn, otherwise inserts
     * currentHymn; the icon changes only after the observer receives the updated list.
     */
    private void bookMarkOrUnbookmarkHymn()
    {
        if (bookmarkedHymnsList.contains(currentHymn))
        {
            // Passes the list's own element found by indexOf rather than currentHymn, so the
            // delete gets the object the view model delivered.
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn bookmarkedHymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(bookmarkedHymn);
        }
        else
        {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only called while registered, between onResume and onPause, and restyles this activity
        // and its toolbar for the changed key.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on each return, because preference changes made while
        // paused were never delivered to onSharedPreferenceChanged.
        if (this.toolbar != null) ScreenAppearanceHelper.restoreActivityAppearance(this, this.toolbar, null, null);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, so this listener is registered only while the
        // activity is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
