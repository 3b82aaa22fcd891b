package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GamuchiraiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GamuchiraiMamboMupiroUyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GamuchiraiMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GamuchiraiMweyaMutsveneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GaraiHupenyuHutsvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GaraiNesuYesuKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.GaririraMwariMweyaWanguFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter G: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesG.
 */
public class ShonaHymnsGPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsGPagerAdapter(@NonNull FragmentManager fm) {
        // Pages leaving the pager's range are destroyed and later recreated through getItem.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 6.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Positions the switch does not list fall through and return this null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesG, because getCount reads that array.
        switch (position) {
            case 0:
                // GamuchiraiMambo at 0 comes before GamuchiraiMamboMupiroUyu at 1. The titles
                // array must keep the shorter title first as well.
                hymn = new GamuchiraiMamboFragment();
                break;
            case 1:
                hymn = new GamuchiraiMamboMupiroUyuFragment();
                break;
            case 2:
                hymn = new GamuchiraiMweyaMusandeFragment();
                break;
            case 3:
                hymn = new GamuchiraiMweyaMutsveneFragment();
                break;
            case 4:
                hymn = new GaraiHupenyuHutsvaFragment();
                break;
            case 5:
                hymn = new GaraiNesuYesuKristoFragment();
                break;
            case 6:
                hymn = new GaririraMwariMweyaWanguFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 7 entries to line up with cases 0 to 6.
     */
    @Override
    public int getCount() {
        // An empty array gives 0 pages.
        return ShonaHymnNamesData.shonaHymnNamesG.length;
    }
}
