/*
 * Shows one section of Ndebele hymns, titled "Ezezifundo", as a swipeable pager and opens the hymn
 * whose id arrives in the launching intent. The intent id picks both a fragment and a pager
 * position, and that position indexes the shared titles array for the toolbar subtitle and the
 * current Hymn. Paging changes keep currentHymn in step, and each change calls
 * invalidateOptionsMenu, which makes onPrepareOptionsMenu redraw the bookmark icon against the
 * list observed from the view model. Swiping past either end hands control to the previous or next
 * hymn activity and finishes this one. Appearance preferences are listened to only between
 * onResume and onPause.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbrahamaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AkulaleleIsrayeliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AleluyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AleluyaHlabelelaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaYenzaUmlomoWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabusisiweAbalenhliziyoEzimhlopheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabusisiweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BazakudlaIlifaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BonganiINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniINkosi2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniINkosiEndliniENgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EsokuneneSeNkosiSiyanqobaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlabelelaniINkosiMhlabaWonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlabelelaniINkosiNgokuthabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ILizwiLakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INdodanaYoMuntuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiIngithumileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiInguMalusiWami2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiInguMalusiWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiIthiMemezaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiUNkulunkuluInginikileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiYangiphakamisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IZuluLomhlabaKuzaphelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KabakubongeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KabongweUNkulunkuluAleluyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KangiyikuswelaLuthoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KayibongweINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhulumaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KuBabaKungenaLaboAbazimiseleyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LeliVangeliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaSizweEsikhethiweyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgeLizwiLakhoEliNgcweleSiyakubongaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgeLizwiLakhoNgiyathokozaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgezwaILizwiLiveleEzulwiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgilondolozaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizayihlabelelaINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizayijabulelaINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NjengalokhuImpalaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiKhulumaIncekuYakhoIyezwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiUyisabeloSamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiYosindisoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OSiyabongaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThengisaImpahlaYakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWathiKakusiboBonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWathiKuboFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UmphefumuloWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VumelaniAbantwanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniKimiNgizakuliphumuzaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ZonkeIzintoZenziwaNguLizwiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzezifundoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity is also the preference listener; it registers itself in onResume and unregisters in
 * onPause.
 */
public class NdebeleHymnsEzezifundoActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Hymn id read from the intent extra, defaulting to 217; it selects the hymn to open and is
     * also stored in the Hymn built by openHymn.
     */
    private int hymnIdEzezifundo;
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Pager position doubles as the index here, so entry n must be the title of the hymn at page
     * n. Any position passed to openHymn or onPageSelected must be below the array length or
     * indexing throws.
     */
    private final String[] titles = NdebeleHymnNamesData.ezezifundo;
    /**
     * Rebuilt by openHymn and on every page selection; bookmark checks and toggles compare against
     * this object.
     */
    private Hymn currentHymn;

    /**
     * Starts empty, so until the view model first emits, the bookmark icon is drawn unchecked.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    private BookmarksActivityViewModel bookmarksActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Setup the pager with its adapter and swipe listeners.
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page built on each side of the visible one.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzezifundoPagerAdapter hymnsPagerAdapter = new NdebeleHymnsEzezifundoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(hymnsPagerAdapter);
        // Swipes past the ends don't move the pager; they start the neighbouring hymn activity and
        // finish this one, so back navigation doesn't return here.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                /*
                 if the user swipes back past the first hymn(position 0) of this pager,
                 open the last hymn of the previous activity.
                 */
                Intent intent = new Intent(NdebeleHymnsEzezifundoActivity.this, NdebeleHymnsUdumoActivity.class);
                // The previous activity reads a different extra key from this one; id 216 asks it
                // to open its last hymn, so the reader lands on the hymn just before this
                // section's first.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_17", 216);
                // With CLEAR_TOP and SINGLE_TOP together, an instance of the target already in the
                // task is brought forward with the activities above it cleared, and it gets the
                // intent through onNewIntent instead of being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // Called after startActivity and finish so the slide runs leftward-to-right, the
                // opposite of the forward transition below.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                /*
                  if the user swipes past the last hymn of this pager,
                  let them go to the next hymn activity and close this one
                 */
                startActivity(new Intent(NdebeleHymnsEzezifundoActivity.this, NdebeleHymnsNgiyakholwaActivity.class));
                finish();

                //Let's animate going to next activity
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //Update the toolbar subtitle as the pages are switched.
                toolbar.setSubtitle(titles[position]);

                //Update the currently selected hymn and inform the user whether that hymn is bookmarked or not.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_18", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Triggers onPrepareOptionsMenu so the bookmark icon reflects the newly selected
                // hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //Set the activity title
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezezifundo");

        //Read the intent for the id of the hymn to be opened in this activity.
        hymnIdEzezifundo = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_18", 217);


        //Initialise the bookmarks view model
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Observing with this activity as lifecycle owner delivers updates only while it is
        // started; each emission replaces the whole list and refreshes the menu, which is how the
        // bookmark icon changes after insert or delete.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            bookmarkedHymnsList = hymns;

            invalidateOptionsMenu();
        });


        //Show the requested hymn.
        switch (hymnIdEzezifundo) {
            // Ids 218 to 266 map to positions id minus 217, for example 230 gives 230 - 217 = 13
            // and opens the fragment at title index 13. The fragment chosen for each case has to
            // match that title, since the subtitle and bookmark use titles[position].
            case 218:
                openHymn(new AkulaleleIsrayeliFragment(), 1);
                break;
            case 219:
                openHymn(new AleluyaFragment(), 2);
                break;
            case 220:
                openHymn(new AleluyaHlabelelaniFragment(), 3);
                break;
            case 221:
                openHymn(new BabaYenzaUmlomoWamiFragment(), 4);
                break;
            case 222:
                openHymn(new BabusisiweFragment(), 5);
                break;
            case 223:
                openHymn(new BabusisiweAbalenhliziyoEzimhlopheFragment(), 6);
                break;
            case 224:
                openHymn(new BazakudlaIlifaFragment(), 7);
                break;
            case 225:
                openHymn(new BonganiINkosiFragment(), 8);
                break;
            case 226:
                openHymn(new DumisaniINkosi2Fragment(), 9);
                break;
            case 227:
                openHymn(new DumisaniINkosiEndliniENgcweleFragment(), 10);
                break;
            case 228:
                openHymn(new EsokuneneSeNkosiSiyanqobaFragment(), 11);
                break;
            case 229:
                openHymn(new HlabelelaniINkosiNgokuthabaFragment(), 12);
                break;
            case 230:
                openHymn(new HlabelelaniINkosiMhlabaWonkeFragment(), 13);
                break;
            case 231:
                openHymn(new ILizwiLakhoNkosiFragment(), 14);
                break;
            case 232:
                openHymn(new INdodanaYoMuntuFragment(), 15);
                break;
            case 233:
                openHymn(new KangiyikuswelaLuthoFragment(), 16);
                break;
            case 234:
                openHymn(new INkosiIngithumileFragment(), 17);
                break;
            case 235:
                openHymn(new INkosiUNkulunkuluInginikileFragment(), 18);
                break;
            case 236:
                openHymn(new INkosiInguMalusiWamiFragment(), 19);
                break;
            case 237:
                openHymn(new INkosiInguMalusiWami2Fragment(), 20);
                break;
            case 238:
                openHymn(new INkosiIthiMemezaFragment(), 21);
                break;
            case 239:
                openHymn(new INkosiYangiphakamisaFragment(), 22);
                break;
            case 240:
                openHymn(new IZuluLomhlabaKuzaphelaFragment(), 23);
                break;
            case 241:
                openHymn(new KabakubongeFragment(), 24);
                break;
            case 242:
                openHymn(new KabongweUNkulunkuluAleluyaFragment(), 25);
                break;
            case 243:
                openHymn(new KayibongweINkosiFragment(), 26);
                break;
            case 244:
                openHymn(new KhulumaNkosiFragment(), 27);
                break;
            case 245:
                openHymn(new KuBabaKungenaLaboAbazimiseleyoFragment(), 28);
                break;
            case 246:
                openHymn(new LeliVangeliFragment(), 29);
                break;
            case 247:
                openHymn(new LinaSizweEsikhethiweyoFragment(), 30);
                break;
            case 248:
                openHymn(new NgeLizwiLakhoNgiyathokozaNkosiFragment(), 31);
                break;
            case 249:
                openHymn(new NgeLizwiLakhoEliNgcweleSiyakubongaFragment(), 32);
                break;
            case 250:
                openHymn(new NgezwaILizwiLiveleEzulwiniFragment(), 33);
                break;
            case 251:
                openHymn(new NgilondolozaNkulunkuluFragment(), 34);
                break;
            case 252:
                openHymn(new NgizayijabulelaINkosiFragment(), 35);
                break;
            case 253:
                openHymn(new NgizayihlabelelaINkosiFragment(), 36);
                break;
            case 254:
                openHymn(new NjengalokhuImpalaFragment(), 37);
                break;
            case 255:
                openHymn(new NkosiKhulumaIncekuYakhoIyezwaFragment(), 38);
                break;
            case 256:
                openHymn(new NkosiUyisabeloSamiFragment(), 39);
                break;
            case 257:
                openHymn(new NkosiYosindisoFragment(), 40);
                break;
            case 258:
                openHymn(new NkulunkuluWamiFragment(), 41);
                break;
            case 259:
                openHymn(new OSiyabongaNkulunkuluFragment(), 42);
                break;
            case 260:
                openHymn(new ThengisaImpahlaYakhoFragment(), 43);
                break;
            case 261:
                openHymn(new UJesuWathiKakusiboBonkeFragment(), 44);
                break;
            case 262:
                openHymn(new UJesuWathiKuboFragment(), 45);
                break;
            case 263:
                openHymn(new UmphefumuloWamiFragment(), 46);
                break;
            case 264:
                openHymn(new VumelaniAbantwanaFragment(), 47);
                break;
            case 265:
                openHymn(new WozaniKimiNgizakuliphumuzaFragment(), 48);
                break;
            case 266:
                openHymn(new ZonkeIzintoZenziwaNguLizwiFragment(), 49);
                break;
            // Covers 217, the intent default, and every id outside 218 to 266, opening the first
            // hymn at position 0.
            default:
                openHymn(new AbrahamaFragment(), 0);
        }
    }

    /**
     * Precondition: hymnNamePosition lies within titles. The fragment goes into the container
     * whose id is the pager's, and then the pager is moved to the matching page, so both agree on
     * the hymn shown.
     */
    private void openHymn(Fragment hymn, int hymnNamePosition) {
        /*
           This method is called to open the right hymn fragment in the container layout of this page.
           The fragment provided will contain the right layout for that hymn.
         */

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymn);
        // commit schedules the replacement on the main thread rather than running it at once, so
        // the pager and subtitle updates below run before it takes effect.
        fragmentTransaction.commit();

        //Move the pager to the hymn and update the toolbar subtitle.
        viewPager.setCurrentItem(hymnNamePosition);
        // The subtitle is set directly here as well as in onPageSelected so it matches the opened
        // hymn as soon as openHymn returns.
        toolbar.setSubtitle(titles[hymnNamePosition]);

        //Update the currently selected hymn
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_18", hymnIdEzezifundo);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the font, bookmark and search items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);

        // Returning true is what makes the menu appear.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //Set the state of the bookmark icon
        MenuItem bookmarkIcon = menu.findItem(R.id.bookmark_hymn);
        // contains relies on Hymn's equality to match currentHymn against the stored bookmarks;
        // runs again after each invalidateOptionsMenu from page changes and list updates.
        if (bookmarkedHymnsList.contains(currentHymn))
            bookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else
            bookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));

        // The icon is chosen before delegating, so the superclass sees the updated item.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch only starts an action; the result of super is returned for all items,
        // including those not matched here.
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            // Opens a bottom sheet for font options; any resulting preference change reaches this
            // activity through onSharedPreferenceChanged.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            // The icon isn't changed here; it updates when the observed bookmark list emits again.
            bookMarkOrUnbookmarkHymn();

        } else if (itemId == R.id.search_hymn) {
            //Let's navigate to the hymns searching activity.
            startActivity(new Intent(this, SearchAllHymnsActivity.class));

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark by checking membership in the last list received from the view model,
     * so a toggle made before that list arrives always takes the insert branch.
     */
    private void bookMarkOrUnbookmarkHymn() {
        /*
            This method adds the current hymn to the bookmarks if it isn't bookmarked yet,
            or removes its bookmark if it was bookmarked already.
         */

        if (bookmarkedHymnsList.contains(currentHymn)) {
            //Remove the bookmark from the hymn
            int currentHymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // The instance held in the observed list, not the locally built currentHymn, is handed
            // to delete; indexOf uses the same equality as contains, so the index is valid here.
            Hymn hymnToBeRemoved = bookmarkedHymnsList.get(currentHymnIndex);
            bookmarksActivityViewModel.delete(hymnToBeRemoved);
        } else {
            //Bookmark this hymn
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    /**
     * Only fires while registered, that is between onResume and onPause. The key tells the helper
     * which appearance setting changed; the two nulls fill the helper's extra view arguments,
     * which this layout doesn't supply.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
           Apply appearance changes from the preferences to this activity without recreating it.
         */

        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        /*
          Register the change listener so that we get a callback if the user changes the appearance of the app.
         */

        super.onResume();

        // Registration is paired with the unregister in onPause so callbacks only reach this
        // activity while it is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        //Make sure that if the theme was changed without recreation of this activity, its values are restored.
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override
    public void onPause() {
        // Changes made while paused are not delivered; onResume's restore call applies them when
        // the activity returns.
        super.onPause();

        //Unregister the preference change listener.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
