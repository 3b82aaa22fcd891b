/*
 * Displays one hymn with a chorus in a scrollable text view, bolding and enlarging the title and
 * italicising the chorus, and offers copy and share through a long-press menu. onCreateView fills
 * two fields, the plain lyrics and the root view, which the menu handler and the appearance helper
 * read afterwards. The default shared preferences are observed only while the fragment is resumed.
 * Saved appearance is reapplied on every resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class SomandlaNginikelaKuweNhlobonhloboFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics; this, not the spanned text, is what copy and share hand on.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, needed after onCreateView to restyle the page when a preference
     * changes.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "563. Somandla Nginikela Kuwe (Nhlobonhlobo)\n\n" +
                "Chorus:\nSoMandla, nginikela kuwe \nyonk’impilo yami.  (2x)\n" +
                "Uzungigcine, uzungigcine, \nsoMandla kul’umsebenzi.  (2x)\n" +
                "Jes’wami, ithathe ibe \nngeyakho yonk’impilo \nyami.  (2x)\n" +
                "Uzungigcine,... (2x)\n\n" +
                "1. Noma sekunzima, \nkulukhuni Baba, \nsengilingwa nguSathane," +
                " \nuzungigcine...\nEbubini bonke, \nngiphathisa Nkosi,\n" +
                "ngingaze ngehlulwa, \nuzungigcine...\n\n" +
                "2. Woba amandla ami, \nisabelo sami,\nngiwunqob’umhla-ba, " +
                "\nuzungigcine...\nThum’uMoy’oNgcwele, \n" +
                "angikhanyisele, angiphe\nisibindi, uzungigcine...\n\n" +
                "3. Ngiholwa luthando, \nlom’sa wakho Nkosi,\nlobumnene lobuqotho, \n" +
                "uzungigcine...";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "563. Somandla Nginikela Kuwe (Nhlobonhlobo)" counts 5+8+1+9+1+4+1+14 = 43 characters,
        // so bold and size cover the title line exactly.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 29, the "(" of "(Nhlobonhlobo)", and ends at 238, just past the line break
        // after the chorus's last "Uzungigcine,... (2x)" line. The chorus is therefore italic
        // along with the bracketed name. Any edit before 238 shifts this range.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 238,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the copy/share menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once an action has run so the event stops here; unknown ids are passed to
        // the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives every key changed in the default preferences; the helper decides from the key
        // what to adjust on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening begins on resume and ends in onPause; the restore call covers changes saved
        // while the listener was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
