/*
 * Shows hymn 735 in the shared lyrics layout with styled heading text, scrolling, and a long-press
 * copy or share menu. onCreateView stores the plain lyrics and the root view, which the later
 * callbacks read. The lyrics go to Common for copy and share. The view goes to
 * ScreenAppearanceHelper on preference changes and on each resume. The preference listener is only
 * registered between onResume and onPause.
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

public class NdinokuitiraiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, set in onCreateView and read when copy or share is chosen.
     */
    private String hymnLyrics;

    /**
     * Root view held for the appearance helper. It is null before onCreateView.
     */
    private View view;

    /**
     * The framework needs this public empty constructor to re-create the fragment.
     */
    public NdinokuitiraiMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "735. Ndinokuitirai Mwari – J. Chikovo\n" +
                "\n" +
                "M: S/A: Ndinokuitirai Mwarii\n" +
                "\n" +
                "V: S/A: Masikati nousiku, zita renyu \n" +
                "rinamatwe Ushe hwenyu husvike, \n" +
                "ndinokuitirai Mwari\n" +
                "\n" +
                "B: Masikati nousiku-u, ushe hwenyu \n" +
                "husvike, ndinokuitirai Mwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tipei nhasi kudya kwedu, regerai mhaka dzedu\n" +
                "\n" +
                "2. Sesu tinovaregera vane mhaka kwatiri\n" +
                "\n" +
                "3. Musatiise narini patinonyengetedzwa\n" +
                "\n" +
                "4. Asi mutidzikinure kuzvivi zvose Amen\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mwari oga ndinokupai mweya, \n" +
                "muviri rupenyu-u, handisi-yi Yesu \n" +
                "wangu-u, ndipei Yesu girasiya\n";

        // Offsets are counted against the exact string above, so any earlier edit shifts them. On
        // line one, "735. Ndinokuitirai Mwari" fills 0 to 24 and is bold. After " – " at 24 to 26,
        // "J. Chikovo" is italic over 27 to 37. The 1.3x size span covers 0 to 37.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //highlight title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight music score by
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 37, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the title and score
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 225, 237, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 408, 517, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the two ids this fragment added. Everything else goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //handle all the different menu options that appear on the context menu
        if(item.getItemId() == R.id.copy_hymn) {
            // Copies plain text, with no spans attached.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Only called between onResume and onPause, so the fragment is attached and the view field is
     * set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //changes screen appearance according to preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. The restore below runs after every resume, once
        // onCreateView has set the view.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //restore saved state

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends preference callbacks until the next resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
