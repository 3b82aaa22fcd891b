/*
 * Presents one hymn whose chorus is written out once and later marked by short 'Chorus:...' lines.
 * Spans make the title bold and enlarged and put the chorus, the markers and the closing reference
 * lines in italics. The plain lyrics field feeds the copy and share menu actions, and the stored
 * root view is restyled by ScreenAppearanceHelper on resume and on preference changes.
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

public class UmphefumuloWamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * This holds the inflated root for the appearance helper and is null before onCreateView.
     */
    private View view;
    /**
     * Copy and share send this plain string, free of the styling spans.
     */
    private String hymnLyrics;

    public UmphefumuloWamiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 27 characters ('263. ' 5, 'Umphefumulo ' 12, 'Wami ' 5, '(264)' 5), so the
        // chorus starts at 29.
        hymnLyrics = "263. Umphefumulo Wami (264)\n" +
                "\n" +
                "Chorus: Umphefumulo wami \n" +
                "uyayidumisa iNkosi, \n" +
                "uyayidumisa iNkosi. \n" +
                "\n" +
                "1. Lomoya wami uyathokoza, \n" +
                "ngoNkulunkulu uMsilisi wami; (2x) \n" +
                "\n" +
                "2. Ngoba yena uhawukele, \n" +
                "ubuphansi bencekukazi yakhe; (2x) \n" +
                "\n" +
                "3. NgobuSomandla ungenzele, \n" +
                "izintw’ezinkulu ngiyamdumisa, \n" +
                "iBizo lakhe liNgcwele. \n" +
                "\n" +
                "Chorus:... \n" +
                "\n" +
                "4. Is’hawu sakhe kuzizukulwane, \n" +
                "zalabo abamesabayo; (2x) \n" +
                "\n" +
                "5. Wenzile mandla ngengalo yakhe, \n" +
                "uhlakazile abazigqajayo, \n" +
                "ekunakaneni kwenhliziyo zabo. \n" +
                "\n" +
                "6. Wehlis’amkhos’ezihlalweni, \n" +
                "uphakamisil’abantukazana; (2x) \n" +
                "\n" +
                "Chorus:... \n" +
                "\n" +
                "7. Abalambileyo basuthisiwe, \n" +
                "abanothileyo baxotshwa beze; (2x) \n" +
                "\n" +
                "8. Uyisizile inceku yakhe, \n" +
                "ekhumbula, isihawu sakhe; (2x) \n" +
                "\n" +
                "9. Njengokuthembisa kubokhokho, \n" +
                "ukuth’uzakuba lesihawu, \n" +
                "kuAbrahama lenzalweni yakhe; \n" +
                "\n" +
                "Chorus:... \n" +
                "\n" +
                "(c/f Luka 1, 46-55) \n" +
                "A. Composer";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 27 stop before the title's newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From 29 the three chorus lines take 26, 21 and 21 characters including newlines, so 29 +
        // 68 = 97, and the span includes the chorus's last newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through verses 1 to 3 puts the first 'Chorus:... ' marker at 309. Its 11
        // characters end at 320, just before the newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 309, 320, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This is another fixed offset counted from the start of the text, so an edit anywhere
        // earlier in the lyrics moves the text it lands on.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 538, 549, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, the last 48 characters run from the trailing space of the final
        // verse line through the last 'Chorus:...' marker and the reference and credit lines.
        // Edits above these lines do not shift it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 48, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // It enlarges the same title range that is made bold.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long-press on the lyrics open the copy and share menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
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
        // The base class returns false for items it does not handle.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This is only called while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while this page was paused reach it here, because the listener was not
        // registered then.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This undoes the registration made in onResume on every pause.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
