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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AchauyaMadzimamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AchauyaMarudziOseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AchavaNomwenjeAnoteveraKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AchipindaMugutaDzveneMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AhYesuSheTavaVanaVenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkakomborerwaNaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkaropafadzwaMunhuUyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkaropafadzwaMurandaWaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkaropafadzwaMurandaWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkavagamuchiraVachingeMupiroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaMamboTauyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaMunyikaDzoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaNgaakudziweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaNyikaNdeyaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaTazvarirwaMwanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaWakamukaAlleluyaNembiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AloisNaAgnesVasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AmaiMuvirigoVanotiraidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AmaiVasandeVaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AmbuyeNdabweraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AmukaMuvafiAfanoendaGareriyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnganziMururamiNdianiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AngereMusandeMaunzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnnaMusandeAmbuyaVomuponesiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnobataUsheFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnomuteveraAchavaNomwenjeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnonwaMvura2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnonwaMvuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnoteveraYesu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnoteveraYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnotiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnotongaKristoNdiyeMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AriPanoYesuChingwaChavangereFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsAPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A class that handles the display and operation of the activity that displays the chiShona hymns
 * that start with the letter 'A'. It contains a {@link ViewPager} which enables scrolling
 * between the hymns.
 */
public class ShonaHymnsAActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The toolbar subtitle always holds the title of the hymn currently shown, and it is kept in
     * step by onPageSelected and openHymn.
     */
    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Pager positions index straight into this array, so any position from the intent or the pager
     * must be below its length. The order of the array must match both the pager adapter and the
     * switch in onCreate.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesA;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * This starts empty, so the bookmark icon shows as unchecked until the first value arrives
     * from the view model.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Bookmark lookups compare this object against the stored list, so it must be rebuilt whenever
     * the visible hymn changes.
     */
    private Hymn currentHymn;

    /**
     * Called when the activity is created.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the most recent data. Otherwise
     *                           it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // One page on each side of the current hymn stays alive, which keeps swiping smooth
        // without holding every hymn in memory.
        viewPager.setOffscreenPageLimit(1);
        ShonaHymnsAPagerAdapter pagerAdapter = new ShonaHymnsAPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        //Handles what will be done when one swipes out to close or go to the next hymn
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() { //Left to right swipe. Goes back to selection
                // CLEAR_TOP together with SINGLE_TOP brings back an existing selection screen and
                // drops the activities above it, including this one. Without these flags each
                // swipe would push another selection screen onto the back stack.
                Intent intent = new Intent(ShonaHymnsAActivity.this, ShonaHymnSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() { //Right to left swipe. Goes to next hymnal (chiShona Hymnal B)
                // This screen is finished so that Back from the 'B' hymnal does not return to the
                // 'A' hymnal.
                startActivity(new Intent(ShonaHymnsAActivity.this, ShonaHymnsBActivity.class));
                finish();
                // The transition override must come right after startActivity or finish for it to
                // apply to that switch.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        //Makes the necessary adjustments to the toolbar when the user is scrolling between the hymns
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The same extra key string is used here as in onCreate, so a hymn reached by
                // swiping compares equal to one opened from the list. For example, position 3
                // gives Hymn(titles[3], key, 3).
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns." +
                        "fragments.chishonaHymns.lists.EXTRA_HYMN_ID_A", position);
                // This triggers onPrepareOptionsMenu so the bookmark icon reflects the newly shown
                // hymn.
                invalidateOptionsMenu();
            }
        });

        // The title is set after setSupportActionBar, which is why the action bar is not null
        // here.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        // If the extra is missing the position defaults to 0, the first 'A' hymn. A value at or
        // beyond titles.length throws at the next statement, before the switch is reached.
        final int pos = getIntent().getIntExtra("com.norbedor.catholichymns." +
                "fragments.chishonaHymns.lists.EXTRA_HYMN_ID_A", 0);

        currentHymn = new Hymn(titles[pos], "com.norbedor.catholichymns." +
                "fragments.chishonaHymns.lists.EXTRA_HYMN_ID_A", pos);

        // The view model is scoped to this activity, so it survives configuration changes while
        // the activity lives.
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        //Observes the bookmarked hymns so that changes to them in the bookmarks section can be detected
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });

        //Opens the hymn at the position that was passed in with the intent
        switch (pos) {
            case 0:
                openHymn(new AchauyaMadzimamboFragment(), 0);
                break;
            case 1:
                openHymn(new AchauyaMarudziOseFragment(), 1);
                break;
            case 2:
                openHymn(new AchavaNomwenjeAnoteveraKristoFragment(), 2);
                break;
            case 3:
                openHymn(new AchipindaMugutaDzveneMamboFragment(), 3);
                break;
            case 4:
                openHymn(new AhYesuSheTavaVanaVenyuFragment(), 4);
                break;
            case 5:
                openHymn(new AkakomborerwaNaMamboFragment(), 5);
                break;
            case 6:
                openHymn(new AkaropafadzwaMunhuUyoFragment(), 6);
                break;
            case 7:
                openHymn(new AkaropafadzwaMurandaWaMamboFragment(), 7);
                break;
            case 8:
                openHymn(new AkaropafadzwaMurandaWaMambo2Fragment(), 8);
                break;
            case 9:
                openHymn(new AkavagamuchiraVachingeMupiroFragment(), 9);
                break;
            case 10:
                openHymn(new AlleluyaMamboTauyaFragment(), 10);
                break;
            case 11:
                openHymn(new AlleluyaMunyikaDzoseFragment(), 11);
                break;
            case 12:
                openHymn(new AlleluyaNgaakudziweFragment(), 12);
                break;
            case 13:
                openHymn(new AlleluyaNyikaNdeyaMamboFragment(), 13);
                break;
            case 14:
                openHymn(new AlleluyaTazvarirwaMwanaFragment(), 14);
                break;
            case 15:
                openHymn(new AlleluyaWakamukaAlleluyaNembiriFragment(), 15);
                break;
            case 16:
                openHymn(new AloisNaAgnesVasandeFragment(), 16);
                break;
            case 17:
                openHymn(new AmaiMuvirigoVanotiraidzaFragment(), 17);
                break;
            case 18:
                openHymn(new AmaiVasandeVaMwariFragment(), 18);
                break;
            case 19:
                openHymn(new AmbuyeNdabweraFragment(), 19);
                break;
            case 20:
                openHymn(new AmukaMuvafiAfanoendaGareriyaFragment(), 20);
                break;
            case 21:
                openHymn(new AnganziMururamiNdianiFragment(), 21);
                break;
            case 22:
                openHymn(new AngereMusandeMaunzwaFragment(), 22);
                break;
            case 23:
                openHymn(new AnnaMusandeAmbuyaVomuponesiFragment(), 23);
                break;
            case 24:
                openHymn(new AnobataUsheFragment(), 24);
                break;
            case 25:
                openHymn(new AnomuteveraAchavaNomwenjeFragment(), 25);
                break;
            case 26:
                openHymn(new AnonwaMvuraFragment(), 26);
                break;
            case 27:
                openHymn(new AnonwaMvura2Fragment(), 27);
                break;
            case 28:
                openHymn(new AnoteveraYesuFragment(), 28);
                break;
            case 29:
                openHymn(new AnoteveraYesu2Fragment(), 29);
                break;
            case 30:
                openHymn(new AnotiMamboFragment(), 30);
                break;
            case 31:
                openHymn(new AnotongaKristoNdiyeMamboFragment(), 31);
                break;
            case 32:
                openHymn(new AriPanoYesuChingwaChavangereFragment(), 32);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the given hymn, moves the pager to its position and puts its name in the toolbar.
     *
     * @param fragment The fragment that contains the hymn.
     * @param pos      The position of the hymn name on the list corresponding to them.
     */
    private void openHymn(Fragment fragment, int pos) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        // commitAllowingStateLoss lets this run even after the state has been saved. The cost is
        // that the replacement can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        // The subtitle is set directly on the next line because onPageSelected may not fire when
        // the pager is already at pos. Position 0 at start-up is one such case.
        viewPager.setCurrentItem(pos);
        toolbar.setSubtitle(titles[pos]);
    }

    /**
     * Inflates the {@link ShonaHymnsAActivity}'s toolbar menu.
     *
     * @param menu The toolbar menu in which the menu item should be placed.
     * @return True to display the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    /**
     * Changes the icon of the toolbar item depending on whether the hymn is bookmarked or not.
     * If it's not bookmarked, then the icon is shown as blank, but when the hymn is bookmarked,
     * the icon then has a checkmark in it.
     *
     * @param menu The toolbar menu in which the menu item is present.
     * @return The result of the superclass's preparation of the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookMarkOption = menu.findItem(R.id.bookmark_hymn);
        // This relies on how Hymn compares for equality: title, extra key and position must all
        // line up with the stored entry.
        if (bookmarkedHymnsList.contains(currentHymn)) { //Checks whether hymns is bookmarked and gives change the drawable accordingly
            bookMarkOption.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookMarkOption.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        // The menu icons are refreshed on every invalidateOptionsMenu call, from page changes and
        // from bookmark list updates.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles all the menu item clicks in the toolbar once they are clicked.
     *
     * @param item The item that was clicked.
     * @return The result of the superclass's handling of the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(ShonaHymnsAActivity.this);
        } else if (itemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            startActivity(new Intent(ShonaHymnsAActivity.this, SearchAllHymnsActivity.class));
        }
        // Every branch falls through to the superclass, so none of these items is reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the bookmarking or unbookmarking of the hymn when the bookmark icon is pressed.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //The hymn is present and is removed depending on its position in the list
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymnToDelete = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(hymnToDelete);
        } else {
            // No icon change happens here. The icon updates once the observer receives the new
            // list.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    /**
     * Listens for changes in the user's preferences and updates the activity's appearance
     * accordingly.
     *
     * @param sharedPreferences The {@link SharedPreferences} containing the items.
     * @param key               The key of the particular preference that has changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Two nulls are passed because this layout has only a toolbar to restyle.
        ScreenAppearanceHelper.changeActivityAppearance(ShonaHymnsAActivity.this,
                sharedPreferences, key, toolbar, null, null);
    }

    /**
     * Called when the {@link ShonaHymnsAActivity} resumes to its foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered here and removed in onPause, so preference changes only
        // restyle the screen while it is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);

        // The appearance is restored on every resume because preferences may have changed while
        // this screen was paused and not listening.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar,
                    null, null);
        }
    }

    /**
     * Called when the {@link ShonaHymnsAActivity} goes to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
