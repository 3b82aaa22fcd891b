package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AkusiphatheKuhleNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AkusizweSiyakuncengaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaLalelaAbantuBakhoBayacelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BahawukeleAbantuBakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IziceloZethuLeziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LalelaAbantuBakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluBabaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezezikhalazo" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezezikhalazo.
 */
public class NdebeleHymnsEzezikhalazoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzezikhalazoPagerAdapter(@NonNull FragmentManager fm) {
        // The FragmentManager given here is where the superclass adds, removes and saves the state
        // of these hymn pages.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 6.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // With no default branch, this null is what every position outside 0 to 6 returns,
        // negative values included.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezezikhalazo, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new AkusiphatheKuhleNkosiFragment();
                break;
            case 1:
                hymn = new AkusizweSiyakuncengaFragment();
                break;
            case 2:
                hymn = new BabaLalelaAbantuBakhoBayacelaFragment();
                break;
            case 3:
                hymn = new BahawukeleAbantuBakhoFragment();
                break;
            case 4:
                hymn = new IziceloZethuLeziFragment();
                break;
            case 5:
                hymn = new LalelaAbantuBakhoNkosiFragment();
                break;
            case 6:
                // NkulunkuluBabaFragment is the last page only while the titles array ends at
                // index 6.
                hymn = new NkulunkuluBabaFragment();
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
        // With 8 titles, position 7 would reach getItem and get null. With 6, NkulunkuluBaba in
        // case 6 could never be paged to.
        return NdebeleHymnNamesData.ezezikhalazo.length;
    }
}
