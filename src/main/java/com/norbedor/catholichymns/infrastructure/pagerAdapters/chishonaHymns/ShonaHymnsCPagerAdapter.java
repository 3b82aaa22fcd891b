/*
 * Supplies the ViewPager with one freshly made hymn fragment per position in the C list, and sizes
 * the pager from the shared static titles array. The pager reads getCount, then calls getItem for
 * the positions it needs. FragmentStatePagerAdapter can drop off-screen pages and ask for them
 * again. The switch and the array must stay in the same order.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChenesaiMwoyoWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChidzidzisoChaYesuPachirairoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiedzaChingawiriranaSeikoNerimaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiikoChingatiparadzanisaNorudoRwaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiikoChingatiparadzanisaNorudoRwaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChingwaChamunopaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChingwaChamunopaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChinhuChandinokurairisaKwazvoNdechichiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChinzwaiZvinodikanwaNaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChipoChokutauraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiriChoseChamunokumbira2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiriChoseChamunokumbira3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiriChoseChamunokumbiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChitenderanoChitsvaChaYesuChiriNaniFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChitenderoChisinaMabasaChakafaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChiuyaiMamboYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ChoseChamunokumbiraFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter C: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesC.
 */
public class ShonaHymnsCPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsCPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 16.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Stays null and is returned when no case below matches, since the switch has no default.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesC, because getCount reads that array.
        switch (position) {
            // Cases are consecutive from 0, so position 9 builds ChipoChokutauraFragment. Every
            // call makes a new instance, and break ends each case.
            case 0:
                hymn = new ChenesaiMwoyoWanguFragment();
                break;
            case 1:
                hymn = new ChidzidzisoChaYesuPachirairoFragment();
                break;
            case 2:
                hymn = new ChiedzaChingawiriranaSeikoNerimaFragment();
                break;
            // The Chiiko hymn has its base at 3 and its 2 variant at 4, unlike the import order.
            // Its two titles must appear in the array in this same order.
            case 3:
                hymn = new ChiikoChingatiparadzanisaNorudoRwaMwariFragment();
                break;
            case 4:
                hymn = new ChiikoChingatiparadzanisaNorudoRwaMwari2Fragment();
                break;
            case 5:
                hymn = new ChingwaChamunopaFragment();
                break;
            case 6:
                hymn = new ChingwaChamunopaMamboFragment();
                break;
            case 7:
                hymn = new ChinhuChandinokurairisaKwazvoNdechichiFragment();
                break;
            case 8:
                hymn = new ChinzwaiZvinodikanwaNaTenziFragment();
                break;
            case 9:
                hymn = new ChipoChokutauraFragment();
                break;
            // ChiriChoseChamunokumbira takes 10, 11 and 12 as base, 2 and 3. This is separate from
            // ChoseChamunokumbiraFragment at 16, which is a different class with its own title.
            case 10:
                hymn = new ChiriChoseChamunokumbiraFragment();
                break;
            case 11:
                hymn = new ChiriChoseChamunokumbira2Fragment();
                break;
            case 12:
                hymn = new ChiriChoseChamunokumbira3Fragment();
                break;
            case 13:
                hymn = new ChitenderanoChitsvaChaYesuChiriNaniFragment();
                break;
            case 14:
                hymn = new ChitenderoChisinaMabasaChakafaFragment();
                break;
            case 15:
                hymn = new ChiuyaiMamboYesuFragment();
                break;
            // Case 16 is the last. A new hymn goes in as case 17 with its title appended at index
            // 17, because an insertion earlier in the list shifts every later case.
            case 16:
                hymn = new ChoseChamunokumbiraFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 17 entries to line up with cases 0 to 16.
     */
    @Override
    public int getCount() {
        // Read fresh on each call. With 18 titles this would return 18, and position 17 would find
        // no case.
        return ShonaHymnNamesData.shonaHymnNamesC.length;
    }
}
