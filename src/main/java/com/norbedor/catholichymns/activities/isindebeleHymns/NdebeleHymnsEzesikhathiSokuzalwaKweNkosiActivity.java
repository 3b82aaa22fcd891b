/*
 * Shows one section of isiNdebele hymns as a swipeable pager of hymn fragments and opens it at the
 * hymn chosen by the incoming intent. The toolbar subtitle, the current Hymn and the bookmark icon
 * change together whenever the page changes. Swiping past the first or last page moves to the
 * previous or next section's activity. A ViewModel's live bookmark list drives the bookmark
 * toggle. Appearance settings are reapplied on resume and followed through a preference listener
 * registered only between onResume and onPause.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsihambeLabelusiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsihambeLathiLabelusiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsithokozeSithabeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsiyeEBethlehemaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BusukuObuhleObasilethelaInkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlokomaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IndodanaKaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NampuUbusukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgokujabulaBabaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiJesuNgalolusukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiYezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SafikaMntwanaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SazalelwaSonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SigubhaUkuzalwaKweNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyibonileInkanyeziYakheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SizalelweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SizalelweUMntwanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThabaniLesaseBantwanaBeZimbabweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UngaphiOzelweyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniBantwanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniMakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ZwaniniKuyahlatshelwaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Hymn id read from the launching intent; it picks the starting page in onCreate and becomes
     * the id of the Hymn built by openHymn.
     */
    private int hymnIdEzesikhathiSokuzalwaKwenkosi;
    /**
     * Hymn for the page now on screen; the bookmark icon and the bookmark toggle both compare it
     * against bookmarkedHymnsList.
     */
    private Hymn currentHymn;
    /**
     * Subtitles indexed by pager position; since onCreate can open position 22, the array must
     * hold at least 23 titles.
     */
    private final String[] titles = NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so the menu can be prepared before the first LiveData update arrives; the
     * observer later replaces the reference.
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
        // Keeps one page on each side of the current one alive, so the neighbouring hymns are
        // ready when the user swipes.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter ndebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter =
                new NdebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(ndebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter);

        // Swipes beyond either end of the pager leave this section for a neighbouring one instead
        // of stopping.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity.this,
                        NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity.class);
                // Sends the value 8 under the EXTRA_HYMN_ID_1 key to the previous section's
                // activity.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_1", 8);
                // CLEAR_TOP with SINGLE_TOP brings back an instance of the previous section
                // already in the back stack instead of stacking a new copy on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Left-to-right animation, the opposite of the forward swipe, so the motion shows
                // the user going back.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                Intent intent = new Intent(NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity.this,
                        NdebeleHymnsIzingomaZesikhathiSokuzilaActivity.class);
                startActivity(intent);
                // Moving forward finishes this activity, so Back from the next section does not
                // return here.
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

                // Each selection updates the subtitle and rebuilds currentHymn; the id is looked
                // up from the title, so it does not depend on how this activity was launched.
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_2",
                        Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Forces onPrepareOptionsMenu to run again so the bookmark icon matches the newly
                // shown hymn.
                invalidateOptionsMenu();


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setSupportActionBar has already run, so an action bar exists here; requireNonNull would
        // throw if it did not.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezesikhathi Sokuzalwa Kwenkosi");

        Intent intent = getIntent();
        // With no extra the default 9 is used, and 9 matches no case below, so the section opens
        // at position 0.
        hymnIdEzesikhathiSokuzalwaKwenkosi = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_2", 9);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each change in stored bookmarks replaces the local list and refreshes the menu, so the
        // icon tracks inserts and deletes made by bookMarkOrUnbookmarkHymn.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });


        // Maps each intent id to its hymn fragment and pager position; ids 10 to 31 open positions
        // 1 to 22, each id being nine above its position. For example, id 12 opens
        // AsiyeEBethlehemaFragment at position 3.
        switch (hymnIdEzesikhathiSokuzalwaKwenkosi) {
            case 10:
                openHymn(new AsihambeLathiLabelusiFragment(), 1);
                break;

            case 11:
                openHymn(new AsithokozeSithabeFragment(), 2);
                break;

            case 12:
                openHymn(new AsiyeEBethlehemaFragment(), 3);
                break;

            case 13:
                openHymn(new BusukuObuhleObasilethelaInkosiFragment(), 4);
                break;

            case 14:
                openHymn(new DumisaniINkosiFragment(), 5);
                break;

            case 15:
                openHymn(new HlokomaniFragment(), 6);
                break;

            case 16:
                openHymn(new IndodanaKaNkulunkuluFragment(), 7);
                break;

            case 17:
                openHymn(new NampuUbusukuFragment(), 8);
                break;

            case 18:
                openHymn(new NgokujabulaBabaNkulunkuluFragment(), 9);
                break;

            case 19:
                openHymn(new NkosiJesuNgalolusukuFragment(), 10);
                break;

            case 20:
                openHymn(new NkosiYezuluFragment(), 11);
                break;

            case 21:
                openHymn(new SafikaMntwanaJesuFragment(), 12);
                break;

            case 22:
                openHymn(new SazalelwaSonkeFragment(), 13);
                break;

            case 23:
                openHymn(new SigubhaUkuzalwaKweNkosiFragment(), 14);
                break;

            case 24:
                openHymn(new SiyibonileInkanyeziYakheFragment(), 15);
                break;

            case 25:
                openHymn(new SizalelweFragment(), 16);
                break;

            case 26:
                openHymn(new SizalelweUMntwanaFragment(), 17);
                break;

            case 27:
                openHymn(new ThabaniLesaseBantwanaBeZimbabweFragment(), 18);
                break;

            case 28:
                openHymn(new UngaphiOzelweyoFragment(), 19);
                break;

            case 29:
                openHymn(new WozaniBantwanaFragment(), 20);
                break;

            case 30:
                openHymn(new WozaniMakholwaFragment(), 21);
                break;

            case 31:
                openHymn(new ZwaniniKuyahlatshelwaFragment(), 22);
                break;

            // Any other id, including the default 9, opens the first hymn.
            default:
                openHymn(new AsihambeLabelusiFragment(), 0);
        }

    }

    /**
     * Replaces the fragment in the pager's container, moves the pager to hymnNamePosition and sets
     * the subtitle and currentHymn for that page.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container,
                hymnFragment);
        fragmentTransaction.commit();
        // Moving to a different page fires onPageSelected. For position 0 it does not fire,
        // because the pager already rests there, so the lines below set the subtitle and Hymn
        // themselves.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);

        // Builds the Hymn from the intent id rather than the title lookup used in onPageSelected.
        // Because this runs after setCurrentItem, the Hymn it builds is the one kept.
        currentHymn = new Hymn(titles[hymnNamePosition],
                "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_2",
                hymnIdEzesikhathiSokuzalwaKwenkosi);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu with the font, bookmark and search items that onOptionsItemSelected
        // handles.
        inflater.inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Chooses the checked or unchecked bookmark icon by whether the current hymn is in the
        // observed bookmark list, using Hymn's equality. Before the first page is set, currentHymn
        // is null and the icon stays unchecked.
        MenuItem bookmarkHymn = menu.findItem(R.id.bookmark_hymn);
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every branch falls through to the superclass call below, so unknown items still get
        // default handling.
        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for the current hymn. The ViewModel writes the change and the LiveData
     * observer then refreshes the list and icon, so nothing here updates the UI.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // Deletes the instance held in the observed list, the one that compared equal to
            // currentHymn, rather than currentHymn itself.
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymnToDelete = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(hymnToDelete);
        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies a changed appearance setting to the toolbar; the two nulls leave the helper's
        // other views untouched.
        ScreenAppearanceHelper.changeActivityAppearance(this,
                sharedPreferences,
                key,
                toolbar,
                null,
                null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the activity is in the foreground and unregistered
        // in onPause, so background preference changes do not reach it.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);


        // Reapplies the saved appearance on every resume, so settings changed while this activity
        // was paused still take effect.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same default preferences instance that onResume registered on, or the
        // listener would stay attached.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
