package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SamutumwaWaMamboNgaarumbidzweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SezvoMakamukaPamweNaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShamwariDzeduDzinoripiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShamwariDzeduMupurigatoriyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShokoRenyuMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShokoRenyuMamboChiedzaChangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShokoRenyuMamboChiedzaChanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ShokoRenyuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SimonMwanaWaJonaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SokuonaKwenyuNdianiWavatatuAvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.SwederaiKunaMwariFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter S: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesS.
 */
public class ShonaHymnsSPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsSPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument constructor keeps the behaviour where neighbouring pages are resumed
        // along with the visible one.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 10.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // getCount limits the positions asked for, so this stays null only if shonaHymnNamesS has
        // more than 11 titles.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesS, because getCount reads that array.
        switch (position) {
            case 0:
                // Build a new fragment on each call. The adapter discards pages outside its window
                // and asks again for them later.
                hymn = new SamutumwaWaMamboNgaarumbidzweFragment();
                break;
            case 1:
                hymn = new SezvoMakamukaPamweNaKristoFragment();
                break;
            case 2:
                hymn = new ShamwariDzeduDzinoripiraFragment();
                break;
            case 3:
                hymn = new ShamwariDzeduMupurigatoriyoFragment();
                break;
            case 4:
                // ShokoRenyuMambo holds indexes 4 and 5, and ShokoRenyuMamboChiedzaChangu holds 6
                // and 7. In each pair the unnumbered class comes first, and the title array must
                // mirror that.
                hymn = new ShokoRenyuMamboFragment();
                break;
            case 5:
                hymn = new ShokoRenyuMambo2Fragment();
                break;
            case 6:
                hymn = new ShokoRenyuMamboChiedzaChanguFragment();
                break;
            case 7:
                hymn = new ShokoRenyuMamboChiedzaChangu2Fragment();
                break;
            case 8:
                hymn = new SimonMwanaWaJonaFragment();
                break;
            case 9:
                hymn = new SokuonaKwenyuNdianiWavatatuAvoFragment();
                break;
            case 10:
                hymn = new SwederaiKunaMwariFragment();
                // Adding a 12th title needs a case 11 here. Without it, that page gets null.
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 11 entries to line up with cases 0 to 10.
     */
    @Override
    public int getCount() {
        // Changing this array's length while a pager shows it needs notifyDataSetChanged first, or
        // ViewPager throws IllegalStateException.
        return ShonaHymnNamesData.shonaHymnNamesS.length;
    }
}
