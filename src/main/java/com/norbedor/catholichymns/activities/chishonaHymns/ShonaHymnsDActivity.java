/*
 * Shows the section D ChiShona hymns as swipeable pages, starting at the EXTRA_HYMN_ID_D extra
 * position, or 0 when it is absent. Swiping back past the first page returns to section C at
 * position 16, and swiping forward past the last page opens section E; this activity finishes each
 * time. A page selection, or a new bookmark list from BookmarksActivityViewModel, invalidates the
 * options menu, and onPrepareOptionsMenu then shows a checked or unchecked icon depending on
 * whether currentHymn is in that list. The bookmark menu item toggles currentHymn in the stored
 * bookmarks, and appearance preferences apply only while the activity is resumed.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DaiMaitiroAnguAgovaAkaruramaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DaiMwariWangotipinzawoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DamaRakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DengaNapasiZvichapera2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DengaNapasiZvichaperaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DomboRanguNemhareYanguFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsDPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShonaHymnsDActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Subtitle for each page position. The extra and the page positions index into it directly, so
     * an out-of-range value throws.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesD;
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until LiveData delivers, so an early onPrepareOptionsMenu shows the unchecked icon.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        viewPager.setOffscreenPageLimit(1);
        ShonaHymnsDPagerAdapter shonaHymnsDPagerAdapter = new ShonaHymnsDPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(shonaHymnsDPagerAdapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsDActivity.this, ShonaHymnsCActivity.class);
                // Position 16 is the last case section C's switch opens, so backing out lands on
                // C's final hymn.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_C", 16);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing drops section D from the back stack; the left-in, right-out slide
                // marks a backward move.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No extra is set, so section E receives no starting position from here.
                startActivity(new Intent(ShonaHymnsDActivity.this, ShonaHymnsEActivity.class));
                ShonaHymnsDActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the subtitle, currentHymn and bookmark icon in step with the visible page;
                // the key string marks the hymn as belonging to section D.
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_D", position);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");
        Intent intent = getIntent();
        // Example: an extra of 3 sets currentHymn to titles[3]. The switch below then opens
        // DengaNapasiZvichaperaFragment and moves the pager to page 3.
        int hymnNamePosition = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_D", 0);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_D", hymnNamePosition);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each delivered list replaces the local copy and re-prepares the menu, so the icon
        // follows database changes, including ones made by the toggle below.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        // Positions 0 to 5 each have a case. Any other in-range position opens no fragment and
        // leaves the pager on page 0.
        switch (hymnNamePosition) {
            case 0:
                openHymn(new DaiMaitiroAnguAgovaAkaruramaFragment(), 0);
                break;

            case 1:
                openHymn(new DaiMwariWangotipinzawoFragment(), 1);
                break;

            case 2:
                openHymn(new DamaRakanakaFragment(), 2);
                break;

            case 3:
                openHymn(new DengaNapasiZvichaperaFragment(), 3);
                break;

            case 4:
                openHymn(new DengaNapasiZvichapera2Fragment(), 4);
                break;

            case 5:
                openHymn(new DomboRanguNemhareYanguFragment(), 5);
                break;
        }
    }

    /**
     * Places the fragment in the pager's container, without throwing if state was already saved,
     * then selects the page and sets its subtitle. A move to a different page also fires
     * onPageSelected.
     */
    private void openHymn(Fragment fragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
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
        MenuItem bookmarkBtn = menu.findItem(R.id.bookmark_hymn);
        // The icon is checked when some stored bookmark equals currentHymn under Hymn's equals.
        if (bookmarkedHymnsList.contains(currentHymn))
            bookmarkBtn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else
            bookmarkBtn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.font)
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);

        else if (item.getItemId() == R.id.bookmark_hymn)
            bookMarkOrUnbookmarkHymn();

        else if (item.getItemId() == R.id.search_hymn) {
            Intent searchAllHymnsIntent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(searchAllHymnsIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the stored bookmark equal to currentHymn, passing the list's own element, or inserts
     * currentHymn if there is none. The icon updates later through the observer.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int position = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymn = bookmarkedHymnsList.get(position);
            bookmarksActivityViewModel.delete(hymn);
        } else
            bookmarksActivityViewModel.insert(currentHymn);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeActivityAppearance(
                this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Skips the restore if no toolbar was found in the layout.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Pairs with the registration in onResume, so no preference callbacks arrive while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
