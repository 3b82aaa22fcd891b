/*
 * Builds one hymn page from a numbered title and four verses, with no footer. It makes the title
 * bold and 1.3 times larger and shows the page in a scrollable text view with a copy/share context
 * menu. The plain page text is kept in a field that those menu actions read. Appearance settings
 * come from the default shared preferences: changes are heard only while the page is resumed, and
 * saved settings are reapplied on every resume.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AnaMzaliKaMariyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, set in onCreateView; the preference callbacks pass it to the appearance
     * helper, so they need it set first.
     */
    private View view;

    /**
     * Starts as the lyrics and ends as title plus lyrics, the text that copy and share send.
     */
    private String hymnLyrics;

    /**
     * Left empty so the framework can rebuild the fragment with this constructor.
     */
    public AnaMzaliKaMariyaFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //These lines of code add the hymn header to the fragment
        TextView isindebeleHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title is 29 characters long, the end offset of both spans; a different title needs a
        // new offset.
        StringBuilder nobleName = new StringBuilder("518. Ana Mzali KaMariya (268)");

        // The verses end without a trailing newline since nothing follows them on the page.
        hymnLyrics = "1. Ana mzali kaMariya, \n" +
                "mkhulumeli wabomama,\n" +
                "sikhulekele kuMlimu, \n" +
                "asiphe igrasiya lakhe;\n" +
                "silondoloze ubungcwele \n" +
                "beSakramente loMtshado.\n\n" +
                "2. Ana mama olomusa, \n" +
                "mlondolozi wabomama,\n" +
                "sikhulumele kuNkulunkulu \n" +
                "asiphe usizo lwakhe;\n" +
                "silondoloze ubumhlophe \n" +
                "lesithembiso soMtshado.\n\n" +
                "3. Ana mondli kaMariya, \n" +
                "mlondolozi weVirigo,\n" +
                "akusisize zonk\u2019insuku \n" +
                "sihambe ngomkhondo wakho \n" +
                "silondoloze abantwana \n" +
                "bakhule kuhle bengcwele. \n\n" +
                "4. Ana mthandi wokulunga, \n" +
                "sibonelo sabomama, \n" +
                "siphephelo ekubhubheni, \n" +
                "lokuhlakazeka kweMtshado \n" +
                "akusihlenge zonk\u2019insuku, \n" +
                "silondoloze ubungcwele.";

        StringBuilder lyrics = new StringBuilder(hymnLyrics);
        // append changes nobleName in place; after the title and two newlines the verses begin at
        // offset 31.
        StringBuilder formattedHymnPage = nobleName.append("\n\n").append(lyrics);
        // Saved before styling, so copy and share get plain text.
        hymnLyrics = formattedHymnPage.toString();
        SpannableStringBuilder hymnStringHeaderAndFooterTextStyle = new SpannableStringBuilder(formattedHymnPage);

        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        // Bold covers offsets 0 to 29, the title only.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss, 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
        // The same 0 to 29 range is scaled by 1.3 to set the title apart.
        hymnStringHeaderAndFooterTextStyle.setSpan(rss, 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        isindebeleHymn.setText(hymnStringHeaderAndFooterTextStyle);
        // Lets a long set of verses scroll inside the text view.
        isindebeleHymn.setMovementMethod(new ScrollingMovementMethod());
        // Registering the text view links a long press to onCreateContextMenu.
        registerForContextMenu(isindebeleHymn);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated resource supplies the copy_hymn and share_hymn items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true; anything else is passed to the superclass.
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
        // Passes the changed key so the helper can update the matching part of the view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is active only from here until onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restores applied settings when the user re-visit this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks while paused, matching the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
