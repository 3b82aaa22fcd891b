/*
 * Renders a hymn's lyrics as styled, scrollable text and lets the user copy or share them from a
 * long-press menu. onCreateView builds every span once; the unstyled string and the root view are
 * kept in fields for the menu handler and for ScreenAppearanceHelper. Appearance settings are
 * reapplied on each resume and, while the fragment is resumed, whenever a preference changes.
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

public class YesuAkatiAberekwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept root of the inflated layout, the view handed to ScreenAppearanceHelper on resume and on
     * each preference change.
     */
    private View view;
    /**
     * Lyrics as a plain String, set in onCreateView; the copy and share items send this, so they
     * carry no styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*Finding the TextView that displays the hymn lyrics*/
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below index this string directly; a change to the title line shifts every
        // later offset.
        hymnLyrics =
                "1122. Yesu Akati Aberekwa – D. Mutandwa\n\n" +
                "M: Yesu akati aberekwa\n\n" +
                "V: S/A: PaBeterehema reYudhiya, \n" +
                "pamazuva aMambo Herod, \n" +
                "vachenjeri vakasvika Yerusarema, \n" +
                "vachibva mabvazuva\n\n" +
                "B: PaBeterehema reYudhiya, \n" +
                    "pamazuva aMambo Herod tarirai, \n" +
                    "vachenjeri vakasvika Yerusarema, \n" +
                    "vachibva mabvazuva\n\n" +

                "Madetembo:\n\n" +
                "1. Wakazvarwa nokuti \n" +
                        "takaona nyenyedezi yake\n\n" +


                "2. Akakokera vapriste vose \n" +
                        "akavabvunza kuti \n" +
                        "Kristo achaberekwepi \n\n" +

                "3. PaBeterehema reYudhiya \n" +
                        "nokuti ndizvo zvakanyorwa \n" +
                        "nomuporofita\n\n" +

                    "4. Iwe Beterehema nyika \n" +
                        "yeYudhiya hauzi muduku \n" +
                        "kwazvo kuvabati vaYudha \n\n" +

                    "5. Nokuti kwauri kuchabuda \n" +
                        "mutungamiriri\n\n" +


                "6. Achafudza hwai \n" +
                        "dzangu vaIzirairi\n\n" +


                "Chorus:\n\n" +

                    "S/A: Mambo wedu Yesu \n" +
                        "tauya kuzomunamata\n\n" +
                "B: --- Wedu Yesu \n" +
                    "tauya kuzomunamata\n";


        /*Setting the fonts for the hymn title, the composer, the verses heading and the chorus*/
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "1122. " is 6 characters and "Yesu Akati Aberekwa" is 19, so bold covers 0 to exclusive
        // 25.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // After " – " at 25 to 27, "D. Mutandwa" takes 11 characters: 28 to exclusive 39.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The enlargement covers 0 to 39, title through composer, overlapping the bold and italic
        // spans.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Same absolute, end-exclusive counting as above; an end past the string's length makes
        // setSpan throw IndexOutOfBoundsException.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 290, 302,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new StyleSpan(Typeface.ITALIC), 641, 730,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str);

        /*Setting the TextView to use a scrollable movement method*/
        tv.setMovementMethod(new ScrollingMovementMethod());

        /*Providing a context menu with options for copying the hymn lyrics and sharing the hymn
        * lyrics*/
        registerForContextMenu(tv);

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
        // Copy and share both take requireContext(), which throws if the fragment is not attached;
        // a handled item returns true, and other items go to super, which returns false.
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
        // Called with the changed key only while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    /*Invoking the method in the screenAppearanceHelper to restore the settings when the fragment
     * resumes and unregistering the shared preference change listener when the fragment is paused*/
    @Override
    public void onResume() {
        super.onResume();

        // Registered on the default preferences, the store whose changes arrive at
        // onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Settings changed while the page was paused were not delivered, so the full saved look is
        // reapplied here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches the registration in onResume so a paused page stops receiving changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
