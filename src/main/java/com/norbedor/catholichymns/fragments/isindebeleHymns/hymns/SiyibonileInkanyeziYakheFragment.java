/*
 * Displays one hymn in a scrollable TextView: a bold, enlarged title, an italic chorus and an
 * italic reference-and-credit ending, all placed by fixed or end-relative offsets. A long press
 * opens a menu that copies or shares the unformatted lyrics through Common. The fragment is a
 * SharedPreferences listener only from onResume to onPause, and it sends each change to
 * ScreenAppearanceHelper. It also reapplies the stored appearance on every resume.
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

public class SiyibonileInkanyeziYakheFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics handed to copy and share, so those actions get plain text.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, set in onCreateView and later passed to ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The curly quotes around the chorus are each one Java char, which matters for the span
        // offsets below.
        hymnLyrics = "24. Siyibonile Inkanyezi Yakhe\n\n" +
                "Chorus: “Siyibonile inkanyezi Yakhe, \n" +
                "size lezipho ukumkhonza. \n" +
                "Aleluya!” \n\n" +
                "1. Ngubani ongafaniswa laye ezulwini, \n" +
                "Nkosi, ngubani phakathi \n" +
                "kwezidalwa zasezulwini ofana \n" +
                "leNkosi na? \n\n" +
                "2. Izimangaliso zakho, Nkosi, \n" +
                "zidunyiswa ngamazulu; \n" +
                "ubuqotho bakho badunyiswa \n" +
                "emihlanganweni yabangcwele. \n\n" +
                "3. Ngizakuhlabela ngothando lwakho \n" +
                "olungapheliyo, ngoba uthando lwakho \n" +
                "lumi kuze kube nini lanini. \n\n" +
                "(c/f Mat 2, 1-12) \n" +
                "A. Zenda";

        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // "24. Siyibonile Inkanyezi Yakhe" is 30 characters, so the range 0 to 30 bolds exactly
        // the title.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 32, after the title and its two newlines. The chorus lines take 38 and 26
        // characters, reaching 96, and the span ends at 104, eight characters into "Aleluya!”".
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 32, 104, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counts back from the end, so the span still covers the closing text if earlier lines
        // change. Its 28 characters are one newline, the 19-character reference line and the
        // 8-character credit.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), spannableText.length() - 28,
                spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title to 1.3 times the normal text size, over the same range as the bold
        // span.
        spannableText.setSpan(new RelativeSizeSpan(1.3F), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
        // Lets the lyrics scroll inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share entries handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true only for the two known items; anything else falls through to the
        // superclass.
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
        // Called only while registered, that is between onResume and onPause; each changed key is
        // forwarded to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This registration is undone in onPause, so callbacks arrive only while the fragment is
        // resumed.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Changes made while the listener was off are not delivered as callbacks, so every resume
        // applies the stored appearance again.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends preference callbacks while the fragment is not in the foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
