/*
 * Builds the page for one Shona hymn. onCreateView inflates the shared hymn layout and fills its
 * TextView with a styled copy of the lyrics, which are stored in hymnLyrics as a plain string. It
 * makes that TextView scroll and gives it a long-press menu that copies or shares the plain
 * lyrics. From onResume to onPause the fragment listens to the default SharedPreferences and
 * passes each change, with the inflated root, to ScreenAppearanceHelper. The later callbacks read
 * the view and hymnLyrics fields, so they depend on onCreateView having run first.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdichavongaTenziNomwoyoWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics without spans; both copy and share send this string, so the clipboard and share
     * targets get unformatted text.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the whole page
     * after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Initialize view for lyrics.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics.
        hymnLyrics = "702. Ndichavonga Tenzi Nomwoyo Wangu – K. Tarondo\n" +
                "\n" +
                "M: Ndichavonga Tenzi nomwoyo wangu wose\n\n" +
                "V: S/A: Ndichavonga Tenzi nomwoyo \nwangu wosee ndichaparidza nezvemabasa\n" +
                "ake anoshamisa ndichavonga Tenzi ndichifara \nndichirumbidza nekuimbira Zita rake\n\n"+
                "B: Ndichavonga Tenzi --- wangu wose \nndichaparidza nezvemabasa ake\n" +
                "anoshamisa ndichavonga Tenzi ndichifara \n--- nekuimbira Zita rake\n\n" +
                "Madetembo:\n\n"+
                "1. Akaparadza mhandu dzangu akandireverera \npakutongwa kwemhosva yangu iye \n" +
                "anogara pachigaro choushe\n\n"+
                "2. Tenzi agere pachigaro choushe nokusingaperi, \niye achatonga nyika nokururama \n\n" +
                "3.Imbirai Tenzi paridzai mabasa ake pakati pavanhu\n\n" +
                "Chorus:\n\n" +
                "S/A: Achava shongwe yesimba rangu kuna \nvanondidzvinyirira achava shongwe yesimba \nrangu achava shongwe yesimba rangu \npanguva yoku tambudzika achava \nshongwe yesimba rangu\n\nB: Achava shongwe yesimba rangu kuna \nvanondidzvinyirira --- shongwe yesimba \nrangu achava shongwe yesimba rangu panguva \nyokutambudzika --- shongwe yesimba rangu\n";

        // Format lyrics.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span ends are exclusive: "702. " is 5 characters and the four title words with their
        // spaces add 31, so 0..36 bolds the number and title and stops before " – ".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash separator fills 36..38, so the composer credit runs from 39 to the line end at
        // 49.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers 0..49, the whole first line without its newline, so the bold title and italic
        // credit are both drawn 1.3 times larger; overlapping spans combine.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets are fixed numbers and do not follow the text, so any edit earlier in
        // hymnLyrics shifts what they cover. setSpan throws IndexOutOfBoundsException if an end
        // passes the string length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 380, 392, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 629, 975, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Passing the builder rather than hymnLyrics is what keeps the styling on screen.
        lyricsContainer.setText(spannableStringBuilder);

        // Make lyrics container scrollable.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Set up a floating context menu on hymn lyrics text view
        registerForContextMenu(lyricsContainer);

        // The returned root is the same object stored in view, which the preference callbacks
        // restyle.
        return view;
    }

    //-----------------Floating Context menu------------------------------------------
    // Create menu to display when user long press on the lyrics.
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the host activity's inflater; requireActivity throws IllegalStateException if the
        // fragment is not attached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The copy_hymn and share_hymn ids handled in onContextItemSelected come from this menu
        // resource.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other id goes to super, which leaves it
        // for other handlers.
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, not the spanned text, so the bold and italic styling is not
            // copied.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the listener is registered, so a change made while the fragment is
        // paused reaches the page only through the restore call on the next resume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration is paired with the unregister in onPause, so the listener is active only
        // while the page is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on every resume, after registering, to pick up changes
        // made while this fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the registration in onResume so that no preference callbacks reach a paused
        // fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
