/*
 * Renders hymn 347 as scrollable styled text and lets the user copy or share the words from a
 * context menu. Inside onCreateView the layout is inflated, the lyrics literal is stored, and four
 * spans are laid on a SpannableStringBuilder built from it before it becomes the TextView text.
 * Menu handling reads the stored plain string, not the styled copy. Appearance settings reach the
 * page in two ways: through ScreenAppearanceHelper in onResume, and through the preference
 * listener, which is active only while resumed.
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

public class MamboTambiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once per view creation; the copy and share handlers pass it to Common as plain text.
     */
    private String hymnLyrics;
    /**
     * Root view reused by both appearance calls, so it must come from onCreateView before onResume
     * runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls below are counted against this exact text; adding or
        // removing characters above "Madetembo:" misaligns them.
        hymnLyrics = "347. Mambo Tambirai – H. M. Gambiza\n" +
                "\n" +
                "M: Mambo tambirai\n" +
                "\n" +
                "V: S/A: Tambirai mwana wenyu \n" +
                "Mambo mugare naye misi yose \n" +
                "mwana ndowenyu uyu Mambo\n" +
                "\n" +
                "B: --- Mwana wenyu Mambo mugare \n" +
                "naye misi yose mwana --- uyu Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo mukayeuka zvivi, \n" +
                "angasarangwa ndianiko. \n" +
                "\n" +
                "2. Munzwireiwo tsitsi Mambo \n" +
                "mumutore mugare naye. \n" +
                "\n" +
                "3. Muregerere-iwo Mambo \n" +
                "zvitema zvake zvose zvose. \n" +
                "\n" +
                "4. Mwana ndowenyu uyu Mambo \n" +
                "musamukande kwakadaro. \n" +
                "\n" +
                "5. Tandirai vavengi kure vanoda \n" +
                "kuti vamutore.\n" +
                "\n" +
                "6. Ngaasvike kwamunogara kuupenyu \n" +
                "husingaperi.\n";

        SpannableStringBuilder hymnStyles = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at 19: "347. " is 5, "Mambo " is 6 and "Tambirai" is 8.
        hymnStyles.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author "H. M. Gambiza" is 13 chars, starting at 22 after the 3-char separator and
        // ending at 35 with the heading line.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 22, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full heading line, including the plain separator, by 1.3.
        hymnStyles.setSpan(new RelativeSizeSpan(1.3F), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines above add up to 210 chars, so the italic starts exactly at "Madetembo:" and
        // ends after the two line breaks that follow it.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 210, 222, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnStyles);
        // Gives the TextView its own touch scrolling for lyrics longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Required for onCreateContextMenu to be called when the lyrics are long-pressed.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Adds the items from floating_context_menu to the menu passed in by the framework.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Puts the unspanned lyrics on the clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            // Hands the same plain lyrics to Common for sharing.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything other than copy or share is left to the base implementation.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Gets each changed preference key and forwards it, along with the page root, to the
        // appearance helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts on every resume and stops on every pause, so each registration is
        // undone before the next one.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance on each return, covering settings changed while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the listener so that a paused page gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
