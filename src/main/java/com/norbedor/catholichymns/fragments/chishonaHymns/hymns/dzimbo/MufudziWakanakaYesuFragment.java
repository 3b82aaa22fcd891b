/*
 * Renders a single hymn page whose lyrics are plain text overlaid with spans at fixed offsets, and
 * hands the text to shared copy and share helpers from a long-press menu. The view is built in
 * onCreateView, which also stores the layout root and the raw lyrics for later callbacks.
 * Appearance settings are restored on every resume and then kept current through a preference
 * listener that lives only from onResume to onPause. Nothing else is shared between the methods
 * beyond those two fields.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class MufudziWakanakaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Raw lyrics without styling; assigned in onCreateView before the menu can open, and read only
     * by the copy and share branches.
     */
    private String hymnLyrics;
    /**
     * Layout root from onCreateView; the appearance helper restores and updates settings against
     * this view.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
//        Inflate hymn lyrics fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
//        Get reference to the hymn lyrics layout
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span ranges further down are counted from the first character of this string. Adding or
        // removing a character in the title, composer line or any line before the verses label
        // moves every later range by one.
        hymnLyrics = "458. Mufudzi Wakanaka Yesu – Sr. Mavis Chireshe (SJI)\n" +
                "\n" +
                "M: Mufudzi wakanaka Yesu\n" +
                "\n" +
                "V: S/A: Makauya kuzotsvaga nokuponesa \n" +
                "zvakanga zvakarasika-a \n" +
                "Makadzikawo uPristi kuti huendese mberi \n" +
                "basa renyu nguva dzose --- \n" +
                "Tinokutetai nokukumbirisa kuti mutumire \n" +
                "vasevenzi mumunda wenyu\n" +
                "\n" +
                "B: Makauya kuzotsvaga nokuponesa zvakarasika\n" +
                "Makadzikawo uPristi kuti huendese mberi \n" +
                "basa renyu nguva dzose ---\n" +
                "Tinokutetai nokukumbirisa mutumire \n" +
                "vasevenzi mumunda wenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Itai kuti vose vakadaidzwa nemi kuuPristi \n" +
                "vadavire nevavariro tsvene nokushinga\n" +
                "\n" +
                "2. Muvape ungwaru, kutirira nesimba \n" +
                "kuti vasimudzire mbiri mbiri yenyu \n" +
                "\n" +
                "3. Vaparidze umambo hwenyu mumoyo yavanhu \n" +
                "nokutungamirira mweya yavanofanira kuchengeta \n" +
                "kuupenyu husingaperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Simbisai vaPristi vose mubasa ravo \n" +
                "rinorema mukomborere zviito zvavo kuti \n" +
                "vave munyu wapasiunodzivirira kuora kwosevave \n" +
                "mwenje wapasi unovhenekera vatenderi vose \n" +
                "namakwara-a vave mwenje – mwenje wapasi\n" +
                "\n" +
                "B: Simbisai vaPristi mubasa ravo rinorema \n" +
                "mukomborere zvavo zviito itai kuti vave munyu \n" +
                "- munyu unodzivirira kuora kwose vave mwenje \n" +
                "unovhenekera vatenderi vose namanzwi-hi \n" +
                "vave mwenje – mwenje wapasi\n";
//        Make the Hymn title bold
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Range 0 to 26 is "458. Mufudzi Wakanaka Yesu" (5 + 7 + 1 + 8 + 1 + 4 characters); 26 to
        // 28 hold the space, dash and space, so the italic composer credit runs from 29 to 53.
        spanBuilder.setSpan(boldSpan, 0, 26, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the composer's name italic
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 53, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Make text a bit larger
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);
        // The size span ends at 53, the same end as the composer span, so the title line is
        // enlarged by 1.3 times up to but not including its newline; overlapping spans combine,
        // giving bold-large title and italic-large credit.
        spanBuilder.setSpan(largerTextSizeSpan, 0, 53, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Verses label
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 453, 465, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Chorus
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 734, 1161,
                SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the hymn lyrics scrollable
        lyricsContainer.setText(spanBuilder);
        // Touch scrolling is handled by the TextView itself through this movement method, which is
        // needed for lyrics this long to be read in full.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

//        Register for floating context menu to provide copy & share functionality
        registerForContextMenu(lyricsContainer);
//        Return the inflated layout
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated on every long press of the registered lyrics view, so the menu is rebuilt fresh
        // each time.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        //            Copy hymn
        if (item.getItemId() == R.id.copy_hymn)
        {
            // The clipboard receives the unstyled string, so the bold and italic formatting is not
            // carried over.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        //            Share hymn
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Same plain string as the copy branch; the share helper receives the context and text
            // only.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown ids fall through to the base Fragment, whose default returns false.
        return super.onContextItemSelected(item);
    }

    /**
     * Listen for changes to the hymn page appearance settings
     *
     * @param sharedPreferences Contains the changed shared preferences
     * @param key               Key to the changed shared preference
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Any preference change in the default file reaches here while resumed; the helper gets
        // the changed key and the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        // Restoring after each registration keeps the page in step with settings changed on other
        // screens while this listener was unregistered.
        super.onResume();
//        Register a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
//        Fetch and restore hymn page appearance user settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        // Removing the listener here matches the onResume registration, so callbacks stop once the
        // page is no longer in the foreground.
        super.onPause();
//        Unregister a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
