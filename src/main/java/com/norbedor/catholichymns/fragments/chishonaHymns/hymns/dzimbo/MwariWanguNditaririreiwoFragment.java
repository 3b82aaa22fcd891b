/*
 * Shows one Shona hymn as styled, scrollable text and offers copy and share actions on a long
 * press. onCreateView inflates the shared hymn layout, builds the lyrics string, and applies bold,
 * italic and size spans at fixed character offsets. It then hands the text to the TextView and
 * registers that view for the context menu. The plain string and the inflated view are kept in
 * fields because later callbacks need them: the menu handler copies or shares the string, and the
 * preference callbacks restyle the view. Preference listening runs only between onResume and
 * onPause, and onResume also reapplies the saved appearance.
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

public class MwariWanguNditaririreiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root of the inflated layout, set in onCreateView and read by the appearance helper in
     * onResume and onSharedPreferenceChanged, so those callbacks rely on onCreateView having run
     * first.
     */
    private View view;
    /**
     * Unstyled lyrics; the spans live only on the SpannableStringBuilder, so copy and share pass
     * plain text without formatting.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay even though it does nothing.
     */
    public MwariWanguNditaririreiwoFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Looked up on the just-inflated view, because getView() still returns null while
        // onCreateView is running.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Line breaks are literal newline characters, and every span below is an index into this
        // exact string, so changing any character before a span moves where that span lands.
        hymnLyrics = "647. Mwari Wangu Nditaririreiwo – S. Chakanya\n" +
                "\n" +
                "M: S/A: Mwari wangu nditaririreiwo\n" +
                "\n" +
                "V: S/A: Zvino Tenzi-i ndifungeiwo \n" +
                "munditaririree, regai kundirangaa \n" +
                "kundirangira zvandakakutadzirai-i, \n" +
                "kunyangwe zvitadzo zvamadzitateguru anguu \n" +
                "ndinzwireiwo tsitsi\n" +
                "\n" +
                "B: --- Tenzi-i wangu Tenzi munditaririre, \n" +
                "regai kundiranga regai kundiranga\n" +
                "regai kundiranga zvitadzo zvamadzitateguru \n" +
                "angu regai kundiranga\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Hongu ndakakutadziraii ndakakutadzirai \n" +
                "ndinzwireiwo tsitsi \n" +
                "\n" +
                "2. Tenzi imi makanaka imi makanaka-a \n" +
                "ndinzwireiwo tsitsi \n" +
                "\n" +
                "3. Zvirinane kufa ndiuye kwamuri \n" +
                "kwandinondogara\n" +
                "\n" +
                "4. Tenzi musandifuratira musandifuratiraa \n" +
                "ndinzwireiwo tsitsi \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Regai kundirangaa kundirangira \n" +
                "zvandakakutadzirai, kunyangwe zvitadzo \n" +
                "zvamadzitateguru anguu ndinzwireiwo tsitsi\n" +
                "\n" +
                "B: --- Regai kundiranga regai kundirangira \n" +
                "regai kundiranga zvitadzo zvama \n" +
                "dzitateguru anguu regai kundiranga\n";

//      using SpannableStringBuilder to add multiple spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

/*
        Setting appearance for hymn title
*/

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // End indices are exclusive: 0..31 covers "647. Mwari Wangu Nditaririreiwo" (5 + 6 + 6 +
        // 14 characters) and stops before the spaced dash that follows.
        spannableStringBuilder.setSpan(boldSpan, 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Index 34 skips the three characters " – " at 31..33, and the 11-character name "S.
        // Chakanya" ends at 45, just before the first newline.
        spannableStringBuilder.setSpan(italicSpan, 34, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the whole title line (number, name and composer) to 1.3 times the TextView's
        // text size; it overlaps both style spans, and Android applies all of them together.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


/*
        italics for the Madetembo: label
*/
        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // These are fixed offsets rather than the result of searching for the label, so they must
        // be recounted by hand whenever text above them is edited.
        spannableStringBuilder.setSpan(italicSpan2, 395, 407, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

/*
        format from chorus to end of hymn
*/
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        // setSpan throws IndexOutOfBoundsException when an end lies past the string length, so
        // shortening the lyrics below this end would fail when the view is created.
        spannableStringBuilder.setSpan(italicSpan3, 648, 891, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

/*
        Styling done
*/

//      setting text
        textView.setText(spannableStringBuilder);

//      making the textView scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

//      registering a context menu to a view
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's MenuInflater; the copy and share items it adds are matched by id in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true marks the selection as handled; any other id goes to the superclass,
        // which by default returns false so the event can reach other handlers.
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Passes the plain hymnLyrics string, not the styled builder, so the copied text
            // carries no span formatting.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Called for every changed key in the default preferences; the helper gets the key and the
        // stored view, so it depends on view having been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registering here and unregistering in onPause keeps the listener active only while the
        // fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, which covers preference changes made
        // while the listener was not registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters from the same default SharedPreferences used in onResume, so the listener
        // added there is the one that gets removed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
