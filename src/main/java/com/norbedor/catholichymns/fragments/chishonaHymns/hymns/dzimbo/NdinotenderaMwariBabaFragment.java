/*
 * Shows the lyrics of hymn 747 in a scrollable TextView, with a long-press menu to copy or share
 * the plain text. The heading is bold, italic and enlarged. Only the heading is styled, so the
 * lyric body can be edited without recounting any offset. onCreateView sets the view and
 * hymnLyrics fields that the menu handlers, onResume and the preference listener later read. The
 * listener is registered in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Fragment showing the lyrics of hymn 747
 */

public class NdinotenderaMwariBabaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view handed to ScreenAppearanceHelper on every resume and preference change.
     */
    private View view;
    private String hymnLyrics;

    /**
     * Kept public and argument-free because the framework recreates fragments through it.
     */
    public NdinotenderaMwariBabaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =  "747. Ndinotendera Mwari Baba \u2013 Br. D. Mandizera\n" +
                "\n" +
                "M: Ndinotendera Mwari Baba vana masimba ose\n" +
                "\n" +
                "V: S/A: Mwari Baba vanamasimba ose, \n" +
                "musiki wedenga napasi, ndinotendera\n" +
                "Yesu Kristo-o Mwana wake mumwe \n" +
                "Mambo wedu wakazvarwa naMaria\n" +
                "Muvirigo nesimba raMweya Mutsve-ne (x2)\n" +
                "\n" +
                "B: --- Vanamasima ose, musiki we-denga \n" +
                "na-pasi --- Yesu Kristo Mwana\n" +
                "wake mumwe chete Mambo wedu \n" +
                "naMaria muvirigo --- nesimba,\n" +
                "raMweya Mutsve-ne (x2)\n" +
                "\n" +
                "S/A: Akatongerwa kutambudzikana \n" +
                "naPonzio Pirato --- akarovererwa\n" +
                "pachipiyaniso-o --- akafa, \n" +
                "akavigwa-a --- akaenda kuvafi --- \n" +
                "akamuka nezuva retatu (x2)\n" +
                "\n" +
                "B: --- Kutambudzika naPonzio Pirato \n" +
                "akarovererwa pachipiyaniso-o akafa ---\n" +
                "akavigwa-a, akaenda --- kuvafi \n" +
                "akamuka --- nezuva retatu (x2)\n" +
                "\n" +
                "B: Akakwira kudenga --- kudenga \n" +
                "--- vanamasimba ose, akawira kudenga \n" +
                "--- kuzotonga vapenyu nava-fi (x2)\n" +
                "\n" +
                "S/A: --- Kwaagere kurudyi rwaMwari \n" +
                "Baba vanamasimba ose, achabvako \n" +
                "--- kuzotonga vapenyu nava-fi (x2)\n" +
                "\n" +
                "S/A: Ndinotendera Mweya Mutsvene --- \n" +
                "Kirike Sande Katorike --- kubatana \n" +
                "kwavasande --- kuregererwa kwamata-dzo, \n" +
                "nokumuka kwomuvi-ri, norupenyu \n" +
                "rusingape-ri Aamee-ni (x2)\n" +
                "\n" +
                "B: --- Mweya Mutsvene ndinotendera, \n" +
                "Katorike ndinotendera, kwavasande \n" +
                "ndinotendera --- kwamata-dzo \n" +
                "-- kwomuvi-ri --rusingape-ri \n" +
                "Aa-mee-ni (x2)\n";

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from extending over text inserted at its start or
        // end. RelativeSizeSpan 1.3 scales the first 47 characters on top of the bold and italic
        // styles, for example 20sp to 26sp.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make composer name italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 31, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge hymn heading
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0,47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Lets the lyrics scroll within the TextView itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics then triggers onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the items whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A copy_hymn choice passes hymnLyrics to Common.copyHymnToClipBoard, and a share_hymn
        // choice passes it to Common.shareHymn; both return true. Unknown ids return super's
        // result, which is false by default.
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key along with the root view. It is called only while registered,
        // between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // register this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering before the restore, and restoring on every resume, keeps the screen on the
        // current preferences even when they changed while paused and no callback was delivered.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // apply current appearance preferences to screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences as onResume, so this removes exactly that
        // registration.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
