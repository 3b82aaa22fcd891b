/*
 * Shows one Isindebele hymn as formatted, scrollable text and lets the reader copy or share it
 * from a long-press menu. onCreateView builds the page: it stores the lyrics as a plain String,
 * then marks the title bold and enlarged and the chorus italic using fixed character offsets.
 * While the fragment is resumed it listens to the default SharedPreferences and hands every change
 * to ScreenAppearanceHelper. On each resume it also reapplies the stored appearance. onPause
 * removes the listener.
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

public class SiyakuthandaMariyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text with no spans; copy and share pass this String, so the bold and italic styling is
     * not carried with it.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so ScreenAppearanceHelper can restyle the page from
     * onResume and from preference callbacks; it is set in onCreateView, which runs before
     * onResume.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count characters in this exact string, so any change to the title
        // or chorus means recounting them.
        hymnLyrics = "513. Siyakuthanda Mariya (263)\n\n" +
                "Chorus: Siyakuthanda Mariya, \n" +
                "unguMama wethu; usikhulekele, \n" +
                "thin’abantwabakho. \n\n" +
                "1. Nin’othembekayo, \n" +
                "Nina kaJesu! \n" +
                "Usikhulekele, \n" +
                "kizo zonk’insuku. \n\n" +
                "2. Nina olomusa, \n" +
                "Nina kaJesu! \n" +
                "Usiphathe ngom’sa, \n" +
                "ungabosilahla. \n\n" +
                "3. Nina olamandla, \n" +
                "Nina kaJesu! \n" +
                "ekudubekeni \n" +
                "akusivikele. \n\n" +
                "4. Nina ongelasono, \n" +
                "Nina kaJesu! \n" +
                "Usigcine kuhle, \n" +
                "singagcon’umoya. \n\n" +
                "5. Nina othandekayo, \n" +
                "Nina kaJesu: \n" +
                "lathi sikuthande \n" +
                "kizo zonk’insuku.";

        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // The title "513. Siyakuthanda Mariya (263)" is 30 characters long, so the span 0 to 30
        // (end exclusive) covers it exactly; the two newlines sit at offsets 30 and 31.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 32. Its three lines are 30, 31 and 20 characters long including
        // their newlines, and 32 + 81 = 113, so the italic span ends just after the chorus's last
        // newline.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 32, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the title 1.3 times the TextView's text size, over the same range as the bold
        // span.
        spannableText.setSpan(new RelativeSizeSpan(1.3F), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
        // Lets the TextView scroll its own long text.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the items whose IDs onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true to mark the selection as handled; any other item ID goes to
        // the superclass.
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
        // Fires only between onResume and onPause, while the listener is registered; the changed
        // key is passed along so the helper can act on that one setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on every resume and paired with the unregister call in onPause.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while the fragment was paused never reach onSharedPreferenceChanged, so
        // the appearance is applied again on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks once the fragment leaves the foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
