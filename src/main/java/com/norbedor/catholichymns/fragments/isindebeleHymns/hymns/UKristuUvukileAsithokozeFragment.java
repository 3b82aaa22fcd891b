/*
 * Displays hymn 99 with a bold, enlarged title and an italic chorus and alto part in a scrollable
 * TextView. A long-press menu copies or shares the plain text. onCreateView fills the shared view
 * and hymnLyrics fields first. Between onResume and onPause the fragment listens to the default
 * preferences and applies each changed setting to that view, and every resume also restores the
 * stored appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the preference listener itself, and onResume and onPause add and remove it with
 * `this`.
 */
public class UKristuUvukileAsithokozeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unformatted lyrics, kept for the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Layout root saved in onCreateView so the appearance helpers can reach it later. It is null
     * before that.
     */
    private View view;


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The three tabs in the Alto line indent its second half and count toward the span
        // offsets, as does every newline and trailing space.
        hymnLyrics = "99. UKristu Uvukile, Asithokoze (508)\n\n" +
                "Chorus: UKristu uvukile, \n" +
                "asithokoze, \n" +
                "sithabe sijabule aleluya. \n" +
                "UKristu unqobile asithokoze, \n" +
                "sithabe sijabule aleluya. (2x) \n\n" +
                "Alto: Aleluya uyiNkosi, \n\t\t\t sizakudumisa Jesu Kristu. \n\n" +
                "1. Nkosi Jesu Kristu Qhawe lamaqhawe, \n" +
                "Aleluya, aleluya, \n" +
                "aleluya uvukile. \n" +
                "Mehluli wokufa usuvukile, \n" +
                "Aleluya, aleluya, \n" +
                "aleluya uvukile. \n\n" +
                "2. Ekuvukeni kwakho umhlaba wazamazama, \n" +
                "Aleluya... \n" +
                "Amabutho awa abhazalala, \n" +
                "Aleluya... \n\n" +
                "3. Wabonakala kuSimoni uPhetro, \n" +
                "Aleluya... \n" +
                "Waqinisa ukholo lwakhe, \n" +
                "Aleluya... \n\n" +
                "4. Abafundi baseEmawusi, \n" +
                "Aleluya... \n" +
                "Bakwazi ekuhlephunen’isinkwa, \n" +
                "Aleluya... \n\n" +
                "5. Wabonakala kubafundi bakho, \n" +
                "Aleluya... \n" +
                "Wakhuluma labo wadla bathokoza, \n" +
                "Aleluya... \n\n" +
                "6. UThomasi othandabuzayo, \n" +
                "Aleluya... \n" +
                "Usuqinisile ukholo lwakhe, \n" +
                "Aleluya... \n\n" +
                "7. Wathi Nkosi yami Nkulunkulu wami, \n" +
                "Aleluya... \n" +
                "Ihubelen’iNkosi ingoma entsha, \n" +
                "Aleluya... \n\n" +
                "8. Siqinise lathi okholweni lwethu, \n" +
                "Aleluya... \n" +
                "Singathandabuzi okholweni lwethu, \n" +
                "Aleluya... \n\n" +
                "N. Lunga";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Applies Typeface.BOLD only. Each StyleSpan object can sit on one range at a time, so the
        // closing name later gets a fresh instance.
        StyleSpan boldItalic = new StyleSpan(Typeface.BOLD);
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);

        // Bold the title and italicize the chorus and alto part
        sb.setSpan(boldItalic, 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 39 is the 37-character title plus two newlines. The chorus lines run 26, 13, 27, 30 and
        // 33 characters to reach 168. The Alto line's "Kristu." ends 54 characters further on, so
        // 222 stops right after that period and leaves the trailing space and newlines plain.
        sb.setSpan(italic, 39, 222, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicize composer's name at the end
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 8, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the 37-character title to 1.3 times the text size. The tail span above is 8 long,
        // exactly "N. Lunga".
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);

        // The TextView scrolls its own content, which this long hymn needs.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Menu ids are compared in turn. Unmatched items fall through to the default handling,
        // which the final return delegates to.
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
        // The helper receives the key and decides what to change on the saved root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration lasts only until onPause, keeping callbacks to the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored look, since changes made while paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume on the same default preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
