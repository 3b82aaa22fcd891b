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
public class ImiMamboMuripo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    //declare a variable to hold the hymn lyrics
    private String hymnLyrics;
    /**
     * Kept so the preference callbacks can restyle the same inflated layout after onCreateView
     * returns.
     */
    private View view;
    //represents the constructor of the fragment class which is empty
    public ImiMamboMuripo2Fragment()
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
        hymnLyrics = "140. Imi Mambo Muripo – J. E. Chipato\n" +
                "\n" +
                "M: Imi Mambo muripo-o\n" +
                "\n" +
                "V: S/A: Imi Mambo muripoo uyee \n" +
                "makangogara muripo makangogara \n" +
                "muripo imi Mambo tinokutendai\n" +
                "\n" +
                "B: --- Muripo Mambo muripo uye \n" +
                "makangogara muripo makangogara \n" +
                "muripo imi Mambo tinokutendai\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musarangarire kutiranga pamusoro \n" +
                "pezvakaipa zvamadzibaba edu \n" +
                "\n" +
                "2. Ngoni dzenyu ngadzikurumidze \n" +
                "kuchingamidzana nesu\n" +
                "\n" +
                "3. Tibatsirei Mwari muponesi wedu \n" +
                "nokuda kwomukurumbira wezita renyu \n" +
                "\n" +
                "4. Uyai kuzotirwira isu tiponeswe\n" +
                "\n" +
                "5. Ipapo hatingazobva kwamuri \n" +
                "tiraramisei isu tigodana zita renyu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Tichakutendai nokusingaperi \n" +
                "ticharatidzwa kurumbidzwa \n" +
                "kwenyu kumarudzi ose\n" +
                "\n" +
                "B: Tichakutendai ticharatidzwa \n" +
                "kurumbidzwa kwenyu kumarudzi ose\n";

        //code to change certain words in the hymn to a specific font style and size
        SpannableStringBuilder hymnsLyrics = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are fixed character indices into hymnLyrics. Editing earlier text shifts
        // them, and an end past the text length makes setSpan throw. "140. " plus the 16-character
        // title gives 21.
        hymnsLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 21 to 23 are " – ", so 24 to 37 covers the 13-character composer name.
        hymnsLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 24, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overlaps both style spans so the whole heading line is enlarged.
        hymnsLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range and the next are also fixed offsets into the literal and move with any change
        // before them.
        hymnsLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 251, 264, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 560, 715, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
     * This only fires while registered, from onResume to onPause, so view is inflated and the
     * fragment is attached.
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
        // Registration and the restore run on every resume, so settings changed elsewhere apply on
        // return.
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
