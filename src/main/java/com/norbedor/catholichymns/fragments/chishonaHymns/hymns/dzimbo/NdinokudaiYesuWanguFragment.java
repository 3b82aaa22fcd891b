/*
 * Presents hymn 734 as scrollable text with a bold, enlarged title and an italic name line, and
 * lets a long-press copy or share the lyrics. onCreateView builds the text and stores the plain
 * string and the root view for later callbacks. Copy and share read the string. Preference changes
 * and resumes pass the root view to ScreenAppearanceHelper. The fragment listens to the default
 * SharedPreferences only while resumed.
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

public class NdinokudaiYesuWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics text read by the copy and share actions. Set once per onCreateView.
     */
    private String hymnLyrics;

    /**
     * Root view kept so ScreenAppearanceHelper can adjust it after creation. It is null before
     * onCreateView.
     */
    private View view;

    /**
     * Kept public and argument-free so the framework can instantiate the fragment itself.
     */
    public NdinokudaiYesuWanguFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "734. Ndinokudai Yesu Wangu – C. T. Mujuru\n" +
                "\n" +
                "M: Ndinokudai Yesu wangu\n" +
                "\n" +
                "V: All: Ndinokudai Yesu wangu, ndimi \n" +
                "makandida Mambo ndisati ndambova \n" +
                "chinhu, ndimi makandida Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndimi Mambo makandisika mukandinunura \n" +
                "norufu rwenyu pachipiyaniso \n" +
                "\n" +
                "2. Ndimi Mambo makandiita kuti \n" +
                "ndive mwana wenyu nebhapatisimo \n" +
                "\n" +
                "3. Ndimi Mambo makandizarurira denga\n" +
                "\n" +
                "4. Ndimi Mambo hezvi nanhasi munondida\n" +
                "\n" +
                "5. Mambo munoda kuuya kwandiri sechidyo chenyu\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "S/A: Uyai zvenyu Mambo, uyai zvenyu \n" +
                "Mambo, mwoyo wangu unochemera imi\n" +
                "\n" +
                "B: --- Zvenyu Mambo, mwoyo wangu \n" +
                "zvenyu Mambo moyo wangu uno chemera imi\n";

        // Offsets are counted by hand against hymnLyrics, so edits above a span shift it. Title
        // example: "734. Ndinokudai Yesu Wangu" is 26 characters, so it is bold over 0 to 26.
        // After the " – " at 26 to 28, "C. T. Mujuru" is italic over 29 to 41. The 1.3x size span
        // covers 0 to 41.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //highlight title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight music score by
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 41, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the title and score
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 171, 183, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 447, 603, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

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
     * Returns true only for the copy and share ids. Other items are passed up unhandled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //handle all the different menu options that appear on the context menu
        if(item.getItemId() == R.id.copy_hymn) {
            // Uses the unspanned string, so the clipboard gets plain text.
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
     * Only delivered between onResume and onPause, so the fragment is attached and the view
     * exists.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //changes screen appearance according to preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balanced by the unregister in onPause. The restore that follows runs on every resume,
        // after onCreateView has set the view.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //restore saved state

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks until the next onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
