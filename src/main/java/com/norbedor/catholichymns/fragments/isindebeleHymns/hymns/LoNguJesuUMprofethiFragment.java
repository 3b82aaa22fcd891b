/*
 * Shows one hymn as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout and wraps the lyrics in a
 * SpannableStringBuilder. It makes the title bold and larger and italicises the chorus and the
 * closing reference, with every offset taken from the length of a literal piece of the lyrics. The
 * copy and share menu items pass the plain lyrics string to Common. While resumed, the fragment
 * listens to the default SharedPreferences and forwards each change, with its root view, to
 * ScreenAppearanceHelper.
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

/**
 * Implements the preference listener itself, so onResume and onPause can add and remove this same
 * instance.
 */
public class LoNguJesuUMprofethiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout, set in onCreateView and later passed to ScreenAppearanceHelper;
     * it is null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics set in onCreateView; it feeds the styled text and is the exact string copied
     * or shared, so no formatting spans reach the clipboard or the share target.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // The lyrics container id comes from fragment_hymns_layout, the layout every hymn fragment
        // here inflates.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are lengths of literal pieces of this string, so any edit to the
        // lyrics must be repeated in those literals or the styling lands on the wrong characters.
        hymnLyrics = "72. Lo NguJesu UMprofethi (502)\n" +
                "\n" +
                "1. Tshonini kuZiyoni ukuthi, \n" +
                "\n" +
                "B: Ziyoni   \n" +
                "\n" +
                "Chorus: Ngubani lo? \n" +
                "Lo nguJesu umprofethi (2x). \n" +
                "NguMprofethi! NguMprofethi! \n" +
                "waseNazaretha. \n" +
                "NguMprofethi! \n" +
                "ENazaretha kwelase Galileya. \n" +
                "NguMprofethi! \n" +
                "OyiNkosi yezizwe zonke \n" +
                "OyiNkosi yamakhosi. \n" +
                "\n" +
                "2. Khangela iNkosi yakho, \n" +
                "Ziyoni; \n" +
                "INkosi yakho iyeza, \n" +
                "Ziyoni... \n" +
                "\n" +
                "3. Iyeza kuwe imnene, \n" +
                "Ziyoni; \n" +
                "Ikhwele ithole likababhemi, \n" +
                "Ziyoni... \n" +
                "\n" +
                "4. Hosana kuyo iNdodana. \n" +
                "INdodana kaDavida. \n" +
                "Ziyoni... \n" +
                "\n" +
                "5. Ubusisiwe ozayo, \n" +
                "Ziyoni; \n" +
                "Oza ebizweni leNkosi, \n" +
                "Ziyoni; \n" +
                "Hosana kweliphezulu, \n" +
                "Ziyoni... \n" +
                "\n" +
                "(Mat 21, 11) \n" +
                "A. Gwenelo";

        // Spans are half-open ranges, with the start included and the end excluded. The title is
        // 31 characters, so bold and the 1.3 size cover offsets 0 to 31 and stop before its
        // newline. The chorus italic starts after the first line of verse 1, so it also covers the
        // B: line, and it ends where the prefix ending in verse 2's number ends. The closing
        // italic covers the last 25 characters: the newline, the scripture line and the author
        // line.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        //set song title
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, "72. Lo NguJesu UMprofethi (502)".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //set chorus
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                ("72. Lo NguJesu UMprofethi (502)\n" +
                        "\n" +
                        "1. Tshonini kuZiyoni ukuthi, \n").length(),
                ("72. Lo NguJesu UMprofethi (502)\n" +
                        "\n" +
                        "1. Tshonini kuZiyoni ukuthi, \n" +
                        "\n" +
                        "B: Ziyoni   \n" +
                        "\n" +
                        "Chorus: Ngubani lo? \n" +
                        "Lo nguJesu umprofethi (2x). \n" +
                        "NguMprofethi! NguMprofethi! \n" +
                        "waseNazaretha. \n" +
                        "NguMprofethi! \n" +
                        "ENazaretha kwelase Galileya. \n" +
                        "NguMprofethi! \n" +
                        "OyiNkosi yezizwe zonke \n" +
                        "OyiNkosi yamakhosi. \n" +
                        "\n" +
                        "2").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //set scripture quote at the end
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnLyrics.length() - "\n(Mat 21, 11) \nA. Gwenelo".length(),
                hymnLyrics.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //enlarge title
        stringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                "72. Lo NguJesu UMprofethi (502)".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The TextView keeps the builder's spans. The 1.3 RelativeSizeSpan scales the title
        // against the view's own text size, so 18sp body text gives a title of about 23.4sp.
        textView.setText(stringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // After this call, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    /**
     * Builds the long-press menu from floating_context_menu with the activity's inflater;
     * onContextItemSelected handles its items by id.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share get the unstyled lyrics and return true to mark the item consumed. Any other
     * id goes to Fragment's default, which reports it as not handled so other handlers can take
     * it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
     * Called for each changed key while this fragment is registered; the preferences, the key and
     * the root view go to ScreenAppearanceHelper to update this page.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registering here and removing in onPause limits callbacks to the resumed period, when
     * requireContext in the listener has a context. The appearance helper runs on every resume,
     * not only after the view is first created.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the instance added in onResume, so no preference change reaches a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
