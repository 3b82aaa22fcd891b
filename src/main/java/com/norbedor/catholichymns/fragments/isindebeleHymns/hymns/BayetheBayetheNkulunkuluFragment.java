/*
 * Renders a hymn with a two-line chorus, eleven verses and a lyricist line as scrollable styled
 * text, and supports copy and share through a floating context menu. onCreateView assembles the
 * plain lyrics, then sets bold, italic and relative-size spans at character offsets counted from
 * that exact string. The view is registered for the menu, and the menu handler passes the plain
 * string to Common. Between onResume and onPause the fragment is a listener on the default shared
 * preferences and passes each change, with its root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class BayetheBayetheNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; later read by the preference callback and onResume, and null
     * until inflation.
     */
    private View view;
    /**
     * Plain lyrics kept for copy and share; the spans live only in the builder shown on screen.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All span offsets depend on this exact text; adding or removing a character before the
        // chorus end shifts the header and chorus ranges.
        hymnLyrics = "168. Bayethe, Bayethe Nkulunkulu (97)\n\nChorus: Bayethe bayethe, \nNkulunkulu wamaxuku.  (2x) \n\n1. Nkosi Nkulunkulu, \nzwan’abantu bakho \nbayazinikela kuwe Nkosi. \n\n2. Nkosi Jesu Kristu, \nwen’uyasithanda, \nwasifela esiphambanweni. \n\n3. Ngokuvuka kwakho, \nwasivusa lathi, \nekubhubheni kwesono. \n\n4. Sixolel’izono, \nesikona ngazo, \ninhliziyo zethu zibe mhlophe. \n\n5. Sifundise Nkosi, \nukukuthanda, \nlokukwazi wena sikubonge. \n\n6. Sivikel’izilingo, \nzesitha sethu, \nsi\ufb01nyelele ezulwini. \n\n7. Labasosizini, \nsiyabakhulekela, \nakube lomusa kibo Nkosi. \n\n8. Lal’iBandla lakho, \nelisemhlabeni, \nakuliphathise Nkosi Baba. \n\n9. Lezihlobo zonke, \nlabangane bethu, \nakubabusise Nkulunkulu. \n\n10. Ilizwe lethu, \nsiyalikhulekela, \nsiphe ukuthula lokulunga. \n\n11. Adunyiswe uYise, \nlayo iNdodana, \nadunyisw’uMoya oyiNgcwele.\n\nB. Mathebe";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "168. Bayethe, Bayethe Nkulunkulu (97)" is 37 characters, so the bold and size spans
        // stop at the closing bracket.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header
        // The chorus begins at 39, after two newlines. Its two lines run 26 and 26 characters, and
        // 91 falls just after the bracket of "(2x)", before its trailing space.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Chorus
        // "B. Mathebe" is 10 characters, so length()-10 starts on the B and the span runs to the
        // end.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-10, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Lyricist
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header

        textView.setText(stringBuilder);
        // Long lyrics scroll inside the text view itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Required so a long press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true once copy or share has run; any other item id goes to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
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
        // Reached only while registered in onResume, so requireContext() and view are valid here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Preference changes made while paused are not delivered, so the appearance is restored on
        // every resume after the listener is added.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the listener is dropped whenever the fragment
        // leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
