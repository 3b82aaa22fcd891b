/*
 * Shows hymn 401 as styled, scrollable text, and a long press lets the user copy or share the
 * plain lyrics. onCreateView inflates the page, builds the lyrics, and keeps both the root view
 * and the lyrics string in fields. The context-menu handlers later read the string. The preference
 * callbacks pass the view to ScreenAppearanceHelper. The fragment listens to the default
 * SharedPreferences only between onResume and onPause, so appearance changes reach it only while
 * it is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class MariaAmaiVaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView. The lifecycle runs that before onResume,
     * so the view is set whenever onResume or the preference listener hands it to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Unstyled hymn text; copy and share send this string, so the spans below stay on screen only.
     */
    private String hymnLyrics;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView txt = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The header must stay at the very start, because every span offset below counts
        // characters from index 0 of this string.
        hymnLyrics = "401. Maria Amai VaMwari – F. H. Chinyanya\n\n" +

                "M: S/A: Maria amai vaMwari\n\n" +

                "V: S/A: Nhasi ndinokusarudzai sehosi yangu\n" +
                "Inondichengeta nokundireverera, \n" +
                "Ndinosimbisa mwoyo kwazvo ndigorega\n" +
                "Kureva nokuita zvamusingadi \n\n" +

                "B: Ndinokusarudzai sehosi yangu\n" +
                "Ndichengeta\n" +
                "Nokundireverera ndinosimbisa mwoyo\n" +
                "Kwazvo ndigorega --- ndigorega ---Zvamusingade\n\n" +

                "Madetembo:\n\n" +

                "1. Ndinorambidza vamwe kukunyombai\n\n" +
                "2. Regai kundisiya panguva yokufa kwangu\n\n" +
                "3. Ndibatsirei muna zvose\n\n" +

                "Chorus:\n\n" +

                "S/A: Ndinokumbira mundigamuchire ndive wenyu\n" +
                "Ndibatsirei muna zvose\n--- Zvose zvandinoita zvandinoita\n\n" +

                "B: Mundigamuchire ndive wenyu \n" +
                "ndibatsirei munazvose -\n" +
                "Zvose zvandinoita zvandinoita\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Offsets are character indices, with the end excluded: "401. " takes 0 to 4 and "Maria
        // Amai VaMwari" takes 5 to 22, so 23 ends the title. The dash and its two spaces take 23
        // to 25, and "F. H. Chinyanya" fills 26 to 40, so 41 ends the credit.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 26, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //Credits
        // Scales title and credit to 1.3 times the text size; it overlaps the bold and italic
        // spans, and their effects combine.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //hymn header size
        // These fixed offsets match only the current text, so an edit earlier in the string shifts
        // what they cover and they must be recounted.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 338, 350, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //verses heading
        str.setSpan(new StyleSpan(Typeface.ITALIC), 455, 653, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //refrain in italics

        txt.setText(str);
        txt.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(txt);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items after the superclass has filled in the menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // Returning true marks the selection as handled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        //Share hymn
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This listener is registered only while the fragment is resumed, so requireContext() runs
        // while it is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers the listener first, then applies the stored appearance each time the page comes
     * back into view.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Register changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Change background and text colour and text size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the registration made in onResume, so a paused page receives no change events.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
