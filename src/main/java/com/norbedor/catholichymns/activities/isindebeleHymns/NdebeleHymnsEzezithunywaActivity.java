/*
 * Presents the Ezezithunywa hymns as swipeable pages, starting at the hymn named by the id in the
 * launching intent. The toolbar subtitle and a current Hymn value track the visible page, set
 * first by openHymn and then on every page change. Those updates and each bookmark list emitted by
 * BookmarksActivityViewModel invalidate the options menu, whose prepare step chooses the checked
 * or unchecked bookmark icon. Swiping beyond the first or last page finishes this activity and
 * opens the adjoining hymn list. Appearance preferences are applied through a listener that lives
 * between onResume and onPause.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ESithunywaEsingigcinayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MikhayeliNdunaEnkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SithunywaSamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YehlaniniZithunywaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzezithunywaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzezithunywaActivity extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private Toolbar toolbar;
    /**
     * Intent-supplied id that chooses the opening page and is stored in the first currentHymn.
     */
    private int hymnIdEzezithunywa;
    private CustomViewPager viewPager;
    /**
     * Titles by pager position; positions 0 to 3 are used below, so at least four entries are
     * needed.
     */
    private final String[] titles = NdebeleHymnNamesData.ezezithunywa;

    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * Empty until the first bookmark emission, which makes the initial icon unchecked.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * Hymn currently displayed, compared against the bookmark list; null until openHymn sets it.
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

        //this is the adapter that manages the hymn fragments
        viewPager.setOffscreenPageLimit(1);
        // Supplies the fragments shown as pager pages.
        NdebeleHymnsEzezithunywaPagerAdapter adapter = new NdebeleHymnsEzezithunywaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        //listen to when user swipes outOfRange of the viewPager (e.g. when at position 0 and swipes left or at the last position and swipes right)
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                //previousHymnList
                Intent intent = new Intent(NdebeleHymnsEzezithunywaActivity.this, NdebeleHymnsEzabaNgcweleActivity.class);
                // The previous list receives a set hymn id (531) under that list's extra key.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_38", 531);
                // Brings back an existing previous-list instance instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing removes this list, so back navigation from the previous list skips it.
                finish();
                // Slide pair for moving backwards; the end-swipe below uses the reverse pair.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            @Override
            public void onSwipeOutAtEnd() {
                //nextHymnList
                startActivity(new Intent(NdebeleHymnsEzezithunywaActivity.this, NdebeleHymnsEzabafileyoActivity.class));
                // The following list starts with no hymn id extra, and this one is finished first.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        //when a fragment enters the console/view
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // The id here is resolved from the title through Common, and the key is the same
                // one read from the intent below.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_39", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Triggers onPrepareOptionsMenu to refresh the bookmark icon for the new page.
                invalidateOptionsMenu();
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezezithunywa");

        // Without the extra the value is 532, which no case matches, so position 0 opens.
        hymnIdEzezithunywa = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_39", 532);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Replaces the local list on every emission and refreshes the menu, so the icon follows
        // changes made through the view model.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> hymns) {
                bookmarkedHymnsList = hymns;
                invalidateOptionsMenu();
            }
        });

        // Chooses fragment and pager position, e.g. 534 gives position 2 and subtitle titles[2];
        // 532 or any other unlisted id falls to position 0.
        switch (hymnIdEzezithunywa){
            case 533: openHymn(new MikhayeliNdunaEnkuluFragment(), 1); break;
            case 534: openHymn(new SithunywaSamiFragment(), 2); break;
            case 535: openHymn(new YehlaniniZithunywaFragment(), 3); break;
            default: openHymn(new ESithunywaEsingigcinayoFragment(), 0); break;
        }
    }

    /**
     * Puts the fragment in place, moves the pager and sets subtitle and currentHymn directly
     * rather than waiting for the page listener.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();

        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // Stores the raw intent id, not the title lookup that onPageSelected uses.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_39", hymnIdEzezithunywa);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkItem = menu.findItem(R.id.bookmark_hymn);

        // Matching relies on Hymn.equals, not object identity.
        if (bookmarkedHymnsList.contains(currentHymn)){
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private void bookMarkOrUnbookmarkHymn(){
        // Deletes when a matching entry exists, otherwise inserts; the icon updates only after the
        // observer sees the new list.
        if (bookmarkedHymnsList.contains(currentHymn)){
            //REMOVE FROM BOOKMARKS LIST
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // Fetches the stored entry equal to currentHymn so delete gets the list's own
            // instance.
            Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            //ADD TO BOOKMARKS LIST
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the changed preference straight to this toolbar.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with unregistering in onPause, so the listener is active only while resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores saved appearance on resume, covering changes made while this activity was
        // paused.
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
