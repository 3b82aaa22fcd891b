/*
 * Displays one fixed hymn with voice parts and a closing chorus, styling its heading, verse label
 * and chorus with character spans, and offers copy and share from a long-press menu. onCreateView
 * builds the styled text, gives it to the lyrics TextView and stores the root view and plain
 * string in fields for the later callbacks. The copy and share handlers use the plain string; the
 * preference callback and onResume pass the root view to ScreenAppearanceHelper. Listening to the
 * default preferences starts in onResume and stops in onPause.
 */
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakagoveranaZvipfeko5Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the lyrics, shared by onCreateView and the menu handler, so copied or
     * shared text carries no formatting.
     */
    private String hymnLyrics;
    /**
     * Set in onCreateView and read by the appearance calls; they depend on onCreateView having run
     * first.
     */
    private View view;

    public VakagoveranaZvipfeko5Fragment() {
        // Required empty public constructor
    }

    /**
     * Builds the page once per view creation, so the spans are recreated each time the view is
     * recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1056. Vakagoverana Zvipfeko – Br. Sample E. Example\n" +
                "\n" +
                "M: Vakagoverana zvipfeko\n" +
                "\n" +
                "V: S/A: Vakagoverana --- \n" +
                "vakagoverana zvipfeko --- \n" +
                "pakati pavo vachiita chingange\n" +
                "\n" +
                "B: Vakagoverana zvipfeko --- \n" +
                "vakagoverana zvipfeko zvake --- \n" +
                "pakati pavo vachiita chingange\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari wangu, Mwari \n" +
                "wangu manditizireiko?\n" +
                "\n" +
                "2. Mwari wangu ndinokudanai \n" +
                "zuva rose asi hamundipinduri\n" +
                "\n" +
                "3. Madzibaba edu akavimba nemi, \n" +
                "vakavimba nemi mukavarwira\n" +
                "\n" +
                "4. Vakachema kwamuri mukavarwira, \n" +
                "vakavimba nemi mukasavanyadzisa\n" +
                "\n" +
                "5. Asi ini ndiri honye handisi \n" +
                "munhu ndiri chinhu \n" +
                "chinozvidzwa navose\n" +
                "\n" +
                "6. Vose vanondiwona vanondiseka, \n" +
                "vanoshamisa muromo \n" +
                "vanodzungudza misoro. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Munomirireiko kure, \n" +
                "musingandibatsiri --- \n" +
                "ini ndakakombwa kudai navavengi\n";
        // Each span below uses fixed indices into this exact string, so changing the lyrics means
        // recounting every offset.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Index 27 is the end of "1056." plus the space and the 21-character title, just before
        // the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The name after " – " starts at 30 and is 21 chars long, ending at 51, the last character
        // of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 factor applies to all 51 heading characters, on top of the bold and italic
        // styles.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading before the numbered verses.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 257, 269, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing Chorus section; its end at 745 sits at the end of the string, so
        // text added after the chorus stays upright.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 653, 745, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Attaches the long-press menu to the lyrics rather than to the whole page.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's inflater and supplies the copy_hymn and share_hymn
        // ids tested below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items this fragment does not know are passed to Fragment's default handler.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key reaches the helper along with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies appearance on each resume, covering settings changed while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this removal the listener would keep receiving changes after the fragment stops
        // being resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
