/*
 * Shows one long Isindebele hymn, with a bold and enlarged heading, in a view that scrolls its own
 * text and offers copy and share on long press. Everything begins in onCreateView, which keeps the
 * root view and the plain lyrics as fields for the later callbacks. The context-menu handlers pass
 * the lyrics to the shared clipboard and share helpers, and the preference callbacks pass the root
 * view to the appearance helper. The listener lives only from onResume to onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import android.view.MenuInflater;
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

public class ETheresiaMpokoEnhleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Declare instance variables
    private View view;
    /**
     * Lyrics without any spans; the copy and share helpers read this, and it remains null until
     * onCreateView runs.
     */
    private String hymnLyrics;

    /**
     * The fragment framework re-creates fragments through this no-argument public constructor, so
     * it must stay.
     */
    public ETheresiaMpokoEnhleFragment() {
        // Required empty public constructor
    }


    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Looks up the lyrics TextView inside the layout just inflated.
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "522. E! Theresia, Mpoko Enhle\n\n" +
                "1. E! Theresia, mpoko enhle, \n" +
                "mthandi owobuncinyane.\n" +
                "Wabulondoloza kuhle \n" +
                "ubumhlophe benhliziyo.\n" +
                "Wathandeka kuMsindisi, \n" +
                "onguMthandi wabantwana.\n" +
                "Sicelele, siyancenga, \n" +
                "sithandeke lathi kuye.\n\n" +

                "2. Wawumuhl’umoya wakho, \n" +
                "wazithoba ngenhliziyo, \n" +
                "wamlandela uMsindisi, \n" +
                "usithwel’isiphambano.\n" +
                "Wawumthand’uJesu yedwa, \n" +
                "ngenhliziyo yakho yonke, \n" +
                "lathi sibe lokumthanda, \n" +
                "ngokuba wawumthanda.\n\n" +

                "3. E! Theresia, sehlisele, \n" +
                "amaluba akh’amnandi, \n" +
                "ugcwalis’isithembiso \n" +
                "owasenza ungakafi:\n" +
                "Wathi: Lapho ezulwini \n" +
                "uzahlal’usikhumbula\n" +
                "usenzel’okuhle njalo, \n" +
                "ngokucela kuMsindisi.\n\n" +

                "4. E! Theresia, lub’elihle, \n" +
                "sicelele kuMsindisi, \n" +
                "asisize engozini, \n" +
                "singaweli ezonweni, \n" +
                "silingise wena njalo, \n" +
                "siseselapha emhlabeni. \n" +
                "Khona kothi sifayo, \n" +
                "singeniswe ezulwini.";

        SpannableStringBuilder hymnLines = new SpannableStringBuilder(hymnLyrics);
        // Index 29 marks the end of the title: "522. " is 5 characters and "E! Theresia, Mpoko
        // Enhle" is 24. The newline at index 29 is therefore not bold. Retyping the title means
        // recounting this number.
        hymnLines.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Uses the same 0 to 29 range so the enlarged text lines up with the bold text; the factor
        // 1.3 is relative to the view's current size.
        hymnLines.setSpan(relativeSizeSpan, 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(hymnLines);

        // Lets the TextView scroll its four verses itself when they do not fit the visible area.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view up to the context menu, so a long press calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The menu resource provides the copy_hymn and share_hymn items that onContextItemSelected
        // checks for.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Sends the plain string, so the heading's bold style and size do not go to the
            // clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else is handed to the Fragment default, which leaves the item unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered; the helper receives the changed key and the root view kept
        // from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here and removal in onPause keep callbacks limited to the resumed state.
        // The restore call below covers anything saved in between.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
