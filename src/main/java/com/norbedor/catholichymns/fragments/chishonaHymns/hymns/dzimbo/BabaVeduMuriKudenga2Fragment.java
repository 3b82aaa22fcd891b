/*
 * Presents hymn 46, a call-and-response text, in the shared hymn layout with a styled title line.
 * The long-press menu copies or shares the raw lyrics held in hymnLyrics. Appearance comes from
 * default shared preferences: it is restored on each resume and updated through the change
 * listener while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class BabaVeduMuriKudenga2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Raw lyrics shared with the copy and share actions; null until onCreateView.
     */
    private String hymnLyrics;
    /**
     * Stored layout root that the appearance helper restyles after creation.
     */
    private View view;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // M and V lines alternate through the text; only the first line gets spans, so editing
        // later lines needs no offset changes.
        hymnLyrics = "46. Baba Vedu Muri Kudenga – A. Shamu Maurunge\n\n" +
                "M: Baba vedu muri kudenga. \n\n" +
                "V: All: Zita renyu ngarinamatwe, \numambo hwenyu ngahusvike, \nkuda kwenyu ngakuitwe \n\n" +
                "M: Pasi sokudenga \n\n" +
                "V: All: Zita renyu ngarinamatwe, \numambo hwenyu ngahusvike \nkuda kwenyu ngakuitwe\n\n" +
                "M: Tipeiwo nhasi \n\n" +
                "V: All: Kudya kwedu kwezuva \nmutiregerewo zvatakakutadzirai \n\n" +
                "M: Sokuregerera \n\n" +
                "V: All: Kwatinoita... \n\n" +
                "M: Sokuregerera \n\n" +
                "V: All: Vakatitadzira... \n\n" +
                "M: Musatirege tichiwira \n\n" +
                "V: All: Mune zvinotiedza, \nasi mutinunure kune zvakaipa\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        // 0–26 is "46. Baba Vedu Muri Kudenga" and 29–46 is "A. Shamu Maurunge"; 0–46 enlarges the
        // whole first line.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 29, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // No italic ranges follow the title here, unlike hymns with Madetembo and Chorus sections.
        hymnLyricsTextView.setText(hymnLyricsSpannable);
        // Scrolling is handled inside the TextView itself.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Ties the long-press gesture on the lyrics to this fragment's context menu callbacks.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource supplies the copy_hymn and share_hymn items matched below.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy goes to the clipboard through Common using the plain string.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        // Share hands the same plain string to Common.
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Returning the superclass result lets unmatched items reach other handlers.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each change with its key so only that setting needs reapplying.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration belongs in onResume so it is balanced by the removal in onPause.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restores saved settings that may have changed while no listener was attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops callbacks once the fragment leaves the foreground.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
