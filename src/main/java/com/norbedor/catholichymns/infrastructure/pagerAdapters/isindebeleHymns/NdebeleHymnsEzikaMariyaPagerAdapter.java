/*
 * Turns a page position in the EzikaMariya pager into a newly built hymn fragment, and reads the
 * page total from the matching NdebeleHymnNamesData titles array. The pager calls getCount for the
 * number of pages and getItem for each position it shows or keeps nearby. No fields are shared;
 * the switch and the array are kept in step only by the rule that each case number equals its
 * title's index. Because the adapter is a FragmentStatePagerAdapter, pages that leave the kept
 * range may be destroyed and rebuilt by a later getItem call.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AveMariyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EBandlaLamakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkanyeziEnhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosikaziYaphezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkuhleMamaOlomusaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkuhleMariyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkuhleMariyaMzaliLeVirigoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkuhleNkosikazi2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkuhleNkosikaziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhangelaNinaKaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MamaMariyaNinaKaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MamaMariyaNkosikaziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MamaMariyaVirigoElihleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MamaWethuOlungileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MariyaMandlaAmiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MariyaONgcweleKabakuthandeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MariyaSikuncengaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MariyaUgcweleUmusaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NantuUsukuLokudumisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NhliziyoKaMariyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosikaziYaphezulu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosikaziYaseFatimaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosikaziYezithunywaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosikaziYokuthulaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SengikubingelelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakubingelelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuthandaMariyaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "EzikaMariya" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezikaMariya.
 */
public class NdebeleHymnsEzikaMariyaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzikaMariyaPagerAdapter(@NonNull FragmentManager fm) {
        // Hands the manager to the one-argument FragmentStatePagerAdapter constructor, which keeps
        // the library's default behaviour flag; the adapter itself stores nothing.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 26.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Left null when no case matches, so any position above 26 or below 0 returns null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezikaMariya, because getCount reads that array.
        switch (position) {
            // Every call builds a new fragment, because the state adapter keeps live pages itself
            // and restores a destroyed page's saved state into the instance returned here.
            case 0:
                hymn = new AveMariyaFragment();
                break;
            case 1:
                hymn = new EBandlaLamakholwaFragment();
                break;
            case 2:
                // The case order differs from the import order: the imports list the ENkanyezi and
                // ENkosikazi classes before the Ekuhle ones, while here those two come at 7 and 8.
                // Only the titles array decides the numbers.
                hymn = new EkuhleMamaOlomusaFragment();
                break;
            case 3:
                hymn = new EkuhleMariyaMzaliLeVirigoFragment();
                break;
            case 4:
                hymn = new EkuhleMariyaFragment();
                break;
            case 5:
                hymn = new EkuhleNkosikaziFragment();
                break;
            // The numbered twin comes right after its base hymn, 5 then 6, and each needs its own
            // case and its own title entry.
            case 6:
                hymn = new EkuhleNkosikazi2Fragment();
                break;
            case 7:
                hymn = new ENkanyeziEnhleFragment();
                break;
            case 8:
                hymn = new ENkosikaziYaphezuluFragment();
                break;
            case 9:
                hymn = new KhangelaNinaKaJesuFragment();
                break;
            case 10:
                hymn = new MamaMariyaNinaKaJesuFragment();
                break;
            case 11:
                hymn = new MamaMariyaNkosikaziFragment();
                break;
            case 12:
                hymn = new MamaMariyaVirigoElihleFragment();
                break;
            case 13:
                hymn = new MamaWethuOlungileyoFragment();
                break;
            case 14:
                hymn = new MariyaMandlaAmiFragment();
                break;
            case 15:
                hymn = new MariyaONgcweleKabakuthandeFragment();
                break;
            case 16:
                hymn = new MariyaSikuncengaFragment();
                break;
            case 17:
                hymn = new MariyaUgcweleUmusaFragment();
                break;
            case 18:
                hymn = new NantuUsukuLokudumisaFragment();
                break;
            case 19:
                hymn = new NhliziyoKaMariyaFragment();
                break;
            // Case 20 comes before the numbered Yaphezulu hymn at 21, again unlike the import
            // order, so use the title's index and not the class name when inserting a hymn nearby.
            case 20:
                hymn = new NkosikaziYaseFatimaFragment();
                break;
            case 21:
                hymn = new NkosikaziYaphezulu2Fragment();
                break;
            case 22:
                hymn = new NkosikaziYezithunywaFragment();
                break;
            case 23:
                hymn = new NkosikaziYokuthulaFragment();
                break;
            case 24:
                hymn = new SengikubingelelaFragment();
                break;
            case 25:
                hymn = new SiyakubingelelaFragment();
                break;
            // Case 26 is the last page; inserting a hymn at index 10, for example, means
            // renumbering cases 10 to 26 as 11 to 27 and adding its title at index 10, after which
            // the count becomes 28.
            case 26:
                hymn = new SiyakuthandaMariyaFragment();
                break;
        }

        // Returns the fragment the switch chose, or null when no case matched.
        return hymn;
    }

    /**
     * The page count comes from the titles array rather than the switch, so that array needs
     * exactly 27 entries for cases 0 to 26 to cover every page with no position falling through to
     * null.
     */
    @Override
    public int getCount() {
        // With 27 titles this returns 27, so the pager requests positions 0 to 26; an empty array
        // would leave the pager with no pages.
        return NdebeleHymnNamesData.ezikaMariya.length;
    }
}
