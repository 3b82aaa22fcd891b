/*
 * Shows one hymn in a scrolling text view, with its title line bold and enlarged, and offers copy
 * and share actions from a long-press menu. onCreateView builds the text and keeps the inflated
 * root view and the plain lyrics in fields. The menu handler reads the lyrics, and the preference
 * callbacks pass the root view to ScreenAppearanceHelper. Saved appearance is reapplied on every
 * resume, and live preference changes are heard only between onResume and the next onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class UdumoKalubeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and restyled by the appearance helper, so
     * it is null until the view has been created.
     */
    private View view;
    /**
     * The unstyled lyrics are kept apart from the spannable copy, so clipboard and share get plain
     * text without the bold or size spans.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this no-argument constructor, so the page's
     * content is built in onCreateView instead.
     */
    public UdumoKalubeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is the first line, and the span offsets below depend on its length: '216. ' is
        // 5, 'Udumo ' is 6, 'Kalube ' is 7 and '(634)' is 5, giving 23.
        hymnLyrics = "216. Udumo Kalube (634)\n" +
                "\n" +
                "1. Udum’alu-be kuNkulunkulu, \n" +
                "Udumo kalube kuNkulunkulu \n" +
                "Udum’alu-be kweliphezulu, \n" +
                "Udumo kalube kweliphezulu. \n" +
                "\n" +
                "2. Kube lokuthula laph’emhlabeni,\n" +
                "Kube laph’emhlabeni \n" +
                "Kube lokuthula \n" +
                "ebantwini bakhe. (2x) \n" +
                "\n" +
                "3. Nkosi Nkulunkulu, \n" +
                "Nkulunkulu, Nkulunkulu, \n" +
                "Nkulunkulu, Nkulunkulu, \n" +
                "Nkosi yasezulwini. \n" +
                "\n" +
                "4. Nkulunkulu Baba, \n" +
                "Baba Somandla, \n" +
                "Nkulunkulu Baba Somandla \n" +
                "Siyakubabaza \n" +
                "siyakwazisa. (2x) \n" +
                "\n" +
                "5. Siyakuguqela, \n" +
                "siyakudumisa, (2x) \n" +
                "Siyakubonga ngenxa \n" +
                "yobukhosi. (2x) \n" +
                "\n" +
                "6. Ngenxa yobukhosi \n" +
                "bakh’obukhulu, (2x) \n" +
                "Siyakubonga Nkosi \n" +
                "Jesu Kristu. (2x) \n" +
                "\n" +
                "7. Ndodana ezelwe yodwa, \n" +
                "ezelwe yodwa. (2x) \n" +
                "Nkosi Nkulunkulu, \n" +
                "Mvana kaNkulunkulu. (2x)\n" +
                "\n" +
                "8. Ndodana kaNkulunkulu uYise, (2x)\n" +
                "wena osusa izono zomhlaba. (2x)\n" +
                "\n" +
                "9. Sihawukele, Sihawukele, \n" +
                "Sihawukele, Sihawukele, \n" +
                "Sihawukele, Sihawukele, \n" +
                "Sihawukele, Sihawukele. \n" +
                "\n" +
                "10. Wena ohlezi kwesokunene, (2x)\n" +
                "kwesokunene esikaYihlo. (2x) \n" +
                "\n" +
                "11. Zwana ukukhala, \n" +
                "ukukhala kwethu. (2x) \n" +
                "Ngoba nguwe wedwa, \n" +
                "wedwa ongcwele. (2x) \n" +
                "\n" +
                "12. Nguwe wena wedwa, \n" +
                "wedwa oyiNkosi. (2x) \n" +
                "Nguwe wena wedwa \n" +
                "onguPhezu konke. (2x) \n" +
                "\n" +
                "13. Wena Jesu Kristu, \n" +
                "wena undawonye, (2x) \n" +
                "loMoya oNgcwele ebukhosini (2x)\n" +
                "\n" +
                "14. Ebukhosini bukaNkulunkulu, (2x)\n" +
                "bukaNkulunkulu uBaba. \n" +
                "Amen. (2x)";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 23 cover exactly the title and stop before its newline, so any edit to the
        // title means recounting this end index.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // It uses the same range as the bold span, so the title is both bold and 1.3 times the
        // base size, and setSpan throws if an end passes the text length.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets lyrics that are taller than the view be scrolled inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu has to supply the copy_hymn and share_hymn ids that
        // onContextItemSelected compares against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returning true above consumes the event, and any other item goes to the base class,
        // which returns false by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This runs only while registered, and requireContext throws if the fragment has already
        // been detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here and unregistering in onPause keeps the listener active only while this
        // page is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, which covers preference changes made
        // while the page was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The same instance registered in onResume is removed here, so no change callbacks reach
        // this page while it is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
