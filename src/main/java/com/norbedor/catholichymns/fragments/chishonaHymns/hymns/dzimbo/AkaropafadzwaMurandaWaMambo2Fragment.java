/*
 * Shows one hymn's verses as styled, scrollable text and lets a long press copy or share the
 * unstyled lyrics. onCreateView sets up the text and keeps the root view and the lyric string in
 * fields for the later callbacks. ScreenAppearanceHelper receives the root view from onResume, and
 * from the preference listener while it is registered between onResume and onPause. Unlike some
 * sibling pages, only three spans style the title area and one later italic run marks the rest.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AkaropafadzwaMurandaWaMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text for the copy and share actions. Assigned when the view is created.
     */
    private String hymnLyrics;
    /**
     * Root view from inflation, reused by the appearance helper after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below are character positions in this string. Each "\n" counts as one, and the
        // dash in the title counts as one.
        hymnLyrics = "9. Akaropafadzwa Muranda WaMambo – R. Tonganai\n\n" +
                "M: Akaropafadzwa muranda waMambo. \n\n" +
                "V: S: Anomumirira Mambo anomumirira \n" +
                "Mambo akaropafadzwa muranda \n" +
                "anomumirira kusvika adzoka. \n\n" +
                "B: Anomumirira Mambo muranda \n" +
                "anomumirira Mambo akaropafadzwa \n" +
                "anomumirira kusvika adzoka. \n\n" +
                "Madetembo:\n\n" +
                "1. Ane ropa rakanaka munhu \n" +
                "anotya Mwari, anotarira \n" +
                "zvikuru mirairo yake. \n\n" +
                "2. Vana vake vachava nesimba, \n" +
                "rudzi rwakavarurama \n" +
                "ruchakomborerwa. \n\n" +
                "3. Pfuma nezvakawanda zviri \n" +
                "mumba make, kururama kwake \n" +
                "kunogara narini. \n\n" +
                "4. Akarurama anobudirwa nomwenje \n" +
                "parima, iye ane ngoni \n" +
                "netsitsi nokururama. \n\n" +
                "5. Ano mufaro munhu uyo anoita \n" +
                "mutsa, acharuramiswa \n" +
                "mhaka pakutongwa. \n\n" +
                "6. Akarurama haakanganikwi, \n" +
                "acharamba achirangarirwa \n" +
                "nokusingaperi. \n\n" +
                "7. Haangatyi mashoko ezvinhu \n" +
                "zvakaipa, moyo wake wakasimba \n" +
                "uchavimba waMwari. \n\n" +
                "8. Moyo wake wakasimbiswa, \n" +
                "kusvikira aona kukundwa \n" +
                "kwavavengi vake. \n\n" +
                "9. Zita rake richakwiridzirwa \n" +
                "nokukudzwa, akaipa uchazviona \n" +
                "afa neshungu achaparara.\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // 0–32 covers "9. Akaropafadzwa Muranda WaMambo".
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35–46 is exactly "R. Tonganai". The title ends at 32 and the " – " separator fills
        // 32–34.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 35,
                46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales 0–46, the title and the credit without the trailing newlines, by 1.3.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0,
                46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // An eleven-character italic run at 272–283. If the text before it is edited, this run
        // styles different characters.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 272,
                283, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spanned builder goes to the view, and hymnLyrics stays plain for the menu actions.
        textView.setText(builder);

        // Lets the nine verses scroll inside the TextView when they exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared menu that defines the copy_hymn and share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Each recognised item uses the plain lyrics and returns true, so no further handling
        // runs.
        if(item.getItemId() == R.id.copy_hymn){

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item falls back to the default implementation and its result.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Reached only while resumed, so requireContext() succeeds and view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Re-applies appearance after registering on each resume, covering settings changed while
        // the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the onResume registration, so callbacks stop while the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
