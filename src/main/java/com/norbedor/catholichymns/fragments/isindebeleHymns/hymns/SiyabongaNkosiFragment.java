/*
 * Displays a single hymn's lyrics with a bold, enlarged title, an italic chorus and an italic
 * closing credit line, and keeps the page styled to the user's saved display settings. The lyrics
 * are built once in onCreateView into a SpannableStringBuilder whose styles are placed by fixed
 * character offsets. The lyrics view is registered for a context menu, and the copy and share
 * actions receive the plain string, not the styled one. Preference changes are listened for only
 * between onResume and onPause and are passed to ScreenAppearanceHelper together with the stored
 * root view.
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

public class SiyabongaNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, read again by the preference listener and by onResume when
     * restoring the appearance.
     */
    private View view;

    /**
     * Plain lyric text used by copy and share, separate from the styled builder that is shown on
     * screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        this.hymnLyrics = "468. Siyabonga Nkosi (221)\n\n" +
                "Chorus: Siyabonga Nkosi, \n" +
                "siyakubonga Somandla! \n" +
                "Siyakubonga Nkosi, \n" +
                "Baba wethu Nkulunkulu, \n" +
                "Baba Somandla, \n" +
                "siyakubonga Somandla, \n" +
                "Nkulunkulu.   (2x)\n\n" +
                "1. Silapha sonke, singabaphilayo, \n" +
                "ngomusa wakho, Mdali wethu. \n" +
                "Nguwe wedwa othembekayo, \n" +
                "ophilisayo, abantu bonke. \n\n" +
                "2. Ekuqaleni, wamenz\u2019umuntu, \n" +
                "waba yinduna, phezu komhlaba. \n" +
                "Emva kwalokho, wakuhlamukela, \n" +
                "walahlekelwa, yimpilo yakhe. \n\n" +
                "3. Loba kunjalo, awuzange umlahle, \n" +
                "waba lozwelo, Nkulunkulu Baba. \n" +
                "Was\u2019umthumela, ngothando lwakho, \n" +
                "uMsindisi, uJesu Kristu. \n\n" +
                "4. Lalamhlanje, ulokh\u2019usiphethe, \n" +
                "kule impilo, eyalumhlaba. \n" +
                "Usipha konke esikuswelayo, \n" +
                "usiph\u2019ukudla, Nkosi yethu. \n\n" +
                "5. Siphe amandla, oku\ufb01nyelela, \n" +
                "kulelokhaya, lakho elihle. \n" +
                "Laph\u2019emhlabeni, akukho okuhle, \n" +
                "konke okuhle, kukuwe Baba. \n\n" +
                "T. Mvelo";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // The title "468. Siyabonga Nkosi (221)" is 26 chars long, so the bold span and the size
        // span both run from 0 to 26.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 28, after the title and two line breaks, and this span ends at 179,
        // just past the first newline after "(2x)", so any edit to the title or chorus shifts
        // these bounds.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 28, 179, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting back 8 from the end selects exactly "T. Mvelo", so this span stays on the
        // credit line even if the verses above change, as long as the name keeps its length.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 8, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The menu items are matched by resource id from floating_context_menu; both handled items
        // return true to mark the selection as consumed.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only delivered while the listener is registered in onResume, so requireContext and the
        // stored view are available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), this.view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Placed after registration so that changes made while paused, which no listener saw, are
        // applied when the page returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener added in onResume, so preference changes made while paused do
        // not touch this view.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
