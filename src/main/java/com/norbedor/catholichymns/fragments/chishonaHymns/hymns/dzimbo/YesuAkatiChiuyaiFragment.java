/*
 * Presents a single hymn in a scrollable TextView, styling its title, composer credit and two
 * later passages with spans set once in onCreateView. The plain lyrics string feeds the copy and
 * share items of a long-press menu. ScreenAppearanceHelper restyles the kept root view on every
 * resume and, while the fragment is resumed, on every preference change.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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

public class YesuAkatiChiuyaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; it is set in onCreateView, which the lifecycle runs before
     * onResume and before the listener is registered.
     */
    private View view;
    /**
     * Plain String, so copy and share hand out the words without spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*Finding the TextView that displays the hymn lyrics*/
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span offset below is a character index into this string; editing earlier text
        // shifts every later span.
        hymnLyrics =
                "1123. Yesu Akati Chiuyai – Sr. Shamiso Mhangarikufamba (PBVM)\n\n" +
                "M: Yesu akati chiuyai\n\n" +

                "V: All: Munditevere, \n" +
                "rumbidzai Mwari nezita \n" +
                "rake – zivisai vanhu \n" +
                "vose mabasa ake - \n" +
                "rumbidzai Mwari \n" +
                "nezita rake\n\n" +



                "Madetembo:\n\n" +

                    "1. Muimbirei mumurumbidze \n\n" +


                    "2. Rondedzerai mabasa \n" +
                        "ake anoshamisa \n\n" +


                    "3. Zvirumbidzei muzita \n" +
                        "rake rinokosha\n\n" +

                    "4. Mwoyo yavatsvagi \n" +
                        "vaMwari ngaifare \n\n" +

                    "5. Fungai Mwari nesimba rake\n\n" +

                    "6. Tsvagai chiso chake nguva dzose \n\n" +


                    "7. Rangarirai zvishamiso \n" +
                        "zvake zvaakaita \n\n" +


                    "8. Zvisikwa zvake, \n" +
                        "nokutonga kwake \n\n" +


                    "Chorus:\n\n" +
                "All: Rumbidzai Mwari \n" +
                    "nezita rake (x2)\n";

        /*Setting the fonts for the hymn title, the composer, the verses heading and the chorus*/
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "1123. " is 6 characters and "Yesu Akati Chiuyai" adds 18 more, so the bold ends at
        // exclusive 24.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 24 plus " – " gives 27; "Sr. Shamiso Mhangarikufamba (PBVM)" is 34 characters, ending at
        // 61.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 27, 61,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the title and composer as one range ending at 61, on top of the bold and italic
        // spans.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The later spans follow the same end-exclusive counting; an end beyond the string's
        // length makes setSpan throw.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 202, 214,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new StyleSpan(Typeface.ITALIC), 510, 560,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str);

        /*Setting the TextView to use a scrollable movement method*/
        tv.setMovementMethod(new ScrollingMovementMethod());

        /*Providing a context menu with options for copying the hymn lyrics and sharing the hymn
        * lyrics*/
        registerForContextMenu(tv);

        // Returned unattached, because the fragment manager adds it to container.
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The item id decides the action; both handled branches return true, and unknown ids go to
        // super, which returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /*Invoking the method in the screenAppearanceHelper that changes the font colour, font size and
     * background colour when the user changes their selection*/
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, passing the kept root view and the key that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    /*Invoking the method in the screenAppearanceHelper to restore the settings when the fragment
     * resumes and unregistering the shared preference change listener when the fragment is paused*/
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Runs after registration on every resume and reapplies the saved look, since changes made
        // while paused were missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onResume; otherwise a detached fragment could still be called and
        // requireContext would throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
