package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EyokuphendukisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgayeUKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiWenaUgezisaInyawoZamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SomandlaNginikelaKuweNhlobonhloboFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.Udumo2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.Udumo3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UkucelaIziphoZikaMoyaONgcweleFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Isixhumelelo" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.isixhumelelo.
 */
public class NdebeleHymnsIsixhumeleloPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsIsixhumeleloPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 6.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.isixhumelelo, because getCount reads that array.
        switch (position) {
            case 0:
                // None of these cases follows the alphabetical order of the names. Position alone
                // ties each hymn to its title, so sorting the cases would mislabel every page.
                hymn = new SomandlaNginikelaKuweNhlobonhloboFragment();
                break;
            case 1:
                // Each call builds a new fragment. The adapter drops far-off pages after saving
                // their state and calls this again when they come back.
                hymn = new UkucelaIziphoZikaMoyaONgcweleFragment();
                break;
            case 2:
                hymn = new EyokuphendukisaFragment();
                break;
            case 3:
                hymn = new Udumo2Fragment();
                break;
            case 4:
                hymn = new NkosiWenaUgezisaInyawoZamiFragment();
                break;
            case 5:
                hymn = new NgayeUKristuFragment();
                break;
            case 6:
                hymn = new Udumo3Fragment();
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
        // With 7 entries, the pager asks for positions 0 to 6. A 6-entry array would hide
        // Udumo3Fragment, and an 8-entry array would make position 7 return null.
        return NdebeleHymnNamesData.isixhumelelo.length;
    }
}
