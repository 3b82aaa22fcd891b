/*
 * Displays one fixed hymn text in a scrolling TextView, with bold, italic and size spans placed at
 * hard-coded character offsets, and offers copy and share actions from a long-press menu.
 * onCreateView inflates the layout, builds the styled text, and keeps the root view and the plain
 * lyrics in fields. The menu callbacks pass the plain lyrics to Common. onResume and onPause add
 * and remove a default SharedPreferences listener whose callback restyles that stored view through
 * ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KudzaiYesuImiVanaVoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is kept so the preference callback and onResume can restyle
     * the same views after onCreateView returns, and it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics. Copy and share read this String rather than the builder, so the text they hand
     * on carries none of the spans.
     */
    private String hymnLyrics;

    public KudzaiYesuImiVanaVoseFragment() {
        // Required empty public constructor
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a character index into this exact string, so any edit before
        // an offset shifts what that span covers.
        hymnLyrics = "222. Kudzai Yesu Imi Vana Vose – Rev. A. B. Nyamuzi\n" +
                "\n" +
                "M: Kudzai Yesu imi vana mose Imi vana mose\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "All: Mhanyirai Yesu imi vanana \n" +
                "mhanyirai muchingurei imi vana vose \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kudzai Yesu imi vana vose murumbidzei \n" +
                "muchimurumbidza muchinyemwerera \n" +
                "\n" +
                "2. Kambairai muende kwaari akurezvei \n" +
                "pamakumbo ake \n" +
                "\n" +
                "3. Tendai Yesu imi vana mose mupei \n" +
                "zvipo zvoutsvene hwenyu \n" +
                "\n" +
                "4. Zvipo zvenyu imi zvakakosha \n" +
                "zvaanodisisa kupinda zvose \n" +
                "\n" +
                "5. Idai Yesu imi vana mose anokudai \n" +
                "imi vana vake \n" +
                "\n" +
                "6. Pangai Yesu imi vana mose akupangei \n" +
                "imi vana vake \n";

        // The title is bolded and magnified
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //For the title
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // End indices are exclusive: 0 to 30 covers exactly the 30 characters "222. Kudzai Yesu
        // Imi Vana Vose" and stops before the space and dash at 30 and 31.
        builder.setSpan(boldSpan, 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the author
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Index 32 is the space after the dash, so 33 to 51 covers "Rev. A. B. Nyamuzi" and stops
        // at the newline at 51.
        builder.setSpan(italicSpan, 33, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // A single size span over 0 to 51 enlarges the title, the separator and the author
        // together by 30%.
        builder.setSpan(relativeSizeSpan, 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the chorus
        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // Traced through the string, 96 is the blank line before "Kudavira & Chorus:" and 199 ends
        // the blank line after "Madetembo:", so this italic run also takes in the verses heading.
        builder.setSpan(italicSpan2, 96, 199, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);

        // Makes the TextView scroll its own text by touch.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // After this call, a long press on the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The entries come from a menu resource, and their ids are matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as consumed. Any other id falls through to the superclass.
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
        // This fires only between onResume and onPause, while the listener is registered, so
        // requireContext runs on an attached fragment. The key tells the helper which setting
        // changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This registration pairs with the removal in onPause, so preference edits restyle this
        // page only while it is resumed.
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        // Applied on every resume, so settings changed while the listener was off still reach the
        // page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The same instance, this, must be passed here as at registration, or the listener stays
        // attached.
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
