/*
 * Shows hymn 366 as a scrollable page with a bold, enlarged title, an italic chorus and an italic
 * closing credit, and offers copy and share through a long-press menu. onCreateView fills
 * hymnLyrics and view. The context-menu handlers pass the plain lyrics to Common. The preference
 * listener, active only between onResume and onPause, hands each change and the stored view to
 * ScreenAppearanceHelper, and onResume restores the saved look first.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NgomoyaWonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept after onCreateView so appearance updates from preferences and onResume can reach the
     * inflated layout.
     */
    private View view;
    /**
     * Unstyled text handed to copy and share. The spans live only in the builder given to the
     * TextView.
     */
    private String hymnLyrics;

    public NgomoyaWonkeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "366. Ngomoya Wonke (614)\n\n" +

                "Chorus: Ngomoya wonke, \n" +
                "Samukel\u2019isinkwa, \n" +
                "sasezulwini, \n" +
                "Sihube sisithi, \n" +
                "Nkosi angifanele.   (2x) \n\n" +

                "1. Dumis\u2019iNkosi mphefumulo wami \n" +
                "Ngizakuyidumisa ngisaphila. \n\n" +

                "2. Lingathembi izikhulu, \n" +
                "lomunt\u2019okungekho kuye usizo. \n\n" +

                "3. Ubusisiwe lowo osizwa \n" +
                "nguNkulunkulu, \n" +
                "othemba lakhe liseNkosini. \n\n" +

                "4. Nguye uNkulunkulu \n" +
                "owenz\u2019izulu lomhlaba, \n" +
                "lolwandle lakho konke okukukho. \n\n" +

                "5. Ungothembekileyo kuze \n" +
                "kube nini nini, \n" +
                "uphakamisa abacindezelweyo. \n\n" +

                "6. INkosi ikhulula izibotshwa, \n" +
                "ivul\u2019amehlo eziphofu. \n\n" +

                "7. INkosi iyabalulamisa, \n" +
                "bona abawileyo, \n" +
                "iNkos\u2019iyabathanda abalungileyo. \n\n" +

                "8. INkos\u2019ilondoloza izihambi, \n" +
                "isekel\u2019abafelwakazi lezintandane. \n\n" +

                "A. Tembo";
        // Title in bold and enlarged, chorus and closing credit in italics
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "366. Ngomoya Wonke (614)" is 24 chars, so 0 to 24 is exactly the title, bracketed
        // number included.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 26, after the title's two newlines. Its lines take 24, 18, 14 and
        // 17 chars, so the last line starts at 99, and the exclusive end 124 stops just after the
        // space that follows "(2x)".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26,
                124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end so it follows the credit "A. Tembo", whose 8 chars match the
        // offset. A credit of another length needs a different number.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 8,
                spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0 to 24 range as the bold span, so only the title grows.
        spannableStringBuilder.setSpan((new RelativeSizeSpan(1.3f)), 0,
                24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Without this the TextView would not scroll lyrics longer than its visible height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics up to the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, whose item ids are matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for copy or share to mark the event handled. Other ids go to the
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
        // Called only while registered, so the page is visible and view is already inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so this fragment gets no preference
        // callbacks while paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with preferences that may have changed while the listener was
        // removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
