/*
 * Displays hymn 502 as scrollable styled text, with a bold, enlarged title and an italic credit, a
 * long-press menu to copy or share it, and live appearance updates. onCreateView builds the long
 * lyric String, applies spans at fixed offsets from both ends, and stores the text and root view
 * in fields. The menu handlers pass that text to Common, and the preference callbacks pass the
 * view to ScreenAppearanceHelper. The listener is registered in onResume and removed in onPause,
 * and onResume also restores the saved appearance so changes made while away are not lost.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MariyaONgcweleKabakuthandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics that supply both the span source and the copy/share payload. It is null
     * before onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root layout kept for the appearance helper, which is called after onCreateView has set it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "502. Mariya ONgcwele, Kabakuthande (578)\n" +
                "\n" +
                "1. Mariya oNgcwele, \n" +
                "kabakuthande,\n" +
                "bonk’abakholwayo \n" +
                "kuMntanakh’uJesu,\n" +
                "onguNkulunkulu, \n" +
                "owasifela esiphambanweni,\n" +
                "ngenxa, ngenxa yothando lwakhe, \n" +
                "asithanda ngalo.  (2x)\n" +
                "\n" +
                "2. Mariya oNgcwele, kabakwazise, \n" +
                "bonk’abakholwayo \n" +
                "kuMntanakh’uJesu,\n" +
                "onguNkulunkulu, \n" +
                "owasifela esiphambanweni,\n" +
                "ngenxa...\n" +
                "\n" +
                "3. Mariya oNgcwele, \n" +
                "kabakuhloniphe,\n" +
                "bonk’abakholwayo \n" +
                "kuMntanakh’uJesu,\n" +
                "onguNkulunkulu, \n" +
                "owasihlenga esiphambanweni,\n" +
                "ngenxa...\n" +
                "\n" +
                "4. Mariya oNgcwele, \n" +
                "kabakubabaze,\n" +
                "bonk’abakholwayo \n" +
                "kuMntanakh’uJesu,\n" +
                "onguNkulunkulu, \n" +
                "owahlawulela izono zethu zonke, \n" +
                "ngenxa...\n" +
                "\n" +
                "5. Mariya oNgcwele, kabakubonge,\n" +
                "bonk’abakholwayo \n" +
                "kuMntanakh’uJesu,\n" +
                "onguNkulunkulu, \n" +
                "lowo owamzala,\n" +
                "umzalela thina, \n" +
                "thina abalezono, izono\n" +
                "kuNkulunkulu thin’abalezono, \n" +
                "izono kuNkulunkulu.\n" +
                "\n" +
                "6. Mariya oNgcwele, \n" +
                "ak’usincengele,\n" +
                "kuNkulunkul’uBaba \n" +
                "lakuNdodana,\n" +
                "loMoya oNgcwele, \n" +
                "basixolele izono zethu zonke,\n" +
                "ngenxa...\n" +
                "\n" +
                "7. Mariya oNgcwele, usikhulekele,\n" +
                "thina abakholwayo \n" +
                "kuMntanakh’uJesu,\n" +
                "onguNkulunkulu, \n" +
                "si\uFB01nyelele ekhaya lasezulwini, \n" +
                "sihlale laye kuze \n" +
                "kube nininini.  (2x) \n" +
                "\n" +
                "S. Zimela";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title "502. Mariya ONgcwele, Kabakuthande (578)" is 40 chars, so 0–40 bolds it and
        // stops before the newline. Retitling means recounting.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 chars are "S. Zimela", the credit. Taking them from the end keeps the range
        // valid whatever happens to the verses.
        int startPos = spannableStringBuilder.length() - 9;
        int endPos = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the 0–40 title range, matching the bold span.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentTextView.setText(spannableStringBuilder);
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registering the TextView makes a long press call onCreateContextMenu.
        registerForContextMenu(fragmentTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share receive the plain String without spans. Other ids are passed to the
        // superclass, whose result is returned.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Kept in step with onPause so the callback, which calls requireContext(), only fires
        // while the fragment is resumed.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, covering preference changes made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Without this, the preferences would still hold this fragment as a listener and could
        // call into it after it is paused.
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
