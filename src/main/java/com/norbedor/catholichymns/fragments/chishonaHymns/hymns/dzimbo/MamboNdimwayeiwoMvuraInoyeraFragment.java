/*
 * Presents one long Shona hymn, with voice parts and a chorus, as styled scrollable text and
 * supports copying or sharing it from a long-press menu. onCreateView sets up everything: it
 * inflates the shared hymn layout, builds spans over the fixed lyrics at hard-coded character
 * offsets, applies them to the TextView, enables scrolling and registers the context menu. The
 * root view and the plain lyrics go into fields, which the menu handler and the appearance
 * callbacks read later. Appearance comes from the default preferences: onResume registers this
 * fragment as a listener and restores the saved look, and onPause unregisters it, so live updates
 * apply only while the page is showing.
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
 * The fragment itself is the preference listener, so the exact instance registered in onResume is
 * the one removed in onPause.
 */
public class MamboNdimwayeiwoMvuraInoyeraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; onResume and onSharedPreferenceChanged hand it to the
     * appearance helper, relying on creation having run first.
     */
    private View view;
    /**
     * Plain lyrics for the menu actions, separate from the spanned text shown on screen.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false for attachToRoot, since the fragment framework attaches the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The lyrics container id comes from the shared hymn layout, so every hymn page has the
        // same view for the helpers to find.
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // After indentation stripping, each \s keeps one trailing space, blank lines are empty and
        // a final newline follows the last line. The offsets below are character positions in this
        // exact string, so adding or removing even one space before a span shifts what it styles.
        hymnLyrics =
                """
                        328. Mambo Ndimwayeiwo Mvura Inoyera – Sr. Rosamunde K. Davera (SJI)
                        
                        M: Mambo ndimwayeiwo-o mvura inoyera
                        
                        V: S/A: Mambo ndimwayeiwo-oo
                        ndimwayeiwo-oo mvura inoera\s
                        --- Mambo kuti ndicheneswe,\s
                        ndishambidzeiwo-o ndishambidzeiwo-o\s
                        ndibve ndachena kuti mbee
                        
                        B: Mambo ndimwayeiwo-oo\s
                        ndimwayeiwo-oo mvura inoera-a-a\s
                        --- Mambo kuti ndicheneswe,\s
                        Mambo ndishambidzeiwo-o\s
                        ndishambidzeiwo-o Mambo\s
                        ndachena kuti mbee.
                        
                        Madetembo:
                        
                        1. Mambo hamudi kuti mutadzi afe-e,\s
                        munoda kuti atendeuke ararame\s
                        
                        2. Dzimai zvikanganiso zvedu,\s
                        nekuda-a kwengoni dzenyu
                        
                        3. Isai mwoyo wakachena mukati medu-u,\s
                        muvandudze mweya wakarurama mukati medu.
                        
                        4. Dzoseraizve kwatiri mufaro\s
                        woruponeso rwenyu-u titsigire\s
                        nomweya kuti ude zvakanaka.
                        
                        5. Musatipe sezvakafanira matadzo\s
                        edu-u mutinunure nekuda kwezita renyu.\s
                        
                        6. Tinodanidzira kunemi Mwari-i\s
                        tererai kuteterera kwedu
                        
                        7. Ngaitendeukire kuna mwari\s
                        nemwoyo yedu yose.
                        
                        Chorus:
                        
                        S/A: Ndishambidzeiwo ndishambidzeiwo\s
                        ndibve ndachena kuti mbe-e (x2)
                        
                        B: - Mambo ndishambidzeiwo\s
                        ndishambidzeiwo Mambo ndachena-a\s
                        kuti mbe-e (x2)
                        """;

        //Format our text to make it more readable
        SpannableStringBuilder textFormatter = new SpannableStringBuilder(hymnLyrics);

        //Bold the title and italicize the composer, increase the heading size
        textFormatter.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "328. Mambo Ndimwayeiwo Mvura Inoyera" is 36 characters, so bold ends at 36; offsets 36
        // to 38 are the space, dash and space, and the 29-character composer credit fills 39 to
        // 68, the end of the first line.
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 39, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line by 30%; the bold and italic spans inside it still apply
        // because spans stack.
        textFormatter.setSpan(new RelativeSizeSpan(1.3f), 0, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading and chorus part italicized
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 416, 427, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span reaches offset 1070, so the string must be at least 1070 characters long, or
        // setSpan throws IndexOutOfBoundsException and the page fails to open. Both spans here,
        // 416 to 427 and 911 to 1070, index this exact text block, so any edit earlier in the
        // lyrics changes which characters turn italic.
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 911, 1070, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Apply new text format
        hymnLyricsTv.setText(textFormatter);

        //Enable scrolling text view
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Add a context menu
        registerForContextMenu(hymnLyricsTv);

        // Returning the root lets the framework attach it; the field keeps the same reference for
        // the lifecycle callbacks.
        return view;
    }

    /**
     * Runs on each long-press of the registered lyrics view and inflates the shared hymn menu into
     * the menu the system supplies.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //Use hymns context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * The copy and share ids are consumed by returning true; any other item goes to the superclass
     * so other handlers can still receive it.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        //handle copy or share options clicks
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain field, not the TextView text, so no span data goes to the
            // clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // The superclass result is returned unchanged for ids this fragment does not handle.
        return super.onContextItemSelected(item);
    }

    /**
     * Passes the changed key to the helper, which decides what on the stored root needs updating;
     * with onPause unregistering, these calls come only while the page is resumed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Let the helper class apply the changed appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers first and then restores, which brings the page up to date with settings changed
     * while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Listen for screen appearance changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Change theme of current page to match selected theme
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters on the same default preferences used in onResume, so the store stops calling a
     * page that is no longer in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
