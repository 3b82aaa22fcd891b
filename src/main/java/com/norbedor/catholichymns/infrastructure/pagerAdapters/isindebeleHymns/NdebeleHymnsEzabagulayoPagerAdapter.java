/*
 * Supplies the pages of the ezabagulayo hymn category to a ViewPager. getCount takes the page
 * count from the ezabagulayo name array in NdebeleHymnNamesData, and getItem returns a new
 * fragment for each of positions 0 to 3.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNguweOwadalaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiUNkulunkuluIkukhethileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiPholisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SukumaUhambeFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

//"Ezabagulayo" category
public class NdebeleHymnsEzabagulayoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The manager goes straight to the superclass, which adds, removes and restores the pages
     * through it.
     */
    public NdebeleHymnsEzabagulayoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Each case returns directly, so no break is needed; position 2, for example, gives an
     * NkosiPholisaFragment, and a new instance is made on every call.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        switch(position){
            case 0:
                return new BabaNguweOwadalaFragment();
            case 1:
                return new INkosiUNkulunkuluIkukhethileFragment();
            case 2:
                return new NkosiPholisaFragment();
            case 3:
                return new SukumaUhambeFragment();
            // Any other position, including those beyond 3 if the array has more than four
            // entries, yields null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return NdebeleHymnNamesData.ezabagulayo.length;
    }
}
