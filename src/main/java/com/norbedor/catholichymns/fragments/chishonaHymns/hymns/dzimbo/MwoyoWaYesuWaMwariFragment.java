/*
 * Presents one Shona hymn on a scrollable page, bolding the number and title, italicizing the
 * credit and later text, and enlarging the heading line. Long-pressing the lyrics opens a menu
 * whose copy and share actions use the stored plain string. The inflated view is stored so the
 * appearance helper can restyle it on each onResume and, while the fragment is resumed, on every
 * preference change; the listener is added in onResume and removed in onPause.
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

public class MwoyoWaYesuWaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set during onCreateView; both appearance helper calls use it.
     */
    private View view;
    /**
     * Stored so the context-menu actions can use the lyrics after onCreateView returns.
     */
    private String hymnLyrics;

    public MwoyoWaYesuWaMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false since the fragment manager places the view in the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The hard-coded span positions below count characters in this string, so editing earlier
        // text moves what each span covers.
        hymnLyrics = "670. Mwoyo WaYesu WaMwari – T. R. Gumbeze\n" +
                "\n" +
                "M: Mwoyo waYesu waMwari\n" +
                "\n" +
                "V: All: Pindurai vatadzi, nunurai vanofa, \n" +
                "buritsai mweya iri mupurigatoriya, \n" +
                "Yesu ndidavirei\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kwaziwai munuri wangu kwaziwai Mwari wangu\n" +
                "\n" +
                "2. Ndinoziva ndinofa asi handizivi riniko, \n" +
                "handizivi kupiko uye seiko \n" +
                "\n" +
                "3. Kana ndichafa norutadzo runouraya \n" +
                "ndicharasirwa kumoto muzhinji \n" +
                "\n" +
                "4. Kunemi ndinotarisira girasiya \n" +
                "rorufu rwakanaka\n" +
                "\n" +
                "5. Kuti ndife ndichishamwaridzana \n" +
                "nemi misi isingaperi\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "670. " is 5 characters and "Mwoyo WaYesu WaMwari" 20, so bold covers 0 to 25; the
        // spaced dash takes 25 to 28, the credit is italic from 28 to 41, and the 1.3 size spans 0
        // to 41.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This later italic range is counted the same way and must be updated whenever earlier
        // lines are edited.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 163, 175, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(spannableStringBuilder);
        // Lets lyrics longer than the view scroll inside the TextView.
        hymns.setMovementMethod(new ScrollingMovementMethod());

        // Connects long-press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymns);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share receive the unstyled lyrics; returning true consumes the item, and
        // anything else falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while the listener is registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration mirrors the removal in onPause; view is already non-null here because
        // onCreateView runs first.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ensures preference changes stop reaching this fragment once it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
