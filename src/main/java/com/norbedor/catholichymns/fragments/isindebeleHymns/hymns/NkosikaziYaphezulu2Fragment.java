package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class NkosikaziYaphezulu2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so the preference callbacks and onResume can restyle the same inflated layout after
     * onCreateView returns.
     */
    private View view;
    /**
     * The plain lyrics are kept apart from the styled copy so copy and share pass on text without
     * bold, italic or size spans.
     */
    private String hymnLyrics;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        //inflate the fragment's layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "508. Nkosikazi Yaphezulu (642)\n\n"
                + "Nkosikazi, Nkosikazi yaphezulu\n\n"
                + "Bass:  Nkosikazi yaphezulu\nNkosikazi yaphezulu. \n\n"
                + "1. Sisemhlabeni - \nsiyahlupheka - yaphezulu \n"
                + "Bass:  Nkosikazi; \nSicel\u2019usizo - sikhulekele \n"
                + "Bass:  Nkosikazi, yaphezulu. \n\n"

                + "2. Usicelel\u2019ukuthula, \nsicela umusa \n"
                + "Usicelel\u2019ukulunga, \nsicel\u2019uthando. \n\n"

                + "3. Nina, oNgcwele kaNkulunkulu \n"
                + "Virigo, eligcwele ukuhlonipheka. \n\n"

                + "4. Sibonelo, sokukhanya \nSihlalo, sokuhlonipheka. \n\n"

                + "5. Mthombo, wokomoya wena \nsitsha, ezazisekayo. \n\n"

                + "6. Mvikeli, wenzalo kaDavida \nLuba, elingumangaliso. \n\n"

                + "7. Ndlu, eyakhiwe ngezibalazo \nNdlu, eligugu yegolide. \n\n"

                + "8. Khwezi, lokusa laphezulu \nWena ntuba, yezulu. \n\n"

                + "9. Wena, kusila kwezigulane \nWena, msizi wamakholwa. \n\n"

                + "R. Ndlovu";

        // The builder copies the lyrics, so the spans style only the displayed text and never
        // hymnLyrics.
        Spannable hymnsBoldTitle = new SpannableStringBuilder(hymnLyrics);

        //Bold the 1st title line.
        hymnsBoldTitle.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //Italicise the opening refrain.
        hymnsBoldTitle.setSpan(
                new StyleSpan(Typeface.ITALIC),
                32,
                112,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //Italicise Author name
        hymnsBoldTitle.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnsBoldTitle.length() - 9,
                hymnsBoldTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //Increase the size of the 1st title line to 1.3X the default in Settings
        hymnsBoldTitle.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /*
          Set the spannable we created to the hymnsTextView.
          This sets the Spannable text we created in the TextView.
         */
        hymnsTextView.setText(hymnsBoldTitle);

        //This method allows the textView to scroll (vertically)
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register a ContextMenu to be shown for the given view (multiple views can show the context menu).
        registerForContextMenu(hymnsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            @NonNull ContextMenu contextMenu,
            @NonNull View view,
            ContextMenu.ContextMenuInfo contextMenuInfo
    ) {

        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);

        /*
          Inflate(Add) the context menu (for this activity) into the context menu.
         */

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {

        // Both branches return true so the event stops here. Other ids fall through to the
        // superclass, which lets another handler take them.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(menuItem);

        /*
        true -> The context item selected has been handled.
        false -> The context menu item has not been dealt with and should be handled elsewhere.
         */
    }

    /*
    This method is triggered when a setting changes while this fragment is registered
    as a listener (see onResume).

    These changes are applied immediately so we do not need to restart the app for them
    to take effect.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key
    ) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Registration here is paired with removal in onPause, so preference changes restyle only
        // a visible fragment, and requireContext() in the callback has an attached context.
        super.onResume();
        //get the default sharedPreferences and register this fragment as a listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // This reapplies the stored appearance on every resume, so settings changed while paused
        // still show without a callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this the default preferences would keep calling back into a paused or detached
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
