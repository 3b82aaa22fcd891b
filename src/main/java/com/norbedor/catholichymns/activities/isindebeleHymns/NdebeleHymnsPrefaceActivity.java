/*
 * Shows the Preface hymns as swipeable pages, opening at the page chosen by the hymn id in the
 * launch intent. The toolbar subtitle and currentHymn follow the visible page. Swiping past the
 * first page goes back to NdebeleHymnsEzomnikeloActivity, and swiping past the last page goes
 * forward to NdebeleHymnsUNgcweleActivity. The bookmark list observed from the view model,
 * compared with currentHymn, decides the bookmark icon each time the menu is prepared, and the
 * bookmark item toggles that hymn. Appearance preferences are listened to only between onResume
 * and onPause.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiKayibeLani1Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiKayibeLaniFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsPrefacePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsPrefaceActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private Toolbar toolbar;
    /**
     * Indexed by pager position, so it needs an entry for every page the adapter shows and at
     * least two, because openHymn uses positions 0 and 1.
     */
    private final String[] titles = NdebeleHymnNamesData.preface;
    private CustomViewPager viewPager;
    /**
     * Hymn id read from the launch intent; it picks the start page and is also the id stored in
     * currentHymn for that first page.
     */
    private int hymnIdPreface;
    /**
     * The hymn on screen, rebuilt on every page change; the bookmark icon and the bookmark toggle
     * both compare it with bookmarkedHymnsList.
     */
    private Hymn currentHymn;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so onPrepareOptionsMenu can run before the first bookmark list arrives, showing
     * the unchecked icon until then.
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
        // Keeps one page on each side of the visible page alive.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsPrefacePagerAdapter pagerAdapter = new NdebeleHymnsPrefacePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener()
        {
            @Override
            public void onSwipeOutAtStart()
            {
                // Going back past the first page opens NdebeleHymnsEzomnikeloActivity at hymn 299,
                // reusing an instance already on the stack because of the two flags, and finish
                // drops this activity.
                Intent i = new Intent(NdebeleHymnsPrefaceActivity.this, NdebeleHymnsEzomnikeloActivity.class);
                i.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_21", 299);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
                // Called after startActivity and finish so it replaces the default transition; the
                // left-in, right-out slide marks a backward move, the mirror of onSwipeOutAtEnd.
                NdebeleHymnsPrefaceActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd()
            {
                // No hymn id extra is added, so NdebeleHymnsUNgcweleActivity falls back to its
                // default id 302 and opens on its first page.
                Intent i = new Intent(NdebeleHymnsPrefaceActivity.this, NdebeleHymnsUNgcweleActivity.class);
                startActivity(i);
                NdebeleHymnsPrefaceActivity.this.finish();
                NdebeleHymnsPrefaceActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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
                // Here the id is derived from the title through Common, while openHymn stores the
                // intent id for the first page; invalidateOptionsMenu then redraws the bookmark
                // icon for the new hymn.
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_22",
                        Common.getHymnIdValueFromHymnTitle(titles[position]));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        // requireNonNull cannot throw here because setSupportActionBar installed the toolbar
        // above.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Preface");

        // Without this extra the id is 300, which the switch below maps to page 0.
        hymnIdPreface = getIntent().getIntExtra(
                "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_22", 300);

        //FOR BOOKMARKS
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each delivered list replaces the local copy and redraws the menu, so the icon follows
        // inserts and deletes made by bookMarkOrUnbookmarkHymn.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymnsList ->
        {
            NdebeleHymnsPrefaceActivity.this.bookmarkedHymnsList = hymnsList;
            invalidateOptionsMenu();
        });

        // Maps id to page: 301 opens position 1, and 300 or any other id opens position 0, so an
        // unknown id such as 305 shows the first page.
        switch (hymnIdPreface)
        {
            case 300:
                openHymn(new INkosiKayibeLani1Fragment(), 0);
                break;
            case 301:
                openHymn(new INkosiKayibeLaniFragment(), 1);
                break;
            default:
                openHymn(new INkosiKayibeLani1Fragment(), 0);
        }

    }

    /**
     * Sets the subtitle and currentHymn itself rather than waiting for onPageSelected, since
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
        currentHymn = new Hymn(titles[hymnNamePosition],
                "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_22", hymnIdPreface);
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
        // contains relies on Hymn's equals to match currentHymn against the stored bookmarks.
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

        // Handled items still reach super, whose result is returned in every case.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes currentHymn's bookmark if the list holds an equal Hymn, otherwise inserts it; the
     * icon changes only when the observer in onCreate receives the updated list.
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
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance, because preference changes made while paused never
        // reached onSharedPreferenceChanged.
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
