/*
 * Builds the page for hymn 736: styled, scrollable lyrics in the shared hymn layout, plus a
 * long-press menu to copy or share them. onCreateView keeps the unstyled string and the root view
 * in fields. The menu handler sends the string to Common, and the preference paths send the view
 * to ScreenAppearanceHelper. Listening to preference changes is switched on in onResume and off in
 * onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class NdinokuitiraiMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics without spans, used by copy and share. Assigned in onCreateView before any menu can
     * open.
     */
    private String hymnLyrics;

    /**
     * Inflated root reused by the appearance helper. It is null until onCreateView.
     */
    private View view;

    /**
     * The framework uses this no-argument constructor when it re-creates the fragment.
     */
    public NdinokuitiraiMwari2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "736. Ndinokuitirai Mwari – V. Zvichauya\n" +
                "\n" +
                "M: Ndinokuitirai Mwari\n" +
                "\n" +
                "V: S/A: Ndinokuitirai Mwari masikati \n" +
                "nousiku zita renyu rinamatwee ushe \n" +
                "hwenyu husvike ndinokuitirai Mwarii\n" +
                "\n" +
                "B: Ndinokuitirai Mwari masikati \n" +
                "nousiku zita renyu rinamatwee ushe\n" +
                "hwenyu husvike ndinokitirai Mwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tipei nhasi kudya kwedu kwezuva \n" +
                "regerai mhaka dzedu \n" +
                "\n" +
                "2. Sezvo tinovaregera vane mhaka kwatiri\n" +
                "\n" +
                "3. Musatiise nariinhi patinonyengetedzwa\n" +
                "\n" +
                "4. Asi mutitsikinure kuzvivi zvose Amen.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari woga ndinokupai mweya muviri \n" +
                "rupenyu handisiyi Yesu wangu ndipei, \n" +
                "Yesu girasiya\n" +
                "\n" +
                "B: Mwari wogaa ndinokupai mweya muviri \n" +
                "rupenyu handisiyi Yesu ndipei Yesu girasiya\n";

        // Span ranges are fixed character indexes into hymnLyrics, so text edits before a range
        // move it. First-line trace: "736. Ndinokuitirai Mwari" is 24 characters, so it is bold
        // over 0 to 24. " – " fills 24 to 26, so "V. Zvichauya" is italic over 27 to 39. The 1.3x
        // size span covers 0 to 39.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //highlight title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight music score by
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 39, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the title and score
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 277, 289, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 474, 661, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        //make text view scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        //set up floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared copy and share menu into the menu the framework supplies.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes only copy and share, returning true. Other ids are left to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //handle all the different menu options that appear on the context menu
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            // Sends the plain string, so shared text has no styling.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Delivered only while registered, between onResume and onPause, so requireContext and the
     * view are usable. The key names the changed setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //changes screen appearance according to preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by the unregister in onPause. The restore call below runs on each resume, after
        // onCreateView has assigned the view.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //restore saved state

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
