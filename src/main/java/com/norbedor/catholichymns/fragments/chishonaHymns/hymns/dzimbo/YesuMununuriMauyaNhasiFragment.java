/*
 * Shows one Shona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView inflates the shared hymn layout and builds the lyrics string. It
 * then applies bold, italic and size spans at fixed character offsets and registers the text view
 * for a context menu. The menu callbacks hand the plain lyrics to Common. While the fragment is
 * resumed it listens to the default SharedPreferences, so ScreenAppearanceHelper can restyle the
 * page as settings change. The view and hymnLyrics fields are set in onCreateView and read by
 * every later callback, so those callbacks rely on the view having been created first.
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
 * The fragment is its own preference listener, so onResume registers this same instance and
 * onPause removes it.
 */
public class YesuMununuriMauyaNhasiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout, kept so the preference callback and onResume can pass it to
     * ScreenAppearanceHelper; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Holds the unstyled lyrics: the spans live only in the builder, so copy and share send plain
     * text.
     */
    private String hymnLyrics;


    /**
     * The framework needs this empty public no-argument constructor to recreate the fragment, for
     * example after a configuration change.
     */
    public YesuMununuriMauyaNhasiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below index into this exact string and count every space, dash and \n.
        // For example, "1159. Yesu Mununuri Mauya Nhasi" fills positions 0 to 30, and " – K.
        // Dambe" follows it.
        hymnLyrics = "1159. Yesu Mununuri Mauya Nhasi – K. Dambe\n\n" +
                "M: S/A: Yesu mununuri mauya nhasi\n\n" +
                "V: S/A: Mununuri Yesu – mauya nhasi \n" +
                "mugere neni zvino ndigere munemi Ye-su\n" +
                "mununuri pamutadzi ini.\n\n" +
                "B: Mununuri Yesu --- mauya nhasi \n" +
                "mugere neni zvino --- ndigere munemi\n" +
                "Yesu munu-nuri mauya pamutadzi ini.\n\n" +
                "Madetembo:\n\n" +
                "1. Muviri waKristo murwiri wangu \n" +
                "rugare ndiruwane naMwari navanhu. \n\n" +
                "2. Kombana uzvipire iwe mwoyo wangu \n" +
                "arimo Mwari wako kumbira unopiwa. \n\n" +
                "3. Kurwara dambudzo zvonaka nemi \n" +
                "nesimba renyu Yesu ndotsungarara. \n\n" +
                "4. Pamusi wokufa tizira kuna Yesu, \n" +
                "umupe mwoyo wako uzere nechido. \n\n" +
                "Chorus:\n\n" +
                "S/A: O mwene wedenga pamutadzi \n" +
                "inii – ndochishamiso kwazvo – ndonenji\n" +
                "rechido --- mununuri Yesu, mauya nhasi.\n\n" +
                "B: Mwene wedenga pamutadzi ini – \n" +
                "ndochishamiso kwacho ndonenji \n" +
                "rechido --- mununuri Yesu mauya nhasi.\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The end index is exclusive, so 0 to 31 bolds exactly the hymn number and title and stops
        // before the space ahead of the dash.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range 34 to 42 skips the space, dash and space at 31 to 33 and italicises "K.
        // Dambe".
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),34,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line, up to the first \n at position 42, to 1.3 times the view's
        // text size, so the title stays proportionally larger if that size is changed later.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets are fixed numbers. Editing any earlier text shifts which 12 characters
        // they cover, and an end past the text length makes setSpan throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),287,299, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),582,807, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Lets the TextView scroll its own lyrics when they are longer than the visible area.
        textView.setMovementMethod(new ScrollingMovementMethod());


        // From here on, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the host activity's inflater; requireActivity throws if the fragment is not
        // attached.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);//inflate context menu
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each return true to mark the selection as handled; any other item falls
        // through to the superclass.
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

        // Only fires between onResume and onPause, while the fragment is attached, so
        // requireContext and the stored view are usable here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //register changes in shared preferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is only active while the page is resumed, so changes made while it is
        // hidden are missed here. The restore call just below catches up on them on every resume.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);



        //retrieve hymn appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the same instance that onResume registered, which keeps registration and removal
        // paired one to one.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
