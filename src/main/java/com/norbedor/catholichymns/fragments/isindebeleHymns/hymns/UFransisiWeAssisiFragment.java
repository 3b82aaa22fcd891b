/*
 * Presents a single hymn with its title enlarged and bold and its chorus and credit in italics,
 * inside a scrollable TextView that offers copy and share on long press. The styled text is
 * assembled in onCreateView, and only the unstyled lyrics are kept for the menu actions in
 * onContextItemSelected. Appearance settings flow from the default SharedPreferences into
 * ScreenAppearanceHelper once on every resume. They flow again on each change while the fragment
 * stays registered between onResume and onPause.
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

public class UFransisiWeAssisiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, which the copy and share actions read instead of the span-bearing builder.
     */
    private String hymnLyrics;
    /**
     * Root view kept from onCreateView; it is null until that method runs, and the appearance
     * helper calls use it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "531. UFransisi WeAssisi (546)\n\n" +

                        "Chorus: UFransisi weAssisi\n" +
                        "wayeliqhawe lothando\n" +
                        "lesibonelo somusa.  (2x)\n\n" +

                        "1. Wadela lumhlaba, \n" +
                        "ngenxa yokuthand\u2019uNkulunkulu;\n" +
                        "Watshiy\u2019abazali, \n" +
                        "wazinikela eNkosini.\n" +
                        "waqoq\u2019abangane, \n" +
                        "baqalisa umhlangano.\n\n" +

                        "2. Watshiya inotho, \n" +
                        "waba ngumuntukazana, \n" +
                        "Konke ayelakho, \n" +
                        "wakupha abayanga;\n" +
                        "Eyakhe inotho, \n" +
                        "kwakungumthandazo.\n\n" +

                        "3. Wathanda imvelo, \n" +
                        "kwangathi ingumuntu;\n" +
                        "Wayetshumayeza, \n" +
                        "inyoni zemkhathini;\n" +
                        "Ngezidalwa zonke, \n" +
                        "wadumis\u2019uNkulunkulu.\n\n" +

                        "4. Ngezenzo zakhe, \n" +
                        "wathandeka eNkosini; \n" +
                        "INkosi yambusisa, \n" +
                        "yamuph\u2019amanxeba ayo;\n" +
                        "Olwakhe udumo, \n" +
                        "lwadlul\u2019olwamakhosi.\n\n" +

                        "B. Halvoro";

        SpannableStringBuilder string = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "531. UFransisi WeAssisi (546)" has 29 characters, so the span stops right
        // before the first newline.
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic chorus starting at 31, past the title and two newlines. 105 is the first
        // character of verse 1, so the three chorus lines and the blank line after them are
        // included. Editing the title or chorus shifts both numbers.
        string.setSpan(new StyleSpan(Typeface.ITALIC), 31, 105, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit line has 10 characters, so length() - 10 lands on its first letter whatever
        // the body length.
        string.setSpan(new StyleSpan(Typeface.ITALIC),
                string.length() - 10,
                string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Must share the bold span's end of 29, or the enlarged and bold parts of the title would
        // not match.
        string.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);
        // Required for the TextView to scroll text taller than itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the TextView to onCreateContextMenu on long press; onContextItemSelected then
        // handles the chosen item.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true for the two known items marks them handled; any other id goes to the
        // superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // s is the changed key, and it and the prefs go straight to the helper along with the
        // stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
