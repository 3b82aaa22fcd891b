/*
 * Renders a hymn's lyrics in a scrollable TextView with styling placed by fixed offsets: the title
 * line bold, italic and enlarged, then italics over the "Madetembo:" heading and over the chorus.
 * The TextView is registered for a context menu, and its copy and share items pass the unformatted
 * lyric string to Common. During the resumed period the fragment listens to the default
 * SharedPreferences, handing changed keys and the root view to ScreenAppearanceHelper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NzwiraiwoVanaVenyuTsitsiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, reused by onResume and the preference callback.
     */
    private View view;
    /**
     * Unstyled lyrics for the copy and share items; spans stay on the builder only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false leaves adding the view to the fragment manager; container just
        // informs layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below index this exact text, newlines and trailing spaces included; editing
        // earlier text shifts every later span.
        hymnLyrics =
                "835. Nzwiraiwo Vana Venyu Tsitsi – L. Maphosa\n" +
                "\n" +
                "M: Nzwiraiwo vana venyu tsitsi \n" +
                "vakarasa chitendero Mwari woye-e\n" +
                "\n" +
                "V: S/A: Baba kurasika hakunetsi \n" +
                "asi kudzoka kunorema, vazhinji \n" +
                "vanokonewa kudzoka pamusana penyadzi, \n" +
                "Baba nzwiraiwo vana venyu tsitsi\n" +
                "\n" +
                "B: Baba kurasika hakunetsi --- \n" +
                "kudzoka kunorema, vazhinji \n" +
                "vanokonewa kudzoka pamusana penyadzi, \n" +
                "Baba nzwiraiwo vana venyu tsitsi \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muvape simba rokutendeuka \n" +
                "\n" +
                "2. Pamusana pavo tinotsanya \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Vakarasa moyo uye vamwe vanotya \n" +
                "kusekwa nokutambudzwa, Baba nzwiraiwo \n" +
                "vana venyu tsitsi\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Single-use span objects; each later italic gets its own, as setSpan on an attached span
        // would just move it.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Bold 0–32 is "835. Nzwiraiwo Vana Venyu Tsitsi"; " – " sits at 32–34, so the italic
        // 35–45 covers the ten characters after the dash up to the "\n" at 45.
        spannableStringBuilder.setSpan(boldSpan, 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(italicSpan, 35, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full title line, 0–45, on top of both styles.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 383–395 covers the newline ending the last B line, the blank line and "Madetembo:".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 383, 395, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 457 is the blank line before "Chorus:"; with 562 characters in total, ending at 561
        // italicises the chorus without the final newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 457, 561, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Gives the TextView touch scrolling for lyrics longer than its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Inflates floating_context_menu into the menu with the host activity's inflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * True marks copy or share as handled; unknown ids are left to the superclass.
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

    /**
     * Runs only between onResume and onPause, when a context is attached and view is set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listener registration is matched by removal in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applied on every resume to cover changes made while no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener that onResume added.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
