package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DaiMaitiroAnguAgovaAkaruramaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DaiMwariWangotipinzawoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DamaRakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DengaNapasiZvichapera2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DengaNapasiZvichaperaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.DomboRanguNemhareYanguFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter D: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesD.
 */
public class ShonaHymnsDPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsDPagerAdapter(@NonNull FragmentManager fm) {
        // Pages scrolled out of range are destroyed with their state saved, and getItem is asked
        // for them again later.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 5.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // With no default branch, this null is the result for any position the cases do not list.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesD, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new DaiMaitiroAnguAgovaAkaruramaFragment();
                break;
            case 1:
                hymn = new DaiMwariWangotipinzawoFragment();
                break;
            case 2:
                hymn = new DamaRakanakaFragment();
                break;
            case 3:
                // Case 3 is the unnumbered hymn and case 4 its "2" variant, the reverse of the
                // import order. shonaHymnNamesD must list their titles in the same order as the
                // cases.
                hymn = new DengaNapasiZvichaperaFragment();
                break;
            case 4:
                hymn = new DengaNapasiZvichapera2Fragment();
                break;
            case 5:
                hymn = new DomboRanguNemhareYanguFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 6 entries to line up with cases 0 to 5.
     */
    @Override
    public int getCount() {
        // A count of 0 from an empty array leaves the pager with no pages.
        return ShonaHymnNamesData.shonaHymnNamesD.length;
    }
}
