/*
 * Presents hymn 348, whose words are the longest here, with styled heading lines in a scrollable
 * TextView and a long-press menu for copying or sharing. The lyrics string is the single source of
 * text: the styled copy is built from it, and the menu actions send it as is. The root view saved
 * in onCreateView lets ScreenAppearanceHelper adjust the page both on resume and whenever a
 * default shared preference changes. Those callbacks run only between onResume, which registers
 * the listener, and onPause, which removes it.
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

public class MamboTauyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics shared by the display and the two menu actions; the menu only exists after
     * onCreateView has assigned it.
     */
    private String hymnLyrics;
    /**
     * Root view stored for the appearance helper; it is assigned before the first onResume call.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each " – " or "–" in this text counts as a single Java char when span offsets are worked
        // out.
        hymnLyrics = "348. Mambo Tauya – A. Chamunorwa\n" +
                "\n" +
                "M: Mambo tauya\n" +
                "Tauya Mambo \n" +
                "\n" +
                "V: B: Tauya nezvipo – mubati wapasi \n" +
                "pose-he, Mambo tauya nezvipo-o \n" +
                "\n" +
                "S/A: --- Kuzopfugamira Mambo-o, tauya \n" +
                "nezvipo zvomupiro Mambo Alleluya\n" +
                "\n" +
                "T: --- Ngaakudzwe iye - ngaakudzwe \n" +
                "Mambo Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai munzwe imi mose ndichakududzirai \n" +
                "zvaakaitira mweya wangu. \n" +
                "\n" +
                "2. Wakashandura gungwa rikava nyika \n" +
                "yakaoma vakayambuka rwizi netsoka. \n" +
                "\n" +
                "3. Anobata umambo nokusingaperi nesimba \n" +
                "rake meso ake anocherekedza ndudzi. \n" +
                "\n" +
                "4. Rumbidzai Mwari imi vanhu inzwi \n" +
                "rokumurumbidza ngarinzwike.\n" +
                "\n" +
                "5. Iye anopa mweya yedu rupenyu \n" +
                "asingatenderi kuti tsoka dzedu \n" +
                "dzitedzemuke \n" +
                "\n" +
                "6. Ndakachema kwaari nomuromo wangu \n" +
                "ndakamurumbidza zvikuru norurimi rwangu.\n" +
                "\n" +
                "7. Inzwi rake akava munhu ndokugara nesu.\n";

        SpannableStringBuilder hymnStyles = new SpannableStringBuilder(hymnLyrics);
        // Bold over "348. Mambo Tauya": 5 + 6 + 5 chars gives 16.
        hymnStyles.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic from 19 to 32: skipping the 3-char separator after the title, then 13 chars of
        // "A. Chamunorwa".
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 19, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size covers the whole of the first line, from 0 to 32.
        hymnStyles.setSpan(new RelativeSizeSpan(1.3F), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These are absolute positions in hymnLyrics, so any edit to the chorus text above moves
        // what this italic run covers.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 258, 270, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnStyles);
        // Scrolling is handled by the TextView itself, which matters here because seven verses
        // overrun most screens.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics view.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Builds the menu whose copy_hymn and share_hymn ids are handled below.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the original string, so the clipboard gets no styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            // Sharing also uses the unstyled text.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // The base class deals with any other menu id.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and page root on every preference edit while the page is
        // resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscription starts here and ends in onPause, so each registration is balanced by one
        // removal.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Re-applies stored settings on each return, since edits made while paused did not trigger
        // the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ending the subscription here leaves no listener pointing at a page that has been paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
