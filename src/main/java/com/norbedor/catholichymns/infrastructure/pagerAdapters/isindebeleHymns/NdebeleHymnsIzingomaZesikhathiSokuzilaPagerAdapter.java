/*
 * Supplies the pages of one hymn category to a swipeable pager: each page position becomes a new
 * hymn fragment, and the number of pages comes from a shared titles array. The pager calls
 * getCount to learn how many positions exist, then calls getItem whenever it must create or
 * recreate the fragment for a position. No state is kept in the adapter itself; the link between a
 * page and its title rests entirely on the switch in getItem and the order of the static array in
 * NdebeleHymnNamesData. Reordering, adding or removing a hymn means changing both together.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaBathetheleleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaUbaInkezoLeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOphezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabelanaBenzelanaInkathoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabelanaIzembathoZamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BathetheleleBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BathetheleleNgobaAbakwaziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ESiphambanoEsihleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkusithekeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.GaziElihleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNgiyezaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuWamiJesuOmuhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhangelaINkosiYakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhumbulaMuntuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KufaneleSiziqhenyeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KuphelileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MadodakaziAseJerusalemaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanguNinaEbuhlunguFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NankuJesuNgiguqaNgedoloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakubongaJesuWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizathwalaIsiphambanoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgubaniLoOkhulekayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiJesuMntwanaKaMariyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiUngikhumbuleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiWenaUgezisaInyawoZamiNaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OBantuBamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OBantuBamiNgenzeniKiniNaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OJesuObethelweyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ONkulunkuluWamiUngitsheyelaniNaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SindisaAbantuBakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuguqelaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UKristuWazithobaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniSisondeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YenaWathwalaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Izingoma Zesikhathi Sokuzisola" category: page n is the hymn whose title is at
 * index n of NdebeleHymnNamesData.izingomaZesikhathiSokuzila.
 */
public class NdebeleHymnsIzingomaZesikhathiSokuzilaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsIzingomaZesikhathiSokuzilaPagerAdapter(@NonNull FragmentManager fm) {
        // With this one-argument super constructor the library's default behavior flag applies, so
        // pages other than the current one are informed of their visibility through
        // setUserVisibleHint.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 33.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Because the switch below has no default branch, this null is the value returned for
        // every position no case matches.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.izingomaZesikhathiSokuzila, because getCount reads that array.
        switch (position) {
            // Every call builds a new fragment, since FragmentStatePagerAdapter discards
            // off-screen pages with their saved state and calls getItem again to rebuild them when
            // the user swipes back.
            case 0:
                hymn = new BabaBathetheleleFragment();
                break;
            case 1:
                hymn = new BabaUbaInkezoLeFragment();
                break;
            case 2:
                hymn = new BabaWethuOphezuluFragment();
                break;
            case 3:
                hymn = new BabelanaBenzelanaInkathoFragment();
                break;
            case 4:
                hymn = new BabelanaIzembathoZamiFragment();
                break;
            case 5:
                hymn = new BathetheleleBabaFragment();
                break;
            case 6:
                hymn = new BathetheleleNgobaAbakwaziFragment();
                break;
            // Cases 7 and 8 run in a different order from their imports; page order is set only by
            // these case numbers, so swapping the two would show each hymn under the other's
            // title.
            case 7:
                hymn = new EkusithekeniFragment();
                break;
            case 8:
                hymn = new ESiphambanoEsihleFragment();
                break;
            case 9:
                hymn = new GaziElihleFragment();
                break;
            case 10:
                hymn = new JesuNgiyezaFragment();
                break;
            case 11:
                hymn = new JesuWamiJesuOmuhleFragment();
                break;
            case 12:
                hymn = new KhangelaINkosiYakhoFragment();
                break;
            case 13:
                hymn = new KhumbulaMuntuFragment();
                break;
            case 14:
                hymn = new KufaneleSiziqhenyeFragment();
                break;
            // Worked example: opening the sixteenth page asks for position 15 and yields a
            // KuphelileFragment.
            case 15:
                hymn = new KuphelileFragment();
                break;
            case 16:
                hymn = new MadodakaziAseJerusalemaFragment();
                break;
            case 17:
                hymn = new NanguNinaEbuhlunguFragment();
                break;
            case 18:
                hymn = new NankuJesuNgiguqaNgedoloFragment();
                break;
            case 19:
                hymn = new NgiyakubongaJesuWamiFragment();
                break;
            case 20:
                hymn = new NgizathwalaIsiphambanoFragment();
                break;
            case 21:
                hymn = new NgubaniLoOkhulekayoFragment();
                break;
            case 22:
                hymn = new NkosiJesuMntwanaKaMariyaFragment();
                break;
            case 23:
                hymn = new NkosiUngikhumbuleFragment();
                break;
            // NkosiWenaUgezisaInyawoZamiNaFragment is a separate class from
            // NkosiWenaUgezisaInyawoZamiFragment, which the Isixhumelelo adapter uses; using the
            // other one here would put that category's hymn on this page.
            case 24:
                hymn = new NkosiWenaUgezisaInyawoZamiNaFragment();
                break;
            // Cases 25 and 26 use two classes whose names share the OBantuBami prefix; each is a
            // separate fragment and must stay matched to its own title index.
            case 25:
                hymn = new OBantuBamiFragment();
                break;
            case 26:
                hymn = new OBantuBamiNgenzeniKiniNaFragment();
                break;
            case 27:
                hymn = new OJesuObethelweyoFragment();
                break;
            case 28:
                hymn = new ONkulunkuluWamiUngitsheyelaniNaFragment();
                break;
            case 29:
                hymn = new SindisaAbantuBakhoNkosiFragment();
                break;
            case 30:
                hymn = new SiyakuguqelaNkosiFragment();
                break;
            case 31:
                hymn = new UKristuWazithobaFragment();
                break;
            case 32:
                hymn = new WozaniSisondeleFragment();
                break;
            // Position 33 is the final page only while the titles array holds 34 entries; a title
            // appended to the array needs a matching case 34 here.
            case 33:
                hymn = new YenaWathwalaFragment();
                break;
        }

        // The pager asks only for positions below getCount, so while the array has 34 entries this
        // returns null only when something outside the pager calls getItem with another position.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 34 entries to line up with cases 0 to 33.
     */
    @Override
    public int getCount() {
        // The count is read from the array on each call rather than stored, so one extra title
        // would make position 34 a page for which getItem returns null, while a title removed from
        // the end would leave case 33 unreachable.
        return NdebeleHymnNamesData.izingomaZesikhathiSokuzila.length;
    }
}
