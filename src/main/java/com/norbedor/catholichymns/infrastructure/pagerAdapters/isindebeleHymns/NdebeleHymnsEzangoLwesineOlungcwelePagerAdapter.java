/*
 * Feeds the hymn pages of the ezangoLwesineOlungcwele category to a ViewPager. getItem builds a
 * new fragment for positions 0 to 4, and getCount takes the page count from the
 * ezangoLwesineOlungcwele name array in NdebeleHymnNamesData.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KakusiniLonkeElihlambulukileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LaphoKukhonaUthandoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LaphoOkulothandoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LithandaneNjengobaNgilithandileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgilinikaUmlayoOmutshaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

public class NdebeleHymnsEzangoLwesineOlungcwelePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The manager is passed straight to the superclass, which uses it to add, remove and restore
     * the hymn pages.
     */
    public NdebeleHymnsEzangoLwesineOlungcwelePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Returns from each case, so a new fragment is made on every call; position 3, for
        // example, gives a LithandaneNjengobaNgilithandileFragment.
        switch(position){
            case 0:
                return new KakusiniLonkeElihlambulukileyoFragment();
            case 1:
                return new LaphoKukhonaUthandoFragment();
            case 2:
                return new LaphoOkulothandoFragment();
            case 3:
                return new LithandaneNjengobaNgilithandileFragment();
            case 4:
                return new NgilinikaUmlayoOmutshaFragment();
            // Positions past 4, or negative ones, return null, so every counted page gets a
            // fragment only while the array holds exactly five entries.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return NdebeleHymnNamesData.ezangoLwesineOlungcwele.length;
    }
}
