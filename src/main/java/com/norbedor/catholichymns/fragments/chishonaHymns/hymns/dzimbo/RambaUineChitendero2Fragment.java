/*
 * Renders one hymn into the shared hymn layout with a bold title, an italic author credit, both
 * enlarged, and an italic verses heading. It has no chorus span. The plain lyrics stay in a field
 * for the copy and share menu that opens on long press. Appearance preferences are restored on
 * each resume and followed through a listener that exists only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

/**
 * HF: 863:Ramba Uine Chitendero
 */

public class RambaUineChitendero2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, set in onCreateView and used only by the copy and share actions.
     */
    private String hymnLyrics;
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Ranges below are character indices into this string. "863. Ramba Uine Chitendero" has 26
        // characters, so bold covers 0 to 26. The space, en dash and space occupy 26 to 28. The
        // 13-character author credit spans 29 to 42. The verses heading range, 160 to 172, is 12
        // wide, matching "Madetembo:" and its two newlines.
        hymnLyrics = "863. Ramba Uine Chitendero – T. M. Dunduru\n\n" +

                "M: Ramba uine chitendero\n\n" +

                "V: All: Ramba uine chitendero \n" +
                "ndigozokugadza chiremba chinova \n" +
                "ndihwo upenyu dakara ufe\n\n" +

                "Madetembo:\n\n" +

                "1. Ndakasimudzira meso angu kwamuri, \n" +
                "munogara kudenga\n\n" +

                "2. Sameso omurandakadzi anotarira \n" +
                "ruoko rwatenzikadzi wake,\n\n" +

                "3. Saizvozvo meso edu anotarira kuna \n" +
                "Mambo Mwari wedu\n\n" +

                "4. Tinzwireiwo tsitsi Mwari, \n" +
                "tinzwireiwo tsitsi, \n" +
                "nokuti taguta chose nokukundwa\n";

        //Spannable class allows formatting of individual substrings - containing style, color etc.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //make the hymn title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the hymn author italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 29, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase size of hymn title and author
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the verses heading italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 160, 172, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(ssb);
        // Lets the TextView scroll its own text, so long lyrics stay readable without other
        // scrolling containers.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the shared menu items whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the plain string, with none of the spans shown on screen.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each change of a default-preferences key is forwarded with the stored root view, so the
        // layout must already be inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        avoidNightScreenAndRegisterForChanges();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listener removal happens on every pause, matching the registration made on every resume.
        stopRegisterForChanges();
    }

    private void stopRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private void avoidNightScreenAndRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering the fragment itself means the unregister call, which also passes this,
        // removes exactly this listener.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //restore the saved page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
