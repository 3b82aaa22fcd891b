/*
 * Displays a single Shona hymn in a scrollable TextView with a bold, italic and enlarged title
 * line and two further italic ranges, and offers copy and share from a long-press menu.
 * onCreateView fills the fields that the menu and preference callbacks read later. Between
 * onResume and onPause the fragment is registered with the default SharedPreferences, and
 * ScreenAppearanceHelper restyles the page whenever a preference changes. Each resume also
 * restores the saved appearance, so the page matches the settings even after changes it did not
 * hear about.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the preference listener itself; onResume and onPause register and remove this
 * instance.
 */
public class YesuMununuriWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics passed to Common for copy and share; they carry no spans.
     */
    private String hymnLyrics;
    /**
     * Kept from onCreateView so later lifecycle and preference callbacks can restyle the same
     * layout.
     */
    private View view;


    /**
     * Required public no-argument constructor, so the framework can re-instantiate the fragment.
     */
    public YesuMununuriWanguFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a character position in this literal, newlines included, so
        // any wording change before a span's position shifts that span.
        hymnLyrics = "1160. Yesu Mununuri Wangu – R. T. Gombarera\n\n" +
                "M: Yesu mununuri wangu\n\n" +
                "V: All: Mununuri wangu Yesu \n" +
                "ndinotendera nomwoyo wose \n" +
                "murimo imi pauzima nomuviri \n" +
                "neropa renyu pamwe nouMwari \n" +
                "hwenyu – Yesu murimo mumba muno\n\n" +
                "Madetembo:\n\n" +
                "1. Ndinozvitendera izvi zvomuviri neropa renyu\n\n" +
                "2. Ndimi Mambo nyakundifundisa izvi\n\n" +
                "3. Mambo hamugoni kunyengedza kana kunyengedzwa \n\n" +
                "4. Muri idi chairo nomuviri neropa renyu\n\n" +
                "Chorus:\n\n" +
                "All: Yesu murimo mumba muno\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bolds positions 0 to 24, which is "1160. Yesu Mununuri Wangu"; the exclusive end of 25
        // stops just before the space ahead of the dash.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 25 to 27 hold the space, dash and space, so 28 to 43 italicises exactly "R. T.
        // Gombarera", which is 15 characters.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),28,43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line, up to the first \n at position 43, to 1.3 times the
        // TextView's size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises 12 characters at a fixed position; setSpan throws IndexOutOfBoundsException
        // if an end ever exceeds the string length.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),215,227, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises 37 characters, from 404 up to but not including 441. SPAN_EXCLUSIVE_EXCLUSIVE
        // means text inserted at either edge would not join the span.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),404,441, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Scrolling is handled by the TextView itself rather than by a parent scroll container.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }
    /**
     * Method using traditional context menus
     **/


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        /*
          Activity inflates a context menu
          */
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);//inflate context menu
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two hymn actions so no other handler runs for them; unknown ids go
        // to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            return super.onContextItemSelected(item);
        }

    }


    //listen for changes to shared preferences
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key to the helper, which decides what to update on the stored view;
        // it only runs while registered, that is, while the page is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
        // change hymn text appearance to reflect changes

    }

    @Override
    public void onResume() {
        super.onResume();

        //register changes in shared preferences
        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers before the appearance is restored, so any later change during this resume is
        // also delivered.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);



        //retrieve hymn appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume; a paused page stops receiving preference
        // updates until it resumes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
