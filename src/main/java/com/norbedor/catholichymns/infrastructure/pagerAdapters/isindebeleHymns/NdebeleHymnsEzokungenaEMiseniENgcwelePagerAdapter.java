package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AdunyisweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BayetheBayetheNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniIbizoLeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniUNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EndliniYakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNampaThinaAbakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LonkeZizweZonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MakesisukumeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgeGamaLamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgenaniNgendumisoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizakuyaEAlithareniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSivuleleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyacelaKuweJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuUthiKhangelaNgimiFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezokungena EMiseni ENgcwele" category: page n is the hymn whose title is at index n
 * of NdebeleHymnNamesData.ezokungenaEmiseniENgcwele.
 */
public class NdebeleHymnsEzokungenaEMiseniENgcwelePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzokungenaEMiseniENgcwelePagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps the older paging mode. Pages beside the current
        // one are resumed too, and the shown page is signalled through setUserVisibleHint.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 13.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Stays null when no case matches, so positions outside 0 to 13 return null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezokungenaEmiseniENgcwele, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new AdunyisweFragment();
                break;
            case 1:
                hymn = new BayetheBayetheNkulunkuluFragment();
                break;
            case 2:
                hymn = new DumisaniIbizoLeNkosiFragment();
                break;
            case 3:
                // DumisaniIbizoLeNkosiFragment at 2 and DumisaniUNkulunkuluFragment at 3 are
                // different hymns. Swapping these two cases without swapping their titles would
                // open the wrong hymn under each title.
                hymn = new DumisaniUNkulunkuluFragment();
                break;
            case 4:
                hymn = new EndliniYakhoNkosiFragment();
                break;
            case 5:
                hymn = new JesuNampaThinaAbakhoFragment();
                break;
            case 6:
                hymn = new LonkeZizweZonkeFragment();
                break;
            case 7:
                hymn = new MakesisukumeniFragment();
                break;
            case 8:
                hymn = new NgeGamaLamiFragment();
                break;
            case 9:
                hymn = new NgenaniNgendumisoFragment();
                break;
            case 10:
                hymn = new NgizakuyaEAlithareniFragment();
                break;
            case 11:
                hymn = new NkosiSivuleleFragment();
                break;
            case 12:
                hymn = new SiyacelaKuweJesuFragment();
                break;
            case 13:
                hymn = new UJesuUthiKhangelaNgimiFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 14 entries to line up with cases 0 to 13.
     */
    @Override
    public int getCount() {
        // With 13 titles, page 13 (UJesuUthiKhangelaNgimiFragment) is unreachable. With 15 titles,
        // page 14 gets null from getItem.
        return NdebeleHymnNamesData.ezokungenaEmiseniENgcwele.length;
    }
}
