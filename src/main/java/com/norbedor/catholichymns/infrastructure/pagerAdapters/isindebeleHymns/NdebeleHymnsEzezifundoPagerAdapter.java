/*
 * Supplies a ViewPager with one hymn fragment per page for the Ezezifundo list, turning a page
 * position into a newly built fragment through a fixed switch. The pager asks getCount for the
 * page total, which is read from the NdebeleHymnNamesData titles array, and then calls getItem for
 * each position it needs. The two methods share no fields; they are tied only by the rule that the
 * switch cases and the array agree in length and order. As a FragmentStatePagerAdapter it may
 * destroy fragments that scroll out of range, keeping only their saved state, and then call
 * getItem again when such a page comes back.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbrahamaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AkulaleleIsrayeliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AleluyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AleluyaHlabelelaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaYenzaUmlomoWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabusisiweAbalenhliziyoEzimhlopheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabusisiweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BazakudlaIlifaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BonganiINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniINkosi2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniINkosiEndliniENgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EsokuneneSeNkosiSiyanqobaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlabelelaniINkosiMhlabaWonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlabelelaniINkosiNgokuthabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ILizwiLakhoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INdodanaYoMuntuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiIngithumileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiInguMalusiWami2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiInguMalusiWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiIthiMemezaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiUNkulunkuluInginikileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiYangiphakamisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IZuluLomhlabaKuzaphelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KabakubongeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KabongweUNkulunkuluAleluyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KangiyikuswelaLuthoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KayibongweINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhulumaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KuBabaKungenaLaboAbazimiseleyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LeliVangeliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaSizweEsikhethiweyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgeLizwiLakhoEliNgcweleSiyakubongaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgeLizwiLakhoNgiyathokozaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgezwaILizwiLiveleEzulwiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgilondolozaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizayihlabelelaINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizayijabulelaINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NjengalokhuImpalaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiKhulumaIncekuYakhoIyezwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiUyisabeloSamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiYosindisoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OSiyabongaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThengisaImpahlaYakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWathiKakusiboBonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWathiKuboFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UmphefumuloWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VumelaniAbantwanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniKimiNgizakuliphumuzaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ZonkeIzintoZenziwaNguLizwiFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezezifundo" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezezifundo.
 */
public class NdebeleHymnsEzezifundoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzezifundoPagerAdapter(@NonNull FragmentManager fm) {
        // Passes the manager straight to the one-argument FragmentStatePagerAdapter constructor,
        // so the library's default behaviour flag applies; the adapter keeps no fields of its own.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 49.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starts as null so that a position matching no case falls through the switch and is
        // returned unchanged; a ViewPager asks only for positions 0 to getCount() minus 1, so this
        // path is reached only when the titles array holds more than 50 entries.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezezifundo, because getCount reads that array.
        switch (position) {
            // A fresh fragment is built on every call rather than cached, because the state
            // adapter itself keeps the live fragments and, when a destroyed page is rebuilt, hands
            // its saved state to the new instance returned here.
            case 0:
                hymn = new AbrahamaFragment();
                break;
            case 1:
                hymn = new AkulaleleIsrayeliFragment();
                break;
            case 2:
                hymn = new AleluyaFragment();
                break;
            case 3:
                hymn = new AleluyaHlabelelaniFragment();
                break;
            case 4:
                hymn = new BabaYenzaUmlomoWamiFragment();
                break;
            case 5:
                hymn = new BabusisiweFragment();
                break;
            case 6:
                hymn = new BabusisiweAbalenhliziyoEzimhlopheFragment();
                break;
            case 7:
                hymn = new BazakudlaIlifaFragment();
                break;
            case 8:
                hymn = new BonganiINkosiFragment();
                break;
            case 9:
                hymn = new DumisaniINkosi2Fragment();
                break;
            case 10:
                hymn = new DumisaniINkosiEndliniENgcweleFragment();
                break;
            case 11:
                hymn = new EsokuneneSeNkosiSiyanqobaFragment();
                break;
            // Cases 12 and 13 put Ngokuthaba before MhlabaWonke, the reverse of the imports'
            // alphabetical order, so the import list is no guide to which number a hymn must have.
            case 12:
                hymn = new HlabelelaniINkosiNgokuthabaFragment();
                break;
            case 13:
                hymn = new HlabelelaniINkosiMhlabaWonkeFragment();
                break;
            case 14:
                hymn = new ILizwiLakhoNkosiFragment();
                break;
            case 15:
                hymn = new INdodanaYoMuntuFragment();
                break;
            // Case 16 sits among the INkosi titles although its class name starts with K; sorting
            // the cases by class name would break the rule that each case number equals its
            // title's index.
            case 16:
                hymn = new KangiyikuswelaLuthoFragment();
                break;
            case 17:
                hymn = new INkosiIngithumileFragment();
                break;
            case 18:
                hymn = new INkosiUNkulunkuluInginikileFragment();
                break;
            // Cases 19 and 20 are separate fragment classes for a hymn and its numbered twin, each
            // with its own position, so each needs its own case and its own title entry.
            case 19:
                hymn = new INkosiInguMalusiWamiFragment();
                break;
            case 20:
                hymn = new INkosiInguMalusiWami2Fragment();
                break;
            case 21:
                hymn = new INkosiIthiMemezaFragment();
                break;
            case 22:
                hymn = new INkosiYangiphakamisaFragment();
                break;
            case 23:
                hymn = new IZuluLomhlabaKuzaphelaFragment();
                break;
            case 24:
                hymn = new KabakubongeFragment();
                break;
            case 25:
                hymn = new KabongweUNkulunkuluAleluyaFragment();
                break;
            case 26:
                hymn = new KayibongweINkosiFragment();
                break;
            case 27:
                hymn = new KhulumaNkosiFragment();
                break;
            case 28:
                hymn = new KuBabaKungenaLaboAbazimiseleyoFragment();
                break;
            case 29:
                hymn = new LeliVangeliFragment();
                break;
            case 30:
                hymn = new LinaSizweEsikhethiweyoFragment();
                break;
            // Cases 31 and 32, like 35 and 36, also run against the import order; when editing
            // nearby, keep each number tied to the title's index rather than to the class name.
            case 31:
                hymn = new NgeLizwiLakhoNgiyathokozaNkosiFragment();
                break;
            case 32:
                hymn = new NgeLizwiLakhoEliNgcweleSiyakubongaFragment();
                break;
            case 33:
                hymn = new NgezwaILizwiLiveleEzulwiniFragment();
                break;
            case 34:
                hymn = new NgilondolozaNkulunkuluFragment();
                break;
            case 35:
                hymn = new NgizayijabulelaINkosiFragment();
                break;
            case 36:
                hymn = new NgizayihlabelelaINkosiFragment();
                break;
            case 37:
                hymn = new NjengalokhuImpalaFragment();
                break;
            case 38:
                hymn = new NkosiKhulumaIncekuYakhoIyezwaFragment();
                break;
            case 39:
                hymn = new NkosiUyisabeloSamiFragment();
                break;
            // Every case ends in break; without one, control would fall into the next case and
            // overwrite hymn, so a missing break here would make position 40 return the fragment
            // of case 41.
            case 40:
                hymn = new NkosiYosindisoFragment();
                break;
            case 41:
                hymn = new NkulunkuluWamiFragment();
                break;
            case 42:
                hymn = new OSiyabongaNkulunkuluFragment();
                break;
            case 43:
                hymn = new ThengisaImpahlaYakhoFragment();
                break;
            case 44:
                hymn = new UJesuWathiKakusiboBonkeFragment();
                break;
            case 45:
                hymn = new UJesuWathiKuboFragment();
                break;
            case 46:
                hymn = new UmphefumuloWamiFragment();
                break;
            case 47:
                hymn = new VumelaniAbantwanaFragment();
                break;
            case 48:
                hymn = new WozaniKimiNgizakuliphumuzaFragment();
                break;
            // Case 49 is the last page, which lines up with a 50-entry array. Inserting a hymn at
            // index 10, for example, means renumbering cases 10 to 49 as 11 to 50 and putting its
            // title at index 10 of the array, after which getCount returns 51.
            case 49:
                hymn = new ZonkeIzintoZenziwaNguLizwiFragment();
                break;
        }

        // Returns whatever the switch assigned; nothing checks the sign of position, so a negative
        // position also yields null.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 50 entries to line up with cases 0 to 49.
     */
    @Override
    public int getCount() {
        // With 50 titles this returns 50, so the pager requests positions 0 to 49; an empty array
        // would give a pager with no pages.
        return NdebeleHymnNamesData.ezezifundo.length;
    }
}
