/*
 * Shows one section of Ndebele hymns as swipeable pages and lets the user bookmark the hymn on
 * screen. onCreate wires the pager, its swipe-out handlers and a page listener, then opens the
 * hymn whose id arrived in the launching Intent. The page listener and openHymn both keep the
 * toolbar subtitle and currentHymn in step with the visible page, while the observed bookmark list
 * is cached in bookmarkedHymnsList. Both fields feed onPrepareOptionsMenu, which
 * invalidateOptionsMenu reruns to pick the bookmark icon, and bookMarkOrUnbookmarkHymn, which
 * toggles the stored bookmark through the view model.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSomandlaNkosiYamazuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LaphaUngithandaNgilandelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NansiIsiphiwoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgithiKuweUnguPhetroFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizathumaBaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluBusisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuUthiNgilandelaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UyazinikelaKuweBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WenaHlanyelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YamukelaniNansiIncekuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ZikhetheleJesuFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzobuPristiLezibizeloPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzobuPristiLezibizeloActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Page titles in pager order; a pager position is used directly as an index here, so the
     * adapter must not offer more pages than this array has entries.
     */
    private final String[] titles = NdebeleHymnNamesData.ezobuPristiLezibizelo;
    /**
     * Hymn id taken from the launching Intent; it chooses the first page and becomes the id of the
     * first currentHymn.
     */
    private int hymnIdEzobuPristiLezibizelo;
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so the menu can be prepared, with the unchecked icon, before the first bookmark
     * list is delivered.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Hymn on the visible page, compared against bookmarkedHymnsList to choose the icon and to
     * decide between insert and delete.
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
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        NdebeleHymnsEzobuPristiLezibizeloPagerAdapter pagerAdapter = new NdebeleHymnsEzobuPristiLezibizeloPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Swiping past the first or last page moves to a neighbouring section instead of stopping
        // at the edge.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzobuPristiLezibizeloActivity.this, NdebeleHymnsEzomtshadoActivity.class);
                // Sends 404 under the neighbouring section's own key so that it opens at that
                // hymn; CLEAR_TOP with SINGLE_TOP brings back an existing instance of that
                // activity rather than stacking another.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_31", 404);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing keeps sections from piling up on the back stack; the transition
                // override after it makes the move slide rightward like a backward swipe.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // No extra is added, so the next section opens on whatever page its own default id
                // selects.
                startActivity(new Intent(NdebeleHymnsEzobuPristiLezibizeloActivity.this, NdebeleHymnsEzenhlobonhloboActivity.class));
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
                // position must stay below titles.length or this lookup throws.
                toolbar.setSubtitle(titles[position]);
                // Rebuilds the current hymn from the page title, resolving its numeric id through
                // Common, then has the menu prepared again so the bookmark icon matches the new
                // page.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_32", Common.getHymnIdValueFromHymnTitle(titles[position]));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // setSupportActionBar above supplies the action bar; requireNonNull turns its absence into
        // an immediate failure.
        Objects.requireNonNull(getSupportActionBar()).setTitle("EzobuPristi Lezibizelo");

        // A missing extra falls back to 405, which no case below matches, so the default branch
        // opens position 0.
        hymnIdEzobuPristiLezibizelo = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_32", 405);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Each delivered list replaces the cached one and redraws the menu, so the icon follows
        // inserts and deletes, including those made from other screens.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        // Maps hymn ids 406 to 415 onto positions 1 to 10; for example 408 opens position 3 and
        // shows titles[3]. Any other id, the 405 default included, lands on position 0.
        switch (hymnIdEzobuPristiLezibizelo) {
            case 406:
                openHymn(new LaphaUngithandaNgilandelaFragment(), 1);
                break;
            case 407:
                openHymn(new NansiIsiphiwoFragment(), 2);
                break;
            case 408:
                openHymn(new NgithiKuweUnguPhetroFragment(), 3);
                break;
            case 409:
                openHymn(new NgizathumaBaniFragment(), 4);
                break;
            case 410:
                openHymn(new NkulunkuluBusisaFragment(), 5);
                break;
            case 411:
                openHymn(new UJesuUthiNgilandelaniFragment(), 6);
                break;
            case 412:
                openHymn(new UyazinikelaKuweBabaFragment(), 7);
                break;
            case 413:
                openHymn(new WenaHlanyelaFragment(), 8);
                break;
            case 414:
                openHymn(new YamukelaniNansiIncekuFragment(), 9);
                break;
            case 415:
                openHymn(new ZikhetheleJesuFragment(), 10);
                break;
            default:
                openHymn(new BabaSomandlaNkosiYamazuluFragment(), 0);
        }
    }

    /**
     * Commits the fragment transaction, moves the pager to fragmentPosition, then sets the
     * subtitle and currentHymn for that page. Because currentHymn is assigned after
     * setCurrentItem, it overrides whatever onPageSelected set if that call changed the page; its
     * id is the Intent's id, not a lookup by title.
     */
    private void openHymn(Fragment fragment, int fragmentPosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        transaction.commit();
        viewPager.setCurrentItem(fragmentPosition);
        toolbar.setSubtitle(titles[fragmentPosition]);
        currentHymn = new Hymn(titles[fragmentPosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_32", hymnIdEzobuPristiLezibizelo);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem bookmarkHymnItem = menu.findItem(R.id.bookmark_hymn);
        // Picks the checked icon only when an equal Hymn is in the cached list; the test relies on
        // Hymn's equality.
        if (bookmarkedHymnsList.contains(currentHymn))
            bookmarkHymnItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else
            bookmarkHymnItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        final int itemID = item.getItemId();

        if (itemID == R.id.font)
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        else if (itemID == R.id.bookmark_hymn)
            bookMarkOrUnbookmarkHymn();
        else if (itemID == R.id.search_hymn)
            startActivity(new Intent(this, SearchAllHymnsActivity.class));

        // super is still called after a handled item, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark: if an equal hymn is stored, the list's own instance, as delivered by
     * the view model, is passed to delete; otherwise currentHymn is inserted. The icon updates
     * once the observer receives the changed list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn bookmarkedCurrentSong = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(bookmarkedCurrentSong);
        } else
            bookmarksActivityViewModel.insert(currentHymn);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the activity is resumed, because the listener is registered in onResume
        // and removed in onPause.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registering here and unregistering in onPause limits preference callbacks to the time
        // the activity is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, covering preference changes made while
        // the listener was off.
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
