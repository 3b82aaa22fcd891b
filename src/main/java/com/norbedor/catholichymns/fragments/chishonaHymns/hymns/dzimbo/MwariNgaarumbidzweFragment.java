/*
 * Presents a single hymn's lyrics in a scrollable, styled text view and lets a long press copy or
 * share them. onCreateView sets the layout root and the plain lyrics, then builds a spanned copy
 * with bold, italic and enlarged ranges given as fixed character offsets. The context menu
 * handlers use the plain lyrics, while the preference callbacks and onResume pass the layout root
 * to ScreenAppearanceHelper. The preference listener is active only from onResume to onPause,
 * which decides when appearance changes take effect at once and when they wait for the next
 * resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Implementing the listener here means this instance is what gets registered, so no separate
 * listener object has to be kept.
 */
public class MwariNgaarumbidzweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Null before onCreateView; every callback that reads it runs after the view exists.
     */
    private View view;
    private String hymnLyrics;

    /**
     * The framework may rebuild the fragment through this constructor, so the lyrics live in
     * onCreateView rather than in arguments.
     */
    public MwariNgaarumbidzweFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The returned view is attached by the fragment machinery, hence false for attachToRoot.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below count characters in this exact string; the dash in the first line
        // is a single character.
        hymnLyrics =
                "606. Mwari Ngaarumbidzwe – Sr. Martha Chrysostoma Muza (LCBL)\n" +
                "\n" +
                "M: Mwari ngaarumbidzwe\n" +
                "Ngaarumbidzwe\n" +
                "\n" +
                "V: S/A: Mwari haadiii, \n" +
                "Mwari haadii kuti tiparadzwe\n" +
                "\n" +
                "B/T: --- Ngaarumbidzwee \n" +
                "haadi kuti tiparadzwe\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Dai Mwari aisava nesuu\n" +
                "\n" +
                "2. Panguva yatakamukirwa navanhu\n" +
                "\n" +
                "3. Vangadai vakatimedza tiri vapenyu\n" +
                "\n" +
                "4. Panguva yatakamukirwa nehasha dzavo \n" +
                "\n" +
                "5. Mweya yedu yakapunyuka seshiri\n" +
                "\n" +
                "6. Parugombe rwomuteyi weshiri\n" +
                "\n" +
                "7. Rugombe rwakadambuka\n" +
                "\n" +
                "8. Isu takapunyuka nomufaro\n" +
                "\n" +
                "9. Vakarurama ngavafare pamberi paMwari\n" +
                "\n" +
                "10. Ngavafare kwazvo nomufaro mukuru \n" +
                "\n" +
                "11. Imbirai Mwari imbirai zita rake \n" +
                "\n" +
                "12. Mumugadzirire zvipo zvakanaka\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari haadi kuti tiparadzwe \n" +
                "\n" +
                "B/T: --- Haadi kuti tiparadzwe\n";

        Spannable spanText = new SpannableStringBuilder(hymnLyrics);

        // 0 to 24 is "606. Mwari Ngaarumbidzwe": 5 characters for the number and space, 5 for
        // Mwari, 1 space and 13 for the last word.
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author starts at 27, after a space, dash and space, and its 34 characters end at 61,
        // the first newline.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 27, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new RelativeSizeSpan(1.3f), 0, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 203 to 215 covers "Madetembo:" and the two newlines after it.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 203, 215, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 629 to 703 italicises the closing Chorus block at the end of the text.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 629, 703, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView shows the spanned copy; hymnLyrics stays unstyled for copying and sharing.
        hymnsLyricsTextView.setText(spanText);

        hymnsLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registration is what makes a long press on the lyrics call onCreateContextMenu below.
        registerForContextMenu(hymnsLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's MenuInflater, which needs the fragment to be
        // attached; requireActivity throws if it is not.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both send the same plain lyrics and return true so nothing else handles
        // the item.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Anything else is left to the default handling instead of being consumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only for changes made while this fragment is registered, that is, while it is
        // resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restoring after registering covers changes saved while the fragment was paused, when no
        // callbacks reached it.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Stops preference callbacks while the fragment is not in front; onResume registers the
        // listener again.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
