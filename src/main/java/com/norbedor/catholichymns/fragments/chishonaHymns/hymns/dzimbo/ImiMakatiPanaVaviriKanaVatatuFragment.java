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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows one hymn and restyles it live when appearance preferences change. The listener is only
 * registered between onResume and onPause.
 */
public class ImiMakatiPanaVaviriKanaVatatuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    //declare a variable to hold the hymn lyrics
    private String hymnLyrics;
    /**
     * Kept so the preference callbacks can restyle the same inflated layout after onCreateView
     * returns.
     */
    private View view;
    //represents the constructor of the fragment class which is empty
    public ImiMakatiPanaVaviriKanaVatatuFragment()
    {

    }

    /**
     * Inflated with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //declare a variable to hold text view that will display the hymn
        TextView fragment_layout_textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //pass the hymn string to this variable
        hymnLyrics = "138. Imi Makati Pana Vaviri Kana Vatatu – M. Chiwanza\n"+
                "\n"+
                "M: Imi makati pana vaviri kana \n"+
                "va-tatu muzita rangu ini ndichavapoo\n"+
                "\n"+
                "V: S/A: Pana vavaviri kana vatatu \n"+
                "muzita rangu ini ndichavapo --- \n"+
                "Baba ivai-i nesu pose patinoungana–a, \n"+
                "tichida kurumbidza zita renyu-u Baba vadiwa\n"+
                "\n"+
                "B: --- Mwari mutipewo ruvheneko rwenyu \n"+
                "--- patinoungana --- imi Mwari --- \n"+
                "Baba vadiwa mitipewo ruvheneko rwenyu \n"+
                "--- patinoungana ivai nesu --- Baba vadiwa \n"+
                "\n"+
                "Chorus:\n"+
                "\n"+
                "S/A: --- Kwete --- kwezviso chete asi \n"+
                "pakugarisana navamwe --- ti-vewo \n"+
                "namagari-i-ro echiKristo\n"+
                "\n"+
                "B: Tiiteiwo vakanaka --- kwete kunaka \n"+
                "kwezviso chete --- pakugarisana navamwe \n"+
                "uye patsika --- namagari-i-ro echiKristo\n"+
                "\n"+
                "Madetembo:\n"+
                "\n"+
                "1. Mwari tinokumbira kuti, \n"+
                "mutikombore-rewo isu vana venyu \n"+
                "\n"+
                "2. Tinokumbira kuti mutipewo masimba, \n"+
                "okukunda miedzo yapasi pano \n"+
                "\n"+
                "3. Tibvisireiwo shanje, nohusimbee \n"+
                "mukati medu Mwari Baba\n";

        //code to change certain words in the hymn to a specific font style and size
        SpannableStringBuilder hymnsLyrics = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are fixed character indices into hymnLyrics. Any edit to the text before
        // them shifts every range, and an end past the text length makes setSpan throw. "138. " is
        // 5 characters and the title is 34, so 0 to 39 bolds the number and title.
        hymnsLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 39 to 41 are the " – " separator, so 42 to 53 covers the 11 characters of the
        // composer name.
        hymnsLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 42, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This size span overlaps both style spans, so the whole heading line up to the composer
        // is enlarged.
        hymnsLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Another fixed range into the literal, so it also moves if earlier text changes length.
        hymnsLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 435, 678, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled builder is shown, while hymnLyrics stays a plain String so copy and share
        // carry no formatting.
        fragment_layout_textView.setText(hymnsLyrics);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        fragment_layout_textView.setMovementMethod(new ScrollingMovementMethod());
        //register the context menu for the text view
        registerForContextMenu(fragment_layout_textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both menu entries handled below must come from this menu resource, or their branches
        // never match.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true marks the item as consumed, so no other fragment handles the same click.
        if (item.getItemId() == R.id.copy_hymn)
        {
            //get hymn lyrics and sends them to the clip board of the device
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            //method is called when user wants to share hymn lyrics
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        else
        {
            //returning super allows any other future context menu option to still work
            return super.onContextItemSelected(item);
        }

    }

    /**
     * This only fires while registered, from onResume to onPause, so view is already inflated and
     * the fragment is attached here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        //check preference key that was just changed
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        // Registration and the restore happen on every resume, so settings changed on another
        // screen apply when returning.
        super.onResume();
        //get access to the default preferences file
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        //register for any changes on this preferences file
        preferences.registerOnSharedPreferenceChangeListener(this);
        //restore any stored settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        // Pairs with the registration in onResume, so the listener is never added twice.
        super.onPause();
        //get access to the default preferences file
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        //unregister change on preference file to avoid reacting to settings that are no longer on screen
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
