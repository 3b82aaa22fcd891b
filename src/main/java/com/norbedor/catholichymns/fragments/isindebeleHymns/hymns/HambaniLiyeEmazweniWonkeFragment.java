/*
 * Shows a hymn whose chorus comes first, followed by ten verses, a scripture references line and a
 * credit, as scrollable text with a bold, enlarged title and an italic chorus and ending. A long
 * press lets the user copy or share the plain lyrics saved in onCreateView. The fragment listens
 * to the default shared preferences only while resumed and passes each changed key, with the saved
 * root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class HambaniLiyeEmazweniWonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics for the copy and share actions. The field is null until onCreateView assigns
     * it.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept so the appearance helper can work on it from onResume and from the
     * preference callback.
     */
    private View view;

    public HambaniLiyeEmazweniWonkeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span indexes below are counted on this exact text, so any change to it requires
        // recomputing them.
        hymnLyrics = "392. Hambani Liye Emazweni Wonke (181)\n\n" +
                     "Chorus: Hambani liye, \nemazweni wonke, \nlenze izizwe, \nzibe ngabafundi bami, \n" +
                     "Aleluya, Aleluya. \n\n" +
                     "1. Okholwayo kimi, \nabhabhathizwe, \nuzasindiswa, \naphile njalo. \n\n" +
                     "2. Ongakholwayo, \nuzakulahlwa, \nay’ekufeni, \nkwalaphakade. \n\n" +
                     "3. Libafundise, \nukwenza konke, \nengalitshela, \nukuba likwenze. \n\n" +
                     "4. Khangelani mina, \nngilani njalo, \ninsuku zonke lasekucineni. \n\n" +
                     "5. Njengoba uBaba, \nwathuma mina, \nkanjalo lami, \nngithuma lina. \n\n" +
                     "6. Kodwa ngilithuma, \nlinjengezimvu, \nphakathi kwempisi, \neziphangayo. \n\n" +
                     "7. Lizasiwa phambi, \nkwabahluphayo, \nbalihluphele, \niGama lami. \n\n" +
                     "8. Ofuna ukuba, \nngumfundi wami, \nkathwal’isiphambano, \nangilandele. \n\n" +
                     "9. Isivuno sami, \nsikhul’impela; \nizisebenzi, \nziselutshwana. \n\n" +
                     "10. Celani kuMninisivuno lesi, \nathumele kiso, izisebenzi. \n\n" +
                     "(Mat 28, 19-28; Joha, 20, 21; Luka 10, 16-23)\n" +
                     "M. Tshabo";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "392. Hambani Liye Emazweni Wonke (181)" has 38 characters, so 0 to 38 is the whole
        // title line.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 40 is where "Chorus:" begins after the title's two newlines. Index 136 ends right
        // after "Aleluya, Aleluya. " and its trailing space, so exactly the chorus block is
        // italic.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 40, 136, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 55 characters are the 45-character references line, its newline and the
        // 9-character "M. Tshabo". Counting from the end keeps the span correct if the verses
        // change length.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length()-55, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title also gets the 1.3 relative size on the same 0 to 38 range.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 38,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

        tvLyrics.setText(ssb);
        tvLyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(tvLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Item ids other than copy and share go to the base Fragment, which reports them as
        // unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, while the fragment is attached and view is
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This is balanced by the unregister in onPause, so changes are delivered only while the
        // fragment is resumed. The helper is then called on every resume.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
