/*
 * Shows one hymn in a scrollable TextView, styling the title bold and 1.3 times larger and setting
 * the one-line chorus and the closing credit in italics. onCreateView creates the styled text and
 * saves the plain lyrics and the root view for later callbacks. The long-press menu passes the
 * plain lyrics to Common to copy or share. The fragment listens to the default SharedPreferences
 * only between onResume and onPause, and ScreenAppearanceHelper applies each change to the saved
 * root view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class WozaMoyaONgcwelePhefumulelaUmhlabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled lyrics that the copy and share actions send out; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated page, used by both ScreenAppearanceHelper calls; null until
     * onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span positions below count characters in this exact string, so changing the title or
        // verse 1 means recounting the chorus offsets.
        hymnLyrics = "119. Woza Moya ONgcwele Phefumulela Umhlaba (64)\n\n" +
                "1. Woza Moya oNgcwele; \n" +
                "phefumulela umhlaba;\n" +
                "aleluya, aleluya.\n" +
                "Kukhanya kwakh’okuhle; \n" +
                "ilangabi lothando;\n" +
                "aleluya, aleluya.\n\n" +
                "Chorus: Aleluya.  (4x)\n\n" +
                "2. Woza Yise wabayanga; \n" +
                "woza muphi wezipho;\n" +
                "Mkhanyisi wenhliziyo; \n" +
                "mlondolozi oqotho.\n\n" +
                "3. Sethekeli senhliziyo; \n" +
                "kuthul’okuhlabusayo;\n" +
                "Sidiniwe siphumuze; \n" +
                "siyakhala sithulise.\n\n" +
                "4. Kukhanya okuNgcwele; \n" +
                "Kukhanya kobuNkulunkulu\n" +
                "Mngane womphefumulo; \n" +
                "Mncedisi ophilayo;\n\n" +
                "5. Gcwalisa inhliziyo, \n" +
                "zamakholwa akho.\n" +
                "Uma Wena ungekho; \n" +
                "umuntu kalamandla.\n\n" +
                "6. Gezis’okungcolileyo; \n" +
                "nathisa abomileyo;\n" +
                "Pholisa amanxeba; \n" +
                "phendula ubukhuni.\n\n" +
                "7. Basela okuqandayo; \n" +
                "qondisa okulahlekayo;\n" +
                "Phana abakholwayo, \n" +
                "iziph’eziyisikhombisa.\n\n" +
                "8. Siqondile, kul’omvuzo; \n" +
                "singafa siyangeniswa,\n" +
                "ezulwini lakho, \n" +
                "siphile okulaphakade.\n\n" +
                "K. Tembor";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // "119. Woza Moya ONgcwele Phefumulela Umhlaba (64)" is 48 characters, so 0 to 48 covers
        // just the title.
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 48-character title and blank line make 50, and verse 1's lines of 24, 21, 18, 24, 19
        // and 19 characters (the last including its blank line) reach 175; "Chorus: Aleluya.
        // (4x)" is 22 characters with two spaces before the count, so 197 ends on the closing
        // bracket.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC),175,197,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 9 characters are exactly the credit line, found from the end so edits to the
        // verses do not move it.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC),spannableBuilder.length()-9,spannableBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 48-character title to 1.3 times the normal size.
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f),0,48,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewHymnLyrics.setText(spannableBuilder);
        // Lets the TextView scroll these eight verses itself.
        textViewHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textViewHymnLyrics);

        return view;
    }

    /**
     * Inflates the copy and share items from floating_context_menu into the long-press menu.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles the two menu ids and returns true; unrecognised ids go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            // requireContext throws IllegalStateException if the fragment has been detached by the
            // time the item is picked.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    /**
     * Passes each changed preference key and the stored root view to the helper while this
     * fragment is registered.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    /**
     * Starts listening and reapplies the saved appearance, since preference changes made while
     * paused produced no callback here.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    /**
     * Unregisters the listener from onResume, so each resume adds exactly one registration and
     * each pause removes it.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
