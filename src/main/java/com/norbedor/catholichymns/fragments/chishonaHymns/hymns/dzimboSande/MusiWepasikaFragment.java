/*
 * Shows the hymn D27. Its text is built from a title, three verses and a chorus marked with a
 * "Chorus:" label. onCreateView assembles the plain text and then layers spans over it: bold and
 * 1.3× size on the title, and italics on a fixed range of offsets around the chorus. Because those
 * offsets are hard-coded, they hold only for the exact strings written here. The copy and share
 * menu items reuse the unstyled text. The default SharedPreferences are watched only between
 * onResume and onPause, and ScreenAppearanceHelper restyles the root view when a setting changes.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MusiWepasikaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view, kept for the appearance helper calls. It is non-null once onCreateView has run,
     * and that happens before onResume.
     */
    private View view;
    /**
     * The text that copy and share send. It holds no spans and no hymn number.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView fragmentHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView fragmentContentContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Shown in the header only; it is not part of hymnLyrics.
        String hymnNumber = "D27";
        fragmentHeader.setText(hymnNumber);


        String hymnTitle = "Musi Wepasika";

        String hymnVerse1 = "Musi wepasika wauya \nVangere vanofara \nYesu watomuka nhasi " +
                "\nNamasimba ake ose";
        String hymnChorus = "Tiimbire Mambo wedu\nWapedza vasemi vake \nRufu, rutadzo, diabore " +
                "\nNavaipi vachipenga";
        String hymnVerse2 = "Vangere zvino vasvika \nVazarura guva rake \nYesu achiraramazve \n" +
                "Wazobuda achifara";
        String hymnVerse3 = "Mutare mumwoyo wose \nNaMariya navangere \nYesu wapedza kurwara"
                + "\nAnopona anofara";


        // In order: title, blank line, verse 1, blank line, the "Chorus:" label with a blank line
        // after it, the chorus, then verses 2 and 3. The chorus span below counts characters
        // through this exact sequence.
        hymnLyrics = hymnTitle + "\n\n" +
                hymnVerse1 + "\n\n" +
                "Chorus:\n\n" +
                hymnChorus + "\n\n" +
                hymnVerse2 + "\n\n" +
                hymnVerse3 + "\n";

        // styling the title
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Spans 0 to 13, the length of "Musi Wepasika".
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // styling the chorus, including its label
        int choruseStartCharacterPosition = 93;
        int chorusEndCharacterPosition = 187;
        // Italic is applied on top of the text without replacing the title's bold span; the two
        // ranges do not overlap.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), choruseStartCharacterPosition, chorusEndCharacterPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fragmentContentContainer.setText(spannable);
        // Scrolling happens inside the TextView itself.
        fragmentContentContainer.setMovementMethod(new
                ScrollingMovementMethod());
        // Both the number and the lyrics respond to a long-press with the same context menu.
        registerForContextMenu(fragmentHeader);
        registerForContextMenu(fragmentContentContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Item ids come from floating_context_menu. An id that is neither copy nor share falls
        // through to super, which returns false.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Forwards every changed key. ScreenAppearanceHelper decides which keys matter for this
        // view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext()
                , view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the app-wide default preferences file, the same one that onPause unregisters from.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Set up a listener whenever a key changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registration, so the page reflects saved settings even if they changed while
        // it was paused.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks while the page is not in front, which also avoids requireContext calls
        // from a detached fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
