/*
 * Shows hymn D51 as a page with a header and a scrollable lyrics view, with the title line in bold
 * and enlarged, and offers copy and share on a long press. onCreateView builds the page and keeps
 * the root view and the plain lyrics in fields that the later callbacks read. From onResume to
 * onPause the fragment listens to the default shared preferences and passes each change, with the
 * root view, to ScreenAppearanceHelper. Each resume also calls the helper's restore method on the
 * same view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class OYesuWakauyaPasiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callbacks can reach the page after
     * onCreateView has returned; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics with no spans; copy and share read this string, so they pass on the words but
     * not the bold or size styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        hymnHeader.setText("D51");
        hymnLyrics = "O Yesu Wakauya Pasi\n" +
                "\n" +
                "O Yesu\n" +
                "Wakauya pasi nokuva munhu \n" +
                "Wakatiponesa murapi wedu \n" +
                "Wakakunda satani norufu rwako \n" +
                "Tinokutevera ndiwe nzira\n" +
                "O Yesu\n" +
                "\n" +
                "O Yesu\n" +
                "Wakatifundisa shoko redenga \n" +
                "Zvishamiso zvizhinji zvakaiitika \n" +
                "Nezuva retatu wakamukazve \n" +
                "Tinokutendera ndiwe chokwadi \n" +
                "O Yesu\n" +
                "\n" +
                "O Yesu\n" +
                "Unogara nesu musakaramende sande \n" +
                "Unotibatsira mazuva ose\n" +
                "Ndiwe Mwari wedu Mambo wadiwa \n" +
                "Tinoda iwe ndiwe ndiwe rupenyu\n" +
                "O Yesu\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Indexes 0 to 19 cover exactly the title "O Yesu Wakauya Pasi" (19 characters) and stop
        // before its newline, so renaming the hymn means changing both span ends here and on the
        // next line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // With both views registered, a long press on either the header or the lyrics opens the
        // same menu.
        registerForContextMenu(hymnHeader);
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share are handled here and report true; any other item goes to the superclass.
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
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added only while the fragment is resumed and is removed in onPause, so
        // onSharedPreferenceChanged never runs on a paused page; the restore call after it runs on
        // every return, because changes made while paused never reach the listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
