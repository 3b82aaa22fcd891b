/*
 * Shows a fixed hymn text with styled title, author, drum and verses headings and chorus, and a
 * long-press menu that copies or shares the plain lyrics. onCreateView builds the spans from
 * hard-coded character indices, sets the result on the TextView, and keeps the root view and
 * unstyled text in fields. While the fragment is resumed, a default SharedPreferences listener
 * sends each change to ScreenAppearanceHelper for the stored root view, and onResume itself
 * restores the saved look.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class KunakaKwaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the layout. It is stored because the appearance helper needs it after onCreateView
     * has returned.
     */
    private View view;
    /**
     * Plain lyrics for copy and share, without spans.
     */
    private String hymnLyrics;

    public KunakaKwaMamboFragment() {
        // Required empty public constructor
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each later setSpan range is counted in characters of this string, so editing it requires
        // recounting them.
        hymnLyrics = "226. Kunaka KwaMambo – K. L. Tsvanga\n" +
                "\n" +
                "M: Kunaka kwa-Mambo\n" +
                "\n" +
                "V: All: Ravirai munzwe henyu kunaka \n" +
                "kwaMambo --- ravirai henyu kunaka \n" +
                "kwaMambo ravirai munzwe henyu\n" +
                "\n" +
                "Change of drums:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vhenekera Yerusarema,\n" +
                "\n" +
                "2. Nokuti chiedza chako chakasvika\n" +
                "\n" +
                "3. Rima rakafukidza nyika,\n" +
                "\n" +
                "4. Asi mbiri yamwari yakaonekwa pamusoro payo \n" +
                "\n" +
                "5. Marudzi achauya kuchiedza chako,\n" +
                "\n" +
                "6. Namadzimambo kumbiri yakabudirira\n" +
                "\n" +
                "7. Mambo achava kwauri chiedza chisingaperi,\n" +
                "\n" +
                "8. NaMwari wako kunaka kwako\n" +
                "\n" +
                "9. Zuva rako harichazoviri,\n" +
                "\n" +
                "10. Mwedzi wako haungatapudzwi\n" +
                "\n" +
                "11. Nokuti Mambo achava chiedza chako chisingaperi,\n" +
                "\n" +
                "12. Mazuva okuchema kwako achaguma\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Munhu anovimba naye akakomborerwa,\n" +
                "ravirai kunaka kwaMambo\n";

        // The title is bolded and magnified
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //For the title
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "226. " plus "Kunaka KwaMambo" is 5 + 15 = 20 characters, so 0 to 20 bolds the title
        // alone.
        builder.setSpan(boldSpan, 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the author
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // " – " fills 20–22, leaving 23 to 36 for "K. L. Tsvanga" up to the newline.
        builder.setSpan(italicSpan, 23, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Scales the first line, up to index 36, by 1.3.
        builder.setSpan(relativeSizeSpan, 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the drums and verses headings
        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // Traced: 161 is the blank line before "Change of drums:" (162–177), "Madetembo:" is at
        // 180–189, and 191 ends the blank line after it, so one span italicises both headings.
        builder.setSpan(italicSpan2, 161, 191, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the chorus
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        // The end index must stay within the string length, or setSpan throws an
        // IndexOutOfBoundsException.
        builder.setSpan(italicSpan3, 630, 703, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now builds the context menu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource supplies the copy and share items matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true after passing on the plain lyrics. Other ids defer to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, so the fragment is attached when requireContext runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so no callbacks arrive while the page is not
        // resumed.
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved settings on each resume, including any changed while the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The same instance must be removed here as was registered in onResume.
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
