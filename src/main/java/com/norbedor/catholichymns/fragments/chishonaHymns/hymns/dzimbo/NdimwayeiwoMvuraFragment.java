/*
 * Renders hymn 719, with its alternating M and V lines and fourteen numbered verses, as styled
 * scrollable text, and offers copy and share on long press. onCreateView sets hymnLyrics, wraps it
 * in a SpannableStringBuilder, and styles the heading, the verse label and the closing chorus by
 * fixed offsets before showing it. Appearance settings come from the default SharedPreferences.
 * The fragment applies them in onResume, follows later changes through the listener registered
 * there, and stops listening in onPause.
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

public class NdimwayeiwoMvuraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, retained so appearance changes can be applied to it after
     * onCreateView returns; null until then.
     */
    private View view;
    /**
     * The raw lyrics, used for both the styled display and the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Kept public and argument-free because the framework calls it when recreating the fragment.
     */
    public NdimwayeiwoMvuraFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All span offsets count characters in this string, so text edited before a span shifts
        // its styling onto other words.
        hymnLyrics = "719. Ndimwayeiwo Mvura – E.N.M. Dhliwayo Chimuti\n\n" +
                "M: S: Ndimwayeiwo mvura--- Mambo\n\n" +
                "V: All: Mvura inoera --- kuti ndicheneswe\n\n" +
                "M: S: Ndishambidzeiwo\n\n" +
                "V: All: Ndibve ndachena kuti mbe-e\n\n" +
                "M: S: Ndishambidzeiwo\n\n" +
                "V: All: Ndachena kuti mbe-e\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo hamudi kuti mutadzi afe \n\n" +
                "2. Munoda kuti atendeuke arurame \n\n" +
                "3. Dzimai zvikanganiso zvedu\n\n" +
                "4. Nokuda kwengoni dzenyu\n\n" +
                "5. Isai mwoyo wakachena mukati medu\n\n" +
                "6. Muvandudze mweya wakarurama mukati medu \n\n" +
                "7. Dzoseraizve kwatiri mufaro woruponeso rwenyu \n\n" +
                "8. Titsigire nomweya kuti ude zvakanaka \n\n" +
                "9. Musatipa sezvakafanira matadzo edu \n\n" +
                "10. Mutinunure nokuda kwezita renyu \n\n" +
                "11. Tinodaidzira kunemi Mwari \n\n" +
                "12. Tererai kuteterera kwedu \n\n" +
                "13. Ngatitendeukire kuna Mwari \n\n" +
                "14. Nemwoyo yedu yose \n\n" +
                "Chorus: \n\n" +
                "V: All: Ndibve ndachena kuti mbe-e \n\n" +
                "M: S: Ndishambidzeiwo \n\n" +
                "V: All: Ndachena kuti mbe-e\n";

        // Spans are end-exclusive. "719. Ndimwayeiwo Mvura" has 22 characters and is bolded by
        // 0–22. The " – " separator takes 22–25, and the 23-character composer credit takes 25–48,
        // the same end as the 1.3× heading span. An end offset beyond hymnLyrics.length() makes
        // setSpan throw, so the chorus span must stay within the string if the lyrics are
        // shortened.
        SpannableStringBuilder colourAndFormatText = new SpannableStringBuilder(hymnLyrics);

        //HYMN NUMBER AND TITLE
        colourAndFormatText.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //COMPOSER
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 25, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn heading
        colourAndFormatText.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 237, 249, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 748, 848, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set text view stuff here
        hymnsTextView.setText(colourAndFormatText);
        // Gives the TextView touch scrolling for this long, fourteen-verse text.
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());
        //register for long press to get context menu pop up
        registerForContextMenu(hymnsTextView);

        //return inflated view
        return view;
    }

    /**
     * Invoked when the TextView registered in onCreateView is long-pressed; the inflated menu
     * supplies the two item ids checked below.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * true signals the copy or share item was handled; anything else is left to Fragment's
     * default, which returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Only called while the listener is registered from onResume to onPause, when the fragment is
     * attached and view is non-null.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplying the saved appearance on each resume covers settings that changed while no
     * listener was registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener added in onResume, keeping callbacks limited to the resumed state.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
