/*
 * Supplies the pages for the chiShona hymns filed under Z. The pager asks getCount how many pages
 * exist, then calls getItem with a position in that range whenever it needs a page it does not
 * already hold. getItem builds a new fragment for that position from a fixed switch of 23 hymn
 * classes. getCount reads the shared titles array, so the switch and that array must list the same
 * hymns in the same order.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRandakachemaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRatakabhabhatidzwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRatakabhabhatidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRatakapapatiswaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRichibudaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRinouyaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRipenyeKuvakafa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRipenyeKuvakafaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRisingagumiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRogarogaMamboNdanetaKuchemaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRokutongaKwaTenziRavaPedyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRomugumoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvanziNaMamboJesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvanziNaTenziMufudziAkanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvapupuZvechitenderoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinhuZvosePasiPanoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinoKutiIniNdiregeKuzvitutumadzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinoMoyoWanguWatambudzikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinoMubairoWoukundiWakandimiriraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinoNgatitendeMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvipoZvaMamboZvizhinjiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZviroKwazvoNdinodaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZviroKwazvoZviroKwazvoFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter Z: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesZ.
 */
public class ShonaHymnsZPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsZPagerAdapter(@NonNull FragmentManager fm) {
        // Only the manager is passed on, so the library's default handling of pages outside the
        // view applies.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 22.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting from null means any position without a matching case falls through the switch
        // unchanged.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesZ, because getCount reads that array.
        switch (position) {
            // The cases run in alphabetical order of the hymn classes. Inserting a hymn in that
            // order means adding one to every later case number and inserting its title at the
            // same index in the array.
            case 0:
                // A new instance is made on each call and the adapter keeps no reference to it, so
                // the fragment manager decides how long the page lives. For example, position 0
                // always yields a fresh ZuvaRandakachemaTenziFragment.
                hymn = new ZuvaRandakachemaTenziFragment();
                break;
            // Cases 1 and 2, like 6 and 7, hold a hymn and its 2 variant side by side with the
            // unnumbered one first. Their titles must sit at these same indices, or each page
            // would show under the other's title.
            case 1:
                hymn = new ZuvaRatakabhabhatidzwaFragment();
                break;
            case 2:
                hymn = new ZuvaRatakabhabhatidzwa2Fragment();
                break;
            case 3:
                hymn = new ZuvaRatakapapatiswaFragment();
                break;
            case 4:
                hymn = new ZuvaRichibudaFragment();
                break;
            case 5:
                hymn = new ZuvaRinouyaTenziFragment();
                break;
            case 6:
                hymn = new ZuvaRipenyeKuvakafaFragment();
                break;
            case 7:
                hymn = new ZuvaRipenyeKuvakafa2Fragment();
                break;
            case 8:
                hymn = new ZuvaRisingagumiFragment();
                break;
            case 9:
                hymn = new ZuvaRogarogaMamboNdanetaKuchemaFragment();
                break;
            case 10:
                hymn = new ZuvaRokutongaKwaTenziRavaPedyoFragment();
                break;
            case 11:
                hymn = new ZuvaRomugumoFragment();
                break;
            // The Zuva hymns end at 11, and the Zv hymns fill 12 to 22.
            case 12:
                hymn = new ZvanziNaMamboJesuFragment();
                break;
            case 13:
                hymn = new ZvanziNaTenziMufudziAkanakaFragment();
                break;
            case 14:
                hymn = new ZvapupuZvechitenderoFragment();
                break;
            case 15:
                hymn = new ZvinhuZvosePasiPanoFragment();
                break;
            case 16:
                hymn = new ZvinoKutiIniNdiregeKuzvitutumadzaFragment();
                break;
            case 17:
                hymn = new ZvinoMoyoWanguWatambudzikaFragment();
                break;
            case 18:
                hymn = new ZvinoMubairoWoukundiWakandimiriraFragment();
                break;
            case 19:
                hymn = new ZvinoNgatitendeMwariFragment();
                break;
            case 20:
                hymn = new ZvipoZvaMamboZvizhinjiFragment();
                break;
            case 21:
                hymn = new ZviroKwazvoNdinodaMwariFragment();
                break;
            // This is the highest case. A new hymn after it needs case 23 and a 24th title, or the
            // pager would ask for a page the switch cannot build.
            case 22:
                hymn = new ZviroKwazvoZviroKwazvoFragment();
                break;
        }

        // The pager only sees null here when the titles array has more than 23 entries, because it
        // never asks for positions at or beyond getCount.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 23 entries to line up with cases 0 to 22.
     */
    @Override
    public int getCount() {
        // The length is read again on each call rather than stored, so a change to the array
        // changes the count at once. With 23 titles the pager asks for positions 0 to 22.
        return ShonaHymnNamesData.shonaHymnNamesZ.length;
    }
}
