/*
 * Turns each ViewPager position in the B list into a newly built hymn fragment and takes the page
 * total from the shared static titles array. The pager learns the size from getCount and then
 * requests pages through getItem. FragmentStatePagerAdapter may drop pages that go off screen and
 * request them again later. The switch order and the array order must agree position by position
 * for titles and pages to match.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaMunaMasimbaOseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaNdinokumbiraUtsveneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaNdinokutendai2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaNdinokutendaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaTariraiNorupfaveFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaTinofaraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVaMamboYesuNgavarumbidzweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVanguNdinzwireiwoTsistsiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVanguVokudenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVanguVokudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVanoRudoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduMuriKudenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduMuriKudenga3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduMuriKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVeduYosefaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVetsitsiNdinokutendaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVokudengaNdakakutadziraiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaVokudengaVanozivaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BabaYeukaiwoMufudziWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.BurukiraiMuneniMamboFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter B: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesB.
 */
public class ShonaHymnsBPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsBPagerAdapter(@NonNull FragmentManager fm) {
        // All page bookkeeping lives in FragmentStatePagerAdapter through this manager, and this
        // class adds no fields of its own.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 20.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // With no default branch in the switch, this null is returned as-is for any position
        // without a case.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesB, because getCount reads that array.
        switch (position) {
            // Positions map one-to-one onto these gap-free cases; for example, position 10 builds
            // BabaVanoRudoFragment. Each call constructs a new fragment, and break stops at
            // exactly one case.
            case 0:
                hymn = new BabaMunaMasimbaOseFragment();
                break;
            case 1:
                hymn = new BabaNdinokumbiraUtsveneFragment();
                break;
            case 2:
                hymn = new BabaNdinokutendaiFragment();
                break;
            // Case 2 is BabaNdinokutendaiFragment and case 3 is its 2 variant, the reverse of the
            // import order. The titles array must list these two in the same order.
            case 3:
                hymn = new BabaNdinokutendai2Fragment();
                break;
            case 4:
                hymn = new BabaTariraiNorupfaveFragment();
                break;
            case 5:
                hymn = new BabaTinofaraFragment();
                break;
            case 6:
                hymn = new BabaVaMamboYesuNgavarumbidzweFragment();
                break;
            case 7:
                hymn = new BabaVanguNdinzwireiwoTsistsiFragment();
                break;
            case 8:
                hymn = new BabaVanguVokudengaFragment();
                break;
            case 9:
                hymn = new BabaVanguVokudenga2Fragment();
                break;
            case 10:
                hymn = new BabaVanoRudoFragment();
                break;
            case 11:
                hymn = new BabaVeduMuriKudengaFragment();
                break;
            // BabaVeduMuriKudenga fills 11, 12 and 13 as base, 2 and 3. Reordering these cases
            // without reordering the titles would pair each heading with another setting.
            case 12:
                hymn = new BabaVeduMuriKudenga2Fragment();
                break;
            case 13:
                hymn = new BabaVeduMuriKudenga3Fragment();
                break;
            case 14:
                hymn = new BabaVeduMwariFragment();
                break;
            case 15:
                hymn = new BabaVeduYosefaFragment();
                break;
            case 16:
                hymn = new BabaVetsitsiNdinokutendaiFragment();
                break;
            case 17:
                hymn = new BabaVokudengaNdakakutadziraiFragment();
                break;
            case 18:
                hymn = new BabaVokudengaVanozivaFragment();
                break;
            case 19:
                hymn = new BabaYeukaiwoMufudziWeduFragment();
                break;
            // Case 20 is the last, so the next hymn belongs at case 21 together with a title
            // appended at index 21. Inserting it earlier renumbers every case after it.
            case 20:
                hymn = new BurukiraiMuneniMamboFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 21 entries to line up with cases 0 to 20.
     */
    @Override
    public int getCount() {
        // Evaluated on every call. If the array held 22 titles, this would return 22, and position
        // 21 would reach getItem with no matching case.
        return ShonaHymnNamesData.shonaHymnNamesB.length;
    }
}
