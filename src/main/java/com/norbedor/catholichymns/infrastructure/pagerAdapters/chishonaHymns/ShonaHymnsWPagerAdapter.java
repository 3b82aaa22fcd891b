package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.WakangopiraChibayiroChimweCheteFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.WakateereraKusvikaKurufuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.WakazvidupikisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.WamukaMuponesiWamukaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter W: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesW.
 */
public class ShonaHymnsWPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsWPagerAdapter(@NonNull FragmentManager fm) {
        // With this one-argument constructor the pager resumes the pages beside the current one as
        // well, and only setUserVisibleHint marks which page is actually shown.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 3.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount(). Each call builds a fresh fragment,
        // because FragmentStatePagerAdapter destroys pages that scroll away and asks for them
        // again when they return.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesW, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new WakangopiraChibayiroChimweCheteFragment();
                break;
            case 1:
                hymn = new WakateereraKusvikaKurufuFragment();
                break;
            case 2:
                hymn = new WakazvidupikisaFragment();
                break;
            case 3:
                hymn = new WamukaMuponesiWamukaFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 4 entries to line up with cases 0 to 3.
     */
    @Override
    public int getCount() {
        return ShonaHymnNamesData.shonaHymnNamesW.length;
    }
}
