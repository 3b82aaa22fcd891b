/*
 * Displays hymn D62 on a scrollable page. onCreateView inflates the shared hymn layout, puts the
 * number in the header, and shows the lyrics with a bold, enlarged title and an italic chorus.
 * Long-pressing the header or the lyrics opens a copy/share menu that works on the stored plain
 * text. While resumed, the fragment is a SharedPreferences listener that forwards each change to
 * ScreenAppearanceHelper with the saved root view. Each onResume also restores the appearance,
 * covering changes made while the listener was off.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ToseTinokuomberaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, kept after onCreateView so the appearance helper can reach the page's views
     * later.
     */
    private View view;
    /**
     * Plain lyrics, kept without spans for the clipboard and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D62");
        // The styling offsets below count characters in this literal, so editing the text before
        // or inside the chorus requires recalculating them.
        hymnLyrics = "Tose Tinokuombera\n\nTose tinokuombera " +
                "\nNyatsonzwa Dominiko " +
                "\nDotambira norupfave " +
                "\nZvokukudzwa kwako " +
                "\nUtiringire varombe vomene " +
                "\nTigotsvira nechido chitsvene\n\nChorus:\n\nDomoniko tireverere, tirevererevo " +
                "\nDo musande tinatse tinatsevo\n\nMutsa zvanza kuchigaro " +
                "\nChinogara Mambo " +
                "\nUtinyatsokumbirira" +
                "\nChipo chomutambo " +
                "\nChokuzvidzisa zvepasi zvedu " +
                "\nTirangarire zvenhamo dzaYesu\n\nKomborero yokudenga " +
                "\nNdokuchema kwedu" +
                "\nTsika kwadzo tigotiza " +
                "\nNadzo nhamo huru" +
                "\nRega tikure takaita sewe " +
                "\nTigare denga tine mbiri yake\n";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Tose Tinokuombera" has 17 characters, so [0,17) covers only the title line.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same title range to 1.3 times the view's text size.
        hymnBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 155 is the "C" of "Chorus:", just after the two newlines that end the first
        // verse. Offset 229 is just past the blank line after "Do musande tinatse tinatsevo", so
        // the heading and both chorus lines are italic.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 155, 229, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymnBuilder);
        // The TextView scrolls its content itself once it has this movement method.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Both views share the single menu from onCreateContextMenu.
        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Menu items come from the shared floating menu resource; selections arrive in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use hymnLyrics, not the styled builder, and return true to mark the
        // item handled; unknown ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, so view is already inflated when the helper
        // receives it with the changed key.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is added on every resume and removed on every pause, so it never stays
        // registered for a paused page.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the appearance on every resume, including after changes made while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this removal, preference changes would still reach a fragment that is no longer
        // in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
