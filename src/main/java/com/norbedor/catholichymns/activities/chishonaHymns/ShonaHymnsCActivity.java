/*
 * Shows the section C ChiShona hymns as swipeable pages in a CustomViewPager and links to the
 * neighbouring sections. Swiping back past the first page opens section B at position 20, and
 * swiping forward past the last page opens section D; this activity finishes either way. The
 * starting page comes from the EXTRA_HYMN_ID_C intent extra, or 0 when it is absent. currentHymn
 * ties the toolbar subtitle, the bookmark icon and the bookmark toggle together, and it is rebuilt
 * on each page selection. The bookmark list arrives from BookmarksActivityViewModel's LiveData,
 * and a change to either one calls invalidateOptionsMenu so onPrepareOptionsMenu redraws the icon.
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
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChenesaiMwoyoWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChidzidzisoChaYesuPachirairoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiedzaChingawiriranaSeikoNerimaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiikoChingatiparadzanisaNorudoRwaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiikoChingatiparadzanisaNorudoRwaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChingwaChamunopaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChingwaChamunopaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChinhuChandinokurairisaKwazvoNdechichiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChinzwaiZvinodikanwaNaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChipoChokutauraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiriChoseChamunokumbira2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiriChoseChamunokumbira3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiriChoseChamunokumbiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChitenderanoChitsvaChaYesuChiriNaniFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChitenderoChisinaMabasaChakafaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiuyaiMamboYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChoseChamunokumbiraFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsCPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShonaHymnsCActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Subtitles indexed directly by pager position and by the intent extra, so any position used
     * below must lie within this array or the lookup throws.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesC;
    /**
     * The hymn now on screen, built from its title, the section C extra key and its position; it
     * is matched against bookmarks through Hymn's equals.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so the menu can be prepared before LiveData delivers its first value; until
     * then the bookmark icon shows unchecked.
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
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        ShonaHymnsCPagerAdapter shonaHymnsCPagerAdapter = new ShonaHymnsCPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(shonaHymnsCPagerAdapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsCActivity.this, ShonaHymnsBActivity.class);
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_B", 20);
                // CLEAR_TOP with SINGLE_TOP goes back to an existing section B instance in the
                // back stack, delivering the extra through onNewIntent instead of stacking a new
                // copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing takes section C off the back stack so Back does not return here, and
                // the transition is then overridden to slide in from the left, marking a backward
                // move.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Forward move: no extra is set for section D, and the new screen slides in from
                // the right.
                startActivity(new Intent(ShonaHymnsCActivity.this, ShonaHymnsDActivity.class));
                ShonaHymnsCActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds currentHymn for the newly selected position, then invalidates the menu
                // so the bookmark icon is recomputed for that hymn.
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_C", position);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setSupportActionBar above installs the toolbar, so an action bar is expected here; if
        // there were none this would throw NullPointerException.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");
        Intent intent = getIntent();
        // A missing extra gives 0, the first hymn. For example, an extra of 5 makes currentHymn
        // the hymn titled titles[5] before any page is opened.
        int hymnNamePosition = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_C", 0);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_C", hymnNamePosition);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The observer follows this activity's lifecycle. Each delivered list replaces the local
        // copy as a whole and forces the menu to be prepared again.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        // Maps each position to its fragment, and openHymn then moves the pager there. A position
        // with no case opens nothing: the pager stays on its first page while currentHymn still
        // names the requested title.
        switch (hymnNamePosition) {
            case 0:
                openHymn(new ChenesaiMwoyoWanguFragment(), 0);
                break;

            case 1:
                openHymn(new ChidzidzisoChaYesuPachirairoFragment(), 1);
                break;

            case 2:
                openHymn(new ChiedzaChingawiriranaSeikoNerimaFragment(), 2);
                break;

            case 3:
                openHymn(new ChiikoChingatiparadzanisaNorudoRwaMwariFragment(), 3);
                break;

            case 4:
                openHymn(new ChiikoChingatiparadzanisaNorudoRwaMwari2Fragment(), 4);
                break;

            case 5:
                openHymn(new ChingwaChamunopaFragment(), 5);
                break;

            case 6:
                openHymn(new ChingwaChamunopaMamboFragment(), 6);
                break;

            case 7:
                openHymn(new ChinhuChandinokurairisaKwazvoNdechichiFragment(), 7);
                break;

            case 8:
                openHymn(new ChinzwaiZvinodikanwaNaTenziFragment(), 8);
                break;

            case 9:
                openHymn(new ChipoChokutauraFragment(), 9);
                break;

            case 10:
                openHymn(new ChiriChoseChamunokumbiraFragment(), 10);
                break;

            case 11:
                openHymn(new ChiriChoseChamunokumbira2Fragment(), 11);
                break;

            case 12:
                openHymn(new ChiriChoseChamunokumbira3Fragment(), 12);
                break;

            case 13:
                openHymn(new ChitenderanoChitsvaChaYesuChiriNaniFragment(), 13);
                break;

            case 14:
                openHymn(new ChitenderoChisinaMabasaChakafaFragment(), 14);
                break;

            case 15:
                openHymn(new ChiuyaiMamboYesuFragment(), 15);
                break;

            case 16:
                openHymn(new ChoseChamunokumbiraFragment(), 16);
                break;
        }
    }

    /**
     * Commits the fragment into the pager's container with commitAllowingStateLoss, which does not
     * throw if state was already saved but can lose the change on restore. It then selects the
     * page and sets the subtitle; because the page listener is attached earlier, moving to a
     * different page also runs onPageSelected.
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
        // contains uses Hymn's equals, so the icon is checked whenever any stored bookmark equals
        // currentHymn.
        MenuItem bookmarkBtn = menu.findItem(R.id.bookmark_hymn);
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

        // Always defers to the superclass, so items handled above are passed on as well and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn. For deletion it passes the list's own stored element,
     * found by indexOf, rather than the freshly built currentHymn. The icon is not changed here;
     * it is refreshed when the observer receives the updated list.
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
        // Delivered only while registered, that is, between onResume and onPause.
        ScreenAppearanceHelper.changeActivityAppearance(
                this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and removed in onPause, so appearance changes are followed only while
        // this screen is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        if (toolbar != null) {
            // Runs on each resume because preference changes made while paused never reached
            // onSharedPreferenceChanged.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
