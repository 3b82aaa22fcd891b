/*
 * Supplies the hymn pages of one category to a ViewPager. The base FragmentStatePagerAdapter asks
 * getCount how many pages exist and calls getItem whenever it must build the page at a position.
 * getItem turns a position into a new instance of the matching hymn fragment, while getCount takes
 * the total from the shared titles data, so the switch and that array must be kept in step by
 * hand. Pages that drift out of the pager's range are destroyed by the base class, which keeps
 * only their saved state and later asks getItem again for the same position.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbafelukholoBaseUgandaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AloyisiONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AmandlaKaJosefaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AnaMamaWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AnaMzaliKaMariyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AnaOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BernardiOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ETheresiaMpokoEnhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkuhleMondliWoMsindisiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JosefaESiyakubongaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JosefaONgcweleUkhethiweWenaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JosefaUMondliKaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoyolaSiyahlabelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MosesFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MosesMosesFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SikhumbulaAbafundiBeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThinaAbantuAsihlabeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UFransisiWeAssisiFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "EzabaNgcwele" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezabaNgcwele.
 */
public class NdebeleHymnsEzabaNgcwelePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzabaNgcwelePagerAdapter(@NonNull FragmentManager fm) {
        // With the one-argument base constructor, the base class keeps its default behaviour:
        // pages that are built but not on screen learn their visibility through
        // setUserVisibleHint, not through a capped lifecycle state.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 17.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Each case assigns this once and the single return at the end hands it back, so a new
        // hymn needs only its own case and break.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezabaNgcwele, because getCount reads that array.
        switch (position) {
            case 0:
                // Every call builds a fresh fragment with no arguments, so the class picked here
                // is all that decides which hymn appears. For example, opening the pager at its
                // start calls getItem(0) and shows this class.
                hymn = new AbafelukholoBaseUgandaFragment();
                break;
            case 1:
                hymn = new AloyisiONgcweleFragment();
                break;
            case 2:
                hymn = new AmandlaKaJosefaFragment();
                break;
            case 3:
                hymn = new AnaMamaWethuFragment();
                break;
            case 4:
                hymn = new AnaMzaliKaMariyaFragment();
                break;
            case 5:
                hymn = new AnaOyiNgcweleFragment();
                break;
            case 6:
                hymn = new BernardiOyiNgcweleFragment();
                break;
            case 7:
                hymn = new EkuhleMondliWoMsindisiFragment();
                break;
            case 8:
                hymn = new ETheresiaMpokoEnhleFragment();
                break;
            case 9:
                hymn = new JosefaESiyakubongaFragment();
                break;
            case 10:
                // Cases 10 and 11 are not in class-name order. Sorting them by name would swap
                // which hymn sits at each index, so any reorder has to be mirrored in the titles
                // array.
                hymn = new JosefaUMondliKaJesuFragment();
                break;
            case 11:
                hymn = new JosefaONgcweleUkhethiweWenaFragment();
                break;
            case 12:
                hymn = new LoyolaSiyahlabelaFragment();
                break;
            case 13:
                hymn = new MosesFragment();
                break;
            case 14:
                hymn = new MosesMosesFragment();
                break;
            case 15:
                hymn = new SikhumbulaAbafundiBeNkosiFragment();
                break;
            case 16:
                hymn = new ThinaAbantuAsihlabeleFragment();
                break;
            case 17:
                hymn = new UFransisiWeAssisiFragment();
                break;
        }

        // No fragment is cached here. The base class holds the pages it has built and calls
        // getItem only for a position it does not currently hold, so returning a new instance each
        // time is required.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 18 entries to line up with cases 0 to 17.
     */
    @Override
    public int getCount() {
        // The length is read on every call. For example, if the array grew to 19 entries, page 18
        // would call getItem(18), match no case and get null. If it shrank to 17, case 17 could
        // never be reached.
        return NdebeleHymnNamesData.ezabaNgcwele.length;
    }
}
