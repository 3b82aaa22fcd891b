/*
 * Displays hymn 402 in a scrolling TextView, with the header in a larger size and the title bold
 * and the credit in italics. A long press opens a menu whose copy and share actions send the
 * unstyled lyrics through Common. onCreateView fills the two fields, the view and the lyrics,
 * which later callbacks read. Preference changes are followed only while the fragment is resumed:
 * it registers in onResume and unregisters in onPause.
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

public class MariaGoretiTireverereiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set by onCreateView and later passed to ScreenAppearanceHelper both on resume and on each
     * preference change.
     */
    private View view;
    /**
     * Kept without spans because the copy and share actions need plain text.
     */
    private String hymnLyrics;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching; the returned view is what the fragment manager places in the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView txt = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted from the start of this string, so any change to the text
        // before a span moves what that span styles.
        hymnLyrics = "402. Maria Goreti Tireverereiwo – L. Kaseke\n\n" +

                "M: S/A: Maria Goreti tireverereiwo\n\n" +

                "V: S/A: Tireverereiwo Mariya Goreti murwiri woutsvene, \n" +
                "makatsunga kusarudza kufa pano kutadzira Mwari, \n" +
                "tireverereiwo kuna Mwari-i, tive norutsungo urwu, \n" +
                "kuti tisasvibisa hutsvene hwedu\n\n" +

                "B: Tireverereiwo Mariya Goreti murwiri woutsvene, \n" +
                "makatsunga kusarudza kufa pano kutadzira Mwari, \n" +
                "tireverereiwo, kuna Mwari-i, tive norutsungo urwu, \n" +
                "kuti tisasvibisa hutsvene hwedu\n\n" +

                "Madetembo:\n\n" +

                "1. Makati kumuedzi wenyu kundiuraya unogona, \n" +
                "asi handidi kutadzira Mwari \n\n" +

                "2. Makagona kukunda chiedzo, \n" +
                "nokuti makada Mwari nokunamata \n\n" +

                "3. Chitibatsiraiwo isu, kuti tide \n" +
                "Mwari tigonamata zvakanaka\n\n" +

                "4. Itai kuti tive vanhu vanoremekedzwa \n" +
                "pasi nokudenga nemisi isingaperi \n\n" +

                "Chorus:\n\n" +

                "All: Tireverereiwo kuna Mwari-i, \n" +
                "tive norutsungo urwu, \n" +
                "kuti tisasvibisa hutsvene hwedu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Worked count: "402. " covers 0 to 4 and "Maria Goreti Tireverereiwo" covers 5 to 30, so
        // the bold span ends at 31, and the end index is excluded. After the dash and spaces at 31
        // to 33, "L. Kaseke" runs from 34 to 42, so the credit ends at 43.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 34, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //Credits
        // The 1.3 size span covers the whole header, 0 to 43, and lies over the bold and italic
        // spans.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //hymn header size
        // Hard-coded positions; if a verse or line above is edited, recount these two spans by
        // hand.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 453, 466, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //verses heading
        str.setSpan(new StyleSpan(Typeface.ITALIC), 741, 841, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //refrain in italics

        txt.setText(str);
        // Without this movement method, the TextView would not scroll text longer than its height.
        txt.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to onCreateContextMenu so a long press shows copy and share.
        registerForContextMenu(txt);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the items from floating_context_menu through the activity's menu inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, so no styling goes to the clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        //Share hymn
        if (item.getItemId() == R.id.share_hymn) {
            // Shares the same unstyled text that the copy action uses.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items other than copy and share are left to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key along with the stored preferences and the page root, so the
        // helper can update just what changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registering on every resume pairs with unregistering on every pause, so the listener is
     * never added twice in a row.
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
     * Stops change events while the page is not in front; requireContext() still works here
     * because the fragment is still attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
