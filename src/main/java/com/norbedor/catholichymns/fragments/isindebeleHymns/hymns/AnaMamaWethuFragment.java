/*
 * Shows one hymn page made of a numbered title and the lyrics. The title is bold and 1.3 times
 * larger, and the two opening refrain blocks are in italics. The page is shown in a scrollable
 * text view with a copy/share context menu, and the unstyled text is kept for those actions.
 * Display settings come from the default shared preferences: the page listens for changes between
 * onResume and onPause and reapplies saved settings when it resumes.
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

public class AnaMamaWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; set in onCreateView and used by both preference callbacks.
     */
    private View view;

    /**
     * Replaced in onCreateView by the full page text, title included, which copy and share then
     * send.
     */
    private String hymnLyrics;

    /**
     * The no-argument constructor lets the framework recreate the fragment.
     */
    public AnaMamaWethuFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //These lines of code add the hymn header to the fragment
        TextView isindebeleHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title is 26 characters, the end offset for the bold and size spans.
        StringBuilder nobleName = new StringBuilder("517. Ana, Mama Wethu (267)");

        hymnLyrics = "Ana, mama wethu \nmandla ethu, \nsicelel\u2019umusa,  (2x)\n\n" +
                "Ana, mama wethu, \nmandla ethu, \nakusisize,  (2x)\n\n" +
                "1. Usesemhlabeni, \nwathanda uMdabuli, \nwagcina ilizwi lakhe. \n\n" +
                "2. Waxwaya izingozi, \nzomoya lezomzimba, \nwazonda konk\u2019okubi, \nwahamba ngokulunga Ana. \n\n" +
                "3. Wathanda uMariya, \nwathanda indlu yakho, \n" +
                "Walalela uMenzi, \nwalalela lomkakho, Ana. \n\n" +
                "4. Wakhanya njengelanga, \nngesibonelo sakho.\n" +
                "Akusikhulekele, \nsize sifuze wena, Ana.";

        StringBuilder lyrics = new StringBuilder(hymnLyrics);
        // append changes nobleName in place; the title plus two newlines puts the lyrics at offset
        // 28.
        StringBuilder formattedHymnPage = nobleName.append("\n\n").append(lyrics);
        // Stored before styling, so the copied text has no spans.
        hymnLyrics = formattedHymnPage.toString();
        SpannableStringBuilder hymnStringHeaderAndFooterTextStyle = new SpannableStringBuilder(formattedHymnPage);

        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        // Bold runs over offsets 0 to 26, exactly the title.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss, 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan ss3 = new StyleSpan(Typeface.ITALIC);
        // Offsets 28 to 131 cover the two refrain blocks, 53 and 50 characters with their blank
        // lines, so the numbered verses start unstyled at 131; changing either block or the title
        // moves these bounds.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss3, 28, 131, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
        // Enlarges the same title range as the bold span.
        hymnStringHeaderAndFooterTextStyle.setSpan(rss, 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        isindebeleHymn.setText(hymnStringHeaderAndFooterTextStyle);
        // The text view scrolls its own content when the lyrics run past its height.
        isindebeleHymn.setMovementMethod(new ScrollingMovementMethod());
        // Without this call a long press on the lyrics opens no menu.
        registerForContextMenu(isindebeleHymn);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the floating menu resource whose ids are matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each return true to mark the event handled; unmatched items go to the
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key so the helper updates only that aspect of the view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so setting changes apply only while the page
        // is in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restores applied settings when the user re-visit this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matching unregister for onResume; no callbacks arrive while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
