/*
 * Supplies the pages of a swipeable list of the N hymns to a ViewPager through the
 * FragmentStatePagerAdapter contract. The pager sizes itself from getCount, which returns the
 * length of ShonaHymnNamesData.shonaHymnNamesN. It then calls getItem for the positions it needs,
 * and a switch over cases 0 to 160 turns each position into a new instance of one hymn fragment
 * class. Nothing ties the array to the switch except their shared order and length, so any change
 * to one must be mirrored in the other at the same index. The adapter keeps no fields; the base
 * class holds the live pages and the state saved for pages it removed.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NavanorwaNeniMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdagamuchiraMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdagamuchiraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdagamuchiraMamboYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakafaraNdakafaraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakangaNdakombwaKumativiOseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakanzwaInzwiGuru2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakanzwaInzwiGuru3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakanzwaInzwiGuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakanzwaTenziAchitiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakatsvagaVavaraidzi2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakatsvagaVavaraidzi3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakatsvagaVavaraidzi4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdakatsvagaVavaraidziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdangariroDzomwoyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdangariroDzomwoyoWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdapindaMudambudzikoGuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdianikoAnganziMururamiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdibatsireiMwariBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdibatsireiwoMamboWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdichaimbiraTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdichaparidzaZitaRaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdicharambaNdichifaraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdicharumbidzaTenziNguvaDzoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdichateuriraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdichateuriraMamboMupiro2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdichateuriraMamboMupiroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdichavongaTenziNomwoyoWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdichipfugamiraPausoHwenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdichiriKudaYesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdidavireiRudziRwanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdidzidziseiwoTenziZvinorevaMitemoYenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiiteiwoMamboMudziyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdikudeiwoMwariNdikudeiwoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdikudeiwoNdikudeiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiChitarisiroChavanotamburaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiKristoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiKristoMamboNdimiMununuriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiMakatiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiMamboNyakuzvireva2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiMamboNyakuzvirevaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiMuneMbiri2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiMuneMbiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimiMwariMakavaMunhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdimwayeiwoMvuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiniChingwaChoupenyu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiniChingwaChoupenyu3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiniChingwaChoupenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiniChinkwaChipenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiniTenziHandisandukiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinobvumaKutiNdakatadzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinochemeraKwazvo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinochemeraKwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinodaImiYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinodaKugaraPadyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinodaKugaraPadyoPenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinodaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinodisaKwazvoKuvaMumbaMenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinogaraNdichitendaMwariNguvaDzoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinokudaiYesuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinokuitiraiMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinokuitiraiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinokumbiraMwariWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinokupfugamiraiMwariBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinokurumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinokusiyiraiRugareRwanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinokutendaiTenziMwariWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinorumbidzaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinorumbidzaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinorumbidzaMamboNdinorumbidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinotenderaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinotenderaMwariBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinotenderaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinotenderaMwariMumweCheteFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinouyaKwamuriMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinouyaNezvichemoZvanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinovimbaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinovimbaNemiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinovimbaNemiMwariWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinovimbaNengoniDzenyuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinzwireiwoTsitsiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdinzwireiwoTsitsiNdiponeseiwoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdipeiwoMamboMwoyoMutsveneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdipeiwoShunguNechidoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdipeiwoSimbaRenyuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdipembedzeiImiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiriPanoZvamandidaidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiriWenyuNariniFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiroZuvaRakaitwaNaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiroZuvaRakaitwaNaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiroriShokoRenyuTenziWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdirwireiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdirwireiwoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NditakanureiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NditakanureiwoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdivhenekereiwoNeungwaruHwenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiweMukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiyeMamboPachakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiyeMufudziWanguMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdiyeMupristeWeduMukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdizvoZvinotauraMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdizvoZvinotauraMambo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdizvoZvinotauraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdoendaKupikoIniFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdogamuchiraChingwaChokudenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdogamuchiraChingwaChokudenga3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdogamuchiraChingwaChokudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdogamuchiraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NdomboendaZvinoKumushaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NechipiyanisoChaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NechipiyanisoChaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NemiMamboTinovimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NezvipoZveduZviripoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgaagarikeMwanaWenyu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgaagarikeMwanaWenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgaakudziweIyeMubatiWapasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgaakudzweIyeAnouyaMuzitaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgaakudzweIyeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgaarumbidzweKudengaDengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgaarumbidzweMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgaarumbidzweeSamutumwaWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatidaneNgatidaneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatidaneNorudoRukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatiendeNavafudziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatiimbireMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatikudzeMariaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatikudzeiSakaramendeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatikudzeiSakaramendeRinoeraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatiombereToseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatirumbidzeiMamboMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatirumbidzeiMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatirumbidzeiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatitendeKristo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatitendeKristo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatitendeKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatitendeiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatitendeiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgativimbeiNechipiyanisoChaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgativimbeiNechipiyanisoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatizviwisirePatsokaDzaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NgatizviwisirePatsokaDzaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NhaiImiHuyaiMutoreZvokudyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NhasiDengaRazarurwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NhasiKanaMonzwaInzwiRake2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NhasiKanaMonzwaInzwiRakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NhumeDzaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NhumeDzaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NhumeDzaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NhumeDzaMwariRumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NikodhimasiWebatoRavaFariseiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NokutiNdimiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NokutiWanzwirwaNyashaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NomwoyoWoseNdinorumbidzaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NyikaNdeyaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NyikaNdeyaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NyikaNgaipembereNokutiYakacheneswaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NyikaNgaizarukeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NyikaNgaizarukeIbudiseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NzvimboInoInoera2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NzvimboInoInoeraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.NzwiraiwoVanaVenyuTsitsiFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter N: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesN.
 */
public class ShonaHymnsNPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsNPagerAdapter(@NonNull FragmentManager fm) {
        // Only the manager is passed, so the base class uses its default behaviour, in which page
        // visibility is signalled through setUserVisibleHint. With 161 pages, the state-saving
        // base class matters. A page that leaves the pager's off-screen range is removed and only
        // its saved state is kept, so at most a handful of hymn fragments are alive at once
        // instead of every page the user has visited.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 160.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting from null means a position with no matching case passes through the switch
        // untouched and comes back as null. Since the pager asks only for positions below
        // getCount, this happens only if shonaHymnNamesN has more than 161 entries.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesN, because getCount reads that array.
        switch (position) {
            // The base class calls getItem only when it holds no page for a position, for example
            // on first display or when the user swipes back to a page it removed earlier. Each
            // call therefore builds a new fragment, and the base class applies any state it saved
            // for that position to it before adding it.
            case 0:
                hymn = new NavanorwaNeniMamboFragment();
                // Every case ends with break because Java switch cases fall through. Without this
                // one, position 0 would run on into case 1 and come back as
                // NdagamuchiraMamboFragment, so the first title would open the second hymn.
                break;
            case 1:
                // Positions 1 to 3 run plain, then 2 variant, then NdagamuchiraMamboYesuFragment.
                // The import list orders the numbered class first, so the imports are no guide to
                // which case a class belongs in.
                hymn = new NdagamuchiraMamboFragment();
                break;
            case 2:
                hymn = new NdagamuchiraMambo2Fragment();
                break;
            case 3:
                hymn = new NdagamuchiraMamboYesuFragment();
                break;
            case 4:
                hymn = new NdakafaraNdakafaraFragment();
                break;
            case 5:
                hymn = new NdakangaNdakombwaKumativiOseFragment();
                break;
            case 6:
                hymn = new NdakanzwaInzwiGuruFragment();
                break;
            case 7:
                hymn = new NdakanzwaInzwiGuru2Fragment();
                break;
            case 8:
                hymn = new NdakanzwaInzwiGuru3Fragment();
                break;
            case 9:
                hymn = new NdakanzwaTenziAchitiFragment();
                break;
            case 10:
                // Positions 10 to 13 hold four variants of one title, each with its own case. If
                // the array lacks a title for any of them, every hymn from there to 160 opens
                // under the title one index earlier, and the last case is never reached.
                hymn = new NdakatsvagaVavaraidziFragment();
                break;
            case 11:
                hymn = new NdakatsvagaVavaraidzi2Fragment();
                break;
            case 12:
                hymn = new NdakatsvagaVavaraidzi3Fragment();
                break;
            case 13:
                hymn = new NdakatsvagaVavaraidzi4Fragment();
                break;
            case 14:
                hymn = new NdangariroDzomwoyoFragment();
                break;
            case 15:
                hymn = new NdangariroDzomwoyoWaMamboFragment();
                break;
            case 16:
                hymn = new NdapindaMudambudzikoGuruFragment();
                break;
            case 17:
                hymn = new NdianikoAnganziMururamiFragment();
                break;
            case 18:
                // Positions 18 and 19 put NdibatsireiwoMamboWanguFragment before
                // NdibatsireiMwariBabaFragment, the reverse of the import order. The case order is
                // fixed by the titles array, so this pair must not be sorted by class name.
                hymn = new NdibatsireiwoMamboWanguFragment();
                break;
            case 19:
                hymn = new NdibatsireiMwariBabaFragment();
                break;
            case 20:
                hymn = new NdichaimbiraTenziFragment();
                break;
            case 21:
                hymn = new NdichaparidzaZitaRaMamboFragment();
                break;
            case 22:
                hymn = new NdicharambaNdichifaraFragment();
                break;
            case 23:
                hymn = new NdicharumbidzaTenziNguvaDzoseFragment();
                break;
            case 24:
                // At 24 to 26 both Mupiro classes come before the shorter
                // NdichateuriraMamboFragment, so a group sharing a stem does not always start with
                // its shortest name.
                hymn = new NdichateuriraMamboMupiroFragment();
                break;
            case 25:
                hymn = new NdichateuriraMamboMupiro2Fragment();
                break;
            case 26:
                hymn = new NdichateuriraMamboFragment();
                break;
            case 27:
                hymn = new NdichavongaTenziNomwoyoWanguFragment();
                break;
            case 28:
                hymn = new NdichipfugamiraPausoHwenyuFragment();
                break;
            case 29:
                hymn = new NdichiriKudaYesuWanguFragment();
                break;
            case 30:
                hymn = new NdidavireiRudziRwanguFragment();
                break;
            case 31:
                hymn = new NdidzidziseiwoTenziZvinorevaMitemoYenyuFragment();
                break;
            case 32:
                hymn = new NdiiteiwoMamboMudziyoFragment();
                break;
            case 33:
                // Positions 33 and 34 are again the reverse of the import order:
                // NdikudeiwoNdikudeiMwariFragment first, then NdikudeiwoMwariNdikudeiwoFragment.
                hymn = new NdikudeiwoNdikudeiMwariFragment();
                break;
            case 34:
                hymn = new NdikudeiwoMwariNdikudeiwoFragment();
                break;
            case 35:
                hymn = new NdimiChitarisiroChavanotamburaFragment();
                break;
            case 36:
                hymn = new NdimiKristoMamboFragment();
                break;
            case 37:
                hymn = new NdimiKristoMamboNdimiMununuriFragment();
                break;
            case 38:
                hymn = new NdimiMakatiMamboFragment();
                break;
            case 39:
                hymn = new NdimiMamboNyakuzvirevaFragment();
                break;
            case 40:
                hymn = new NdimiMamboNyakuzvireva2Fragment();
                break;
            case 41:
                hymn = new NdimiMuneMbiriFragment();
                break;
            case 42:
                hymn = new NdimiMuneMbiri2Fragment();
                break;
            case 43:
                hymn = new NdimiMwariMakavaMunhuFragment();
                break;
            case 44:
                hymn = new NdimwayeiwoMvuraFragment();
                break;
            case 45:
                // Positions 45 to 47 are the plain, 2 and 3 NdiniChingwaChoupenyu classes.
                // NdiniChinkwaChipenyuFragment at 48 is a separate class with its own case, not a
                // fourth variant.
                hymn = new NdiniChingwaChoupenyuFragment();
                break;
            case 46:
                hymn = new NdiniChingwaChoupenyu2Fragment();
                break;
            case 47:
                hymn = new NdiniChingwaChoupenyu3Fragment();
                break;
            case 48:
                hymn = new NdiniChinkwaChipenyuFragment();
                break;
            case 49:
                hymn = new NdiniTenziHandisandukiFragment();
                break;
            case 50:
                // Suppose a title is inserted at index 50 of the array but the cases are left as
                // they are. The title that was at 50 then sits at 51 and opens
                // NdinochemeraKwazvoFragment, the hymn of the next title. Position 161 also comes
                // back as null, so every case from 50 up must move down one with the insert.
                hymn = new NdinobvumaKutiNdakatadzaFragment();
                break;
            case 51:
                hymn = new NdinochemeraKwazvoFragment();
                break;
            case 52:
                hymn = new NdinochemeraKwazvo2Fragment();
                break;
            case 53:
                hymn = new NdinodaImiYesuFragment();
                break;
            case 54:
                hymn = new NdinodaKugaraPadyoFragment();
                break;
            case 55:
                hymn = new NdinodaKugaraPadyoPenyuFragment();
                break;
            case 56:
                hymn = new NdinodaMwariFragment();
                break;
            case 57:
                hymn = new NdinodisaKwazvoKuvaMumbaMenyuFragment();
                break;
            case 58:
                hymn = new NdinogaraNdichitendaMwariNguvaDzoseFragment();
                break;
            case 59:
                hymn = new NdinokudaiYesuWanguFragment();
                break;
            case 60:
                hymn = new NdinokuitiraiMwariFragment();
                break;
            case 61:
                hymn = new NdinokuitiraiMwari2Fragment();
                break;
            case 62:
                hymn = new NdinokumbiraMwariWanguFragment();
                break;
            case 63:
                hymn = new NdinokupfugamiraiMwariBabaFragment();
                break;
            case 64:
                hymn = new NdinokurumbidzaiMamboFragment();
                break;
            case 65:
                hymn = new NdinokusiyiraiRugareRwanguFragment();
                break;
            case 66:
                hymn = new NdinokutendaiTenziMwariWanguFragment();
                break;
            case 67:
                hymn = new NdinorumbidzaMamboFragment();
                break;
            case 68:
                hymn = new NdinorumbidzaMambo2Fragment();
                break;
            case 69:
                hymn = new NdinorumbidzaMamboNdinorumbidzaFragment();
                break;
            case 70:
                // Positions 70 to 73 start with the plain NdinotenderaMwariFragment and its 2
                // variant, then the longer Baba and MumweChete classes, so a numbered variant sits
                // right after its plain class.
                hymn = new NdinotenderaMwariFragment();
                break;
            case 71:
                hymn = new NdinotenderaMwari2Fragment();
                break;
            case 72:
                hymn = new NdinotenderaMwariBabaFragment();
                break;
            case 73:
                hymn = new NdinotenderaMwariMumweCheteFragment();
                break;
            case 74:
                hymn = new NdinouyaKwamuriMwariFragment();
                break;
            case 75:
                hymn = new NdinouyaNezvichemoZvanguFragment();
                break;
            // Every position from 0 to 160 has exactly one case, with no gaps. As a result, the
            // switch yields a fragment for the whole range getCount reports while the array holds
            // 161 titles.
            case 76:
                hymn = new NdinovimbaMamboFragment();
                break;
            case 77:
                hymn = new NdinovimbaNemiMamboFragment();
                break;
            case 78:
                hymn = new NdinovimbaNemiMwariWanguFragment();
                break;
            case 79:
                hymn = new NdinovimbaNengoniDzenyuMamboFragment();
                break;
            case 80:
                hymn = new NdinzwireiwoTsitsiMwariFragment();
                break;
            case 81:
                hymn = new NdinzwireiwoTsitsiNdiponeseiwoMamboFragment();
                break;
            case 82:
                hymn = new NdipeiwoMamboMwoyoMutsveneFragment();
                break;
            case 83:
                hymn = new NdipeiwoShunguNechidoMamboFragment();
                break;
            case 84:
                hymn = new NdipeiwoSimbaRenyuMamboFragment();
                break;
            case 85:
                hymn = new NdipembedzeiImiMwariFragment();
                break;
            case 86:
                hymn = new NdiriPanoZvamandidaidzaFragment();
                break;
            case 87:
                hymn = new NdiriWenyuNariniFragment();
                break;
            case 88:
                hymn = new NdiroZuvaRakaitwaNaMwariFragment();
                break;
            case 89:
                hymn = new NdiroZuvaRakaitwaNaMwari2Fragment();
                break;
            case 90:
                hymn = new NdiroriShokoRenyuTenziWanguFragment();
                break;
            case 91:
                hymn = new NdirwireiMamboFragment();
                break;
            case 92:
                hymn = new NdirwireiwoMamboFragment();
                break;
            case 93:
                hymn = new NditakanureiMamboFragment();
                break;
            case 94:
                hymn = new NditakanureiwoMamboFragment();
                break;
            case 95:
                hymn = new NdivhenekereiwoNeungwaruHwenyuFragment();
                break;
            case 96:
                hymn = new NdiweMukuruFragment();
                break;
            case 97:
                hymn = new NdiyeMamboPachakeFragment();
                break;
            case 98:
                hymn = new NdiyeMufudziWanguMamboFragment();
                break;
            case 99:
                hymn = new NdiyeMupristeWeduMukuruFragment();
                break;
            case 100:
                // Positions 100 to 102 hold the plain NdizvoZvinotauraMambo class and its 2 and 3
                // variants, in rising order.
                hymn = new NdizvoZvinotauraMamboFragment();
                break;
            case 101:
                hymn = new NdizvoZvinotauraMambo2Fragment();
                break;
            case 102:
                hymn = new NdizvoZvinotauraMambo3Fragment();
                break;
            case 103:
                hymn = new NdoendaKupikoIniFragment();
                break;
            case 104:
                // Positions 104 to 106 are the three NdogamuchiraChingwaChokudenga classes.
                // NdogamuchiraMamboFragment at 107 is a different title that shares only the first
                // word.
                hymn = new NdogamuchiraChingwaChokudengaFragment();
                break;
            case 105:
                hymn = new NdogamuchiraChingwaChokudenga2Fragment();
                break;
            case 106:
                hymn = new NdogamuchiraChingwaChokudenga3Fragment();
                break;
            case 107:
                hymn = new NdogamuchiraMamboFragment();
                break;
            case 108:
                hymn = new NdomboendaZvinoKumushaFragment();
                break;
            case 109:
                hymn = new NechipiyanisoChaMamboFragment();
                break;
            case 110:
                hymn = new NechipiyanisoChaMambo2Fragment();
                break;
            case 111:
                hymn = new NemiMamboTinovimbaFragment();
                break;
            case 112:
                hymn = new NezvipoZveduZviripoFragment();
                break;
            case 113:
                hymn = new NgaagarikeMwanaWenyuFragment();
                break;
            case 114:
                hymn = new NgaagarikeMwanaWenyu2Fragment();
                break;
            case 115:
                // Positions 115 to 117 run NgaakudzweIyeFragment,
                // NgaakudzweIyeAnouyaMuzitaFragment, then NgaakudziweIyeMubatiWapasiFragment. The
                // import list puts the last of these first, so alphabetical sorting would move all
                // three pages.
                hymn = new NgaakudzweIyeFragment();
                break;
            case 116:
                hymn = new NgaakudzweIyeAnouyaMuzitaFragment();
                break;
            case 117:
                hymn = new NgaakudziweIyeMubatiWapasiFragment();
                break;
            case 118:
                hymn = new NgaarumbidzweKudengaDengaFragment();
                break;
            case 119:
                hymn = new NgaarumbidzweMamboFragment();
                break;
            case 120:
                hymn = new NgaarumbidzweeSamutumwaWaMamboFragment();
                break;
            case 121:
                hymn = new NgatidaneNgatidaneFragment();
                break;
            case 122:
                hymn = new NgatidaneNorudoRukuruFragment();
                break;
            case 123:
                hymn = new NgatiendeNavafudziFragment();
                break;
            case 124:
                hymn = new NgatiimbireMamboFragment();
                break;
            case 125:
                hymn = new NgatikudzeMariaFragment();
                break;
            case 126:
                hymn = new NgatikudzeiSakaramendeFragment();
                break;
            case 127:
                hymn = new NgatikudzeiSakaramendeRinoeraFragment();
                break;
            case 128:
                hymn = new NgatiombereToseFragment();
                break;
            case 129:
                hymn = new NgatirumbidzeiMamboMwariFragment();
                break;
            case 130:
                // Position 129 holds the MamboMwari class before the plain
                // NgatirumbidzeiMwariFragment at 130 and its 2 variant at 131, so the longer name
                // comes first here.
                hymn = new NgatirumbidzeiMwariFragment();
                break;
            case 131:
                hymn = new NgatirumbidzeiMwari2Fragment();
                break;
            case 132:
                hymn = new NgatitendeKristoFragment();
                break;
            case 133:
                hymn = new NgatitendeKristo2Fragment();
                break;
            case 134:
                hymn = new NgatitendeKristo3Fragment();
                break;
            case 135:
                hymn = new NgatitendeiMamboFragment();
                break;
            case 136:
                hymn = new NgatitendeiMwariFragment();
                break;
            case 137:
                // Positions 137 and 138 put NgativimbeiNechipiyanisoFragment before the longer
                // ChaMambo class, the reverse of the import order.
                hymn = new NgativimbeiNechipiyanisoFragment();
                break;
            case 138:
                hymn = new NgativimbeiNechipiyanisoChaMamboFragment();
                break;
            case 139:
                hymn = new NgatizviwisirePatsokaDzaMwariFragment();
                break;
            case 140:
                hymn = new NgatizviwisirePatsokaDzaMwari2Fragment();
                break;
            case 141:
                hymn = new NhaiImiHuyaiMutoreZvokudyaFragment();
                break;
            case 142:
                hymn = new NhasiDengaRazarurwaFragment();
                break;
            case 143:
                hymn = new NhasiKanaMonzwaInzwiRakeFragment();
                break;
            case 144:
                hymn = new NhasiKanaMonzwaInzwiRake2Fragment();
                break;
            case 145:
                // Positions 145 to 148 hold the plain, 2 and 3 NhumeDzaMwari classes, then the
                // RumbidzaiMambo class as a separate title.
                hymn = new NhumeDzaMwariFragment();
                break;
            case 146:
                hymn = new NhumeDzaMwari2Fragment();
                break;
            case 147:
                hymn = new NhumeDzaMwari3Fragment();
                break;
            case 148:
                hymn = new NhumeDzaMwariRumbidzaiMamboFragment();
                break;
            case 149:
                hymn = new NikodhimasiWebatoRavaFariseiFragment();
                break;
            case 150:
                hymn = new NokutiNdimiMamboFragment();
                break;
            case 151:
                hymn = new NokutiWanzwirwaNyashaFragment();
                break;
            case 152:
                hymn = new NomwoyoWoseNdinorumbidzaMamboFragment();
                break;
            case 153:
                hymn = new NyikaNdeyaMamboFragment();
                break;
            case 154:
                hymn = new NyikaNdeyaMambo2Fragment();
                break;
            case 155:
                hymn = new NyikaNgaipembereNokutiYakacheneswaFragment();
                break;
            case 156:
                hymn = new NyikaNgaizarukeFragment();
                break;
            case 157:
                hymn = new NyikaNgaizarukeIbudiseFragment();
                break;
            case 158:
                hymn = new NzvimboInoInoeraFragment();
                break;
            case 159:
                hymn = new NzvimboInoInoera2Fragment();
                break;
            // Case 160 is the last: with 161 titles getCount returns 161, so the highest position
            // the pager asks for is 160. Adding a hymn at the end needs both a case 161 here and a
            // 162nd title.
            case 160:
                hymn = new NzwiraiwoVanaVenyuTsitsiFragment();
                break;
        }

        // The fragment is handed back without being stored. The base class tracks it against its
        // position and later destroys it, so this adapter never needs to look it up again.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 161 entries to line up with cases 0 to 160.
     */
    @Override
    public int getCount() {
        // ViewPager compares this value with the count it recorded at the last
        // notifyDataSetChanged and throws an IllegalStateException when they differ. The array's
        // length therefore must not change while the adapter is attached unless that call follows.
        // The length is read on every call, not cached.
        return ShonaHymnNamesData.shonaHymnNamesN.length;
    }
}
