/*
 * Shows one hymn on the shared hymn page layout with a bold, enlarged title and lets a long press
 * copy or share the lyrics. onCreateView stores the root view and the plain lyrics in fields; the
 * context menu handlers read the lyrics and the preference callbacks read the view. The preference
 * listener is active only between onResume and onPause, and onResume also reapplies the saved
 * appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class MsindisiWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, read by onContextItemSelected so copy and share send plain text; null until
     * onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, needed later by ScreenAppearanceHelper.
     */
    private View view;

    /**
     * Public no-argument constructor so the framework can recreate this fragment.
     */
    public MsindisiWethuFragment(){

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title's length sets the span end below, so a changed title needs a new offset.
        hymnLyrics = "142. Msindisi Wethu (84)" +"\n\n" +
                "1. Msindisi wethu Jesu, " + "\n" +
                "ibizo lakho lihle: " + "\n" +
                "livela ezulwini, " + "\n" +
                "limnandi kithi sonke. " + "\n" +
                "Alikhw’elinye futhi, " + "\n" +
                "elihle njengelakho: " + "\n" +
                "yilona nje kuphela, " + "\n" +
                "esingasinda ngalo. " + "\n\n" +

                "2. Ngebizo lakho Jesu, " + "\n" +
                "kuguqa phansi konke, " + "\n" +
                "ligcwele ubukhosi, " + "\n" +
                "lokwaziseka kwakho. " + "\n" +
                "Lihaw’ibizo lakho, " + "\n" +
                "esingavika ngalo, " + "\n" +
                "nxa sihlaselwa yimpi, " + "\n" +
                "kaSathan’elwa lathi." + "\n\n" +

                "3. Limnand’ibizo lakho, " + "\n" +
                "lithabis’uNkulunkulu, " + "\n" +
                "angasinika konke, " + "\n" +
                "esikucela ngalo. " + "\n" +
                "Lasekufeni kwethu, " + "\n" +
                "sizaqiniswa yilo, " + "\n" +
                "ibizo lakho Jesu, " + "\n" +
                "Msindisi wethu sonke.";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // "142. Msindisi Wethu (84)" is 24 characters, and the end index is exclusive, so 0 to 24
        // covers only the title line.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set title bold
        // Scales the same 24 characters to 1.3 times the base text size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannable);
        // make textView content scroll able
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics then triggers onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);// copy hymn text view
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each branch hands over hymnLyrics rather than the spannable, so no styling is copied or
        // shared.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items are left to the base class, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Called only while the listener is registered, between onResume and onPause, when the
        // view exists and the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so callbacks stop when the fragment leaves the
        // foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance on every resume, covering changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
