/*
 * Builds one hymn page from a numbered title, a chorus, four verses and a name footer. The title
 * is bold and 1.3 times larger, and the chorus and footer are italic. The page is shown in a
 * scrollable text view whose context menu copies or shares the plain page text kept in a field.
 * Settings from the default shared preferences are applied as they change while the page is
 * resumed, and reapplied on each resume.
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

public class AsibongeniLaphakadeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, passed to the appearance helper by the preference callbacks.
     */
    private View view;

    /**
     * Holds title, lyrics and footer once onCreateView finishes; copy and share send this text.
     */
    private String hymnLyrics;

    /**
     * Required no-argument constructor for framework recreation.
     */
    public AsibongeniLaphakadeFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //These lines of code add the hymn header and footer to the fragment
        TextView isindebeleHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title is 31 characters, the end offset for the bold and size spans.
        StringBuilder nobleName = new StringBuilder("339. Asibongeni Laphakade (150)");
        // The footer is 13 characters, matching the length-13 start of its italic span.
        StringBuilder nobleSource = new StringBuilder("A. Tshabalala");

        // The chorus lines are 31 and 32 characters, and the blank line after the second makes 63;
        // the italic span offsets below depend on these lengths.
        hymnLyrics = "Chorus: Asibongeni laphakade, \n" +
                "iSakramente eliNgcwele.  (2x) \n\n" +
                "1. Bonganini iNkosi zizwe zonke, \n" +
                "ibongeni lina Bantu lonke. \n\n" +
                "2. Ngoba umusa way\u2019uqiniselwe phezu \n" +
                "kwethu lothando lwayo lumi kuze \n" +
                "kube laphakade. \n\n" +
                "3. Udumo alube kuYise leNdodana, \n" +
                "loMoya oNgcwele. \n\n" +
                "4. Njengoba kwakunjalo ekuqaleni, \n" +
                "kusenjalo lakhathesi, kuzakuba njalo," +
                "\nkuze kube laphakade.\n Amen.\n\n";

        StringBuilder lyrics = new StringBuilder(hymnLyrics);
        // append changes nobleName in place; the title and two newlines put the chorus at offset
        // 33.
        StringBuilder formattedHymnPage = nobleName.append("\n\n").append(lyrics).append(nobleSource);
        // Captured before styling, so shared or copied text has no spans.
        hymnLyrics = formattedHymnPage.toString();
        SpannableStringBuilder hymnStringHeaderAndFooterTextStyle = new SpannableStringBuilder(formattedHymnPage);

        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        // Bold covers offsets 0 to 31, the title alone.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan ss2 = new StyleSpan(Typeface.ITALIC);
        // Offsets 33 to 94 span both chorus lines up to the trailing space of the second, stopping
        // before its two newlines (33 + 31 + 30 = 94).
        hymnStringHeaderAndFooterTextStyle.setSpan(ss2, 33, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan ss3 = new StyleSpan(Typeface.ITALIC);
        // Counting back 13 from the end keeps the footer italic whatever the lyrics length.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss3, hymnStringHeaderAndFooterTextStyle.length()-13, hymnStringHeaderAndFooterTextStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
        // Enlarges the same 0 to 31 title range by 1.3.
        hymnStringHeaderAndFooterTextStyle.setSpan(rss, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        isindebeleHymn.setText(hymnStringHeaderAndFooterTextStyle);
        // Long lyrics scroll inside the text view.
        isindebeleHymn.setMovementMethod(new ScrollingMovementMethod());
        // A long press reaches onCreateContextMenu only for registered views.
        registerForContextMenu(isindebeleHymn);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu resource provides the copy and share items matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true; other items are passed to the superclass.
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
        // Updates the view for the single setting named by key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is active from here until onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restores applied settings when the user re-visit this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so a paused page gets no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
