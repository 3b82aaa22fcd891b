/*
 * Maps each page position of a swipeable pager for one hymn category to a new hymn fragment, and
 * takes the page count from a shared titles array. The pager framework calls getCount to bound the
 * positions, then calls getItem for each position it needs to show or rebuild. getItem builds a
 * fresh fragment on every call and the adapter keeps no fields of its own. The only shared state
 * is the static titles array in NdebeleHymnNamesData, whose length and order must agree with the
 * switch in getItem.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNanziIziphoZethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EAlithareniLakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EAlithareniLeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiWohluvumeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiKayemukeleLumthetheloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhangelaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KumagrebisiLengqoloyiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LesisinkwaLewayiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NansiIsinkwaSethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanziIziphoZethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgenhliziyoYonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluOphezuluNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OnikeleNgalakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SinikelaKuweNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuphaIziphoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuphaIziphoZethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniLonkeSizinikeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniniSinikeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YamukelaNkosiFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezomnikelo" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezomnikelo.
 */
public class NdebeleHymnsEzomnikeloPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzomnikeloPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor selects the library's default behavior flag, under
        // which pages other than the current one are told about visibility through
        // setUserVisibleHint.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 19.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // The switch has no default branch, so this initial null is what survives for any
        // unmatched position.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezomnikelo, because getCount reads that array.
        switch (position) {
            // Each case creates a new instance rather than reusing one, because
            // FragmentStatePagerAdapter destroys off-screen pages, saves their state, and calls
            // getItem again when they come back.
            case 0:
                hymn = new BabaNanziIziphoZethuFragment();
                break;
            case 1:
                hymn = new EAlithareniLakhoNkosiFragment();
                break;
            // Cases 2 and 3 are not in the same order as their imports; only these case numbers
            // decide the page order, so swapping them would show each hymn under the other's
            // title.
            case 2:
                hymn = new ENkosiWohluvumeFragment();
                break;
            case 3:
                hymn = new EAlithareniLeNkosiFragment();
                break;
            case 4:
                hymn = new INkosiKayemukeleLumthetheloFragment();
                break;
            case 5:
                hymn = new KhangelaNkosiFragment();
                break;
            case 6:
                hymn = new KumagrebisiLengqoloyiFragment();
                break;
            // Worked example: a swipe to the eighth page asks for position 7 and gets a
            // LesisinkwaLewayiniFragment.
            case 7:
                hymn = new LesisinkwaLewayiniFragment();
                break;
            case 8:
                hymn = new NansiIsinkwaSethuFragment();
                break;
            case 9:
                hymn = new NanziIziphoZethuFragment();
                break;
            case 10:
                hymn = new NgenhliziyoYonkeFragment();
                break;
            case 11:
                hymn = new NkulunkuluOphezuluNkosiFragment();
                break;
            case 12:
                hymn = new OnikeleNgalakhoFragment();
                break;
            case 13:
                hymn = new SinikelaKuweNkosiFragment();
                break;
            // Cases 14 and 15 also differ from the import order, and the two class names differ
            // only by the Zethu suffix, so check the exact class when editing either case.
            case 14:
                hymn = new SiyakuphaIziphoZethuFragment();
                break;
            case 15:
                hymn = new SiyakuphaIziphoFragment();
                break;
            case 16:
                hymn = new UJesuWathiFragment();
                break;
            case 17:
                hymn = new WozaniLonkeSizinikeleFragment();
                break;
            case 18:
                hymn = new WozaniniSinikeleFragment();
                break;
            // Position 19 is the last page only while the titles array has 20 entries; a title
            // added at the end needs a new case 20 here.
            case 19:
                hymn = new YamukelaNkosiFragment();
                break;
        }

        // The pager only requests positions below getCount, so with a 20-entry array this return
        // gives null only to a caller outside the pager.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 20 entries to line up with cases 0 to 19.
     */
    @Override
    public int getCount() {
        // The length is read on every call, so adding a 21st title makes position 20 a page for
        // which getItem returns null.
        return NdebeleHymnNamesData.ezomnikelo.length;
    }
}
