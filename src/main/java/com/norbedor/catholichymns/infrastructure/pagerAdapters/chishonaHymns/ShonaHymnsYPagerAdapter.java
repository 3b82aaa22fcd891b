/*
 * Supplies one page per chiShona hymn title that starts with Y, instantiating each hymn's fragment
 * on request. The base FragmentStatePagerAdapter takes its page count from getCount and asks
 * getItem for each position it needs within that count. It then adds the returned fragment through
 * the FragmentManager handed to the constructor. The switch in getItem fixes which class sits at
 * each position, while shonaHymnNamesY fixes how many positions there are, and the two are kept in
 * line by hand. The adapter stores nothing, so rebuilding a page needs only its position.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YakakomborerwaMimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YakakomborerwaMimbaYaMaria2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YakakomborerwaMimbaYaMariaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YavakaruramaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YedzaiKuchengetaHumweHwomuviriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkadanaVadzidziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkapaMufananidzoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkapaMufananidzoWavasikanaVaneGumiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkaparadzanaNavoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatauriraVadzidziVakeAchiti2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatauriraVadzidziVakeAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiAberekwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiChiuyaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiEndaiMundoparidziraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiKanaMunhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiKunaVadzidziVakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiKuvadzidziVake2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiKuvadzidziVakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatiPanguvaIyoyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkatumaVadzidziVakeAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAkavaMunhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnokomboreraVanaVadukuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnosvinudzaMesoABatimeoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnotiTeereraiMunzweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnotiZvirerekeiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnovimbisaKuuyaKwaMweyaMutsvene2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuAnovimbisaKuuyaKwaMweyaMutsveneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuChiedzaChavasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuHandineSimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoMamboMakatiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoMamboWeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoMununuriWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuKristoTinokukudzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakanakisa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakanakisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakanakisaImiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakanakisaMakanakisisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakatiKuvadzidziVenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMakauyaPasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMamboKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMamboWadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMamboYesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMoyoWanguWakasvibaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuPristeMukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuchingeMazovaMuhumamboHwenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMufudziWakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMununuriMauyaNhasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMununuriWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuponesiWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuriChidyoChavangereFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMuriKuuyaKwandiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMutungamirireiwoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwanakomanaWaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwanakomanaWaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariMamboMukuru2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariMamboMukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariNhasiTinochema2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariNhasiTinochemaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuMwariWanguMununuriWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdimiChitarisiroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdinokudaiYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdinokupaiImiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdiyeNziraInoendaKunaBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuNdiyeNziraYeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuUyaiChidoChanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuVariPanoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguChidoChenyuChakanyanya2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguChidoChenyuChakanyanyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguKwaziwai2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguKwaziwaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguMatopindaMumoyoManguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguNdidzidziseiwoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguWadiwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguWadiwa3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguWadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuWanguYesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YesuYesuYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YeukaMunhuUriHuruva2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YeukaMunhuUriHuruvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YeukaiMamboHamaDzeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YeukaiMuVirigoMakapfavaKwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YosefaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.YosefeMusandeFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter Y: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesY.
 */
public class ShonaHymnsYPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsYPagerAdapter(@NonNull FragmentManager fm) {
        // Passing only the FragmentManager keeps the base class in BEHAVIOR_SET_USER_VISIBLE_HINT
        // mode. Pages held next to the current one are resumed as well and find out they are not
        // visible through setUserVisibleHint(false).
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 88.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Because the switch has no default branch, a position with no matching case leaves this
        // null in place and returns it.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesY, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new YakakomborerwaMimbaFragment();
                // Each break ends its case. Removing this one would send position 0 on into case
                // 1, replacing hymn with YakakomborerwaMimbaYaMariaFragment, so the first two
                // pages would show the same hymn.
                break;
            // The plain YakakomborerwaMimbaYaMariaFragment takes 1 and the numbered variant takes
            // 2, although the imports list the numbered one first. Following the imports here
            // would swap the two pages against their titles.
            case 1:
                hymn = new YakakomborerwaMimbaYaMariaFragment();
                break;
            case 2:
                hymn = new YakakomborerwaMimbaYaMaria2Fragment();
                break;
            case 3:
                hymn = new YavakaruramaFragment();
                break;
            // YedzaiKuchengetaHumweHwomuviriFragment at 4 separates the three Yakakomborerwa hymns
            // and YavakaruramaFragment from the long Yesu run that begins at 5.
            case 4:
                hymn = new YedzaiKuchengetaHumweHwomuviriFragment();
                break;
            // From here to case 82, every hymn's class name begins with Yesu, which makes 78
            // consecutive pages. Inserting any Yesu hymn shifts all later cases, including the
            // Yeuka and Yosefa ones, by one.
            case 5:
                hymn = new YesuAkadanaVadzidziFragment();
                break;
            case 6:
                hymn = new YesuAkapaMufananidzoFragment();
                break;
            case 7:
                hymn = new YesuAkapaMufananidzoWavasikanaVaneGumiFragment();
                break;
            case 8:
                hymn = new YesuAkaparadzanaNavoFragment();
                break;
            // YesuAkatauriraVadzidziVakeAchitiFragment at 9 and its 2 variant at 10 are separate
            // hymns. Each must line up with its own title.
            case 9:
                hymn = new YesuAkatauriraVadzidziVakeAchitiFragment();
                break;
            case 10:
                hymn = new YesuAkatauriraVadzidziVakeAchiti2Fragment();
                break;
            case 11:
                hymn = new YesuAkatiAberekwaFragment();
                break;
            case 12:
                hymn = new YesuAkatiChiuyaiFragment();
                break;
            case 13:
                hymn = new YesuAkatiEndaiMundoparidziraFragment();
                break;
            // Positions 14 to 17 hold hymns whose class names begin with YesuAkati and then Kana,
            // Kuna or Kuva. YesuAkatiKunaVadzidziVakeFragment at 15 and
            // YesuAkatiKuvadzidziVakeFragment at 16 differ by a few letters, yet they are distinct
            // classes, and the plain and 2 forms of the latter fill 16 and 17.
            case 14:
                hymn = new YesuAkatiKanaMunhuFragment();
                break;
            case 15:
                hymn = new YesuAkatiKunaVadzidziVakeFragment();
                break;
            case 16:
                hymn = new YesuAkatiKuvadzidziVakeFragment();
                break;
            case 17:
                hymn = new YesuAkatiKuvadzidziVake2Fragment();
                break;
            case 18:
                hymn = new YesuAkatiPanguvaIyoyoFragment();
                break;
            case 19:
                hymn = new YesuAkatumaVadzidziVakeAchitiFragment();
                break;
            case 20:
                hymn = new YesuAkavaMunhuFragment();
                break;
            case 21:
                hymn = new YesuAnokomboreraVanaVadukuFragment();
                break;
            case 22:
                hymn = new YesuAnosvinudzaMesoABatimeoFragment();
                break;
            case 23:
                hymn = new YesuAnotiTeereraiMunzweFragment();
                break;
            case 24:
                hymn = new YesuAnotiZvirerekeiFragment();
                break;
            // YesuAnovimbisaKuuyaKwaMweyaMutsveneFragment at 25 and its 2 variant at 26 keep the
            // plain-then-numbered order used throughout the switch, which is the reverse of the
            // order the imports show.
            case 25:
                hymn = new YesuAnovimbisaKuuyaKwaMweyaMutsveneFragment();
                break;
            case 26:
                hymn = new YesuAnovimbisaKuuyaKwaMweyaMutsvene2Fragment();
                break;
            case 27:
                hymn = new YesuChiedzaChavasandeFragment();
                break;
            case 28:
                hymn = new YesuHandineSimbaFragment();
                break;
            case 29:
                hymn = new YesuKristoMamboFragment();
                break;
            case 30:
                hymn = new YesuKristoMamboMakatiFragment();
                break;
            case 31:
                hymn = new YesuKristoMamboWeduFragment();
                break;
            case 32:
                hymn = new YesuKristoMununuriWanguFragment();
                break;
            case 33:
                hymn = new YesuKristoTinokukudzaiFragment();
                break;
            // Cases 34 to 37 run YesuMakanakisaFragment, its 2 variant, then the Imi and
            // Makanakisisa forms. Four pages whose class names share the YesuMakanakisa prefix
            // must stay in this exact order.
            case 34:
                hymn = new YesuMakanakisaFragment();
                break;
            case 35:
                hymn = new YesuMakanakisa2Fragment();
                break;
            case 36:
                hymn = new YesuMakanakisaImiFragment();
                break;
            case 37:
                hymn = new YesuMakanakisaMakanakisisaFragment();
                break;
            case 38:
                hymn = new YesuMakatiKuvadzidziVenyuFragment();
                break;
            case 39:
                hymn = new YesuMakauyaPasiFragment();
                break;
            // YesuMamboFragment at 40 and YesuMambo2Fragment at 41 come before the longer
            // YesuMambo names at 42 to 44. The plain name and its numbered variant stay side by
            // side.
            case 40:
                hymn = new YesuMamboFragment();
                break;
            case 41:
                hymn = new YesuMambo2Fragment();
                break;
            case 42:
                hymn = new YesuMamboKristoFragment();
                break;
            case 43:
                hymn = new YesuMamboWadiwaFragment();
                break;
            case 44:
                hymn = new YesuMamboYesuWanguFragment();
                break;
            case 45:
                hymn = new YesuMoyoWanguWakasvibaFragment();
                break;
            case 46:
                hymn = new YesuMuchingeMazovaMuhumamboHwenyuFragment();
                break;
            case 47:
                hymn = new YesuMufudziWakanakaFragment();
                break;
            case 48:
                hymn = new YesuMununuriMauyaNhasiFragment();
                break;
            case 49:
                hymn = new YesuMununuriWanguFragment();
                break;
            case 50:
                hymn = new YesuMuponesiWanguFragment();
                break;
            // YesuMuPristeMukuruFragment sits at 51, after YesuMuponesiWanguFragment at 50, while
            // the imports place it before YesuMuchingeMazovaMuhumamboHwenyuFragment at 46. Only
            // the case numbers, not the import order, decide where it appears.
            case 51:
                hymn = new YesuMuPristeMukuruFragment();
                break;
            case 52:
                hymn = new YesuMuriChidyoChavangereFragment();
                break;
            case 53:
                hymn = new YesuMuriKuuyaKwandiriFragment();
                break;
            case 54:
                hymn = new YesuMutungamirireiwoFragment();
                break;
            // Positions 55 to 60 are three pairs, each a plain class followed by its 2 variant:
            // YesuMwanakomanaWaMwari, YesuMwariMamboMukuru and YesuMwariNhasiTinochema. Every pair
            // needs two adjacent titles in the same order.
            case 55:
                hymn = new YesuMwanakomanaWaMwariFragment();
                break;
            case 56:
                hymn = new YesuMwanakomanaWaMwari2Fragment();
                break;
            case 57:
                hymn = new YesuMwariMamboMukuruFragment();
                break;
            case 58:
                hymn = new YesuMwariMamboMukuru2Fragment();
                break;
            case 59:
                hymn = new YesuMwariNhasiTinochemaFragment();
                break;
            case 60:
                hymn = new YesuMwariNhasiTinochema2Fragment();
                break;
            case 61:
                hymn = new YesuMwariWanguMununuriWanguFragment();
                break;
            case 62:
                hymn = new YesuNdimiChitarisiroFragment();
                break;
            case 63:
                hymn = new YesuNdinokudaiYesuFragment();
                break;
            case 64:
                hymn = new YesuNdinokupaiImiFragment();
                break;
            case 65:
                hymn = new YesuNdiyeNziraInoendaKunaBabaFragment();
                break;
            case 66:
                hymn = new YesuNdiyeNziraYeduFragment();
                break;
            case 67:
                hymn = new YesuUyaiChidoChanguFragment();
                break;
            case 68:
                hymn = new YesuVariPanoFragment();
                break;
            // YesuWadiwaFragment at 69 comes before the YesuWangu group. That group fills 70 to 81
            // and includes plain, 2 and 3 forms of several titles.
            case 69:
                hymn = new YesuWadiwaFragment();
                break;
            case 70:
                hymn = new YesuWanguFragment();
                break;
            case 71:
                hymn = new YesuWangu2Fragment();
                break;
            case 72:
                hymn = new YesuWanguChidoChenyuChakanyanyaFragment();
                break;
            case 73:
                hymn = new YesuWanguChidoChenyuChakanyanya2Fragment();
                break;
            case 74:
                hymn = new YesuWanguKwaziwaiFragment();
                break;
            case 75:
                hymn = new YesuWanguKwaziwai2Fragment();
                break;
            case 76:
                hymn = new YesuWanguMatopindaMumoyoManguFragment();
                break;
            case 77:
                hymn = new YesuWanguNdidzidziseiwoFragment();
                break;
            // The three YesuWanguWadiwa hymns take 78, 79 and 80 in plain, 2, 3 order. Dropping
            // one of them would pull YesuWanguYesuWanguFragment and every later case down by one.
            case 78:
                hymn = new YesuWanguWadiwaFragment();
                break;
            case 79:
                hymn = new YesuWanguWadiwa2Fragment();
                break;
            case 80:
                hymn = new YesuWanguWadiwa3Fragment();
                break;
            case 81:
                hymn = new YesuWanguYesuWanguFragment();
                break;
            // YesuYesuYesuFragment at 82 closes the Yesu run. Everything after it begins with
            // Yeuka or Yosefa.
            case 82:
                hymn = new YesuYesuYesuFragment();
                break;
            // The two YeukaMunhuUriHuruva hymns take 83 and 84. The two YeukaiMambo and
            // YeukaiMuVirigo hymns follow at 85 and 86.
            case 83:
                hymn = new YeukaMunhuUriHuruvaFragment();
                break;
            case 84:
                hymn = new YeukaMunhuUriHuruva2Fragment();
                break;
            case 85:
                hymn = new YeukaiMamboHamaDzeduFragment();
                break;
            case 86:
                hymn = new YeukaiMuVirigoMakapfavaKwazvoFragment();
                break;
            // YosefaMusandeFragment at 87 and YosefeMusandeFragment at 88 differ by a single
            // letter. They are separate classes and separate pages, and each needs its own title
            // entry.
            case 87:
                hymn = new YosefaMusandeFragment();
                break;
            // This is the highest case, so shonaHymnNamesY needs a title at index 88 and nothing
            // past it. Appending a hymn means adding case 89 and a 90th title together.
            case 88:
                hymn = new YosefeMusandeFragment();
                break;
        }

        // Every call returns a newly built fragment. When a page comes back into range after
        // FragmentStatePagerAdapter removed it, the base class asks for it again here and restores
        // the saved state for that position through setInitialSavedState.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 89 entries to line up with cases 0 to 88.
     */
    @Override
    public int getCount() {
        // ViewPager throws IllegalStateException if this value changes between layouts without a
        // notifyDataSetChanged call. The array's length must therefore stay fixed while the
        // adapter is in use.
        return ShonaHymnNamesData.shonaHymnNamesY.length;
    }
}
