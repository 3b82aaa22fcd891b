/*
 * Shows one hymn's lyrics in a scrollable text view with styled heading and sections, plus a
 * long-press menu to copy or share them. onCreateView inflates the hymn layout, builds the lyrics,
 * sets spans at fixed character offsets and registers the view for a context menu. The plain
 * lyrics field feeds both menu actions. The fragment listens to the default shared preferences
 * only while resumed, handing each change and the stored root view to ScreenAppearanceHelper.
 * onResume reapplies the saved appearance before any new change arrives.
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

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own preference listener, so onResume and onPause must register and unregister this
 * same object.
 */
public class RudoRwaMwariRwakadururirwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so the appearance helper can restyle the page from preference callbacks; null until
     * inflation.
     */
    private View root;
    /**
     * Plain lyrics reused by copy and share; assigned only in onCreateView.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so attachToRoot stays false.
        root = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTV = root.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below counts characters in this text, so changing the title or any earlier
        // line shifts what each span covers.
        hymnLyrics = "876. Rudo RwaMwari Rwakadururirwa – Rev. R. Machikicho\n\n" +
                "M: Rudo rwaMwari\n\n" +
                "V: All: Rudo rwaMwari rwakadururirwa \n" +
                "rwose mumwoyo yedu naMweya\n" +
                "Mutsvene watakapiwa\n\n" +
                "Madetembo:\n\n" +
                "1. Mwari simukai muparadze vavengi venyu, \n" +
                "vanokuvengai ngavatize pamberi penyu\n\n" +
                "2. Vakarurama ngavafare vagofara \n" +
                "kwazvo pamberi pedu\n\n" +
                "3. Imbirai Mwari ndiye simba \n" +
                "redu pururudzirai Mambo wedu\n\n" +
                "4. Akatigutsa nezviyo zvakanaka \n" +
                "nouchi hwunobva padombo.\n\n" +
                "5. Mweya waMwari uchavandudza \n" +
                "chiso chenyika munotungidza \n" +
                "moto worudo mukati medu\n\n" +
                "Chorus:\n\n" +
                "All: Rudo rwose rwakadururirwa \n" +
                "naMweya Mutsvene\n";

        // Spans go on this builder; the plain hymnLyrics string is what copy and share use.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // End-exclusive range 0 to 33 is "876. Rudo RwaMwari Rwakadururirwa".
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and hymn name
        // After " – " at 33 to 35, the composer credit spans 36 to 54, the end of the heading
        // line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer name
        // Scales the full heading line by 1.3, including the dash, which carries no bold or
        // italic.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 159, 171, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Verses heading
        // setSpan throws if 570 is past the string's end, so the chorus range must stay inside the
        // lyrics.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 511, 570, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn chorus

        hymnTV.setText(builder);
        // Lets the TextView scroll its text when the lyrics overflow it.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu(hymnTV);

        return root;
    }

    //this method is responsible for creating the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflated items carry the copy_hymn and share_hymn ids tested below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True means the selection was consumed; unmatched ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies plain text, dropping all span styling.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Registered only between onResume and onPause, so root and the attached context exist
        // here; the helper acts on the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), root, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registers and reapplies the saved appearance on each resume, since changes made while
        // paused went unheard.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), root);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onResume so the paused fragment no longer receives preference changes.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
