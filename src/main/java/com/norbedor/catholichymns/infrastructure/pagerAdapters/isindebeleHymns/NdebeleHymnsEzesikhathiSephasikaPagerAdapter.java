/*
 * Serves the pages of one hymn category to a ViewPager by way of FragmentStatePagerAdapter. The
 * base class asks getCount for the number of pages and calls getItem to build the page for a
 * position it needs. getItem picks a hymn fragment class by position and returns a new instance of
 * it. getCount uses the length of a shared titles array, so the case numbers and that array's
 * indexes must be kept matching by hand. Pages moved out of the pager's window are destroyed, with
 * their saved state kept, and rebuilt through getItem when reached again.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AleluyaAsithokozeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AleluyaIvukileINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsihlabeleleSidumiseINkosiYethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaniniLifikeLibatsheleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HubelaniINkosiNgokuthokozaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniLibongeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniLonkeNgalolusukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniLonkeThokozaniniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniMakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniMakholwaLithabeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniZizweZonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LamhlaUvukileUJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoluLusukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoluLusukuOlumisweYiNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgePhasikaEkuseniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosikaziYaphezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosikaziYezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThinaSidumisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuKristuUvukileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UKristuUvukileAleluyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UKristuUvukileAsithokozeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UsevukileAsijabuleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UvukileUMsindisiFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezesikhathi SePhasika" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezesikhathiSephasika.
 */
public class NdebeleHymnsEzesikhathiSephasikaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzesikhathiSephasikaPagerAdapter(@NonNull FragmentManager fm) {
        // Through the one-argument base constructor, the base class keeps its default mode, in
        // which pages that are built but not visible get setUserVisibleHint calls rather than a
        // capped lifecycle state.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 22.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Left null when the switch matches nothing, and returned as is by the single return
        // below.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezesikhathiSephasika, because getCount reads that array.
        switch (position) {
            case 0:
                // Cases 0 and 1 are not in class-name order. Each call also builds a new fragment
                // with no arguments, so the class alone fixes the hymn. For example, getItem(0) on
                // opening the pager yields this class.
                hymn = new AleluyaIvukileINkosiFragment();
                break;
            case 1:
                hymn = new AleluyaAsithokozeFragment();
                break;
            case 2:
                hymn = new AsihlabeleleSidumiseINkosiYethuFragment();
                break;
            case 3:
                hymn = new HambaniniLifikeLibatsheleFragment();
                break;
            case 4:
                hymn = new HubelaniINkosiNgokuthokozaFragment();
                break;
            case 5:
                hymn = new JabulaniLibongeFragment();
                break;
            case 6:
                hymn = new JabulaniLonkeNgalolusukuFragment();
                break;
            case 7:
                hymn = new JabulaniLonkeThokozaniniFragment();
                break;
            case 8:
                hymn = new JabulaniMakholwaFragment();
                break;
            case 9:
                hymn = new JabulaniMakholwaLithabeFragment();
                break;
            case 10:
                hymn = new JabulaniZizweZonkeFragment();
                break;
            case 11:
                hymn = new LamhlaUvukileUJesuFragment();
                break;
            case 12:
                // Case 12 carries the longer of two names sharing a prefix yet precedes case 13. A
                // reorder by name would swap their titles unless the array changed in step.
                hymn = new LoluLusukuOlumisweYiNkosiFragment();
                break;
            case 13:
                hymn = new LoluLusukuFragment();
                break;
            case 14:
                hymn = new NgePhasikaEkuseniFragment();
                break;
            case 15:
                hymn = new NkosikaziYaphezuluFragment();
                break;
            case 16:
                hymn = new NkosikaziYezuluFragment();
                break;
            case 17:
                hymn = new ThinaSidumisaFragment();
                break;
            case 18:
                hymn = new UJesuKristuUvukileFragment();
                break;
            case 19:
                // Cases 19 and 20 also run against name order. Their numbers are set by the titles
                // array, so leave them unless the array is reordered the same way.
                hymn = new UKristuUvukileAsithokozeFragment();
                break;
            case 20:
                hymn = new UKristuUvukileAleluyaFragment();
                break;
            case 21:
                hymn = new UsevukileAsijabuleFragment();
                break;
            case 22:
                hymn = new UvukileUMsindisiFragment();
                break;
        }

        // Nothing is cached here. The base class holds the pages it built and calls getItem only
        // for a position it lacks, which is why every call returns a new instance.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 23 entries to line up with cases 0 to 22.
     */
    @Override
    public int getCount() {
        // The length is read on each call. For example, 24 titles would let page 23 reach
        // getItem(23) and get null, while 22 titles would leave case 22 unreachable.
        return NdebeleHymnNamesData.ezesikhathiSephasika.length;
    }
}
