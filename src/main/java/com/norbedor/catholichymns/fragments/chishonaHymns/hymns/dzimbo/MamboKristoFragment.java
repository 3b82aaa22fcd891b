/*
 * Displays hymn 292 as styled, scrollable text, with a long-press menu for copying or sharing the
 * lyrics and page appearance driven by the default SharedPreferences. onCreateView builds the
 * spanned text, keeps the inflated root in view and registers the text view for the context menu;
 * the menu handlers reuse the same hymnLyrics string. Between onResume and onPause the fragment
 * listens for preference changes and forwards each one, with the stored root, to
 * ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/** @noinspection deprecation*/
public class MamboKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Plain lyrics set in onCreateView and sent unchanged by copy and share, so those actions
     * carry no styling.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, null before it runs; onResume and onSharedPreferenceChanged
     * pass it to ScreenAppearanceHelper.
     */
    private View view;

    public MamboKristoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are character positions in this exact string; editing text ahead of a
        // styled part moves the styling, and an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics =  "292. Mambo Kristo – D. T. Zavazava\n" +
                "\n" +
                "M: Mambo Kristo\n" +
                "\n" +
                "V: All: Tinokurumbidzai \n" +
                "tinokuomberai mununuri \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndimi Mambo waIsraeri nomwanakomana waDavid \n" +
                "\n" +
                "2. Ndimi Mambo makauya muzita raMwari Baba \n" +
                "\n" +
                "3. Vangere vari kukuimbirai kuuzuru \n" +
                "\n" +
                "4. Vanhu vose nezvisikwa zvose zviri kubvumira\n" +
                "\n" +
                "5. VaHebero vakakupembererai namashizha \n" +
                "\n" +
                "6. Tinokupembererai isu nenziyo dzedu \n" +
                "\n" +
                "7. Vakakupembererai musati matambudzika \n" +
                "\n" +
                "8. Isu tinokupembererai imi makamuka \n" +
                "\n" +
                "9. Mambo imi munofarira chete zvakanakisa \n" +
                "\n" +
                "10. Tambirai minamato yedu yatinopira \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Hosana imi makaomberwa navadiki\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 17 is "292. Mambo Kristo"; the space, one-character dash and space fill 17 to 19,
        // so the credit starts at 20.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 20 to 34 is the name credit, stopping at the first newline at 34.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 20, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title line to 1.3 times normal size without its newline.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 102 is the blank line after the "V:" lines, so this italic takes in the "Madetembo:"
        // heading at 103 to 112 and the newline after it.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 102, 114, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 46 characters, from the "Chorus:" heading through the blank line and the closing "All:"
        // line with its newline, so the italic runs to the end of the text; adding anything after
        // the chorus leaves it unstyled.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 541, 587, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Gives the TextView its own scrolling for lyrics longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the floating_context_menu items, whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // copy_hymn and share_hymn return true to mark the selection handled; any other id goes to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so requireContext finds an
        // attached fragment; key is passed through as given.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the listener is added here and removed in onPause, preference changes made while
        // the page is paused never reach this fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences it joined in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
