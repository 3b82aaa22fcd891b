/*
 * Renders hymn 1103 as scrollable lyrics with a bold, enlarged heading and an italic block for the
 * Kudavira and chorus section, plus a long-press menu for copying or sharing. onCreateView stores
 * the root view and the plain lyric string in fields. The menu actions read the string, while the
 * preference listener and onResume pass the view to ScreenAppearanceHelper. The listener is
 * attached in onResume and detached in onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class VimbaNaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Root of the hymn layout; the appearance helper calls need it, and it stays null until
     * onCreateView has run.
     */
    private View view;

    /**
     * Public and argument-free so the framework can re-create the fragment.
     */
    public VimbaNaMwariFragment() {
        // Required empty public constructor
    }

    /**
     * Raw lyric text used as-is by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The returned view is left unattached because the fragment manager attaches it.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Unlike the hymns with a separate chorus, the shared Kudavira and chorus block here comes
        // before Madetembo, so a single italic range covers it; every range counts characters of
        // this literal.
        hymnLyrics = "1103. Vimba NaMwari – R. Mandigo\n\n" +
                "M: Vimba naMwari\n\n" +
                "Kudavira & Chorus:\n\n" +
                "All: Mweya wangu unogaririra \n" +
                "Mwari woga kwaari ndiko kunobva\n" +
                "kuponeswa kwangu ndiye oga \n" +
                "dombo rangu nomuponesi wangu ndiye\n" +
                "oga dombo rangu nomuponesi wangu\n\n" +
                "Madetembo:\n\n" +
                "1. Ndiye shongwe yangu yakakwirira \n" +
                "handimbovhunduki zvikuru \n\n" +
                "2. Mweya wangu garirira Mwari \n" +
                "zviro kwazvo vimba naye nguva dzose \n\n"+
                "3. Mwari ndimi Mwari wangu \n" +
                "ndinokutsvagai siku nesikati\n\n" +
                "4. Mweya wangu unenyota \n"+
                "kwamuri nyama yangu inokusuwai\n";

        // Trace: in "1103. Vimba NaMwari – R. Mandigo" bold 0–19 ends before the space at 19, the
        // dash is at 20, italic 22–32 covers the composer up to the newline at 32, and the italic
        // block starts at 50, the newline that ends the "M: Vimba naMwari" line at 34–49.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Set hymn number and title to bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set composer name to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 22, 32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the heading line to relative size (enlarge it)
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set kudavira and chorus section to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 50, 242,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Styled text goes to the view; the field is unchanged.
        textView.setText(ssb);

        // Making the text container scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so a long press opens the context menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Supplies the copy_hymn and share_hymn items handled below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true result consumes the selection; any other item is left to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            copyHymnToClipboard();
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            shareHymn();
            return true;
        }

        return super.onContextItemSelected(item);
    }

    // Copying hymns to clipboard
    private void copyHymnToClipboard() {
        // Sends only the plain string, so the spans do not reach the clipboard.
        Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
    }

    // Sharing hymns
    private void shareHymn() {
        // Shares the plain string; requireContext throws if the fragment is detached.
        Common.shareHymn(requireContext(), hymnLyrics);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked for each changed key while registered, together with the current root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration begins at resume and is undone in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Covers changes saved while paused, when the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Detached on pause so preference edits made elsewhere do not reach this view until it
        // resumes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
