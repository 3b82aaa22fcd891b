package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaKuMdabuliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaKuNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaNgiyakholwa2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakholwaNgiyakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakholwaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ngiyakholwa" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ngiyakholwa.
 */
public class NdebeleHymnsNgiyakholwaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsNgiyakholwaPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 5.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // A page that scrolled away is rebuilt through another getItem call, so each case must
        // build a fresh fragment and never reuse an earlier instance.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ngiyakholwa, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new NgiyakholwaKuNkulunkuluFragment();
                break;
            case 1:
                hymn = new NgiyakholwaNgiyakholwaFragment();
                break;
            case 2:
                // The order follows the titles array, not the class names. Plain
                // NgiyakholwaFragment sits at 2, between NgiyakholwaNgiyakholwa at 1 and its
                // numbered 2 version at 3.
                hymn = new NgiyakholwaFragment();
                break;
            case 3:
                hymn = new NgiyakholwaNgiyakholwa2Fragment();
                break;
            case 4:
                hymn = new NgiyakholwaKuMdabuliFragment();
                break;
            case 5:
                hymn = new SiyakholwaFragment();
                break;
        }

        // If the titles array grows past 6 entries, the positions from 6 upward reach the pager as
        // null.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 6 entries to line up with cases 0 to 5.
     */
    @Override
    public int getCount() {
        return NdebeleHymnNamesData.ngiyakholwa.length;
    }
}
