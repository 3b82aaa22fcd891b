/*
 * Presents hymn 717 as scrollable lyrics with bold, italic and enlarged spans at hard-coded
 * offsets, plus a long-press menu for copy and share. onCreateView inflates the common layout,
 * sets the text and spans, and stores the plain lyrics and the root view. The copy and share
 * actions read the stored lyrics. The view is restyled through ScreenAppearanceHelper on resume
 * and on each preference change, with the listener active from onResume until onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdimiMuneMbiri2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, set in onCreateView, read by the menu actions, and null until then.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by the appearance helper.
     */
    private View view;

    /**
     * No-argument constructor the framework needs to rebuild the fragment.
     */
    public NdimiMuneMbiri2Fragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplay = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count chars in this literal. The heading is 35 chars: "717. Ndimi Mune
        // Mbiri" is 0 to 21, the separator " - " uses a hyphen, and "D. R. Mhike" is 24 to 35.
        hymnLyrics = "717. Ndimi Mune Mbiri - D. R. Mhike\n\n" +

                "M: Ndimi mune mbiri munopirwa mupiro \n" +
                "uyuu Mune mbiri munopirwa mupiro uyuu\n\n" +

                "V: S/A: Ndimi-i ndi-i-mii munopirwa \n" +
                "mupiro u-u-yuhu mutsvene; \n" +
                "mupiro uyu kwose kwoose.\n\n" +

                "B: -- Ndimi mune mbiri – hi muno – \n" +
                "pirwa – mupiro u-u-yu mutsvene \n" +
                "munopirwaha-a – uyu kwose kwo-o-se.\n\n" +

                "Madetembo:\n\n" +

                "1. Maadzimambo ose enyiika dzose-e \n" +
                "achapfugamira-a achapfugamiraa \n" +
                "Maa-mbo weedu.\n\n" +

                "2. Ndu-u-dzi dzose dza-a-pasi-i \ndzichamushandiraaha nomufaaroo. \n\n" +

                "3. Mumuvigire-e ndarama-aha ndiye-e \nMambo nomubati woumamboo. \n\n" +

                "4. Mumuvigiree zvinonhuwiriraa \n" +
                "ndiyehe Mwari weduu.\n\n" +

                "5. Mumuvigire mura yokugadzirira \n" +
                "kuvigwa-a kwake-e ndiye-he Yesu munhuu \n\n" +

                "6. Ru-umbidzai imi varanda vaMwari-i \n" +
                "rumbidzai-i rumbidzai zi-ita raake-e.\n\n" +

                "Chorus:\n\n" +

                "S/A: Kubva pa-a-kubuda pakubuda kwe-ezuvaha \n" +
                "kusvikira pakuvira kwaro, zii-ta raMwari, \n" +
                "rinofanira kurumbiidzwa.\n\n" +

                "B: --- Kubva pakubuda, pakubuda kwe-e-zuvaa \n" +
                "– kusvikira pakuvira kwaro- o-o --- zita \n" +
                "raMwari rinofanira kurumbi-dzwa.\n";

        // Spans are placed on the builder, so hymnLyrics keeps no formatting.
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(hymnLyrics);

        // bold the hymn title
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italicise the composer
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 24, 35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // enlarge the heading line
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The B block ends at 308 with its first newline, "Madetembo:" occupies 309 to 318, and
        // another newline sits at 319. The span therefore covers the heading and one newline on
        // each side.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 308, 320,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The sixth verse ends at 743, where "Chorus:" begins. From the newline at 742 to 985, one
        // short of the 986-char length, every chorus line is italic. Any edit that shortens the
        // text below 985 makes setSpan throw.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 742, 985,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplay.setText(spannableContent);

        // Makes the TextView scroll its own content when the long lyrics exceed its height.
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(hymnDisplay);

        return view;
    }

    /**
     * Inflates floating_context_menu; onContextItemSelected resolves the chosen id.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copies or shares plain text only. True stops dispatch; other ids go to super, which returns
     * false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Reached only between onResume and onPause, while attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, pref, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered before the restore, so later changes keep restyling the page.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with the saved settings, including any changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume.
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
