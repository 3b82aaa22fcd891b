/*
 * Shows the hymns of the ChiShona "I" section in a swipeable pager. Page titles come from
 * ShonaHymnNamesData.shonaHymnNamesI, and the first page shown is the position passed in the
 * launching intent. Each page change keeps the toolbar subtitle and currentHymn in step, and
 * swiping past either end hands over to the H or J activity. A bookmarks view model supplies a
 * LiveData list, which onPrepareOptionsMenu checks against currentHymn to choose the bookmark
 * icon; the bookmark menu item inserts or deletes through the same view model. Default shared
 * preferences are listened to only between onResume and onPause, to restyle the toolbar.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IbvaiMayeukaMashokoAyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IchiNdichoChipiyaniso2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IchiNdichoChipiyanisoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IdaTenziMwariWakoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IgnasioMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbaSangano2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbaSanganoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbaiNomufaroKristoWakanunuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbaiRwiyoRwokurumbidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbiraiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbiraiTenziImiVanhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiAmaiMariaMakakomborerwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMakachenaMopenyaSezuvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMakaraviraTsitsiDzaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMakatiPanaVaviriKanaVatatuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMamboMuripo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMamboMuripoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMuchagamuchiraSimba2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMuchagamuchiraSimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMuriMunyuWapasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMwariMuneNgoniFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMwariNdimiMwariWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMwariNdinzwireiNyashaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiNdimiMogaMunaMasimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiRumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiTenziNdichengetei2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiTenziNdichengeteiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiVaromboMakakomborerwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiYesuMakatiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniMariaNdinodaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdiniChiedza2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdiniChiedzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdiniMuhwainiWechokwadiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdinokurumbidzaiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdinokurumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.InzwaiKuchemaKwanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpaiMwariImiMhuriDzavanhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpaiRutendo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpaiRutendoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpaiRutendoKunaMamboWakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpapoMwariAripowoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IsimbaRanguMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IsuToseTimhuliYenuMwaliFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ItaiZvoseZvaanokuudzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IvaiNetsitsiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IvaiNomwoyoMurefuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IvaiNorufaroHamaDzanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IvaiVaitiriVeshokoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IweDenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IweDengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IweDengaNaisaDovaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IyeAgotikanganwirawoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IyeAnouyaMuzitaRamamboFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsIPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own preference listener, but only while registered from onResume to onPause, so
 * onSharedPreferenceChanged runs only while the activity is in the foreground.
 */
public class ShonaHymnsIActivity extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {


    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Indexed both by pager position and by the intent's hymn ID. Position n, subtitle titles[n]
     * and switch case n must therefore all refer to the same hymn, or the subtitle and bookmarks
     * will name the wrong one.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesI;
    /**
     * The hymn on screen now. It is rebuilt on each page selection and compared against
     * bookmarkedHymnsList, both to pick the bookmark icon and to decide between inserting and
     * deleting a bookmark.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * Starts empty so the menu can be prepared before the LiveData first delivers; until then
     * every hymn shows as not bookmarked. The observer replaces this list as a whole, and nothing
     * here edits it in place.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);// Sets the Toolbar to act as the ActionBar for this Activity window.


        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Besides the visible page, one page on each side stays built.
        viewPager.setOffscreenPageLimit(1);

        // onPageSelected reads titles[position] for whatever position the pager reports, so the
        // adapter's page order must line up with the titles array.
        ShonaHymnsIPagerAdapter shonaHymnsIPagerAdapter = new ShonaHymnsIPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(shonaHymnsIPagerAdapter);

        // CustomViewPager reports a swipe beyond the first or last page through this listener,
        // which links this section to the sections before and after it.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {

            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsIActivity.this, ShonaHymnsHActivity.class);
                // Going back to H opens it at position 33 under the H section's extra key. The
                // forward swipe to J below sends no position extra.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_H", 33);
                // CLEAR_TOP with SINGLE_TOP reuses an H activity already in the back stack instead
                // of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish() removes this activity, so one section replaces the other instead of
                // piling up on the back stack. The transition is set after the start and finish so
                // the swap slides in from the left, marking a backward move.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Moving forward sends no extra and slides in from the right, mirroring the
                // backward case.
                Intent intent = new Intent(ShonaHymnsIActivity.this, ShonaHymnsJActivity.class);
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
                // Each page change rebuilds currentHymn from the title and position, using the
                // same extra key this activity reads at startup. It then invalidates the menu so
                // onPrepareOptionsMenu redraws the bookmark icon for the new hymn.
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_I", position);

                //refresh the bookmark menu item(to appear as bookmarked or not bookmarked)
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //To display the actual title of the toolbar(ActionBar)
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");


        //Position of the hymn to open
        Intent receivedIntent = getIntent();
        // Defaults to 0 when the extra is absent. The value indexes titles directly on the next
        // statement, so it has to fall within the array's range.
        int hymnID = receivedIntent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_I", 0);
        /*
        Initialize currentHymn immediately so that the bookmark menu item can check whether
        the currentHymn is in the list of bookmarks.
         */
        currentHymn = new Hymn(titles[hymnID], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_I", hymnID);

        //Obtain bookmarks view model
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Observed with this activity as lifecycle owner, so updates are delivered only while it
        // is active. Each emission replaces the whole list and forces the menu to be checked
        // again.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> bookmarkedHymns) {
                // The emitted list is the new source of truth for contains and indexOf in both the
                // menu and the bookmark toggle.
                bookmarkedHymnsList = bookmarkedHymns;
                //To further refresh the bookmark menu items when another bookmark has been added
                // while this menu was open
                invalidateOptionsMenu();
            }
        });


        //Open the hymn that was clicked
        switch (hymnID) {
            // Each case pairs one fragment class with its position, numbered 0 to 52. A hymnID
            // with no case opens no fragment here, though currentHymn was already built from it
            // above.
            case 0:
                openHymn(new IbvaiMayeukaMashokoAyaFragment(), 0);
                break;
            case 1:
                openHymn(new IchiNdichoChipiyanisoFragment(), 1);
                break;
            case 2:
                openHymn(new IchiNdichoChipiyaniso2Fragment(), 2);
                break;
            case 3:
                openHymn(new IdaTenziMwariWakoFragment(), 3);
                break;
            case 4:
                openHymn(new IgnasioMusandeFragment(), 4);
                break;
            case 5:
                openHymn(new ImbaSanganoFragment(), 5);
                break;
            case 6:
                openHymn(new ImbaSangano2Fragment(), 6);
                break;
            case 7:
                openHymn(new ImbaiNomufaroKristoWakanunuraFragment(), 7);
                break;
            case 8:
                openHymn(new ImbaiRwiyoRwokurumbidzaFragment(), 8);
                break;
            case 9:
                openHymn(new ImbiraiMamboFragment(), 9);
                break;
            case 10:
                openHymn(new ImbiraiTenziImiVanhuFragment(), 10);
                break;
            case 11:
                openHymn(new ImiAmaiMariaMakakomborerwaFragment(), 11);
                break;
            case 12:
                openHymn(new ImiMakachenaMopenyaSezuvaFragment(), 12);
                break;
            case 13:
                openHymn(new ImiMakaraviraTsitsiDzaTenziFragment(), 13);
                break;
            case 14:
                openHymn(new ImiMakatiPanaVaviriKanaVatatuFragment(), 14);
                break;
            case 15:
                openHymn(new ImiMamboMuripoFragment(), 15);
                break;
            case 16:
                openHymn(new ImiMamboMuripo2Fragment(), 16);
                break;
            case 17:
                openHymn(new ImiMuchagamuchiraSimbaFragment(), 17);
                break;
            case 18:
                openHymn(new ImiMuchagamuchiraSimba2Fragment(), 18);
                break;
            case 19:
                openHymn(new ImiMuriMunyuWapasiFragment(), 19);
                break;
            case 20:
                openHymn(new ImiMwariMuneNgoniFragment(), 20);
                break;
            case 21:
                openHymn(new ImiMwariNdimiMwariWanguFragment(), 21);
                break;
            case 22:
                openHymn(new ImiMwariNdinzwireiNyashaFragment(), 22);
                break;
            case 23:
                openHymn(new ImiNdimiMogaMunaMasimbaFragment(), 23);
                break;
            case 24:
                openHymn(new ImiRumbidzaiMamboFragment(), 24);
                break;
            case 25:
                openHymn(new ImiTenziNdichengeteiFragment(), 25);
                break;
            case 26:
                openHymn(new ImiTenziNdichengetei2Fragment(), 26);
                break;
            case 27:
                openHymn(new ImiVaromboMakakomborerwaFragment(), 27);
                break;
            case 28:
                openHymn(new ImiYesuMakatiFragment(), 28);
                break;
            case 29:
                openHymn(new IniMariaNdinodaFragment(), 29);
                break;
            case 30:
                openHymn(new IniNdiniChiedzaFragment(), 30);
                break;
            case 31:
                openHymn(new IniNdiniChiedza2Fragment(), 31);
                break;
            case 32:
                openHymn(new IniNdiniMuhwainiWechokwadiFragment(), 32);
                break;
            case 33:
                openHymn(new IniNdinokurumbidzaiMamboFragment(), 33);
                break;
            case 34:
                openHymn(new IniNdinokurumbidzaiMambo2Fragment(), 34);
                break;
            case 35:
                openHymn(new InzwaiKuchemaKwanguFragment(), 35);
                break;
            case 36:
                openHymn(new IpaiMwariImiMhuriDzavanhuFragment(), 36);
                break;
            case 37:
                openHymn(new IpaiRutendoFragment(), 37);
                break;
            case 38:
                openHymn(new IpaiRutendo2Fragment(), 38);
                break;
            case 39:
                openHymn(new IpaiRutendoKunaMamboWakanakaFragment(), 39);
                break;
            case 40:
                openHymn(new IpapoMwariAripowoFragment(), 40);
                break;
            case 41:
                openHymn(new IsimbaRanguMamboFragment(), 41);
                break;
            case 42:
                openHymn(new IsuToseTimhuliYenuMwaliFragment(), 42);
                break;
            case 43:
                openHymn(new ItaiZvoseZvaanokuudzaiFragment(), 43);
                break;
            case 44:
                openHymn(new IvaiNetsitsiMwariFragment(), 44);
                break;
            case 45:
                openHymn(new IvaiNomwoyoMurefuFragment(), 45);
                break;
            case 46:
                openHymn(new IvaiNorufaroHamaDzanguFragment(), 46);
                break;
            case 47:
                openHymn(new IvaiVaitiriVeshokoFragment(), 47);
                break;
            case 48:
                openHymn(new IweDengaFragment(), 48);
                break;
            case 49:
                openHymn(new IweDenga2Fragment(), 49);
                break;
            case 50:
                openHymn(new IweDengaNaisaDovaFragment(), 50);
                break;
            case 51:
                openHymn(new IyeAgotikanganwirawoFragment(), 51);
                break;
            case 52:
                openHymn(new IyeAnouyaMuzitaRamamboFragment(), 52);
                break;
        }
    }

    /**
     * Shows the chosen fragment, then moves the pager and subtitle to the same position. For
     * example, hymnID 7 replaces the container with ImbaiNomufaroKristoWakanunuraFragment, selects
     * page 7 and sets the subtitle to titles[7].
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the transaction can then be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // ViewPager dispatches onPageSelected only when the item actually changes, so for position
        // 0 the listener does not run. Setting the subtitle here covers that case, and currentHymn
        // was already set in onCreate.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }


//---------------------------------+Toolbar/menu+-----------------------------------------//

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the ActionBar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after every invalidateOptionsMenu call, whether from a page change or a bookmark
        // list update. contains uses Hymn's equals, so whether the icon shows as checked depends
        // on how Hymn defines equality.
        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);
        if (bookmarkedHymnsList.contains(currentHymn))
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable
                    (getResources(), R.drawable.ic_bookmark_checked, null));
        else
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable
                    (getResources(), R.drawable.ic_bookmark_unchecked, null));
        // The icon change is made before delegating, so the superclass sees the menu already
        // updated.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // None of the branches returns early. The superclass result is returned whether or not an
        // item was handled here.
        int id = item.getItemId();
        if (id == R.id.font)
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);

        else if (id == R.id.bookmark_hymn) {
            // The bookmark icon is not touched here; it flips when the view model's LiveData emits
            // the new list and the observer invalidates the menu.
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            // Search opens on top of this activity without finishing it, so going back returns to
            // the same hymn.
            Intent searchIntent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(searchIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * To add a bookmark or remove a bookmark according to the previous status
     */
    private void bookMarkOrUnbookmarkHymn() {
        // On a match, the stored instance is fetched with indexOf and get and passed to delete,
        // instead of the freshly built currentHymn, so the view model receives the object it
        // emitted. indexOf uses the same equals as contains, so it cannot return -1 in this
        // branch.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int hymnPosition = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymn = bookmarkedHymnsList.get(hymnPosition);
            bookmarksActivityViewModel.delete(hymn);
        }
        //if the hymn is currently not bookmarked, bookmark it
        else {
            // Inserts the Hymn built from title, extra key and position, the same values a later
            // page selection rebuilds and compares against.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

//-------------------------------------\Toolbar/menu/-----------------------------------//

//----------------------------------+ACTIVITY APPEARANCE CHANGE HANDLING CODE+-----------------//

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the changed key to the toolbar only; the other two view arguments are null for
        // this activity.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key,
                toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //registers for shared preference listener changes while the activity is running
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused are never delivered, because the listener is unregistered
        // then, so the saved appearance is reapplied on every resume.
        if (toolbar != null)//for safety(in case it is not initialized) before it is used
            ScreenAppearanceHelper.restoreActivityAppearance
                    (this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the listener stays registered only while the
        // activity is in the foreground.
        super.onPause();
        //unregister from shared preference listener changes while the activity is
        //not running
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

//    --------------------------------/ACTIVITY APPEARANCE CHANGE HANDLING CODE/---------------//
}
