package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JesuAkadanaVadzidziVokutangaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JesuAkakokwaKuzodyaKwaSimonFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JesuAnonamataAriMuGetsemaniFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JesuAnotiDzikamaiMusatyeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JesuMuriMatiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JesuPaakangeAriKuBetaniyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JesuTenziAriPanoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JobhoAivaMunhuAityaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JongweRisatiRariraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JosefaMusandeMakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.JosefaMusandeMuchengetiWemhuriFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter J: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesJ.
 */
public class ShonaHymnsJPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsJPagerAdapter(@NonNull FragmentManager fm) {
        // This one-argument constructor resumes the pages kept next to the current one as well as
        // the current page. Only setUserVisibleHint tells a hymn page whether it is actually on
        // screen.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 10.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // This stays null when no case matches. The pager only asks for positions below getCount,
        // so a null comes back only if the titles array holds more entries than there are cases.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesJ, because getCount reads that array.
        switch (position) {
            // Build a new fragment on every call. The adapter drops pages that are far from the
            // current one and calls getItem again to rebuild them from saved state, so a cached
            // instance must not be handed back.
            case 0:
                hymn = new JesuAkadanaVadzidziVokutangaFragment();
                // Every case needs its break. Without it, control falls into the next case, and
                // the page shows the following hymn instead.
                break;
            case 1:
                hymn = new JesuAkakokwaKuzodyaKwaSimonFragment();
                break;
            case 2:
                hymn = new JesuAnonamataAriMuGetsemaniFragment();
                break;
            case 3:
                hymn = new JesuAnotiDzikamaiMusatyeFragment();
                break;
            case 4:
                hymn = new JesuMuriMatiriFragment();
                break;
            case 5:
                hymn = new JesuPaakangeAriKuBetaniyaFragment();
                break;
            case 6:
                hymn = new JesuTenziAriPanoFragment();
                break;
            case 7:
                hymn = new JobhoAivaMunhuAityaMwariFragment();
                break;
            case 8:
                hymn = new JongweRisatiRariraFragment();
                break;
            case 9:
                hymn = new JosefaMusandeMakanakaFragment();
                break;
            case 10:
                hymn = new JosefaMusandeMuchengetiWemhuriFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 11 entries to line up with cases 0 to 10.
     */
    @Override
    public int getCount() {
        // To add a hymn, add its title and a case with the same index. Inserting a title in the
        // middle shifts every later case number up by one.
        return ShonaHymnNamesData.shonaHymnNamesJ.length;
    }
}
