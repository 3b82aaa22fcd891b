/*
 * Builds the page for hymn 564. onCreateView inflates the shared hymn layout, puts the lyrics into
 * a styled, scrollable TextView and registers that view for a long-press menu. The plain lyric
 * string is kept in a field so the copy and share actions pass on text without styling. The
 * inflated root is also kept, because preference changes and each resume hand it to
 * ScreenAppearanceHelper. onResume and onPause register and unregister the preference listener as
 * a pair, so appearance updates reach this page only while it is resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariImiMuneHukuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is set in onCreateView and read by onSharedPreferenceChanged
     * and onResume, which the fragment lifecycle only runs after onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics. The spans live only on the builder, so the copy and share actions send this
     * plain text.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this no-argument constructor when it restores
     * them, so it must stay public and take no parameters.
     */
    public MwariImiMuneHukuruFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // TextView containing hymn lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The setSpan offsets below count characters of this exact string. Each newline and the
        // dash count as one character each.
        hymnLyrics = "564. Mwari Imi Mune Hukuru – J. Examplesen\n" +
                "\n" +
                "M: Mwari imi mune hukuru hwazvose\n" +
                "\n" +
                "V: S/A: Mwari imi mune hukuru hwazvose \n" +
                "– Mwari imi mune hukuru hwazvose Mambo \n" +
                "imi mune hukuru Mambo – Mwari imi mune \n" +
                "hukuru hwazvose\n" +
                "\n" +
                "B: Mwari imi – Mamboo – mune hukuru hwazvose \n" +
                "– Mwari imi mune hukuru hwazvose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu rumbidza Mwari, \n" +
                "mukati mangu mose rumbidza zita rake sande, \n" +
                "mweya wangu rumbidza Mwari, \n" +
                "usakangamwe wakaitirwa naye zvakanaka\n" +
                "\n" +
                "2. Iye anoregerera zvikanganiso zvose, \n" +
                "anokuporesa paurwere hwako hwose, \n" +
                "iye anodzikinura rupenyu rwako, \n" +
                "anokomborera makore ose orupenyu rwako \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mabasa enyu makuru Mambo – mabasa \n" +
                "enyu makuru Mambo – imii mune hukuru \n" +
                "Mambo Mwari imi mune hukuru hwazvose\n" +
                "\n" +
                "B: Mwari imi – Mamboo – mune hukuru \n" +
                "hwazvose – Mwari imi mune hukuru hwazvose\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Title to bold, composer to italic, heading enlarged
        StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        // "564. " is 5 characters and the title adds 21 more, so end 26 stops just before the
        // space ahead of the dash. The end index is exclusive.
        spannableStringBuilder.setSpan(boldSpan1, 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicsSpan1 = new StyleSpan(Typeface.ITALIC);
        // Indices 26 to 28 are space, dash and space. The 13-character composer name therefore
        // runs from 29 up to, but not including, 42.
        spannableStringBuilder.setSpan(italicsSpan1, 29, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.3f);
        // Scales the whole first line, up to 42, by 1.3 on top of the bold and italic spans, which
        // stack. The newline at 42 stays outside the span.
        spannableStringBuilder.setSpan(relativeSizeSpan1, 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Verses heading and chorus to italic
        StyleSpan italicsSpan2 = new StyleSpan(Typeface.ITALIC);
        // These offsets are counted by hand. Editing any earlier character moves the italics onto
        // other text. setSpan throws IndexOutOfBoundsException if an end offset passes the
        // string's length.
        spannableStringBuilder.setSpan(italicsSpan2, 296, 308, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicsSpan3 = new StyleSpan(Typeface.ITALIC);
        spannableStringBuilder.setSpan(italicsSpan3, 600, 805, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content, so lyrics longer than the screen stay
        // reachable.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView for the floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // On each long-press of the registered TextView, fills the menu the framework passes in,
        // using the activity's inflater.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the item as handled. Any other id falls through to the superclass
        // result.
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
        // Fires for every key written to the default preferences while the listener is registered;
        // the key is passed on unchanged. The listener exists only between onResume and onPause,
        // when the fragment is attached, so requireContext has a context to return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add listener for when user changes screen appearance preference
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Preference changes made while the page was paused never reach the listener. This call,
        // made on every resume after registering, is the step that runs in their place.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for user screen preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
