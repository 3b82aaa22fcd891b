/*
 * Shows the hymns of one isiNdebele category as swipeable pages in a CustomViewPager, starting at
 * the hymn whose id arrives as an int extra on the launching Intent. Swiping past the first page
 * opens NdebeleHymnsEzokuxhawulanaActivity, and swiping past the last opens
 * NdebeleHymnsEzeSidloEsiNgcweleActivity; each swipe finishes this activity. currentHymn follows
 * the page on screen, and the bookmark icon is recomputed whenever the page or the observed
 * bookmark list changes. Tapping the bookmark inserts or deletes currentHymn through the view
 * model. Preference changes restyle the screen only while it is resumed.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkulu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkulu3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkulu4Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkulu5Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkuluEyabafileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkuluFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsMvanaKaNkulunkuluPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsMvanaKaNkulunkuluActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Toolbar toolbar;
    /**
     * Holds the pages supplied by the pager adapter; its id is also the container that openHymn
     * replaces a fragment into.
     */
    private CustomViewPager viewPager;
    private int hymnIdMvanaKaNkulunkulu;
    /**
     * Page titles indexed by pager position; openHymn uses positions 0 to 5, so the array needs at
     * least six entries.
     */
    private final String[] titles = NdebeleHymnNamesData.mvanaKaNkulunkulu;
    /**
     * Starts empty so that onPrepareOptionsMenu can run before the first bookmark list is
     * delivered; each observed update then replaces it wholesale.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * The hymn currently on screen, compared against bookmarkedHymnsList to choose the bookmark
     * icon and passed to insert when bookmarking.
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
        // Keeps one page on each side of the current one alive, so neighbouring hymns are ready
        // when the user swipes to them.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsMvanaKaNkulunkuluPagerAdapter pagerAdapter = new NdebeleHymnsMvanaKaNkulunkuluPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsMvanaKaNkulunkuluActivity.this, NdebeleHymnsEzokuxhawulanaActivity.class);
                // Sends 330 under the EXTRA_HYMN_ID_27 key as the hymn id for the opened screen to
                // start on.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_27", 330);
                // CLEAR_TOP removes the activities above an existing instance of the target in the
                // back stack, and SINGLE_TOP reuses that instance instead of creating another when
                // it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Called after finish so that the exit uses slide animations heading right, the
                // opposite of the forward swipe below.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                Intent intent1 = new Intent(NdebeleHymnsMvanaKaNkulunkuluActivity.this, NdebeleHymnsEzeSidloEsiNgcweleActivity.class);
                startActivity(intent1);
                // This activity finishes when moving forward to the next category.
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
                toolbar.setSubtitle(titles[position]);

                // Rebuilds currentHymn for the newly selected page, taking its id from the title
                // through Common.getHymnIdValueFromHymnTitle rather than from the Intent.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_28", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Makes onPrepareOptionsMenu run again so the bookmark icon matches the new page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        Objects.requireNonNull(getSupportActionBar()).setTitle("Mvana KaNkulunkulu");

        Intent intent = getIntent();
        // Defaults to 331 when the extra is missing; that value matches no case below and so opens
        // position 0.
        hymnIdMvanaKaNkulunkulu = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_28", 331);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Observed with this activity as the lifecycle owner, so updates arrive only while it is
        // started; each delivery refreshes the menu icon.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        // Ids 332 to 336 map to positions 1 to 5. An extra of 334, for example, opens
        // MvanaKaNkulunkulu4Fragment at position 3 with the subtitle titles[3]. Any other id,
        // including 331, opens position 0.
        switch (hymnIdMvanaKaNkulunkulu) {
            case 332 : {
                openHymn(new MvanaKaNkulunkulu2Fragment(), 1);
                break;
            }
            case 333 : {
                openHymn(new MvanaKaNkulunkulu3Fragment(), 2);
                break;
            }
            case 334 : {
                openHymn(new MvanaKaNkulunkulu4Fragment(), 3);
                break;
            }
            case 335 : {
                openHymn(new MvanaKaNkulunkuluEyabafileyoFragment(), 4);
                break;
            }
            case 336 : {
                openHymn(new MvanaKaNkulunkulu5Fragment(), 5);
                break;
            }

            default: {
                openHymn(new MvanaKaNkulunkuluFragment(), 0);
                break;
            }
        }
    }


    /**
     * Replaces the fragment in the pager's container, moves the pager to hymnNamePosition, and
     * sets the subtitle and currentHymn for that position. The id stored is the one from the
     * Intent, not one derived from the title.
     */
    private void openHymn(Fragment fragment, int hymnNamePosition) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        ft.commit();

        viewPager.setCurrentItem(hymnNamePosition);

        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_28", hymnIdMvanaKaNkulunkulu);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookMarkHymnMenuItem = menu.findItem(R.id.bookmark_hymn);

        // Relies on Hymn's equals to match currentHymn against the observed bookmarks; the checked
        // icon is shown only when a match exists.
        if (bookmarkedHymnsList.contains(currentHymn)){
            bookMarkHymnMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_bookmark_checked, null));
        } else {
            bookMarkHymnMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_bookmark_unchecked, null));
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
            startActivity(new Intent(NdebeleHymnsMvanaKaNkulunkuluActivity.this, SearchAllHymnsActivity.class));
        }

        // Every item, including the three handled above, still passes through the superclass
        // handler.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Toggles the bookmark. When currentHymn matches an entry, the matching instance taken from
     * the observed list is deleted; otherwise currentHymn itself is inserted.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn bookmarkedHymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(bookmarkedHymn);

        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so preference changes made while the screen
        // is paused are not delivered; the restore call below runs on every return.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        if (toolbar !=null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

}
