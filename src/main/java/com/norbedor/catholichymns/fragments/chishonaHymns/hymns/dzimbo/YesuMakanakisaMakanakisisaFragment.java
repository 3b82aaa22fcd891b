/*
 * Shows a longer hymn as one scrolling, styled page. onCreateView assembles the lyrics from many
 * concatenated literals into a field, copies them into a SpannableStringBuilder, marks ranges by
 * fixed offsets and registers the TextView for a context menu. The copy and share actions use the
 * stored plain string. The saved root view is restyled through ScreenAppearanceHelper on resume
 * and on preference changes.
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

public class YesuMakanakisaMakanakisisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    public YesuMakanakisaMakanakisisaFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView dzimboText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All parts are string literals, so Java joins them into one constant at compile time, and
        // the blank lines between groups add nothing. Offsets count only characters inside the
        // quotes, and each "\n" counts as one.
        hymnLyrics = "1148. Yesu Makanakisa Makanakisisa – T. Chivava\n\n" + "M: Yesu makanakisa-a makanakisisa\n\n" + "V: S/A: Yesu makanakisa-a \n" + "muponesi wavanhu vose vose-e, \n" + "ringirai kwatiri tapfugama \n" + "tazviwisira pasi-i, peAritari \n" + "yenyu yomwoyo inokotama tiri \n" + "venyu-u, Yesu-u tinoda \n" + "kuti tive venyu-u\n\n" + "B: Yesu makanakisa muponesi-i \n" + "muponesi-i, ringirai kwatiri \n" + "tapfugama tazviwisira pasi-i \n" + "peAtari yenyu-u nomwoyo \n" + "inokotama tiri venyu Yesu \n" + "tinoda kuti tive venyu-u\n\n" +

                "Madetembo:\n\n" +

                "1. Mwari Baba vedu muna \n" + "masimba ose-e wadzanisai \n" + "vanhu vose\n\n" +

                "2. Vave nechitendero chimwe \n" + "chete-e vabatane muKirike renyu\n\n" +

                "3. Pindurai avo \n" + "vasingatenderi-i \n" + "shingisai vanokonona\n\n" +

                "4. Dzorai vatenderi vose \n" + "munzira isiri iyo nokusaziva \n" + "kana nokushaya simba \n\n" + "5. Itai kuti tose-e \n" + "tigare savanna venyu-u\n\n" +

                "6. Tigogarisana sehana \n" + "nehama sezvinodikanwa \n" + "naKristo Mambo wedu\n\n" +

                "Chorus:\n\n" +

                "S/A: Nhasi-i tinozviteurira-a \n" + "mumwe nomumwe wedu-u\n" + "Kumwoyo wenyu musande-e kuti \n" + "tisanganiswe-e nemi-i zvikuru \n\n" + "B: Nhasi-i tinozviteurira-a \n" + "mumwe nomumwe wedu-u\n" + "Kumwoyo wenyu musande-e \n" + "kuti tisanganiswe nemi-i zvikuru\n";

        // The builder carries the style spans. The String field stays unstyled for copying and
        // sharing.
        SpannableStringBuilder dzimboTextSpanLyrics = new SpannableStringBuilder(hymnLyrics);

        // Bold covers 0 to 34: "1148. Yesu Makanakisa" (21) plus " Makanakisisa" (13), leaving out
        // the space before the dash.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 34,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The credit starts at 37, past the three characters of " – ", and ends at 47 after its 10
        // characters.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 37, 47,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges 0 to 47, the whole first line, by 1.3 times.
        dzimboTextSpanLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 47,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 442, 454,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 828, 1059,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dzimboText.setText(dzimboTextSpanLyrics);

        // This text is long, so in-view scrolling lets the whole hymn be read.
        dzimboText.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(dzimboText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Builds the items whose ids onContextItemSelected compares against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both handled branches pass the plain field, so copied or shared text carries no formatting.
     */
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * requireContext is safe to use here, since callbacks arrive only between onResume and
     * onPause.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        // Registering on every resume matches the unregister in onPause, so the listener is never
        // left attached to a paused page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        // After this, appearance changes wait until the next onResume restores them.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
