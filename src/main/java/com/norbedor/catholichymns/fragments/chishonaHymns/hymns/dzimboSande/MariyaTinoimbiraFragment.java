/*
 * Renders the hymn headed "D19" with a bold, enlarged title and an italic chorus in a scrolling
 * text view, and lets a long press copy or share its lyrics. onCreateView stores the root view and
 * lyrics in fields, which the context menu handlers and the preference listener read afterwards.
 * Listening to the default shared preferences is tied to onResume and onPause, and each resume
 * also reapplies the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class MariyaTinoimbiraFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    public MariyaTinoimbiraFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView textViewHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        textViewHeader.setText("D19");
        hymnLyrics = "Mariya Tinoimbira\n\nMariya tinoimbira alleluia\nYesu Kristo mwana wako, \nAlleluia Angere wauya\nWabisa dombo guru\n\nChorus:\n\nTimuimbire timunamate \nAlleluia alleluia alleluia\n\nYesu Kristo wamuka Alleluia \nWatokurira rufu Alleluia\nOna vasemi vake\nVanowira pasi\n\nMariya rega kuchema, Alleluia \nIta nomwoyo muchena, Alleluia \nZvino Yeso Kristo\nWarega kurwadziwa\n";
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(hymnLyrics);
        // 0 to 17 covers the 17 characters of "Mariya Tinoimbira" and stops before the newline.
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(new RelativeSizeSpan(1.3F), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tracing the string, 110 is the newline ending "Wabisa dombo guru", 112 starts "Chorus:",
        // and 171 is just past the newline after "Alleluia alleluia alleluia"; the span covers the
        // label and both refrain lines, plus two line breaks where italic has no visible effect.
        // Changing any earlier text moves these bounds.
        spanTxt.setSpan(new StyleSpan(Typeface.ITALIC), 110, 171, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewLyrics.setText(spanTxt);
        // Needed for the TextView itself to scroll long lyrics.
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textViewHeader);
        registerForContextMenu(textViewLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both registered views get this same menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share pass hymnLyrics, the plain String, so spans are not included.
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
        // Forwards the changed key and the saved root view to the helper that handles the change.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting up shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here is undone in onPause, so the fragment only reacts to changes while
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applying shared preferences on appearance when fragment resumes.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
