/*
 * Shows one hymn's lyrics in the shared hymn layout, bolding and enlarging the title line and
 * letting the text scroll. A long-press menu copies or shares the unstyled text. onCreateView
 * fills two fields: the lyrics string, read by onContextItemSelected, and the root view, read by
 * onResume and onSharedPreferenceChanged when they call ScreenAppearanceHelper. Preference
 * callbacks are live only from onResume to onPause.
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

public class MwariWanguMwariWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without spans; copy and share use this string, not the styled builder.
     */
    private String hymnLyrics;
    /**
     * Root of the page. It is set when the view is created and used later by the appearance
     * helper.
     */
    private View view;

    public MwariWanguMwariWanguFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "641. Mwari Wangu, Mwari Wangu – T. M. Dunduru\n" +
                "\n" +
                "M: Mwari wangu, Mwari wangu\n" +
                "\n" +
                "V: S/A: Ndinokumbira kuregererwa \n" +
                "--- zvandakakutadzirai\n" +
                "\n" +
                "B: --- Kuregererwa-a zvose \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nokuti anokodzera chirango chenyu chinobvundisa\n" +
                "\n" +
                "2. Nokuti akasakisa kuti muponesi wangu \n" +
                "Yesu Kristo arovererwe pachipiyaniso \n" +
                "\n" +
                "3. Asi zvikuru nokuti akakutadzirai \n" +
                "imi makanaka zvisina mugumo \n" +
                "\n" +
                "4. Ndotsunga zvakasimba ndichibatsirwa \n" +
                "negirasiya renyu\n" +
                "\n" +
                "5. Kurega kukutadzirai pakare nokuvenga \n" +
                "zvose zvinondifurira kukutadzirai \n" +
                "\n" +
                "6. Amen, Amen, Amen, Amen, Amen.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndinopfidza matadzo angu, \n" +
                "matadzo angu ose-ose\n" +
                "Ndinoasema kupinda zvose zvose\n" +
                "\n" +
                "B: --- Matadzo angu matadzo angu ose \n" +
                "ose ndinoasema kupinda zvose zvose\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Index 0 to 29 is "641. Mwari Wangu, Mwari Wangu", 29 to 32 is " – ", and 32 to 45 is the
        // credit, so the 1.3 size span 0 to 45 covers exactly the first line before its newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Later italic ranges are hard-coded indices. Inserting text earlier moves them onto other
        // words, and an end beyond the string length makes setSpan throw
        // IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 161, 173, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 541, 709, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        // Touch scrolling handled by the TextView itself.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Routes a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share report the item as handled; any other id is passed to the superclass.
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
        // Passes the changed key and saved root to the helper. It only runs while the page is
        // resumed, so requireContext cannot throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The matching unregister is in onPause; without it, this paused page would keep getting
        // preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Done on every resume, since no callback arrives while paused and settings may have
        // changed meanwhile.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
