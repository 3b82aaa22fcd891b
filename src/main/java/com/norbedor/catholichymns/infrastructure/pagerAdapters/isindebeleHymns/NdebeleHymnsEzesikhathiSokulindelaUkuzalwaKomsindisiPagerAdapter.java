package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNkosiYaphezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhothamisaAmazuluAkhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaMayeziEzuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NantiIlizwiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThokozaniEnkosiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VukaniMakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaWozaEmanuweli2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaWozaEmanuweliFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezesikhathi Sokulindela Ukuzalwa KoMsindisi" category: page n is the hymn whose
 * title is at index n of NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi.
 */
public class NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps the superclass's default behaviour flag. This
        // class holds no state of its own, so all page bookkeeping, including saved page state,
        // lives in FragmentStatePagerAdapter.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 7.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // There is no default branch, so this null is what every unmatched position returns,
        // negative values included.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi, because getCount reads
        // that array.
        switch (position) {
            case 0:
                hymn = new BabaNkosiYaphezuluFragment();
                break;
            case 1:
                hymn = new KhothamisaAmazuluAkhoNkosiFragment();
                break;
            case 2:
                hymn = new LinaMayeziEzuluFragment();
                break;
            case 3:
                hymn = new NantiIlizwiFragment();
                break;
            case 4:
                hymn = new ThokozaniEnkosiniFragment();
                break;
            case 5:
                hymn = new VukaniMakholwaFragment();
                break;
            case 6:
                // Case 6 is the unnumbered WozaWozaEmanuweli and case 7 the "2" variant. Swapping
                // them would pair each page with the other hymn's title.
                hymn = new WozaWozaEmanuweliFragment();
                break;
            case 7:
                hymn = new WozaWozaEmanuweli2Fragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 8 entries to line up with cases 0 to 7.
     */
    @Override
    public int getCount() {
        // With 9 titles, position 8 would reach getItem and get null. With 7, the hymn in case 7
        // could never be paged to.
        return NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi.length;
    }
}
