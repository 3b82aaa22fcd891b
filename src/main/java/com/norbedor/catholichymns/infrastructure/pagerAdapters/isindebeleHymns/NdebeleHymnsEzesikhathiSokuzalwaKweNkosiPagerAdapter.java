/*
 * Provides the hymn pages of one category to a ViewPager through FragmentStatePagerAdapter. The
 * base class calls getCount to size the pager and getItem to build each page it needs. getItem
 * converts a position into a newly created hymn fragment, and getCount reports the length of a
 * shared titles array. That makes the switch and the array two lists that must line up index for
 * index. Pages that leave the pager's window are destroyed with their state saved and are rebuilt
 * by calling getItem again.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsihambeLabelusiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsihambeLathiLabelusiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsithokozeSithabeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsiyeEBethlehemaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BusukuObuhleObasilethelaInkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlokomaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IndodanaKaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NampuUbusukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgokujabulaBabaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiJesuNgalolusukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiYezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SafikaMntwanaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SazalelwaSonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SigubhaUkuzalwaKweNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyibonileInkanyeziYakheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SizalelweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SizalelweUMntwanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThabaniLesaseBantwanaBeZimbabweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UngaphiOzelweyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniBantwanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniMakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ZwaniniKuyahlatshelwaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezesikhathi Sokuzalwa KweNkosi" category: page n is the hymn whose title is at
 * index n of NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi.
 */
public class NdebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument base constructor keeps the base class's default flag, so off-screen
        // pages that are already built are told their visibility through setUserVisibleHint.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 22.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Only one case writes this; an unmatched position, negative ones included, leaves it
        // null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi, because getCount reads that array.
        switch (position) {
            case 0:
                // Each call creates a new fragment with no arguments, so the class chosen here
                // alone decides the hymn. For example, a pager opening on its first page calls
                // getItem(0) and gets this class.
                hymn = new AsihambeLabelusiFragment();
                break;
            case 1:
                hymn = new AsihambeLathiLabelusiFragment();
                break;
            case 2:
                hymn = new AsithokozeSithabeFragment();
                break;
            case 3:
                hymn = new AsiyeEBethlehemaFragment();
                break;
            case 4:
                hymn = new BusukuObuhleObasilethelaInkosiFragment();
                break;
            case 5:
                hymn = new DumisaniINkosiFragment();
                break;
            case 6:
                hymn = new HlokomaniFragment();
                break;
            case 7:
                hymn = new IndodanaKaNkulunkuluFragment();
                break;
            case 8:
                hymn = new NampuUbusukuFragment();
                break;
            case 9:
                hymn = new NgokujabulaBabaNkulunkuluFragment();
                break;
            case 10:
                hymn = new NkosiJesuNgalolusukuFragment();
                break;
            case 11:
                hymn = new NkosiYezuluFragment();
                break;
            case 12:
                hymn = new SafikaMntwanaJesuFragment();
                break;
            case 13:
                hymn = new SazalelwaSonkeFragment();
                break;
            case 14:
                hymn = new SigubhaUkuzalwaKweNkosiFragment();
                break;
            case 15:
                hymn = new SiyibonileInkanyeziYakheFragment();
                break;
            case 16:
                // Here the cases happen to follow class-name order, but the titles array index is
                // what must match. A hymn added in the middle shifts every later case up by one.
                hymn = new SizalelweFragment();
                break;
            case 17:
                hymn = new SizalelweUMntwanaFragment();
                break;
            case 18:
                hymn = new ThabaniLesaseBantwanaBeZimbabweFragment();
                break;
            case 19:
                hymn = new UngaphiOzelweyoFragment();
                break;
            case 20:
                hymn = new WozaniBantwanaFragment();
                break;
            case 21:
                hymn = new WozaniMakholwaFragment();
                break;
            case 22:
                // This is the last case, so any position above 22 that getCount allows returns
                // null.
                hymn = new ZwaniniKuyahlatshelwaFragment();
                break;
        }

        // No instance is reused. The base class keeps the pages it built and calls getItem only
        // for positions it no longer holds, so each call must produce a new fragment.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 23 entries to line up with cases 0 to 22.
     */
    @Override
    public int getCount() {
        // The length is read on every call. For example, 24 titles would send page 23 to
        // getItem(23) and back with null, while 22 titles would leave case 22 never reached.
        return NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi.length;
    }
}
