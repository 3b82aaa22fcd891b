package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KalaziYiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaLiluhlangaOlukhethiweyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaZimpophomaZamanziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgenaniEndliniYeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgikuthembisaNkosiYamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgokubhabhathizwaKwamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgombhabhathizoSizalwaKakutshaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniEmthonjeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YamukelaniUMoyaONgcweleFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezombhabhathizo" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezombhabhathizo.
 */
public class NdebeleHymnsEzombhabhathizoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzombhabhathizoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 8.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezombhabhathizo, because getCount reads that array.
        switch (position) {
            case 0:
                // Each call builds a new fragment. The adapter drops far-off pages after saving
                // their state and calls this again when they come back.
                hymn = new KalaziYiniFragment();
                break;
            case 1:
                hymn = new LinaLiluhlangaOlukhethiweyoFragment();
                break;
            case 2:
                hymn = new LinaZimpophomaZamanziFragment();
                break;
            case 3:
                hymn = new NgenaniEndliniYeNkosiFragment();
                break;
            case 4:
                // NgombhabhathizoSizalwaKakutshaFragment is at 4, ahead of
                // NgikuthembisaNkosiYamiFragment at 5, which is not the imports' alphabetical
                // order. Swapping them would show each hymn under the other's title.
                hymn = new NgombhabhathizoSizalwaKakutshaFragment();
                break;
            case 5:
                hymn = new NgikuthembisaNkosiYamiFragment();
                break;
            case 6:
                hymn = new NgokubhabhathizwaKwamiFragment();
                break;
            case 7:
                hymn = new WozaniEmthonjeniFragment();
                break;
            case 8:
                hymn = new YamukelaniUMoyaONgcweleFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 9 entries to line up with cases 0 to 8.
     */
    @Override
    public int getCount() {
        // With 9 entries, the pager asks for positions 0 to 8. An 8-entry array would hide
        // YamukelaniUMoyaONgcweleFragment, and a 10-entry array would make position 9 return null.
        return NdebeleHymnNamesData.ezombhabhathizo.length;
    }
}
