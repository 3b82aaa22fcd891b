/*
 * Supplies the pages of a swipeable pager for the chiShona hymns filed under R, one hymn fragment
 * per page. The pager learns how many pages exist from getCount, which reads the length of the
 * shared titles array. It gets the page at a position from getItem, which builds a new fragment of
 * the matching hymn class. FragmentStatePagerAdapter saves and removes pages that scroll out of
 * range and calls getItem again when the reader returns, so a position must always yield the same
 * hymn. Nothing in the code ties the switch to the titles array, so the two are kept in step by
 * hand.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RambaUineChitendero2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RambaUineChitendero3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RambaUineChitendero4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RambaUineChitenderoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RaviraiHenyuMunzweKunakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RaviraiMunzweKunakaKwaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RegereraMumweWakoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RerekeraiNzeveYenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RopaNemvuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RopaNemvuraZvakabudaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RopaRenyuRakakoshaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RubatsiroRwanguRuchabvepikoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRunopfavaUyeRuneMutsaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRwaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRwaMwariRwakadururirwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRwaMwariRwakadururirwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRwaTenziRukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RugareNdinokupaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RugareRwapindaMumbaMunoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RugareRweduNdiyeKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RumbidzaTenziIweMweyaWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RumbidzaiMamboImiNhumeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RumbidzaiTenziMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RuokoRwomununuriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RuponesoRunobvaMuchipiyanisoFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter R: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesR.
 */
public class ShonaHymnsRPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsRPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor leaves the adapter on the library's default behaviour
        // flag. The adapter keeps no fields of its own, so nothing else is set up here.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 25.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting as null means a position that matches no case, such as -1 or 26, passes through
        // the switch untouched and comes back as null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesR, because getCount reads that array.
        switch (position) {
            // Each case creates a fresh object rather than reusing one, because the library adds
            // every fragment it receives to the FragmentManager as a separate page.
            case 0:
                hymn = new RambaUineChitenderoFragment();
                // Each break ends the switch once hymn is set. Without this one, position 0 would
                // run on into case 1, overwrite hymn and stop at that case's break, so it would
                // show the same hymn as position 1.
                break;
            // Numbered variants follow their unsuffixed title. The plain hymn is at 0 and its
            // versions 2, 3 and 4 are at 1, 2 and 3, so the titles array has to list them in that
            // same order.
            case 1:
                hymn = new RambaUineChitendero2Fragment();
                break;
            case 2:
                hymn = new RambaUineChitendero3Fragment();
                break;
            case 3:
                hymn = new RambaUineChitendero4Fragment();
                break;
            case 4:
                hymn = new RaviraiHenyuMunzweKunakaFragment();
                break;
            case 5:
                hymn = new RaviraiMunzweKunakaKwaMamboFragment();
                break;
            case 6:
                hymn = new RegereraMumweWakoFragment();
                break;
            case 7:
                hymn = new RerekeraiNzeveYenyuFragment();
                break;
            // Positions 8 and 9 share the opening words of their titles. Swapping either case
            // alone would show one hymn under the other's heading.
            case 8:
                hymn = new RopaNemvuraFragment();
                break;
            case 9:
                hymn = new RopaNemvuraZvakabudaFragment();
                break;
            case 10:
                hymn = new RopaRenyuRakakoshaFragment();
                break;
            case 11:
                hymn = new RubatsiroRwanguRuchabvepikoFragment();
                break;
            case 12:
                hymn = new RudoRunopfavaUyeRuneMutsaFragment();
                break;
            case 13:
                hymn = new RudoRwaMwariFragment();
                break;
            // The unsuffixed hymn is at 14 and its second version at 15, even though the
            // Rwakadururirwa2 class is imported first. Import order has no effect; only the case
            // labels decide the page.
            case 14:
                hymn = new RudoRwaMwariRwakadururirwaFragment();
                break;
            case 15:
                hymn = new RudoRwaMwariRwakadururirwa2Fragment();
                break;
            case 16:
                hymn = new RudoRwaTenziRukuruFragment();
                break;
            case 17:
                hymn = new RugareNdinokupaiFragment();
                break;
            case 18:
                hymn = new RugareRwapindaMumbaMunoFragment();
                break;
            case 19:
                hymn = new RugareRweduNdiyeKristoFragment();
                break;
            case 20:
                hymn = new RumbidzaTenziIweMweyaWanguFragment();
                break;
            case 21:
                hymn = new RumbidzaiMamboFragment();
                break;
            case 22:
                hymn = new RumbidzaiMamboImiNhumeFragment();
                break;
            case 23:
                hymn = new RumbidzaiTenziMwariFragment();
                break;
            case 24:
                hymn = new RuokoRwomununuriFragment();
                break;
            case 25:
                hymn = new RuponesoRunobvaMuchipiyanisoFragment();
                break;
        }

        // The adapter keeps no reference to the fragment. Holding the returned page and its saved
        // state is left to FragmentStatePagerAdapter.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 26 entries to line up with cases 0 to 25.
     */
    @Override
    public int getCount() {
        // Adding a hymn takes both a new title in this array and a case in getItem numbered 26.
        // The array length alone decides how far the reader can swipe.
        return ShonaHymnNamesData.shonaHymnNamesR.length;
    }
}
