/*
 * Shows one Chishona hymn in a scrolling text view with a styled title, and lets a long press copy
 * or share the plain lyrics. onCreateView fills the view and hymnLyrics fields, and the menu and
 * preference callbacks read them later, so those callbacks rely on the view having been created
 * first. Preference changes reach the fragment only between onResume and onPause. onResume also
 * passes the view to the appearance helper's restore step.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class MusiWepasikaWauyaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept after onCreateView returns so the appearance helper can
     * restyle it from the resume and preference callbacks.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this string, so the bold, italic and size spans appear
     * on screen only.
     */
    private String hymnLyrics;

    public MusiWepasikaWauyaFragment() {
        //Empty constructor required for Fragment Subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "493. Musi Wepasika Wauya – A. Mutende\n" +
                "\n" +
                "M: S/A: Musi wepasika wauya\n" +
                "\n" +
                "V: S/A: Vangere vanofara nhasi, \n" +
                " Yesu wamuka namasimba ake ose \n" +
                "– ngatifare navangere musi wePasika wauya.\n" +
                "\n" +
                "B: --- Vangere vanofara nhasi – Yesu wamuka \n" +
                "Yesu wamuka ngatifare musi wePasika wauya \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vangere zvino vasvika vazarura guva rake. \n" +
                "Ngatiimbire Mambo \n" +
                "\n" +
                "2. Yesu achiraramazve azobuda achifara. \n" +
                "Ngatiimbire Mambo \n" +
                "\n" +
                "3. Akunda urwere akapona. \n" +
                "Ngatiimbire Mambo\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Wapedza vasemi vake wakunda rufu \n" +
                "norutadzo – nadhiabori – navaipi vachipenga\n";
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Offsets are character indexes into hymnLyrics, end exclusive. "493. " is 5 characters
        // and "Musi Wepasika Wauya" is 19, so 0 to 24 bolds the number and title. Editing the text
        // shifts every later range, and setSpan throws if an end passes the string's length.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 24 to 26, the ten characters "A. Mutende" fill 27 to
        // 37.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 27, 37,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the whole first line up to its newline, at 1.3 times the view's current text
        // size, so the title scales with any size chosen in settings.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 37,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These ranges are counted from the start of the full string, so a change to any earlier
        // line moves what they cover.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 265, 277,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 450, 543,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsView.setText(spannable);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(lyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // The menu comes from the activity's inflater. Its copy_hymn and share_hymn items are the
        // ones onContextItemSelected acts on.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the selection as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to the Fragment default, which returns false, so the selection is not
        // claimed here.
        return super.onContextItemSelected(item);
    }

    //Method automatically runs when any of the preferences change value.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, between onResume and onPause, so the fragment is attached
        // for requireContext and view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Register to be notified of changes to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, since preference changes made while paused were not delivered to
        // this fragment.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering keeps a change made after detach from reaching onSharedPreferenceChanged,
        // where requireContext would throw.
        super.onPause();
        //Stop listening for preference changes while paused
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
