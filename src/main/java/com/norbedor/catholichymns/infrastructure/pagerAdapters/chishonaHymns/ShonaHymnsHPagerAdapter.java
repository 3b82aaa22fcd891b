/*
 * Supplies the pages of a swipeable view of the chiShona hymns whose titles start with H, building
 * one new hymn fragment per page. The pager first asks getCount how many pages exist, which is the
 * length of ShonaHymnNamesData.shonaHymnNamesH, and then calls getItem with positions from 0 up to
 * that count minus one. getItem maps each position through a fixed switch to a fragment class, so
 * the titles array and the switch must keep one shared order. The adapter keeps no state of its
 * own; the base FragmentStatePagerAdapter holds the created fragments and their saved state.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HadziperiNdangariroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HaiwaMamboMabasaEnyu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HaiwaMamboMabasaEnyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HaiwaMamboMabasaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HakeUyoAkatsungararaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HakunaZitaRingatiponesaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HamaDzanguMunozivaKutiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HamaDzanguTakadanirweikoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandigoniKukutendaiZvakakwanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandikodzeriMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandikodzeriMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandineSimbaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HandireviKutiIniNdakatobudiriraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HapanaChatingagonaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HavasiriVoseVachapindaMuhusheFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HezvokaMamboWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HosanaMwanakomanaWaDavidFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HosiMbiriYeKameroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HosiYedengaChifarai2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HosiYedengaChifaraiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HoyuMucherechedzoWokubwinyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HuyaiMoseImiVanaVaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HuyayiVanhuVanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari10Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari11Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari5Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari6Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari7Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari8Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwari9Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.HwayanaYaMwariFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter H: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesH.
 */
public class ShonaHymnsHPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsHPagerAdapter(@NonNull FragmentManager fm) {
        // Only the manager goes to the base class, which then runs the page lifecycle: it removes
        // pages that fall outside its retained range and keeps their saved state so that they can
        // be rebuilt later.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 33.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starts as null so that a position with no matching case falls through the switch and
        // comes back unchanged; position 34 or -1 both return null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesH, because getCount reads that array.
        switch (position) {
            // FragmentStatePagerAdapter calls getItem only when it holds no live fragment for a
            // position. Each case therefore builds a fresh instance, and a page destroyed after
            // being swiped away is rebuilt here, with its saved state put back onto the new
            // object.
            case 0:
                hymn = new HadziperiNdangariroFragment();
                break;
            // An unnumbered title comes before its numbered variant: page 1 is the plain hymn and
            // page 2 its "2" version. A titles array listing them the other way round would pair
            // indexes 1 and 2 with the wrong hymns.
            case 1:
                hymn = new HaiwaMamboMabasaEnyuFragment();
                break;
            case 2:
                hymn = new HaiwaMamboMabasaEnyu2Fragment();
                break;
            case 3:
                // This shorter name comes after both longer HaiwaMamboMabasaEnyu variants because
                // the cases follow the order of the titles array, not the order of the names.
                hymn = new HaiwaMamboMabasaFragment();
                break;
            case 4:
                hymn = new HakeUyoAkatsungararaFragment();
                break;
            case 5:
                hymn = new HakunaZitaRingatiponesaFragment();
                break;
            case 6:
                hymn = new HamaDzanguMunozivaKutiFragment();
                break;
            case 7:
                hymn = new HamaDzanguTakadanirweikoFragment();
                break;
            case 8:
                hymn = new HandigoniKukutendaiZvakakwanaFragment();
                break;
            case 9:
                hymn = new HandikodzeriMamboFragment();
                break;
            case 10:
                hymn = new HandikodzeriMambo2Fragment();
                break;
            case 11:
                hymn = new HandineSimbaYesuFragment();
                break;
            case 12:
                hymn = new HandireviKutiIniNdakatobudiriraFragment();
                break;
            case 13:
                hymn = new HapanaChatingagonaMwariFragment();
                break;
            case 14:
                hymn = new HavasiriVoseVachapindaMuhusheFragment();
                break;
            case 15:
                hymn = new HezvokaMamboWeduFragment();
                break;
            case 16:
                hymn = new HosanaMwanakomanaWaDavidFragment();
                break;
            case 17:
                hymn = new HosiMbiriYeKameroFragment();
                break;
            case 18:
                hymn = new HosiYedengaChifaraiFragment();
                break;
            case 19:
                hymn = new HosiYedengaChifarai2Fragment();
                break;
            case 20:
                hymn = new HoyuMucherechedzoWokubwinyaFragment();
                break;
            case 21:
                hymn = new HuyaiMoseImiVanaVaMwariFragment();
                break;
            case 22:
                hymn = new HuyayiVanhuVanguFragment();
                break;
            // Cases 23 to 33 hold the unnumbered hymn and then variants 2 to 11 in numeric order,
            // so variant k sits at position 22 + k; for example, variant 10 is at 32. The imports
            // list 10 and 11 before 2 because they sort as text, but the switch has to follow the
            // titles array.
            case 23:
                hymn = new HwayanaYaMwariFragment();
                break;
            case 24:
                hymn = new HwayanaYaMwari2Fragment();
                break;
            case 25:
                hymn = new HwayanaYaMwari3Fragment();
                break;
            case 26:
                hymn = new HwayanaYaMwari4Fragment();
                break;
            case 27:
                hymn = new HwayanaYaMwari5Fragment();
                break;
            case 28:
                hymn = new HwayanaYaMwari6Fragment();
                break;
            case 29:
                hymn = new HwayanaYaMwari7Fragment();
                break;
            case 30:
                hymn = new HwayanaYaMwari8Fragment();
                break;
            case 31:
                hymn = new HwayanaYaMwari9Fragment();
                break;
            case 32:
                hymn = new HwayanaYaMwari10Fragment();
                break;
            case 33:
                // This is the last reachable case. With 34 titles, getCount returns 34 and the
                // pager asks for positions 0 through 33.
                hymn = new HwayanaYaMwari11Fragment();
                break;
        }

        // The base adapter adds the returned fragment to the FragmentManager. Null comes back only
        // for positions that no case covers.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 34 entries to line up with cases 0 to 33.
     */
    @Override
    public int getCount() {
        // The pager treats this value as the number of positions it may pass to getItem. Adding a
        // hymn therefore means adding its title and a case with the matching index in the same
        // change.
        return ShonaHymnNamesData.shonaHymnNamesH.length;
    }
}
