package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsithiAmenSiyakudumisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.Siyakudumisa2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakudumisaBaba2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakudumisaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezokudumisa" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezokudumisa.
 */
public class NdebeleHymnsEzokudumisaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzokudumisaPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 3.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezokudumisa, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new AsithiAmenSiyakudumisaFragment();
                break;
            case 1:
                hymn = new SiyakudumisaFragment();
                break;
            case 2:
                // SiyakudumisaBabaFragment, without the 2, is paged by
                // NdebeleHymnsEzikaNkulunkuluUBabaPagerAdapter.
                hymn = new SiyakudumisaBaba2Fragment();
                break;
            case 3:
                hymn = new Siyakudumisa2Fragment();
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
        // With 3 titles, page 3 (Siyakudumisa2Fragment) is unreachable. With 5 titles, page 4 gets
        // null from getItem.
        return NdebeleHymnNamesData.ezokudumisa.length;
    }
}
