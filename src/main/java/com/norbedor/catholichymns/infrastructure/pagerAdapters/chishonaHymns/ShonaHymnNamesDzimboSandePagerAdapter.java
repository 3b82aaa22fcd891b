/*
 * Maps each page position of a pager of Dzimbo Sande hymns to a new fragment for that hymn. The
 * pager reads getCount for the number of pages and calls getItem with a position whenever
 * FragmentStatePagerAdapter holds no live fragment for that page. getItem builds a fresh fragment
 * on each call and the adapter keeps no fields of its own. Page order comes from the switch cases
 * while the page count comes from the titles array, so any hymn added, removed or moved must be
 * changed in both places together.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AhYesuSheTakavaVanaVenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AmaiVanguVasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AmaiVirigoVanotirayidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AriPanoYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.GaraNesuMamboWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.HosiYeRosariroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.HosiYeduYokudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.IweWakachenaWopenyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KareKwakangaKusinaChiedzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KoVakuruVeduHavaziveFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KundowanzokudzaMbiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KuomberaNokufaraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.KwaziwaNyenyedziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MaiVeduKaziwaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MangwananiNemanheruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MariyaMaiVeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MariyaMusandeAmaiVakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MariyaNdinodaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MariyaTinoimbiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MarondaMashanuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MhoroyiVasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MuchecheweRindaHopeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MukirikeKatorikeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MununuriYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MupurugatorioShamwariDzeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MurumeWaMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MusiWepasikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MusoroWakatsvukaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwariMamboTinoimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwariNgamugadzeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwariNgoniNorupfaveFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwariNomunhuUripoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MweyaMusandeMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MweyaWaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwoyoChidaMamboWakoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwoyoWaYesuTarisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwoyoWaYesuUneTsitsiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.MwoyoWaYesuWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdichipfugamiraPausoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdichiriKudaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdinochemeraKwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdinodaIweYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdinodaKugaraPadyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdinokuitiraMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdiriMwanaWaMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NdoendaKupikoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NgatiendeNavafudziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NgatikudzeMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.NhasiDengaRazarurwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.OMariyaWakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.OYesuWakauyaPasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.OmberaiKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.OnaiNdiwoMuviriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.PachipfuvaChaYosefeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.PanogaraYesuKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.RopaSandeRakakoshaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.SakaramendeSandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TariraOMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TinopfugamiraEukaristiaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TiriVenyuHosiMaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TisuVaMamboVatatuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.ToseTinokuomberaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TrinitasMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.TsanoTsikaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UnoburukaKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UriChavangereChidyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UsikuUsandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaEmmanuelFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaMweyaMusikiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaYesuChidoChanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaiImiMoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaiMoseTiimbireFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.UyaiVatenderiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.VaGandamiVarwiKwavoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.WamukaMuponesiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuHandineSimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuMupristeMukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuMwariNhasiTinochemaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuMwariNhasiTinokumbiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuNdinokupaIweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuWakavandikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.YosefeMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.ZuvaRatakapapatidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.ZuvaRichibudaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the Dzimbo Sande hymns: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesDzimboSande.
 */
public class ShonaHymnNamesDzimboSandePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnNamesDzimboSandePagerAdapter(@NonNull FragmentManager fm) {
        // FragmentStatePagerAdapter keeps live fragments only for pages near the current one. It
        // saves the state of pages it drops and calls getItem again when such a page is needed.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 85.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting from null means a position with no case falls through the switch unchanged and
        // is returned as null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesDzimboSande, because getCount reads that array.
        switch (position) {
            // Position 0 is the first page, the one a pager shows when no other item has been
            // selected.
            case 0:
                // A new instance is made on every call. The base adapter keeps the fragment it
                // receives until that page is destroyed, so no cache is needed here.
                hymn = new AhYesuSheTakavaVanaVenyuFragment();
                // Without this break, control would fall into case 1 and replace this hymn with
                // the next one. The same holds for every break below.
                break;
            case 1:
                hymn = new AmaiVanguVasandeFragment();
                break;
            case 2:
                hymn = new AmaiVirigoVanotirayidzaFragment();
                break;
            case 3:
                hymn = new AriPanoYesuFragment();
                break;
            case 4:
                hymn = new GaraNesuMamboWeduFragment();
                break;
            // Position 5 holds HosiYeduYokudenga and 6 holds HosiYeRosariro, the reverse of their
            // import order. Positions must therefore be checked against the titles array, not
            // against the imports.
            case 5:
                hymn = new HosiYeduYokudengaFragment();
                break;
            case 6:
                hymn = new HosiYeRosariroFragment();
                break;
            case 7:
                hymn = new IweWakachenaWopenyaFragment();
                break;
            case 8:
                hymn = new KareKwakangaKusinaChiedzaFragment();
                break;
            case 9:
                hymn = new KoVakuruVeduHavaziveFragment();
                break;
            // To insert a hymn at position 10, this case and every later case number must each
            // rise by one, and the new title must go at index 10 of the array.
            case 10:
                hymn = new KundowanzokudzaMbiriFragment();
                break;
            case 11:
                hymn = new KuomberaNokufaraFragment();
                break;
            case 12:
                hymn = new KwaziwaNyenyedziFragment();
                break;
            case 13:
                hymn = new MaiVeduKaziwaiFragment();
                break;
            case 14:
                hymn = new MangwananiNemanheruFragment();
                break;
            case 15:
                hymn = new MariyaMaiVeduFragment();
                break;
            case 16:
                hymn = new MariyaMusandeAmaiVakanakaFragment();
                break;
            case 17:
                hymn = new MariyaNdinodaFragment();
                break;
            case 18:
                hymn = new MariyaTinoimbiraFragment();
                break;
            case 19:
                hymn = new MarondaMashanuFragment();
                break;
            // Position 20 is the 21st page and must match the 21st title, which is at index 20.
            case 20:
                hymn = new MhoroyiVasandeFragment();
                break;
            case 21:
                hymn = new MuchecheweRindaHopeFragment();
                break;
            case 22:
                hymn = new MukirikeKatorikeFragment();
                break;
            case 23:
                hymn = new MununuriYesuFragment();
                break;
            case 24:
                hymn = new MupurugatorioShamwariDzeduFragment();
                break;
            case 25:
                hymn = new MurumeWaMariyaFragment();
                break;
            case 26:
                hymn = new MusiWepasikaFragment();
                break;
            case 27:
                hymn = new MusoroWakatsvukaFragment();
                break;
            case 28:
                hymn = new MwariMamboTinoimbaFragment();
                break;
            case 29:
                hymn = new MwariNgamugadzeFragment();
                break;
            case 30:
                hymn = new MwariNgoniNorupfaveFragment();
                break;
            case 31:
                hymn = new MwariNomunhuUripoFragment();
                break;
            case 32:
                hymn = new MweyaMusandeMwariFragment();
                break;
            case 33:
                hymn = new MweyaWaKristoFragment();
                break;
            case 34:
                hymn = new MwoyoChidaMamboWakoFragment();
                break;
            case 35:
                hymn = new MwoyoWaYesuTarisaFragment();
                break;
            case 36:
                hymn = new MwoyoWaYesuUneTsitsiFragment();
                break;
            case 37:
                hymn = new MwoyoWaYesuWeduFragment();
                break;
            case 38:
                hymn = new NdichipfugamiraPausoFragment();
                break;
            case 39:
                hymn = new NdichiriKudaYesuFragment();
                break;
            // Halfway check: position 40 is the 41st of the 86 pages.
            case 40:
                hymn = new NdinochemeraKwazvoFragment();
                break;
            case 41:
                hymn = new NdinodaIweYesuFragment();
                break;
            case 42:
                hymn = new NdinodaKugaraPadyoFragment();
                break;
            case 43:
                hymn = new NdinokuitiraMwariFragment();
                break;
            case 44:
                hymn = new NdiriMwanaWaMariyaFragment();
                break;
            case 45:
                hymn = new NdoendaKupikoFragment();
                break;
            case 46:
                hymn = new NgatiendeNavafudziFragment();
                break;
            case 47:
                hymn = new NgatikudzeMariyaFragment();
                break;
            case 48:
                hymn = new NhasiDengaRazarurwaFragment();
                break;
            case 49:
                hymn = new OMariyaWakanakaFragment();
                break;
            // Position 50 shows the 51st title. A title slipped in earlier in the array without a
            // matching case would put the wrong hymn under this title.
            case 50:
                hymn = new OYesuWakauyaPasiFragment();
                break;
            case 51:
                hymn = new OmberaiKudengaFragment();
                break;
            case 52:
                hymn = new OnaiNdiwoMuviriFragment();
                break;
            case 53:
                hymn = new PachipfuvaChaYosefeFragment();
                break;
            case 54:
                hymn = new PanogaraYesuKristoFragment();
                break;
            case 55:
                hymn = new RopaSandeRakakoshaFragment();
                break;
            case 56:
                hymn = new SakaramendeSandeFragment();
                break;
            case 57:
                hymn = new TariraOMariyaFragment();
                break;
            case 58:
                hymn = new TinopfugamiraEukaristiaFragment();
                break;
            case 59:
                hymn = new TiriVenyuHosiMaiFragment();
                break;
            // Position 60 is the 61st page, 25 pages before the last.
            case 60:
                hymn = new TisuVaMamboVatatuFragment();
                break;
            case 61:
                hymn = new ToseTinokuomberaFragment();
                break;
            case 62:
                hymn = new TrinitasMusandeFragment();
                break;
            case 63:
                hymn = new TsanoTsikaiFragment();
                break;
            case 64:
                hymn = new UnoburukaKudengaFragment();
                break;
            case 65:
                hymn = new UriChavangereChidyoFragment();
                break;
            case 66:
                hymn = new UsikuUsandeFragment();
                break;
            case 67:
                hymn = new UyaEmmanuelFragment();
                break;
            case 68:
                hymn = new UyaMweyaMusandeFragment();
                break;
            case 69:
                hymn = new UyaMweyaMusikiFragment();
                break;
            case 70:
                hymn = new UyaYesuChidoChanguFragment();
                break;
            case 71:
                hymn = new UyaiImiMoseFragment();
                break;
            case 72:
                hymn = new UyaiMoseTiimbireFragment();
                break;
            case 73:
                hymn = new UyaiVatenderiFragment();
                break;
            case 74:
                hymn = new VaGandamiVarwiKwavoFragment();
                break;
            case 75:
                hymn = new WamukaMuponesiFragment();
                break;
            case 76:
                hymn = new YesuHandineSimbaFragment();
                break;
            case 77:
                hymn = new YesuMupristeMukuruFragment();
                break;
            case 78:
                hymn = new YesuMwariNhasiTinochemaFragment();
                break;
            case 79:
                hymn = new YesuMwariNhasiTinokumbiraFragment();
                break;
            // Position 80 leaves five more pages, 81 to 85, before the end.
            case 80:
                hymn = new YesuNdinokupaIweFragment();
                break;
            case 81:
                hymn = new YesuWakavandikaFragment();
                break;
            case 82:
                hymn = new YesuWanguFragment();
                break;
            case 83:
                hymn = new YosefeMusandeFragment();
                break;
            case 84:
                hymn = new ZuvaRatakapapatidzwaFragment();
                break;
            // Case 85 is the last case. 85 is one less than the 86 that getCount must return, so
            // every page has a hymn and every case can be reached.
            case 85:
                hymn = new ZuvaRichibudaFragment();
                break;
        }

        // The base adapter adds the returned fragment to the FragmentManager given to the
        // constructor.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 86 entries to line up with cases 0 to 85.
     */
    @Override
    public int getCount() {
        // Read on each call. A title added without a case makes the last page come back null, and
        // a case added without a title leaves that hymn out of reach.
        return ShonaHymnNamesData.shonaHymnNamesDzimboSande.length;
    }
}
