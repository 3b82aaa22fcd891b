/*
 * Displays one hymn as formatted lyrics in a scrolling text view and lets a long-press copy or
 * share the plain text. onCreateView fills hymnLyrics and the root view field. The spanned copy
 * goes only to the screen, while hymnLyrics feeds the menu actions. Appearance settings are
 * restored from the stored root on each resume and reapplied per key while the listener is
 * registered, between onResume and onPause.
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
 * Implements the preference listener so appearance settings changed elsewhere restyle this page
 * while it is in the foreground.
 */
public class UyaiKurumudzaiVariPanoYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text, without spans, used by copy and share.
     */
    private String hymnLyrics;
    /**
     * Inflated root, needed later by the appearance helper; it is only set once onCreateView has
     * run.
     */
    private View view;

    public UyaiKurumudzaiVariPanoYesuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainerTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1013. Uyai Kurumudzai Vari Pano Yesu – M. Munyaki\n\n" +
                "M: Uyai kurumidzai\n\n" +
                "V: S/A: Vari pano Yesu chingwa chavangere \n" +
                "--- anouya nhasi timurumbidzei --- huyai \n" +
                "kurumidzai tinokusuwai\n\n" +
                "B: Vari pano Yesu chingwa chavangere \n" +
                "--- anouya nhasi timurumbidzei --- \n" +
                "kurumidzai tinokusuwai\n\n" +
                "Madetembo:\n\n" +
                "1. Asi Yesu ndiri mutadzi --- \n" +
                "munopinda sei mumwoyo wangu\n\n" +
                "2. Ndini Yesu wangu wadiwa --- munogona \n" +
                "kuchenesa mwoyo weni mupfidzi\n";
        // Every span below uses hard-coded indexes into hymnLyrics, so a text edit must be matched
        // by new numbers. "1013. Uyai Kurumudzai Vari Pano Yesu" is 36 characters, hence bold
        // 0–36. The later italic 276–288 covers the two newlines at 276–277 and the ten characters
        // of "Madetembo:" at 278–287, so only that heading is slanted.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //For the hymn number and hymn title in the section above
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 36–38 hold space, dash and space; 39–49 is the credit after them.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full title line, 0–49, to 1.3 times the text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Italic sections of the lyrics below the title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 276, 288, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainerTextView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyricsContainerTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long-press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainerTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws if the fragment is detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copies or shares hymnLyrics, not the spanned builder, so the recipient gets plain text.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key so the helper can restyle only what that setting controls on the
        // stored root.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved appearance on every return to the foreground, covering changes made
        // while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters in step with onResume, so the listener never runs on a paused page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
