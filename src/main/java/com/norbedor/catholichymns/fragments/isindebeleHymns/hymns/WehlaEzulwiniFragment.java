/*
 * Shows one hymn as styled, scrollable text and keeps its look in step with the app's display
 * preferences. onCreateView inflates the shared hymn layout and wraps the raw lyrics in a
 * SpannableStringBuilder. Bold, italic and enlarged ranges are set there by fixed character
 * offsets. It also wires a long-press context menu whose items copy or share the unstyled lyrics.
 * Between onResume and onPause the fragment listens to the default SharedPreferences, so changes
 * made while it is visible apply at once, and onResume reapplies the saved settings. The view and
 * lyrics fields are set in onCreateView and read by every later callback.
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

public class WehlaEzulwiniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * page after onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share pass on this string, so the bold and italic
     * styling never leaves the page.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "151. Wehla Ezulwini (76)\n\n1. Wehla ezulwini, Hosana hosana \nweza emhlabeni, Hosana hosana \nwaba ngumuntu, Hosana hosana \nkuwe Mvana kaNkulunkulu. \n\nAlto: Ndodana hosana weza emhlabeni, \n\t\t\t  waba ngumuntu! \n\t\t\t  Hosana hosana Ndodana Ndodana.\n\n2. Wafel\u2019izizwe zonke, \nwaleth\u2019umusa wonke, \nkaNkulunkul\u2019uBaba! \n\n3. Wakhwel\u2019indundubala, \nwenyukel\u2019ezulwini, \nkuNkulunkul\u2019uBaba! \n\n4. Wathum\u2019uMoy\u2019oNgcwele, \neBandleni lakho, \nuNkulunkul\u2019uMoya! \n\n5. Lungis\u2019indawo yethu, \nezulwini lakho, \nkuNkulunkul\u2019uBaba! \n\nJ. Nyathi";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        StyleSpan numberAndTitleSpan = new StyleSpan(Typeface.BOLD);
        // End 24 is the heading length: "151. " is 5 chars, "Wehla " 6, "Ezulwini " 9 and "(76)"
        // 4, so 5+6+9+4 = 24 and the two newlines after it stay plain.
        builder.setSpan(numberAndTitleSpan, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Alto part style
        StyleSpan chorusSpan = new StyleSpan(Typeface.ITALIC);
        // Fixed range over the alto lines; an end past builder.length() would make setSpan throw
        // IndexOutOfBoundsException and the page would fail to open.
        builder.setSpan(chorusSpan, 148, 243, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Other italicized text
        StyleSpan otherItalicSpan = new StyleSpan(Typeface.ITALIC);
        // Counted from the end, so it follows the closing attribution wherever it lands: "J.
        // Nyathi" is exactly 9 chars, so length() - 9 starts on its first letter.
        builder.setSpan(otherItalicSpan, builder.length() - 9, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Same 0..24 range as the bold span, so the heading is both bold and 1.3 times the body
        // text size.
        builder.setSpan(relativeSizeSpan, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register a context menu to be shown for the given view.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu Android shows on a long press of the lyrics, which registerForContextMenu
        // tied to this fragment.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the pick as handled; any other id falls to super, which returns
        // false so another handler may take it.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext throws IllegalStateException if this runs while the fragment is detached,
        // so the listener must only be registered while the fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister in onPause, so the listener is live only while the page is
        // visible; the restore call after it picks up settings changed in the meantime.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the register in onResume; changes made while paused reach the page through
        // onResume's restore instead of this callback.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
