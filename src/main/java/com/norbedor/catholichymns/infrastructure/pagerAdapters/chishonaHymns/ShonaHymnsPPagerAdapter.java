/*
 * Builds the swipeable pages for the chiShona hymns under the letter P, one fragment class per
 * position from 0 to 21. The pager asks getCount how many pages exist, then calls getItem for each
 * position it has no fragment for yet, so both methods must agree on the same 22-hymn order. The
 * titles array in ShonaHymnNamesData is the shared state tying them together, since it sets the
 * count while the switch sets the content.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PachipfuvaChaJosefeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PakatiPenyuKanaMunoRudoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PakutangaIzwi2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PakutangaIzwiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanaMweyaWaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanaMweyaWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PaneChidoNorudo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PaneChidoNorudo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PaneChidoNorudoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanguvaYokutambudzikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanoMweyaWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanogaraMununuriKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PanogaraYesuKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PatinopiraChingwaNewainiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PauroPakuonekaVaEfesoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PauroPakutendeukaKwakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PetrosiMusandeAnotinyeveraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PindukiraiKunaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PiraiMiviriYenyuKunaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PitaMusandeAnotiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PokupedzisiraPauroAnotiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.PupuraChokwadiFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter P: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesP.
 */
public class ShonaHymnsPPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsPPagerAdapter(@NonNull FragmentManager fm) {
        // Passing only the manager leaves the library's default behavior flag,
        // BEHAVIOR_SET_USER_VISIBLE_HINT, so off-screen pages are told through setUserVisibleHint
        // rather than having their lifecycle capped.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 21.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting at null is what gets returned when no case matches, for example position 22 or
        // -1.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesP, because getCount reads that array.
        switch (position) {
            // Every call makes a new instance. The base adapter calls getItem only when it has no
            // live fragment for that position, and it hands any saved state back to the new page.
            case 0:
                hymn = new PachipfuvaChaJosefeFragment();
                break;
            case 1:
                hymn = new PakatiPenyuKanaMunoRudoFragment();
                break;
            // Numbered variants sit right after their base hymn, as index 2 then 3 here. Moving
            // one without moving its title in the array would show one hymn's text under another's
            // title.
            case 2:
                hymn = new PakutangaIzwiFragment();
                break;
            case 3:
                hymn = new PakutangaIzwi2Fragment();
                break;
            case 4:
                hymn = new PanaMweyaWaMamboFragment();
                break;
            case 5:
                hymn = new PanaMweyaWaMambo2Fragment();
                break;
            case 6:
                hymn = new PaneChidoNorudoFragment();
                break;
            case 7:
                hymn = new PaneChidoNorudo2Fragment();
                break;
            case 8:
                hymn = new PaneChidoNorudo3Fragment();
                break;
            case 9:
                hymn = new PanguvaYokutambudzikaFragment();
                break;
            // The cases follow the alphabetical order of the class names, so PanoMweyaWaMambo
            // comes after PaneChidoNorudo3 because "Pano" sorts after "Pane" and "Panguva".
            case 10:
                hymn = new PanoMweyaWaMamboFragment();
                break;
            case 11:
                hymn = new PanogaraMununuriKristoFragment();
                break;
            case 12:
                hymn = new PanogaraYesuKristoFragment();
                break;
            case 13:
                hymn = new PatinopiraChingwaNewainiFragment();
                break;
            case 14:
                hymn = new PauroPakuonekaVaEfesoFragment();
                break;
            case 15:
                hymn = new PauroPakutendeukaKwakeFragment();
                break;
            case 16:
                hymn = new PetrosiMusandeAnotinyeveraFragment();
                break;
            case 17:
                hymn = new PindukiraiKunaMwariFragment();
                break;
            case 18:
                hymn = new PiraiMiviriYenyuKunaMwariFragment();
                break;
            case 19:
                hymn = new PitaMusandeAnotiFragment();
                break;
            case 20:
                hymn = new PokupedzisiraPauroAnotiFragment();
                break;
            // This is the last case. Adding a hymn means adding case 22 here and a 23rd title to
            // the array together.
            case 21:
                hymn = new PupuraChokwadiFragment();
                break;
        }

        // The switch has no default, so this is the only exit and the caller gets either a new
        // fragment or null.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 22 entries to line up with cases 0 to 21.
     */
    @Override
    public int getCount() {
        // If the array had 23 entries while the switch still stopped at 21, the pager would ask
        // for position 22 and get null. With 21 entries, the hymn at case 21 would never be shown.
        return ShonaHymnNamesData.shonaHymnNamesP.length;
    }
}
