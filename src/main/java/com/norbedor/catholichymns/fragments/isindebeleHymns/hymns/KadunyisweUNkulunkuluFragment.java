/*
 * Shows one fixed Isindebele hymn in a scrollable text view, with the title bold and enlarged and
 * the attribution in italics, and offers copy and share actions from a long-press menu.
 * onCreateView builds the styled text and keeps the root view and the plain lyrics in fields,
 * which the menu handler and the preference callback use later. onResume registers the fragment as
 * a listener on the default preferences and reapplies the saved page appearance. onPause
 * unregisters it, so preference changes are applied live only between resume and pause.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The fragment is its own preference listener, which is why onResume and onPause pass this to
 * register and unregister.
 */
public class KadunyisweUNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics with no spans; copy and share hand out this String, so the bold, italic and
     * size styling is not part of the shared text.
     */
    private String hymnLyrics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn text.
        hymnLyrics = "357. Kadunyiswe UNkulunkulu (592)\n\n" +
                "1. Okhalelayo: UNkulunkulu.  (3x) \nBonke: Kadunyiswe, kadunyiswe, \nkadunyiswe uNkulunkulu. \n\n" +
                "2. Okhalelayo: Kalidunyiswe ibizo \nlakhe eliNgcwele.  (3x)\nBonke: Kalidunyiswe, kalidunyiswe,\nKalidunyiswe ibizo lakhe eliNgcwele.\n\n" +
                "3. Okhalelayo: Kadunyiswe uJesu Kristu, \nuNkulunkulu loMuntu sibili. \n" +
                "Bonke: Kadunyiswe, kadunyiswe, \nkadunyiswe uJesu Kristu. \n\n" +
                "4. Okhalelayo: Kalidunyiswe \nibizo likaJesu.  (3x) \n" +
                "Bonke: Kadunyiswe, kadunyiswe, \nkadunyiswe uJesu Kristu. \n\n" +
                "5. Okhalelayo: Kadunyisw\u2019uJesu Kristu \neSakramenteni LeAlithare, \neliNgcweIe sibili. \n" +
                "Bonke: Kadunyiswe, kadunyiswe, \nkadunyiswe uJesu Kristu. \n\n" +
                "6. Okhalelayo: Kayidunyisw'inhliziyo \nkaJesu eNgcwele sibili, kaJesu Kristu. \n" +
                "Bonke: Kayidunyiswe, kayidunyiswe, \nkayidunyiswe inhliziyo kaJesu. \n\n" +
                "7. Okhalelayo: Kadunyisw\u2019uMoya \noNgcwele, uMthokozisi, \nuMoya oNgcwele. \n" +
                "Bonke: Kadunyiswe, kadunyiswe, \nkadunyiswe, uMoya oNgcwele. \n\n" +
                "8. Okhalelayo: Kahlonitshwe \nuMariya oNgcwele, \nuNina kaNkulunkulu oNgcwele sibili. \n" +
                "Bonke: Kahlonitshwe, kahlonitshwe, \nkahlonitshwe, uMariya oNgcwele. \n\n" +
                "9. Okhalelayo: Kakuhlonitshwe, \nukwemula kwakhe okungcwele, \nokungelacala. \n" +
                "Bonke: Kakuhlonitshwe, kakuhlonitshwe, \nkakuhlonitshwe, ukwemulwa kwakhe. \n\n" +
                "10. Okhalelayo: Kakuhlonitshwe, \nukwenyuselwa kwakhe, \nezulwini, ngobukhosi. \n" +
                "Bonke: Kakuhlonitshwe  (3x) \nukwenyuselwa kwakhe. \n\n" +
                "11. Okhalelayo: Kalihlonitshwe, \nibizo likaMariya, \niVirigo elingumzali, \nibizo likaMariya. \n" +
                "Bonke: Kalihlonitshwe, \nkalihlonitshwe, \nkalihlonitshwe, ibizo likaMariya. \n\n" +
                "12. Okhalelayo: Kahlonitshwe \nuJosef\u2018oNgcwele, \numkakhe olenhliziyo, \nemhlophe sibili. \n" +
                "Bonke: Kahlonitshwe, \nkahlonitshwe, \nkahlonitshwe, uJosef\u2019oNgcwele.\n\n" +
                "13. Okhalelayo: Kadunyisw\u2019uNkulunkulu, \nkuzithunywa zakhe, lakubangcwele bakhe. \n" +
                "Bonke: Kadunyiswe, kadunyiswe, \nkadunyiswe uNkulunkulu. \n\nT. Hale";

        //Making the hymn Bold specific parts.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // A span object marks only one range, so the heading and the last line each need their own
        // StyleSpan.
        StyleSpan boldSpanHeading = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan3LastLine = new StyleSpan(Typeface.ITALIC);

        // The range 0 to 33 is the title: "357. Kadunyiswe UNkulunkulu (592)" has 33 characters,
        // so the span stops just before the first line break. If the title text changes, this
        // number and the size span below must change with it.
        spannableStringBuilder.setSpan(boldSpanHeading, 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 7 characters are exactly "T. Hale", so only the attribution line is italic;
        // because the offset counts from the end, edits to the verses above do not move it.
        spannableStringBuilder.setSpan(italicSpan3LastLine, spannableStringBuilder.length() - 7, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Making the hymn title 1.3x larger.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Uses the same 0 to 33 range as the bold span, so the title is both bold and 1.3 times
        // the base text size.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Setting hymn lyrics to the TextView.
        lyricsTextView.setText(spannableStringBuilder);

        //Making TextView scrollable.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Registering floating context menu to be used for this fragment.
        registerForContextMenu(lyricsTextView);

        // The view returned here is the same object stored in the field, so later appearance
        // changes restyle what is on screen.
        return view;
    }

    //Method to create floating context menu.
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Runs on each long press of the registered lyrics view, before the menu is shown.
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Menu items come from floating_context_menu; their ids are the ones checked in
        // onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Method to handle clicking of any of the floating context menu options.
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Both handled items return true, which marks the selection as consumed.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id goes to the Fragment default, which returns false so another handler
            // can take the item.
            return super.onContextItemSelected(menuItem);
        }
    }

    /**
     * While registered, this runs for each changed key in the default preferences; the helper gets
     * the key and the stored view so it can change just the affected part of the page.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        // Uses the app's default preferences, the same file that onPause unregisters from.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration, so settings changed while the fragment was paused still reach
        // the page when it comes back.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so no preference callback reaches this fragment
        // while it is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
