/*
 * Presents hymn 448 in a scrollable text view with styled heading, section and chorus text, plus a
 * long-press menu to copy or share the hymn. onCreateView inflates the shared hymn layout, assigns
 * the lyric string to hymnLyrics, applies spans at fixed indices and registers the view for the
 * context menu. The copy and share handlers pass the plain string to Common. The fragment follows
 * the default shared preferences only while resumed, forwarding each change with the stored root
 * view to ScreenAppearanceHelper and restoring the saved appearance on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class MoyoWomuchecheMusandeFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Layout root kept for ScreenAppearanceHelper, which restyles it on resume and on each
     * preference change.
     */
    private View view;
    /**
     * Unformatted hymn text; it is the only source for copying and sharing, so those outputs carry
     * no spans.
     */
    private String hymnLyrics;
    /**
     * Fragments must keep a public no-argument constructor so the framework can re-create them
     * after configuration changes.
     */
    public MoyoWomuchecheMusandeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns an unattached view; the fragment manager places it into the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics ="448. Moyo Womucheche Musande – Sr. Martin Chikosha (LCBL)\n" +
                "\n" +
                "M: S/A Moyo womucheche Musande\n" +
                "\n" +
                "V: S/A Moyo womucheche Musande vanzai moyo \n" +
                "wangu-u mumoyo wenyu kufara kukuru kwoucheche \n" +
                "hwangu-u kusina ruhiva, ruchiva rwakaipa-a\n" +
                "mwana wakachena ndichenese\n" +
                "\n" +
                "B Moyo womucheche Musande, moyo wangu mumoyo – wenyu \n" +
                "kukuru kwoucheche hwangu-u kusina ruchiva-a-a-a \n" +
                "rwakaipa mwana wakachena ndichenese...\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uya gara neni ndikurire pasi\n" +
                "\n" +
                "2. Uya gara neni ndisinewe ndichakundwa\n" +
                "\n" +
                "3. Uya gara neni mwana Yesu ita tsitsi gara \n" +
                "neni undizarurire moyo wako \n" +
                "\n" +
                "4. Uya gara neni ipa mwana Yesu moyo wangu \n" +
                "murombo-o gara neni undipe zvifundiso zvekuNazareta\n" +
                "\n" +
                "5. Uya gara neni Yesu wangu undipe moyo kwawo\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Maria naYosefe munodiwa regai-zve \n" +
                "tiswedere-e pedyo naYesu, kana tiinemi \n" +
                "hatizotya kumurasa iye narini\n" +
                "\n" +
                "B: Maria naYosefe munodiwa, tiswedere-e pedyo \n" +
                "naYesu tiinemi hatizotya-a kumurasa iye narini\n";

        // Indices are zero-based and end-exclusive: 0 to 28 stops at the space before the dash in
        // the heading, and 31 to 57 italicises the credit line through the closing parenthesis, up
        // to the newline at index 57.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // bold title, italic composer, enlarged heading; italic section heading and chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarging 0 to 57 scales the whole heading line, title and credit alike, by 1.3 while
        // the bold and italic spans still apply inside it.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The section and chorus spans use fixed offsets, so inserting or removing text earlier in
        // hymnLyrics shifts them, and an end index past the text's length makes setSpan throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 395, 407, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 700, 914, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Needed for the text view to scroll by touch when the lyrics are taller than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }
    /**
     * Inflates the shared floating menu; its copy_hymn and share_hymn entries are handled by
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }
    /**
     * Each recognised item returns true after its action so the event is consumed; other ids go to
     * the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    /**
     * Runs only while the fragment is resumed; the key identifies the setting that changed, which
     * the helper applies to the saved view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    /**
     * Registration comes first, then the stored settings are reapplied, so the page reflects
     * changes made while the listener was off.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregistering on pause stops callbacks from reaching a fragment that is no longer in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
