/*
 * Shows the N section of the ChiShona hymnal as a swipeable pager, one hymn per page, opening at
 * the index passed in the launch intent and keeping the toolbar subtitle in step with the page on
 * screen. The same integer index ties together the title array, the fragment picked in onCreate's
 * switch, the pager position and the Hymn record used for bookmarks. currentHymn and the bookmark
 * list observed from the view model together decide the bookmark icon; each change to either calls
 * invalidateOptionsMenu, which reruns onPrepareOptionsMenu. Swiping past the start opens the M
 * section and swiping past the end opens the O section, finishing this activity. Appearance
 * settings are applied on resume and, while resumed, whenever a shared preference changes.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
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
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsNPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Also acts as its own shared-preference listener, so registering and unregistering it is tied to
 * this activity's resume and pause.
 */
public class ShonaHymnsNActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in onCreate before any listener, openHymn or appearance helper reads it; onResume
     * still null-checks it before restoring appearance.
     */
    private Toolbar toolbar;
    /**
     * Index i in this array is the subtitle for pager page i, for switch case i and for the Hymn
     * built for position i, so its order defines the numbering of hymns in this section.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesN;
    /**
     * Looked up by the same view id that openHymn later uses as its fragment container, so
     * fragment replacement and paging act on one view.
     */
    private CustomViewPager viewPager;
    /**
     * Identifies the hymn on screen for the bookmark checks; rebuilt in onCreate and on every page
     * selection from the title, this section's extra key and the index.
     */
    private Hymn currentHymn;
    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance is handed
     * back after a configuration change instead of a new one being built.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty rather than null so onPrepareOptionsMenu can call contains before the first
     * emission arrives; the observer replaces the whole list each time instead of editing it.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * Sets up views, the pager and its listeners, the bookmark observer and finally opens the
     * requested hymn. The listeners are attached before the switch so that setCurrentItem in
     * openHymn already reaches onPageSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, since those views only exist once this layout is
        // inflated.
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        // Has to come before getSupportActionBar further down; without it that call yields null
        // and requireNonNull throws.
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the visible one alive, so a neighbouring hymn is ready
        // before it scrolls in.
        viewPager.setOffscreenPageLimit(1);

        // Built on the support fragment manager, the same manager openHymn uses for its
        // transaction into the pager's view.
        ShonaHymnsNPagerAdapter shonaHymnsNPagerAdapter = new ShonaHymnsNPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(shonaHymnsNPagerAdapter);
        // The start callback leads back to the M section and the end callback on to the O section;
        // both finish this activity so section screens do not pile up on the back stack.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {

            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsNActivity.this, ShonaHymnsMActivity.class);
                // The fixed value 414 goes under the M-suffixed extra key rather than this
                // activity's N key; it is passed unchanged to the M activity.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_M", 414);
                // CLEAR_TOP with SINGLE_TOP means that if an M activity is already in the task,
                // everything above it is cleared and that instance receives the intent through
                // onNewIntent instead of being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Called after startActivity and finish so it sets the animation for this switch;
                // sliding in from the left makes the move read as going backward.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Unlike the start path, no extra and no flags are set here, so the O activity is
                // launched with only its class as input.
                startActivity(new Intent(ShonaHymnsNActivity.this, ShonaHymnsOActivity.class));
                finish();
                // The mirror of the start path's animation, so moving forward slides in from the
                // right.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                // Runs for every selection, whether from a swipe or from setCurrentItem, so the
                // subtitle always matches titles at the selected index.
                toolbar.setSubtitle(titles[position]);
                // Rebuilt rather than mutated; for example, selecting page 5 yields a Hymn holding
                // titles[5], the N extra key and 5, which is then checked against the bookmark
                // list.
                currentHymn = new Hymn(titles[position],
                        "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_N", position);
                // Makes the framework call onPrepareOptionsMenu again, so the bookmark icon is
                // checked or unchecked for the newly selected hymn.
                invalidateOptionsMenu();
            }

            // Only selection matters here; the scroll callbacks are required by the interface and
            // left empty.
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");
        Intent intent = getIntent();
        // Falls back to 0, the first hymn, when the launching intent carries no N extra.
        int hymnId = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_N", 0);
        // hymnId must be a valid index into titles; an out-of-range value throws here, before the
        // observer is attached or any fragment is opened.
        currentHymn = new Hymn(titles[hymnId],
                "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_N", hymnId);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The observer is bound to this activity's lifecycle, so it only receives updates while
        // the activity is started and is removed on destroy. The lambda parameter shadows the
        // field, which is why the assignment goes through this.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            // A new list can flip the current hymn between bookmarked and not, for example after
            // bookMarkOrUnbookmarkHymn, so the menu is refreshed on every emission.
            invalidateOptionsMenu();
        });

        // Each case opens its own fragment class and passes the same number as the page position.
        // When moving or adding a case, keep the fragment, the titles entry and the pager page at
        // one index.
        switch (hymnId) {
            case 0:
                // Position 0 is the pager's starting page, so openHymn's own subtitle call is what
                // labels this hymn, not a page-selection event.
                openHymn(new NavanorwaNeniMamboFragment(), 0);
                break;
            case 1:
                openHymn(new NdagamuchiraMamboFragment(), 1);
                break;
            case 2:
                openHymn(new NdagamuchiraMambo2Fragment(), 2);
                break;
            case 3:
                openHymn(new NdagamuchiraMamboYesuFragment(), 3);
                break;
            case 4:
                openHymn(new NdakafaraNdakafaraFragment(), 4);
                break;
            case 5:
                openHymn(new NdakangaNdakombwaKumativiOseFragment(), 5);
                break;
            case 6:
                openHymn(new NdakanzwaInzwiGuruFragment(), 6);
                break;
            case 7:
                openHymn(new NdakanzwaInzwiGuru2Fragment(), 7);
                break;
            case 8:
                openHymn(new NdakanzwaInzwiGuru3Fragment(), 8);
                break;
            case 9:
                openHymn(new NdakanzwaTenziAchitiFragment(), 9);
                break;
            case 10:
                openHymn(new NdakatsvagaVavaraidziFragment(), 10);
                break;
            case 11:
                openHymn(new NdakatsvagaVavaraidzi2Fragment(), 11);
                break;
            case 12:
                openHymn(new NdakatsvagaVavaraidzi3Fragment(), 12);
                break;
            case 13:
                openHymn(new NdakatsvagaVavaraidzi4Fragment(), 13);
                break;
            case 14:
                openHymn(new NdangariroDzomwoyoFragment(), 14);
                break;
            case 15:
                openHymn(new NdangariroDzomwoyoWaMamboFragment(), 15);
                break;
            case 16:
                openHymn(new NdapindaMudambudzikoGuruFragment(), 16);
                break;
            case 17:
                openHymn(new NdianikoAnganziMururamiFragment(), 17);
                break;
            case 18:
                // The order here is not alphabetical by class name (18 comes before 19 although
                // its name sorts after), so the mapping has to be checked against titles rather
                // than re-sorted.
                openHymn(new NdibatsireiwoMamboWanguFragment(), 18);
                break;
            case 19:
                openHymn(new NdibatsireiMwariBabaFragment(), 19);
                break;
            case 20:
                openHymn(new NdichaimbiraTenziFragment(), 20);
                break;
            case 21:
                openHymn(new NdichaparidzaZitaRaMamboFragment(), 21);
                break;
            case 22:
                openHymn(new NdicharambaNdichifaraFragment(), 22);
                break;
            case 23:
                openHymn(new NdicharumbidzaTenziNguvaDzoseFragment(), 23);
                break;
            case 24:
                // Likewise, the two Mupiro fragments at 24 and 25 come before the plain Mambo
                // fragment at 26, following the titles order.
                openHymn(new NdichateuriraMamboMupiroFragment(), 24);
                break;
            case 25:
                openHymn(new NdichateuriraMamboMupiro2Fragment(), 25);
                break;
            case 26:
                openHymn(new NdichateuriraMamboFragment(), 26);
                break;
            case 27:
                openHymn(new NdichavongaTenziNomwoyoWanguFragment(), 27);
                break;
            case 28:
                openHymn(new NdichipfugamiraPausoHwenyuFragment(), 28);
                break;
            case 29:
                openHymn(new NdichiriKudaYesuWanguFragment(), 29);
                break;
            case 30:
                openHymn(new NdidavireiRudziRwanguFragment(), 30);
                break;
            case 31:
                openHymn(new NdidzidziseiwoTenziZvinorevaMitemoYenyuFragment(), 31);
                break;
            case 32:
                openHymn(new NdiiteiwoMamboMudziyoFragment(), 32);
                break;
            case 33:
                // The two Ndikudeiwo fragments at 33 and 34 also follow the titles order rather
                // than the order of their class names.
                openHymn(new NdikudeiwoNdikudeiMwariFragment(), 33);
                break;
            case 34:
                openHymn(new NdikudeiwoMwariNdikudeiwoFragment(), 34);
                break;
            case 35:
                openHymn(new NdimiChitarisiroChavanotamburaFragment(), 35);
                break;
            case 36:
                openHymn(new NdimiKristoMamboFragment(), 36);
                break;
            case 37:
                openHymn(new NdimiKristoMamboNdimiMununuriFragment(), 37);
                break;
            case 38:
                openHymn(new NdimiMakatiMamboFragment(), 38);
                break;
            case 39:
                openHymn(new NdimiMamboNyakuzvirevaFragment(), 39);
                break;
            case 40:
                openHymn(new NdimiMamboNyakuzvireva2Fragment(), 40);
                break;
            case 41:
                openHymn(new NdimiMuneMbiriFragment(), 41);
                break;
            case 42:
                openHymn(new NdimiMuneMbiri2Fragment(), 42);
                break;
            case 43:
                openHymn(new NdimiMwariMakavaMunhuFragment(), 43);
                break;
            case 44:
                openHymn(new NdimwayeiwoMvuraFragment(), 44);
                break;
            case 45:
                openHymn(new NdiniChingwaChoupenyuFragment(), 45);
                break;
            case 46:
                openHymn(new NdiniChingwaChoupenyu2Fragment(), 46);
                break;
            case 47:
                openHymn(new NdiniChingwaChoupenyu3Fragment(), 47);
                break;
            case 48:
                openHymn(new NdiniChinkwaChipenyuFragment(), 48);
                break;
            case 49:
                openHymn(new NdiniTenziHandisandukiFragment(), 49);
                break;
            case 50:
                openHymn(new NdinobvumaKutiNdakatadzaFragment(), 50);
                break;
            case 51:
                openHymn(new NdinochemeraKwazvoFragment(), 51);
                break;
            case 52:
                openHymn(new NdinochemeraKwazvo2Fragment(), 52);
                break;
            case 53:
                openHymn(new NdinodaImiYesuFragment(), 53);
                break;
            case 54:
                openHymn(new NdinodaKugaraPadyoFragment(), 54);
                break;
            case 55:
                openHymn(new NdinodaKugaraPadyoPenyuFragment(), 55);
                break;
            case 56:
                openHymn(new NdinodaMwariFragment(), 56);
                break;
            case 57:
                openHymn(new NdinodisaKwazvoKuvaMumbaMenyuFragment(), 57);
                break;
            case 58:
                openHymn(new NdinogaraNdichitendaMwariNguvaDzoseFragment(), 58);
                break;
            case 59:
                openHymn(new NdinokudaiYesuWanguFragment(), 59);
                break;
            case 60:
                openHymn(new NdinokuitiraiMwariFragment(), 60);
                break;
            case 61:
                openHymn(new NdinokuitiraiMwari2Fragment(), 61);
                break;
            case 62:
                openHymn(new NdinokumbiraMwariWanguFragment(), 62);
                break;
            case 63:
                openHymn(new NdinokupfugamiraiMwariBabaFragment(), 63);
                break;
            case 64:
                openHymn(new NdinokurumbidzaiMamboFragment(), 64);
                break;
            case 65:
                openHymn(new NdinokusiyiraiRugareRwanguFragment(), 65);
                break;
            case 66:
                openHymn(new NdinokutendaiTenziMwariWanguFragment(), 66);
                break;
            case 67:
                openHymn(new NdinorumbidzaMamboFragment(), 67);
                break;
            case 68:
                openHymn(new NdinorumbidzaMambo2Fragment(), 68);
                break;
            case 69:
                openHymn(new NdinorumbidzaMamboNdinorumbidzaFragment(), 69);
                break;
            case 70:
                openHymn(new NdinotenderaMwariFragment(), 70);
                break;
            case 71:
                openHymn(new NdinotenderaMwari2Fragment(), 71);
                break;
            case 72:
                openHymn(new NdinotenderaMwariBabaFragment(), 72);
                break;
            case 73:
                openHymn(new NdinotenderaMwariMumweCheteFragment(), 73);
                break;
            case 74:
                openHymn(new NdinouyaKwamuriMwariFragment(), 74);
                break;
            case 75:
                openHymn(new NdinouyaNezvichemoZvanguFragment(), 75);
                break;
            case 76:
                openHymn(new NdinovimbaMamboFragment(), 76);
                break;
            case 77:
                openHymn(new NdinovimbaNemiMamboFragment(), 77);
                break;
            case 78:
                openHymn(new NdinovimbaNemiMwariWanguFragment(), 78);
                break;
            case 79:
                openHymn(new NdinovimbaNengoniDzenyuMamboFragment(), 79);
                break;
            case 80:
                openHymn(new NdinzwireiwoTsitsiMwariFragment(), 80);
                break;
            case 81:
                openHymn(new NdinzwireiwoTsitsiNdiponeseiwoMamboFragment(), 81);
                break;
            case 82:
                openHymn(new NdipeiwoMamboMwoyoMutsveneFragment(), 82);
                break;
            case 83:
                openHymn(new NdipeiwoShunguNechidoMamboFragment(), 83);
                break;
            case 84:
                openHymn(new NdipeiwoSimbaRenyuMamboFragment(), 84);
                break;
            case 85:
                openHymn(new NdipembedzeiImiMwariFragment(), 85);
                break;
            case 86:
                openHymn(new NdiriPanoZvamandidaidzaFragment(), 86);
                break;
            case 87:
                openHymn(new NdiriWenyuNariniFragment(), 87);
                break;
            case 88:
                openHymn(new NdiroZuvaRakaitwaNaMwariFragment(), 88);
                break;
            case 89:
                openHymn(new NdiroZuvaRakaitwaNaMwari2Fragment(), 89);
                break;
            case 90:
                openHymn(new NdiroriShokoRenyuTenziWanguFragment(), 90);
                break;
            case 91:
                openHymn(new NdirwireiMamboFragment(), 91);
                break;
            case 92:
                openHymn(new NdirwireiwoMamboFragment(), 92);
                break;
            case 93:
                openHymn(new NditakanureiMamboFragment(), 93);
                break;
            case 94:
                openHymn(new NditakanureiwoMamboFragment(), 94);
                break;
            case 95:
                openHymn(new NdivhenekereiwoNeungwaruHwenyuFragment(), 95);
                break;
            case 96:
                openHymn(new NdiweMukuruFragment(), 96);
                break;
            case 97:
                openHymn(new NdiyeMamboPachakeFragment(), 97);
                break;
            case 98:
                openHymn(new NdiyeMufudziWanguMamboFragment(), 98);
                break;
            case 99:
                openHymn(new NdiyeMupristeWeduMukuruFragment(), 99);
                break;
            case 100:
                openHymn(new NdizvoZvinotauraMamboFragment(), 100);
                break;
            case 101:
                openHymn(new NdizvoZvinotauraMambo2Fragment(), 101);
                break;
            case 102:
                openHymn(new NdizvoZvinotauraMambo3Fragment(), 102);
                break;
            case 103:
                openHymn(new NdoendaKupikoIniFragment(), 103);
                break;
            case 104:
                openHymn(new NdogamuchiraChingwaChokudengaFragment(), 104);
                break;
            case 105:
                openHymn(new NdogamuchiraChingwaChokudenga2Fragment(), 105);
                break;
            case 106:
                openHymn(new NdogamuchiraChingwaChokudenga3Fragment(), 106);
                break;
            case 107:
                openHymn(new NdogamuchiraMamboFragment(), 107);
                break;
            case 108:
                openHymn(new NdomboendaZvinoKumushaFragment(), 108);
                break;
            case 109:
                openHymn(new NechipiyanisoChaMamboFragment(), 109);
                break;
            case 110:
                openHymn(new NechipiyanisoChaMambo2Fragment(), 110);
                break;
            case 111:
                openHymn(new NemiMamboTinovimbaFragment(), 111);
                break;
            case 112:
                openHymn(new NezvipoZveduZviripoFragment(), 112);
                break;
            case 113:
                openHymn(new NgaagarikeMwanaWenyuFragment(), 113);
                break;
            case 114:
                openHymn(new NgaagarikeMwanaWenyu2Fragment(), 114);
                break;
            case 115:
                openHymn(new NgaakudzweIyeFragment(), 115);
                break;
            case 116:
                openHymn(new NgaakudzweIyeAnouyaMuzitaFragment(), 116);
                break;
            case 117:
                openHymn(new NgaakudziweIyeMubatiWapasiFragment(), 117);
                break;
            case 118:
                openHymn(new NgaarumbidzweKudengaDengaFragment(), 118);
                break;
            case 119:
                openHymn(new NgaarumbidzweMamboFragment(), 119);
                break;
            case 120:
                openHymn(new NgaarumbidzweeSamutumwaWaMamboFragment(), 120);
                break;
            case 121:
                openHymn(new NgatidaneNgatidaneFragment(), 121);
                break;
            case 122:
                openHymn(new NgatidaneNorudoRukuruFragment(), 122);
                break;
            case 123:
                openHymn(new NgatiendeNavafudziFragment(), 123);
                break;
            case 124:
                openHymn(new NgatiimbireMamboFragment(), 124);
                break;
            case 125:
                openHymn(new NgatikudzeMariaFragment(), 125);
                break;
            case 126:
                openHymn(new NgatikudzeiSakaramendeFragment(), 126);
                break;
            case 127:
                openHymn(new NgatikudzeiSakaramendeRinoeraFragment(), 127);
                break;
            case 128:
                openHymn(new NgatiombereToseFragment(), 128);
                break;
            case 129:
                openHymn(new NgatirumbidzeiMamboMwariFragment(), 129);
                break;
            case 130:
                openHymn(new NgatirumbidzeiMwariFragment(), 130);
                break;
            case 131:
                openHymn(new NgatirumbidzeiMwari2Fragment(), 131);
                break;
            case 132:
                openHymn(new NgatitendeKristoFragment(), 132);
                break;
            case 133:
                openHymn(new NgatitendeKristo2Fragment(), 133);
                break;
            case 134:
                openHymn(new NgatitendeKristo3Fragment(), 134);
                break;
            case 135:
                openHymn(new NgatitendeiMamboFragment(), 135);
                break;
            case 136:
                openHymn(new NgatitendeiMwariFragment(), 136);
                break;
            case 137:
                openHymn(new NgativimbeiNechipiyanisoFragment(), 137);
                break;
            case 138:
                openHymn(new NgativimbeiNechipiyanisoChaMamboFragment(), 138);
                break;
            case 139:
                openHymn(new NgatizviwisirePatsokaDzaMwariFragment(), 139);
                break;
            case 140:
                openHymn(new NgatizviwisirePatsokaDzaMwari2Fragment(), 140);
                break;
            case 141:
                openHymn(new NhaiImiHuyaiMutoreZvokudyaFragment(), 141);
                break;
            case 142:
                openHymn(new NhasiDengaRazarurwaFragment(), 142);
                break;
            case 143:
                openHymn(new NhasiKanaMonzwaInzwiRakeFragment(), 143);
                break;
            case 144:
                openHymn(new NhasiKanaMonzwaInzwiRake2Fragment(), 144);
                break;
            case 145:
                openHymn(new NhumeDzaMwariFragment(), 145);
                break;
            case 146:
                openHymn(new NhumeDzaMwari2Fragment(), 146);
                break;
            case 147:
                openHymn(new NhumeDzaMwari3Fragment(), 147);
                break;
            case 148:
                openHymn(new NhumeDzaMwariRumbidzaiMamboFragment(), 148);
                break;
            case 149:
                openHymn(new NikodhimasiWebatoRavaFariseiFragment(), 149);
                break;
            case 150:
                openHymn(new NokutiNdimiMamboFragment(), 150);
                break;
            case 151:
                openHymn(new NokutiWanzwirwaNyashaFragment(), 151);
                break;
            case 152:
                openHymn(new NomwoyoWoseNdinorumbidzaMamboFragment(), 152);
                break;
            case 153:
                openHymn(new NyikaNdeyaMamboFragment(), 153);
                break;
            case 154:
                openHymn(new NyikaNdeyaMambo2Fragment(), 154);
                break;
            case 155:
                openHymn(new NyikaNgaipembereNokutiYakacheneswaFragment(), 155);
                break;
            case 156:
                openHymn(new NyikaNgaizarukeFragment(), 156);
                break;
            case 157:
                openHymn(new NyikaNgaizarukeIbudiseFragment(), 157);
                break;
            case 158:
                openHymn(new NzvimboInoInoeraFragment(), 158);
                break;
            case 159:
                openHymn(new NzvimboInoInoera2Fragment(), 159);
                break;
            case 160:
                // There is no default branch. An index that passes the titles lookup but is above
                // 160 matches no case, so neither the fragment transaction nor setCurrentItem runs
                // for it.
                openHymn(new NzwiraiwoVanaVenyuTsitsiFragment(), 160);
                break;
        }
    }

    /**
     * Places the chosen hymn fragment, moves the pager to its page and sets the subtitle, in that
     * order. Called only from onCreate's switch, with a position equal to the case number.
     */
    private void openHymn(final Fragment hymnFragment, final int hymnNamePosition) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment is in the view that also hosts the pager, using the container
        // id the pager was found by.
        transaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // Unlike commit, this does not throw if the activity's state has already been saved; the
        // state change may then be lost on recreation. The transaction runs asynchronously, after
        // the current message returns.
        transaction.commitAllowingStateLoss();
        // For a non-zero position this fires onPageSelected, which sets the same subtitle and
        // rebuilds currentHymn with the same title, key and index as onCreate did.
        viewPager.setCurrentItem(hymnNamePosition);
        // Needed for position 0: moving to the page the pager is already on raises no selection
        // event, so without this line the subtitle would stay unset for the first hymn.
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    /**
     * Inflates the menu once; per-hymn state such as the bookmark icon is applied later in
     * onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_hymns_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Called before the menu shows and again after every invalidateOptionsMenu, which happens on
     * page selection and on each new bookmark list, so the icon follows both.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.bookmark_hymn);
        // Membership goes through Hymn's equality; for example, on page 12 it asks whether any
        // stored entry equals the Hymn built from titles[12], the N key and 12.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // The null theme argument loads the drawable without applying a theme.
            item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Routes the three toolbar actions; every item, handled here or not, is still passed on to
     * super and its result returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.font) {
            // Opens the font choices as a bottom sheet with this activity as the host.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(ShonaHymnsNActivity.this);
        } else if (itemId == R.id.bookmark_hymn) {
            // Toggles the bookmark for the hymn on screen; the icon changes only when the observed
            // list updates.
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            // Opens search over all hymns without finishing this activity, so going back returns
            // to the same page.
            startActivity(new Intent(ShonaHymnsNActivity.this, SearchAllHymnsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the current hymn from the bookmarks if the observed list contains it, otherwise
     * inserts it. Neither branch touches the menu; the observer's next emission refreshes the
     * icon.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // The deleted object is the matching element taken from the observed list, not
            // currentHymn itself, so the view model gets back an instance it supplied.
            int position = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn deleteHymn = bookmarkedHymnsList.get(position);
            bookmarksActivityViewModel.delete(deleteHymn);
        } else {
            // currentHymn was built from the title, the N key and the position, so exactly those
            // values are what gets stored.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        // Hands every changed key to the appearance helper along with the toolbar; the two
        // trailing arguments are passed as null from this activity.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, s, toolbar, null, null);
    }

    /**
     * Registers for preference changes and reapplies the stored appearance, which picks up
     * settings changed while this activity was not resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so preference callbacks reach this activity only
        // while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // Guards the restore in case the toolbar has not been assigned.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    /**
     * Unregisters the listener so changes made while paused are not applied through
     * onSharedPreferenceChanged; onResume restores them instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
