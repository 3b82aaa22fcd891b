/*
 * Shows the hymns listed in ShonaHymnNamesData.shonaHymnNamesG one per page in a swipeable pager,
 * keeping the toolbar subtitle and a bookmark icon in step with the page on screen. onCreate sets
 * up the pager adapter, swipe-out handlers that hand over to the F and H hymn activities, and a
 * page listener that rebuilds currentHymn. It also observes the bookmarked hymns from the view
 * model and opens the hymn chosen by the launching intent. onPrepareOptionsMenu compares
 * currentHymn with the observed list to pick the icon. A preference listener is attached only
 * between onResume and onPause, and it restyles the toolbar.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GamuchiraiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GamuchiraiMamboMupiroUyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GamuchiraiMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GamuchiraiMweyaMutsveneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GaraiHupenyuHutsvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GaraiNesuYesuKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GaririraMwariMweyaWanguFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsGPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShonaHymnsGActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Indexed both by pager position and by the hymn id extra, so a page or id of 3 maps to
     * titles[3].
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesG;
    private Toolbar toolbar;
    /**
     * Rebuilt on every page change; contains and indexOf on the bookmark list use this object, so
     * the bookmark state depends on how Hymn instances compare.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so onPrepareOptionsMenu can run before the LiveData delivers its first list.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    private CustomViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(1);
        ShonaHymnsGPagerAdapter chishonaHymnsFragmentPagerAdapter = new ShonaHymnsGPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(chishonaHymnsFragmentPagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsGActivity.this, ShonaHymnsFActivity.class);
                // Opens the F activity at hymn id 3. CLEAR_TOP with SINGLE_TOP reuses an F
                // instance already in the task instead of stacking a new one.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_F", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish removes this activity so swiping back and forth does not pile up
                // activities. The transition override comes after startActivity and finish and
                // slides the content in from the left for a backward move.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No hymn id extra is passed here, unlike the start-edge case.
                Intent intent = new Intent(ShonaHymnsGActivity.this, ShonaHymnsHActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 2 sets the subtitle to titles[2] and currentHymn to
                // id 2. invalidateOptionsMenu then reruns onPrepareOptionsMenu so the bookmark
                // icon matches the new page.
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_G", position);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent. An id outside the titles array makes the next
        // line throw ArrayIndexOutOfBoundsException.
        int hymnId = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_G", 0);
        currentHymn = new Hymn(titles[hymnId], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_G", hymnId);
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each emission replaces the local list and refreshes the menu, so the icon follows
        // inserts and deletes made through the view model.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });
        // Only ids 0 to 6 have a case. Any other id places no fragment and leaves the pager where
        // the adapter started it.
        switch (hymnId){
            case 0:
                toolbar.setSubtitle(titles[hymnId]);
                openHymn(new GamuchiraiMamboFragment(), 0);
                break;
            case 1:
                toolbar.setSubtitle(titles[hymnId]);
                openHymn(new GamuchiraiMamboMupiroUyuFragment(), 1);
                break;
            case 2:
                toolbar.setSubtitle(titles[hymnId]);
                openHymn(new GamuchiraiMweyaMusandeFragment(), 2);
                break;
            case 3:
                toolbar.setSubtitle(titles[hymnId]);
                openHymn(new GamuchiraiMweyaMutsveneFragment(), 3);
                break;
            case 4:
                toolbar.setSubtitle(titles[hymnId]);
                openHymn(new GaraiHupenyuHutsvaFragment(), 4);
                break;
            case 5:
                toolbar.setSubtitle(titles[hymnId]);
                openHymn(new GaraiNesuYesuKristoFragment(), 5);
                break;
            case 6:
                toolbar.setSubtitle(titles[hymnId]);
                openHymn(new GaririraMwariMweyaWanguFragment(), 6);
                break;
        }
    }

    /**
     * Replaces whatever is in the pager's container with the given fragment, then moves the pager
     * to the matching position. commitAllowingStateLoss lets the commit go through even after the
     * activity state has been saved, at the cost of the change possibly not being restored.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commitAllowingStateLoss();
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon is chosen fresh on every invalidateOptionsMenu call from the page listener or
        // the bookmark observer.
        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);
        if(bookmarkedHymnsList.contains(currentHymn)){
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked,null));
        } else {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn){
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn){
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }
        // The superclass result is returned for every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark. For deletion it passes the instance stored in the list, found through
     * indexOf, rather than currentHymn. The icon does not change here; it updates when the
     * observer in onCreate receives the changed list.
     */
    private void bookMarkOrUnbookmarkHymn(){
        if(bookmarkedHymnsList.contains(currentHymn)){
            int indexOfCurrentHymn = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymnToEliminate = bookmarkedHymnsList.get(indexOfCurrentHymn);
            bookmarksActivityViewModel.delete(hymnToEliminate);
        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the toolbar is restyled; the two other view slots are passed as null.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listen for preference changes while the activity is in the foreground
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        // The appearance is reapplied on every resume, so preference changes made while this
        // activity was paused take effect.
        if(toolbar != null){
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume, so changes made while paused are picked up by the
        // restore on the next resume rather than by this listener.
        super.onPause();
        // Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
