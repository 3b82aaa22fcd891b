/*
 * Presents one hymn as scrollable styled text, with copy and share available from a long-press
 * menu. onCreateView builds the lyrics, stores the plain string, and applies bold, italic and size
 * spans at fixed character offsets; this hymn has no Chorus section, so it has no closing italic
 * span. The menu handlers pass the stored plain text to Common. Between onResume and onPause the
 * fragment listens to the default shared preferences and forwards each change, with the root view,
 * to ScreenAppearanceHelper; onResume also restores the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Hymn 821
 */
public class NhumeDzaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics used for display and for both menu actions; exported text therefore has no
     * formatting.
     */
    private String hymnLyrics;
    /**
     * Inflated root for ScreenAppearanceHelper; null until onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager adds the view to the container; the
        // container provides layout parameters only.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "821. Nhume DzaMwari \u2013 B. Tonde Makoniwa\n\nM: Nhume dzaMwari\n\n"
                + "V: All: Dzinotakura zvipo\n\n"
                + "M: Nhume dzaMwari\n\n"
                + "V: All: Kuhuruva yake\n\n"
                + "Madetembo:\n\n"
                + "1. Nhume dzinokotamira pamberi paMwari, "
                + "\nnezviso zvakafukidziwa\n\n"
                + "2. Nhume yakamira padara rokudenga, "
                + "\nino mudziyo wendarama nezvinonhuwirira \n\n"
                + "3. Yakapiwa zvinonhuwirira zvizhinji, "
                + "\nkuti izviise padara raMwari\n\n"
                + "4. Utsi hwezvinonhuwira hwakakwira, "
                + "\npamberi pechigaro chaMwari\n\n"
                + "5. Pamwe chete neminamato, "
                + "\nyavasarudzwi vaMwari\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "821. Nhume DzaMwari" is 19 characters, so bold covers 0..19; after the 3-character " –
        // ", italic 22..39 covers the 17-character credit. Altering the title line requires
        // recounting all offsets.
        str.setSpan(new StyleSpan(BOLD), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 22, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales 0..39, the whole first line, to 1.3 times the text size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 127..139 starts on the two newlines before "Madetembo:" (which begins at 129) and ends
        // just after its 10 characters, so only the label appears italic.
        str.setSpan(new StyleSpan(ITALIC), 127, 139, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);

        // Allows the TextView to scroll lyrics that overflow its height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu each time; it must define copy_hymn and share_hymn for
        // onContextItemSelected to match.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Recognised items return true to consume the selection; any other id goes to the
        // superclass, which returns false.
        if ( item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if ( item.getItemId() == R.id.share_hymn ){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered between onResume and onPause, so requireContext() succeeds
        // and view is set; the changed key is forwarded unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The same instance must be unregistered in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores after registering so changes made while paused are applied on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends preference callbacks while the page is not in front, matching onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
