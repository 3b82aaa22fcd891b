/*
 * Displays a single hymn with a bold, enlarged title and italic chorus and closing lines, and
 * offers copy and share through a floating context menu. onCreateView builds the styled text once
 * and stores the root view and the plain lyrics in fields. Those fields feed the menu handlers and
 * the appearance callbacks. Preference changes are listened for only from onResume to onPause, and
 * every resume reapplies the stored appearance to the root view.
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

public class ONkulunkuluWamiUngitsheyelaniNaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root of the inflated layout; the appearance helper receives it from both the change callback
     * and onResume, so it must be set by onCreateView first.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics used by copy and share; the spans live only on the builder, so
     * these actions pass plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView;

        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below depend on this exact text. The title runs 48 characters (0 to 48), and
        // after its two newlines the chorus starts at 50. The span 50 to 139 covers 89 characters,
        // through "kwami." and its trailing space, stopping before the blank line. The closing
        // span is the last 22 characters: the bracketed reference line with its newline (11), the
        // attribution line (10) and the newline before them. Editing a word shifts every fixed
        // offset, and an end beyond length() makes setSpan throw.
        hymnLyrics = "60. O! Nkulunkulu Wami, Ungitshiyelani Na? (589)\n\n"
                + "Chorus: O! Nkulunkulu wami, \nungitshiyelani na? \nO! Baba Somandla, \nzwana ukukhala kwami. \n\n"
                + "1. Kungani ukhatshana \nlokungisiza ngiyabiza, \nawuphenduli \nangilakh’ukuphumula. \n\n"
                + "2. Okhokho bethu bathemba kuwe, \nwabakhulula, \nngempela wabaphendula, \nkabayangekanga. \n\n"
                + "3. Lamhla bonke abangibonayo \nbayangihleka, besithi \nwathemb’iNkosi; \nkayimkhulule! \n\n"
                + "4. Baba, nguwe owangikhuphayo \nesiswini sikamama. \nNganikelwa kuwe kusukela \nekuzalweni kwami. \n\n"
                + "5. Izitha zingihanqile, \nmusukungitshiya \nothulini lokufa, \nngoba ngithembele kuwe. \n\n"
                + "6. Phangisa Baba ukungisiza, \nngibuthakathaka, \nkhulul’umphefumulo wami; \n"
                + "Oh, Mdali ngivikela: \n\n"
                + "7. Udum’alube kuYise, \nlakuNdodana. \nLakuwe Moya oNgcwele, \nkuze kube lanininini. \n\n"
                + "(Hubo 22) \nM. Example";

        //Set bold text on Hymn Title
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // The bold and size spans share the 0 to 48 range so the whole title, and only the title,
        // is both bold and larger.
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //main chorus and then set Italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 50, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //scripture reference and composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 22, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the title bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView shows the spans, while the hymnLyrics field stays plain.
        lyricsTextView.setText(spannableStringBuilder);

        //Enable textView scrolling
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register the lyricsTextView to listen for a long click
        registerForContextMenu(lyricsTextView);

        return view;
    }

    //Floating Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu is built anew for each long press; only its copy and share items are
        // acted on below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Item ids are compared one by one, and a match returns true so the event stops here;
        // unknown ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Lets other handlers see items this fragment does not recognise.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        //Apply the changed appearance setting
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //Register the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        //Unregister the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
