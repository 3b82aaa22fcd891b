/*
 * Shows one hymn as a scrollable text page whose heading is styled, with a long-press menu to copy
 * or share the words. onCreateView inflates the shared hymn layout, keeps the root view and the
 * plain lyrics in fields, and puts a spanned copy of the lyrics on the text view. The copy and
 * share items pass the unstyled string, not the spanned one, to the Common helpers. While resumed,
 * the fragment listens to the default shared preferences and hands the stored root view to
 * ScreenAppearanceHelper, so onCreateView must run before onResume.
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

/*
Fragment for Hymn 116: Hwayana YaMwari - J. V. Chinondo
 */
public class HwayanaYaMwari4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so onResume and onSharedPreferenceChanged can reach it
     * after onCreateView returns.
     */
    private View view;
    /**
     * Plain lyrics without spans; set in onCreateView and reused by the copy and share menu items.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this no-argument constructor, so the hymn is
     * built in onCreateView rather than passed in.
     */
    public HwayanaYaMwari4Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Labels such as M: and V: and markers like (x2) stay plain text. Only the first line is
        // styled, so editing it shifts every span offset below.
        hymnLyrics =
                "116. Hwayana YaMwari – J. V. Chinondo \n\n" +
                "M: S/A: Hwayana ya Mwari  (x2) \n\n" +
                "V: All: Hwayana yaMwari imi \n" +
                "munobvisa matadzo apasi \n" +
                "tinzwireiwo tsitsi  (x2)\n\n" +

                "M: S/A: Tipeiwo rugare Mambo \n\n" +
                "V: All: Tipeiwo rugare rugare \n" +
                "rwenyu Mambo tipeiwo rugaare \n" +
                "– rugare rwenyu Mambo \n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics); // so we can use string spans (bold, italic, etc)
        // Offsets count UTF-16 chars: "116. " is 5, "Hwayana" 7, a space 1, "YaMwari" 7, so
        // exclusive end 20 stops just before the space before the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold the hymn number and title
        // The space, dash and space fill 20 to 22, so the composer's name starts at 23 and its 14
        // characters end at 37; the size span below reuses 37 so the trailing space is left out.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italicise the composer's name

        // the following line enlarges the heading
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(hymn);

        // Lets the text view scroll its own content when the lyrics are taller than the screen.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the floating_context_menu items, whose copy_hymn and share_hymn ids are checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to the base Fragment, which returns false by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key and the stored root view are passed straight through; view is non-null
        // here because registration happens only in onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so changes arrive only while this page is in the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, since changes made while paused never
        // reached this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same instance registered in onResume, keeping the default preferences from
        // calling a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
