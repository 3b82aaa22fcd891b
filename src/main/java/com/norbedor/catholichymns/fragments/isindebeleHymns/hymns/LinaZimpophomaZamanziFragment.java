/*
 * Renders a hymn that has numbered verses but no chorus as scrollable text, bolding and enlarging
 * its title and italicising the closing attribution, and lets a long press copy or share the plain
 * lyrics. The view and lyrics fields set in onCreateView are read later by the context menu
 * handlers and the preference callbacks. The preference listener is attached only while the
 * fragment is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

@SuppressWarnings("ConstantConditions")
public class LinaZimpophomaZamanziFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after onCreateView so onResume and onSharedPreferenceChanged can pass it to
     * ScreenAppearanceHelper; it stays null until the view is created.
     */
    private View view;

    /**
     * Holds the lyrics without styling; this text, not the spanned builder, is what copy and share
     * receive.
     */
    private String LinaZimpophomaZamanzi;

    public LinaZimpophomaZamanziFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        LinaZimpophomaZamanzi = "160. Lina Zimpophoma Zamanzi (91)\n\n" +
                "1. Lina, lina zimpophoma zamanzi, \n" +
                "dumi, dumisan\u2019iNkosi. \n" +
                "Ibongeni, ibongeni liyidumise, \n" +
                "kuze, kuze kube lanini. \n\n" +
                "2. Nkosi, Nkosi busisa la amanzi, \n" +
                "ase, asenze sihlanzeke. \n" +
                "Ngamanzi, ngamanzi wakhulul\u2019abantu, \n" +
                "waci, wacitsh\u2019ukoma kwabo. \n\n" +
                "3. Usuwenze, usuwenze abayilisu, \n" +
                "loku, lokusipha. \n" +
                "Usiphe, usiph\u2019uthando \n" +
                "lomusa wakho, kuze, \n" +
                "kuze kube lanini. \n\n" +
                "4. Ngalobu, ngalobubusuku silindele, \n" +
                "uku, ukuvuka kweNkosi. \n" +
                "Silindele, silindele ngokukhuleka. \n" +
                "yiba, yiba lathi Nkosi. \n\n" +
                "K. Mabhena";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(LinaZimpophomaZamanzi);

        // "160. Lina Zimpophoma Zamanzi (91)" is 33 characters, so 0 to 33 covers the title line
        // without its trailing newlines. No italic chorus span follows the title here.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "K. Mabhena" is exactly 10 characters, so length - 10 starts the italic on its first
        // letter. Counting from the end keeps this right if the verses change.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnBuilder.length() - 10, hymnBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnBuilder.setSpan(new RelativeSizeSpan(1.30f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's inflater to add the copy and share items to the menu the framework
        // supplies.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), LinaZimpophomaZamanzi);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), LinaZimpophomaZamanzi);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the default preferences file, the same one onPause unregisters from, so
        // registration and removal stay paired.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
