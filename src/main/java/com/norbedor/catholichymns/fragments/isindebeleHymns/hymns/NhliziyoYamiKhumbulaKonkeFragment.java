/*
 * Displays hymn 455 as scrollable text whose title is bold and enlarged. A long press offers copy
 * or share of the plain lyric string. The fields set in onCreateView, the root view and the
 * lyrics, are what the menu and preference callbacks later work on, so those callbacks depend on
 * onCreateView having run. Preference listening is switched on in onResume and off in onPause, and
 * each change is handed to ScreenAppearanceHelper together with the root view.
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

public class NhliziyoYamiKhumbulaKonkeFragment extends Fragment
                                            implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root view, kept for ScreenAppearanceHelper. It is set only in onCreateView and
     * stays null before then.
     */
    private View view;
    /**
     * Unstyled lyric text. The spans are built on a separate SpannableStringBuilder, so clipboard
     * and share output carry no formatting.
     */
    private String hymnLyrics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "455. Nhliziyo Yami Khumbula Konke (218)\n" +
                "\n" +
                "1. Nhliziyo yami, \n" +
                "khumbula konke, \n" +
                "okukhona kulumhlaba; \n" +
                "impahla yonke, \n" +
                "ngitsho lemfuyo zinjani \n" +
                "ke zona zonke? \n" +
                "Ukujabula lokuthokoza, \n" +
                "lapha kukhona kunganani, \n" +
                "kuzakuphela konke masinya, \n" +
                "kunjengomoya odlulayo, \n" +
                "ubozidela nhliziyo yami. \n" +
                "Izinto zomhlaba. \n" +
                "\n" +
                "2. Nhliziyo yami, \n" +
                "ungaphambeki, \n" +
                "ukhohliswa ngalumhlaba, \n" +
                "qaza kakhulu, \n" +
                "indawo zonke: Ubonani? \n" +
                "Uthinike: Ukuhlupheka \n" +
                "kwabantu bonke, \n" +
                "yikho okubonakalayo. \n" +
                "Kuleli lizwe elokukhala, \n" +
                "kasisakwazi ukuthaba. \n" +
                "Ungabothiywa nhliziyo yami, \n" +
                "yizinto zomhlaba.\n" +
                "\n" +
                "3. Bheka phezulu, \n" +
                "nhliziyo yami, \n" +
                "ezulwini likaBaba. \n" +
                "Ukhona Yena okubizayo, \n" +
                "ethi kuwe: Qonda kimi. \n" +
                "Konk’ukuthaba lokujabula, \n" +
                "ekhaya lami kakupheli, \n" +
                "ukudubeka lokufa konke, \n" +
                "kakusangeni ezulwini. \n" +
                "Dela lumhlaba, \n" +
                "nhliziyo yami, \n" +
                "qonda ezulwini.";

        // Title line in bold and enlarged
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // The title "455. Nhliziyo Yami Khumbula Konke (218)" is 39 characters: "455. " is 5, the
        // four words with their single spaces bring it to 33, and " (218)" adds 6. Index 39 is its
        // trailing newline, which the span excludes.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 39 range as the bold span and makes the title 1.3 times the base text
        // size. The two spans must be recounted together if the title changes.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes the lyrics view long-pressable, so the menu is built by onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the floating menu from the shared menu resource, which supplies the copy_hymn and
        // share_hymn ids handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Only the two ids from the floating menu are claimed here. Anything else returns the
        // superclass result so other handlers can still see it.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and unregistered on each pause, so the listener is attached
        // only while the fragment is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called on resume because any preference edit made while the fragment was paused did not
        // reach onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, when the fragment is attached and view has
        // been set by onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
}
