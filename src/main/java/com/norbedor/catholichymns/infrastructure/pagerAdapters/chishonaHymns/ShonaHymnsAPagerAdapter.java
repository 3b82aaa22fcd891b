/*
 * Builds one hymn page fragment for each ViewPager position in the A list and reports how many
 * pages there are. The pager first calls getCount, which reads the shared static titles array, and
 * then calls getItem for each position it must show or keep nearby. FragmentStatePagerAdapter
 * saves and removes fragments that move out of range, so getItem can be asked again later for a
 * position it already served. The titles array is the only state shared with the rest of the app,
 * and its order has to track the switch case by case.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AchauyaMadzimamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AchauyaMarudziOseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AchavaNomwenjeAnoteveraKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AchipindaMugutaDzveneMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AhYesuSheTavaVanaVenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkakomborerwaNaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkaropafadzwaMunhuUyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkaropafadzwaMurandaWaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkaropafadzwaMurandaWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AkavagamuchiraVachingeMupiroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaMamboTauyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaMunyikaDzoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaNgaakudziweFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaNyikaNdeyaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaTazvarirwaMwanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AlleluyaWakamukaAlleluyaNembiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AloisNaAgnesVasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AmaiMuvirigoVanotiraidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AmaiVasandeVaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AmbuyeNdabweraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AmukaMuvafiAfanoendaGareriyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnganziMururamiNdianiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AngereMusandeMaunzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnnaMusandeAmbuyaVomuponesiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnobataUsheFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnomuteveraAchavaNomwenjeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnonwaMvura2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnonwaMvuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnoteveraYesu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnoteveraYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnotiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AnotongaKristoNdiyeMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.AriPanoYesuChingwaChavangereFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter A: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesA.
 */
public class ShonaHymnsAPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsAPagerAdapter(@NonNull FragmentManager fm) {
        // No fields are kept here. Saving, restoring and removing pages is done by
        // FragmentStatePagerAdapter through this manager, so this class only supplies the pages
        // and the count.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 32.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // The switch below has no default branch, so this initial null is what reaches the return
        // when position matches none of the listed cases.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesA, because getCount reads that array.
        switch (position) {
            // Cases run in ascending order with no gaps, so a position maps straight to one case;
            // for example, position 5 selects AkakomborerwaNaMamboFragment. Every case ends with
            // break, so only one fragment is built per call, and each call makes a new instance
            // rather than reusing an earlier one.
            case 0:
                hymn = new AchauyaMadzimamboFragment();
                break;
            case 1:
                hymn = new AchauyaMarudziOseFragment();
                break;
            case 2:
                hymn = new AchavaNomwenjeAnoteveraKristoFragment();
                break;
            case 3:
                hymn = new AchipindaMugutaDzveneMamboFragment();
                break;
            case 4:
                hymn = new AhYesuSheTavaVanaVenyuFragment();
                break;
            case 5:
                hymn = new AkakomborerwaNaMamboFragment();
                break;
            case 6:
                hymn = new AkaropafadzwaMunhuUyoFragment();
                break;
            case 7:
                hymn = new AkaropafadzwaMurandaWaMamboFragment();
                break;
            // A numbered variant follows its unnumbered base here. Case 7 builds
            // AkaropafadzwaMurandaWaMamboFragment and case 8 builds
            // AkaropafadzwaMurandaWaMambo2Fragment, even though the imports list the 2 first.
            // Their titles must sit in the array in this same order, or each of these two titles
            // will open the other hymn.
            case 8:
                hymn = new AkaropafadzwaMurandaWaMambo2Fragment();
                break;
            case 9:
                hymn = new AkavagamuchiraVachingeMupiroFragment();
                break;
            case 10:
                hymn = new AlleluyaMamboTauyaFragment();
                break;
            case 11:
                hymn = new AlleluyaMunyikaDzoseFragment();
                break;
            case 12:
                hymn = new AlleluyaNgaakudziweFragment();
                break;
            case 13:
                hymn = new AlleluyaNyikaNdeyaMamboFragment();
                break;
            case 14:
                hymn = new AlleluyaTazvarirwaMwanaFragment();
                break;
            case 15:
                hymn = new AlleluyaWakamukaAlleluyaNembiriFragment();
                break;
            case 16:
                hymn = new AloisNaAgnesVasandeFragment();
                break;
            case 17:
                hymn = new AmaiMuvirigoVanotiraidzaFragment();
                break;
            case 18:
                hymn = new AmaiVasandeVaMwariFragment();
                break;
            case 19:
                hymn = new AmbuyeNdabweraFragment();
                break;
            case 20:
                hymn = new AmukaMuvafiAfanoendaGareriyaFragment();
                break;
            case 21:
                hymn = new AnganziMururamiNdianiFragment();
                break;
            case 22:
                hymn = new AngereMusandeMaunzwaFragment();
                break;
            case 23:
                hymn = new AnnaMusandeAmbuyaVomuponesiFragment();
                break;
            case 24:
                hymn = new AnobataUsheFragment();
                break;
            case 25:
                hymn = new AnomuteveraAchavaNomwenjeFragment();
                break;
            // The same base-then-variant order holds for AnonwaMvura at 26 and 27 and for
            // AnoteveraYesu at 28 and 29. Swapping either pair here without also swapping the
            // titles would put the wrong hymn under each title.
            case 26:
                hymn = new AnonwaMvuraFragment();
                break;
            case 27:
                hymn = new AnonwaMvura2Fragment();
                break;
            case 28:
                hymn = new AnoteveraYesuFragment();
                break;
            case 29:
                hymn = new AnoteveraYesu2Fragment();
                break;
            case 30:
                hymn = new AnotiMamboFragment();
                break;
            case 31:
                hymn = new AnotongaKristoNdiyeMamboFragment();
                break;
            // To add a hymn, add case 33 here and append its title at index 33 in the same change.
            // Inserting a hymn in the middle of the list instead moves every later case number up
            // by one.
            case 32:
                hymn = new AriPanoYesuChingwaChavangereFragment();
                break;
        }

        // Nothing is cached here, so when the pager asks again for a position it dropped earlier,
        // it gets a freshly built fragment.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 33 entries to line up with cases 0 to 32.
     */
    @Override
    public int getCount() {
        // The length is read on each call, so the count follows the array's current size. With 34
        // titles this would return 34, and the pager could then ask for position 33, which no case
        // matches.
        return ShonaHymnNamesData.shonaHymnNamesA.length;
    }
}
