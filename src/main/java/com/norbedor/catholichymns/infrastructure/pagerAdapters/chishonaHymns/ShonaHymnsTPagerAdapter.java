/*
 * Supplies the pages of a swipeable pager for the chiShona hymns filed under T, one hymn fragment
 * per page. getCount reports how many pages there are from the length of the shared titles array.
 * getItem turns a position into a new fragment of the hymn class written for that slot.
 * FragmentStatePagerAdapter calls getItem whenever it needs a page it does not currently hold,
 * including one it saved and removed after it scrolled away, so each position must map to the same
 * hymn every time. The switch and the titles array are tied only by matching indices, which
 * nothing in the code checks.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TakaitwaVanhuVatsvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TakasikwaNayeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TambiraiMwanaWenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TariraiKunaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TariraiKunaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TariraiMutiUyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TariraiNetsitsiBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TarisaiMwenjeWaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauraiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauraiMambo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauraiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauraiMamboMurandaWenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauyaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauyaNezvipoZvomupiro2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TauyaNezvipoZvomupiroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TavakuperaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TazvarirwaMwana2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TazvarirwaMwana3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TazvarirwaMwanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TendaMamboMweyaWangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TendaMamboMweyaWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TendaiMwariWokudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TendaiTenziMunamateZitaRakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziAkadaidzaJeremiyaAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziAkanakaAkaruramaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziAkatiKwavariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziAnotiUyaiMutoreRuponesoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziImiNdinodaidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziImiRumbidzwaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziInzwaiMuunamatoWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziJesuKristoMakatiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziJesuNdinotendaNechipoCheBhabhatisimoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziMakanunuraUpenyuHwanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziMwariMuponesiWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziMwariWakoAnokurayiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNdinodaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNdinokurumbidzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNdiyeAnosimudziraSimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNdiyeMugoveFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziNgaakupeiRufaroNguvaDzoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziRegaiKunditsiuraMakatsamwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziSamasimbaOseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziTinokutunhidzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziVanotiTariraiMurandaWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TenziWanguHuyaiKwandiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichaonaMbiriYaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichaonaMbiriYaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichaonaMbiriYaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichazovaNaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichisanganaPaAtariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TikafaPamweNaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinobvumaKutiTakakutadziraiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinodzidziswaNaPauroAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinoimbiraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokukudzaiMwariTinokutunhidzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokumbiraMamboKutiMutipewoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokupfugamiraiKristoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokupfugamiraiYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokurumbidzaiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokurumbidzaiMambo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokurumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokurumbidzaiMwariBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokutendaiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokutendaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinokutendaiMwariMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinoonaMwanaPachipfuvaChaYosefeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinopfugamiraYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinotenderaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinotenderaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinotenderaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinouchiraNomufaroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinouyaKwamuriBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinzwireiwoTsitsiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TinzwireiwoTsitsiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiponeseiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiponeseiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiravidzeiwoRunakoRwenyuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiriMitezoMizhinjiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiriVanhuVaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiriVanhuVaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TiriVanhuVaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TirumbidzeZitaRakeGuru2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TirumbidzeZitaRakeGuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TivavarireDenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TivavarireDengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TokukwazisaiMununuriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ToseTakapapatidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TrinitatiSandeKwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TsikaDzoukristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TsvagaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TsvagaiZvokumusoroSoroFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter T: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesT.
 */
public class ShonaHymnsTPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsTPagerAdapter(@NonNull FragmentManager fm) {
        // The FragmentStatePagerAdapter base does all the page bookkeeping. The constructor only
        // hands the manager on, and this adapter holds no fields of its own.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 91.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Declared before the switch so that a single return statement covers every case. Only the
        // case that matches replaces the null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesT, because getCount reads that array.
        switch (position) {
            // Every case creates a fresh object rather than reusing one. The library adds each
            // returned fragment to the FragmentManager as its own page and removes it again when
            // the page scrolls out of range.
            case 0:
                hymn = new TakaitwaVanhuVatsvaFragment();
                break;
            case 1:
                hymn = new TakasikwaNayeFragment();
                break;
            case 2:
                hymn = new TambiraiMwanaWenyuFragment();
                break;
            // The plain title comes first and the numbered version second: TariraiKunaMwari is at
            // 3 and TariraiKunaMwari2 at 4. The same order holds for every numbered group below,
            // so the titles array has to put each plain name directly before its variants.
            case 3:
                hymn = new TariraiKunaMwariFragment();
                break;
            case 4:
                hymn = new TariraiKunaMwari2Fragment();
                break;
            case 5:
                hymn = new TariraiMutiUyuFragment();
                break;
            case 6:
                hymn = new TariraiNetsitsiBabaFragment();
                break;
            case 7:
                hymn = new TarisaiMwenjeWaKristoFragment();
                break;
            // The three TauraiMambo hymns take 8, 9 and 10. A longer title with the same opening
            // words follows at 11. By the same pattern, a fourth TauraiMambo version would sit at
            // 11 and push every later case up by one.
            case 8:
                hymn = new TauraiMamboFragment();
                break;
            case 9:
                hymn = new TauraiMambo2Fragment();
                break;
            case 10:
                hymn = new TauraiMambo3Fragment();
                break;
            case 11:
                hymn = new TauraiMamboMurandaWenyuFragment();
                break;
            // TauyaMambo at 12 is a separate hymn from the TauyaNezvipoZvomupiro pair at 13 and
            // 14, although all three titles share their first word.
            case 12:
                hymn = new TauyaMamboFragment();
                break;
            case 13:
                hymn = new TauyaNezvipoZvomupiroFragment();
                break;
            case 14:
                hymn = new TauyaNezvipoZvomupiro2Fragment();
                break;
            case 15:
                hymn = new TavakuperaMamboFragment();
                break;
            // Positions 16, 17 and 18 hold one title in three versions, so a reader swiping on
            // from 16 meets the versions in numeric order.
            case 16:
                hymn = new TazvarirwaMwanaFragment();
                break;
            case 17:
                hymn = new TazvarirwaMwana2Fragment();
                break;
            case 18:
                hymn = new TazvarirwaMwana3Fragment();
                break;
            case 19:
                hymn = new TendaMamboMweyaWanguFragment();
                break;
            // The switch has only two TendaMamboMweyaWangu versions, at 19 and 20, so position 21
            // moves straight on to a different title.
            case 20:
                hymn = new TendaMamboMweyaWangu2Fragment();
                break;
            case 21:
                hymn = new TendaiMwariWokudengaFragment();
                break;
            case 22:
                hymn = new TendaiTenziMunamateZitaRakeFragment();
                break;
            // Position 23 opens a run of Tenzi titles that ends at 45, twenty-three pages in all.
            // A title added inside this run shifts every case from that point through 91.
            case 23:
                hymn = new TenziAkadaidzaJeremiyaAchitiFragment();
                break;
            case 24:
                hymn = new TenziAkanakaAkaruramaFragment();
                break;
            case 25:
                hymn = new TenziAkatiKwavariFragment();
                break;
            case 26:
                hymn = new TenziAnotiUyaiMutoreRuponesoFragment();
                break;
            case 27:
                hymn = new TenziImiNdinodaidzaFragment();
                break;
            case 28:
                hymn = new TenziImiRumbidzwaiFragment();
                break;
            case 29:
                hymn = new TenziInzwaiMuunamatoWanguFragment();
                break;
            case 30:
                hymn = new TenziJesuKristoMakatiFragment();
                break;
            // This class has the longest name in the list. Its page is 31 only because of the case
            // label, not because of where its import sits.
            case 31:
                hymn = new TenziJesuNdinotendaNechipoCheBhabhatisimoFragment();
                break;
            case 32:
                hymn = new TenziMakanunuraUpenyuHwanguFragment();
                break;
            // TenziMambo sits at 33, between TenziMakanunura and TenziMwari, so its name has to be
            // the 34th entry of the titles array.
            case 33:
                hymn = new TenziMamboFragment();
                break;
            case 34:
                hymn = new TenziMwariMuponesiWanguFragment();
                break;
            case 35:
                hymn = new TenziMwariWakoAnokurayiraFragment();
                break;
            case 36:
                hymn = new TenziNdinodaFragment();
                break;
            case 37:
                hymn = new TenziNdinokurumbidzaiFragment();
                break;
            case 38:
                hymn = new TenziNdiyeAnosimudziraSimbaFragment();
                break;
            case 39:
                hymn = new TenziNdiyeMugoveFragment();
                break;
            case 40:
                hymn = new TenziNgaakupeiRufaroNguvaDzoseFragment();
                break;
            case 41:
                hymn = new TenziRegaiKunditsiuraMakatsamwaFragment();
                break;
            case 42:
                hymn = new TenziSamasimbaOseFragment();
                break;
            case 43:
                hymn = new TenziTinokutunhidzaiFragment();
                break;
            case 44:
                hymn = new TenziVanotiTariraiMurandaWanguFragment();
                break;
            case 45:
                hymn = new TenziWanguHuyaiKwandiriFragment();
                break;
            // This is another three-version group, at 46, 47 and 48. If cases 47 and 48 were
            // swapped without swapping their titles, each page would show the other version's text
            // under its own heading.
            case 46:
                hymn = new TichaonaMbiriYaMwariFragment();
                break;
            case 47:
                hymn = new TichaonaMbiriYaMwari2Fragment();
                break;
            case 48:
                hymn = new TichaonaMbiriYaMwari3Fragment();
                break;
            case 49:
                hymn = new TichazovaNaMamboFragment();
                break;
            case 50:
                hymn = new TichisanganaPaAtariFragment();
                break;
            case 51:
                hymn = new TikafaPamweNaKristoFragment();
                break;
            // Position 52 starts the Tino titles, which run through 74. Inserting a hymn at 50,
            // for example, would move TichisanganaPaAtari to 51, this hymn to 53 and the last case
            // to 92, and the array would then need 93 names.
            case 52:
                hymn = new TinobvumaKutiTakakutadziraiMwariFragment();
                break;
            case 53:
                hymn = new TinodzidziswaNaPauroAchitiFragment();
                break;
            case 54:
                hymn = new TinoimbiraMamboFragment();
                break;
            case 55:
                hymn = new TinokukudzaiMwariTinokutunhidzaiFragment();
                break;
            case 56:
                hymn = new TinokumbiraMamboKutiMutipewoFragment();
                break;
            case 57:
                hymn = new TinokupfugamiraiKristoMamboFragment();
                break;
            case 58:
                hymn = new TinokupfugamiraiYesuFragment();
                break;
            // Cases 59 to 61 form a three-version group. Case 62 begins a different title with the
            // same first word, so only the endings of the class names tell these neighbours apart.
            case 59:
                hymn = new TinokurumbidzaiMamboFragment();
                break;
            case 60:
                hymn = new TinokurumbidzaiMambo2Fragment();
                break;
            case 61:
                hymn = new TinokurumbidzaiMambo3Fragment();
                break;
            case 62:
                hymn = new TinokurumbidzaiMwariBabaFragment();
                break;
            // There are two versions here, at 63 and 64. The Tinokutendai title at 65 is a
            // separate class, not a third version.
            case 63:
                hymn = new TinokutendaiMamboFragment();
                break;
            case 64:
                hymn = new TinokutendaiMambo2Fragment();
                break;
            case 65:
                hymn = new TinokutendaiMwariMamboFragment();
                break;
            case 66:
                hymn = new TinoonaMwanaPachipfuvaChaYosefeFragment();
                break;
            case 67:
                hymn = new TinopfugamiraYesuFragment();
                break;
            // Positions 68, 69 and 70 hold one title in three versions. The titles array entries
            // at those indices have to follow the same plain, 2, 3 order.
            case 68:
                hymn = new TinotenderaMwariFragment();
                break;
            case 69:
                hymn = new TinotenderaMwari2Fragment();
                break;
            case 70:
                hymn = new TinotenderaMwari3Fragment();
                break;
            case 71:
                hymn = new TinouchiraNomufaroFragment();
                break;
            case 72:
                hymn = new TinouyaKwamuriBabaFragment();
                break;
            case 73:
                hymn = new TinzwireiwoTsitsiMamboFragment();
                break;
            case 74:
                hymn = new TinzwireiwoTsitsiMwariFragment();
                break;
            case 75:
                hymn = new TiponeseiMamboFragment();
                break;
            // The TiponeseiMambo pair keeps the plain-then-2 order at 75 and 76. Reversing it in
            // the switch alone would label each page with the other's title.
            case 76:
                hymn = new TiponeseiMambo2Fragment();
                break;
            case 77:
                hymn = new TiravidzeiwoRunakoRwenyuMamboFragment();
                break;
            case 78:
                hymn = new TiriMitezoMizhinjiFragment();
                break;
            case 79:
                hymn = new TiriVanhuVaMwariFragment();
                // Each break ends the switch once hymn is set. Without this one, position 79 would
                // run on into case 80, overwrite hymn with the version-2 fragment and stop at that
                // case's break, so two pages would show the same hymn.
                break;
            case 80:
                hymn = new TiriVanhuVaMwari2Fragment();
                break;
            case 81:
                hymn = new TiriVanhuVaMwari3Fragment();
                break;
            // Positions 82 and 83, then 84 and 85, are two more two-version pairs, each with the
            // plain title first.
            case 82:
                hymn = new TirumbidzeZitaRakeGuruFragment();
                break;
            case 83:
                hymn = new TirumbidzeZitaRakeGuru2Fragment();
                break;
            case 84:
                hymn = new TivavarireDengaFragment();
                break;
            case 85:
                hymn = new TivavarireDenga2Fragment();
                break;
            // Position 86 begins the last stretch of six pages, whose titles move past the Ti
            // names. None of these six has a numbered variant.
            case 86:
                hymn = new TokukwazisaiMununuriFragment();
                break;
            case 87:
                hymn = new ToseTakapapatidzwaFragment();
                break;
            // getItem runs for a page only when the library does not already hold it. Coming back
            // to a page that was saved and removed therefore builds one new fragment, which the
            // library restores from its saved state.
            case 88:
                hymn = new TrinitatiSandeKwazvoFragment();
                break;
            case 89:
                hymn = new TsikaDzoukristoFragment();
                break;
            case 90:
                hymn = new TsvagaiMamboFragment();
                break;
            // Case 91 is the final case, so this hymn is the last page the reader can reach when
            // the titles array holds 92 names. Adding a hymn after it takes a case 92 and a 93rd
            // title.
            case 91:
                hymn = new TsvagaiZvokumusoroSoroFragment();
                break;
        }

        // No reference to the returned fragment is kept here. FragmentStatePagerAdapter stores the
        // pages it holds together with their saved state.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 92 entries to line up with cases 0 to 91.
     */
    @Override
    public int getCount() {
        // This length is the only bound on the positions the pager requests, from 0 up to the
        // length minus 1. A shorter array hides the last cases of the switch from the reader.
        return ShonaHymnNamesData.shonaHymnNamesT.length;
    }
}
