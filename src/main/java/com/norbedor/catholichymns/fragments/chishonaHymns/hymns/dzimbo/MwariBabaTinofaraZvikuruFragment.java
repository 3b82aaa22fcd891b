/*
 * Shows hymn 546 in the shared hymn layout. onCreateView builds a spannable copy of the lyrics in
 * which only the title line is styled, and keeps the plain string for the copy and share actions
 * on the long-press menu. Appearance follows the default SharedPreferences: the saved settings are
 * applied on each resume, live changes are forwarded to ScreenAppearanceHelper while the fragment
 * is resumed, and the listener is removed on pause.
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
 * The fragment implements the listener itself, so the register call in onResume and the unregister
 * call in onPause can both pass the same object, this.
 */
public class MwariBabaTinofaraZvikuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    //region Variables
    private View view;
    /**
     * Plain lyric text shared by onCreateView and onContextItemSelected. It is set only inside
     * onCreateView, so the menu actions depend on the view having been created first.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached, and the caller places it in the container. Keeping it
        // in a field lets the later appearance callbacks restyle it.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnsLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span ranges below are hard-coded character positions in this string. Editing the
        // first line, or any text in front of a styled part, needs the numbers recounted.
        hymnLyrics = ("546. Mwari Baba Tinofara Zvikuru \u2013 Br. T. Nyamadoro\n" +
            "\n" +
            "M: Mwari Baba tinofara zvikuru tinofara \nzvikuru pamusana pechitendero\n" +
            "\n" +
            "V: S/A: Baba vedu tinofara zvikuru \n" +
            "pamusana pechitendero chedu-u chinotiumba \n" +
            "nokutibatanidza semhuri-i imwechete\n" +
            "\n" +
            "B: Baba vedu tinofara zvikuru tinofara \n" +
            "chitendero chedu tinofara-a \n" +
            "nokutibatanidza semhuri imwechete\n" +
            "\n" +
            "S/A: Tinoziva nokutya kuti undingoveni \n" +
            "nokungozvifunga zvingatiparadzanise \n" +
            "zvingatiparadzanise, Undingoveni \n" +
            "nokungozvifunga zvingatiparadzanise \n" +
            "\n" +
            "B: --- Nokutya kuti undingoveni nokuzvifunga \n" +
            "zvingatiparadzanise zvingatiparadzanise\n" +
            "Undingoveni undingoveni nokungozvifunga \n" +
            "zvingatiparadzanise\n" +
            "\n" +
            "S/A: Zvino tinokumbira girasiya renyu-u \n" +
            "kuti rirambe richisimbaradza \n" +
            "Rambai makatibatanidza norudo \n" +
            "runotiita mhuri imwechete \n" +
            "\n" +
            "B: Tinokumbira girasiya renyu kuti \n" +
            "rirambe richitisimbaradza rambai \n" +
            "makatibatanidza norudo runotiita \n" +
            "mhuri imwechete\n" +
            "\n" +
            "S/A: Chibatsiraiwo mhuri yedu kuti \n" +
            "igare hupenyu hunowirirana neshoko \n" +
            "renyu ratinotendera\n" +
            "\n" +
            "B: Mhuri yedu mhuri yedu-u hupenyu \n" +
            "hupenyu-u hunowirirana neshoko renyu \n" +
            "shoko renyu ratinotendera \n" +
            "\n" +
            "Chanting: Kuti tigosvika kwamunogara \n" +
            "muchitonga kwemisi ingaperi (x2) \n" +
            "\n" +
            "S/A: A --- men A --- men Amen A --- men \n" +
            "\n" +
            "B: Amen Amen Amen Amen A --- men\n");

        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at 32: "546. " (5) + "Mwari " (6) + "Baba " (5) + "Tinofara " (9) + "Zvikuru"
        // (7) = 32, so the dash is not bold.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 32 to 34 hold a space, the dash and a space. "Br. T. Nyamadoro" is 16
        // characters, which gives 35 to 51.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 35, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line, characters 0 to 51, by a factor of 1.3 relative to the current
        // text size. Section labels further down, such as "Chanting:", are given no span.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnsLyricsContainer.setText(hymnLyricsSpannableString);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        tvHymnsLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Registering the text view means a long press on the lyrics builds the floating menu in
        // onCreateContextMenu.
        registerForContextMenu(tvHymnsLyricsContainer);

        return view;
    }

    //region Context Menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws IllegalStateException if the fragment is not attached. The menu
        // is only built while the view is showing, so it is attached at that point.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // hymnLyrics is the plain String, not the styled builder, so the clipboard receives
            // unformatted text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            // Any other item goes to the base Fragment, which returns false so other handlers can
            // still act on it.
            return super.onContextItemSelected(item);
        }
    }
    //endregion

    //region Font And Scroll Speed
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is passed on so the helper can decide which setting to apply to the
        // stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The registration is paired with the unregister call in onPause, and both use the default
        // preferences and this same instance.
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Applied on every resume, so settings changed while the fragment was paused and not
        // listening still take effect when it returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks while the fragment is not in the foreground, which avoids restyling a
        // page the user is not looking at.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
    //endregion
}
