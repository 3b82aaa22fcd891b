/*
 * Presents one hymn in a scrollable text view, bolding and enlarging its title and italicising the
 * chorus and closing reference, and allows copying or sharing it via a long-press menu.
 * onCreateView produces both the plain lyrics and the inflated root. The context-menu handler and
 * the preference callbacks depend on those two fields. While resumed, the fragment follows changes
 * to the default preferences. It restores the saved appearance each time it resumes.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class SukumaUhambeFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Span-free lyrics; copying and sharing use this so the recipient gets plain text.
     */
    private String hymnLyrics;
    /**
     * Inflated root, retained so later appearance changes can reach the page's views.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "486. Sukuma Uhambe (625)\n\n" +
                "Chorus: Sukuma uhambe, \nkhangela, ususilile. \n" +
                "Sukuma uhambe, \nukukholwa kwakho \nkukusilisile. \n\n" +
                "1. Wathi kuBartimewu \nindodana kaTimewu \nUmphanzi oyisiphofu \n" +
                "wayehlezi endleleni. \n\n" +
                "2. Esezwile ngoJesu, \nwaseNazaretha, \nwaqala ukumemeza, \nwathi kuye, \n" +
                "Ndodana kaDavida \nakungihawukele. \n\n" +
                "3. Abanengi bamkhuza \nbathi kathule, \nKodwa wang’khona \nememeza kakhulu. \n\n" +
                "4. Ndodana kaDavida \nakungihawukele, \nWamemeza esithi " +
                "\nakungihawukele. \n\n" +
                "5. Ndodana kaDavida, \nngiyakuncenga akungihawukele, " +
                "\nMfundisi Jesu Kristu \nothemba kuwe uyasila. \n\n" +
                "6. UKristu nguye kuphela \numthombo wokusila, \n" +
                "Kholwa ngenhliziyo yonke \nuzakuthola ukusila. \n\n" +
                "(c/f Luka 5, 24-26) \nR. Mkosa";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "486. Sukuma Uhambe (625)" has 5+6+1+6+1+5 = 24 characters, matching the 0..24 bold and
        // size ranges.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 is the "C" of "Chorus:" after the two title line breaks; 120 falls after the trailing
        // space of "kukusilisile. ", just before its line break. The italic therefore covers the
        // chorus text only.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 120,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 30 characters are the last line break plus "(c/f Luka 5, 24-26) \nR. Mkosa"
        // (29 characters), so the reference and credit are italic.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 30, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view up to onCreateContextMenu so a long press shows copy and share.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true after copy or share so no other handler runs; anything else defers to the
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
        // Invoked for every changed key while resumed, letting the helper update the stored view
        // immediately.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so callbacks stop when not resumed; the restore
        // that follows applies settings saved while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
