/*
 * Shows hymn 290 as a scrollable page with a bold, enlarged title, and lets the reader copy or
 * share the lyrics from a long-press menu. onCreateView inflates the shared hymn layout, keeps the
 * root in view and the plain lyrics in hymnLyrics, then styles the title with spans. The
 * context-menu callbacks later read hymnLyrics, while the preference callbacks pass view to
 * ScreenAppearanceHelper. The preference listener is registered in onResume and removed in
 * onPause, so appearance changes reach the page only while it is resumed.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The fragment is its own preference listener, so the same instance is passed to both register and
 * unregister.
 */
public class NgenhliziyoYonkeFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain String set in onCreateView and read by the copy and share actions, so those actions
     * send the text without the bold or size spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept for the preference callbacks and onResume; it stays null
     * until onCreateView has run.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title must stay first and keep its length, because the spans below use fixed offsets
        // from the start of this string.
        hymnLyrics = "290. Ngenhliziyo Yonke\n\n" +
                "1. Ngenhliziyo yethu yonke, \n" +
                "siyancenga, \n" +
                "uwuvuma lumnikelo uwamukele. \n" +
                "Nkosi eNgcwele, ephezulu, \n" +
                "sihawukele, \n" +
                "Ngomthethelo onikelw\u2019eAlithareni. \n\n" +
                "2. Lathi siyazinikela, thina zoni, \n" +
                "semukele. Baba wethu, ngomsa wakho. \n" +
                "Nkos\u2019engcwele, ephezulu, sihawukele \n" +
                "Ngomthethelo onikelw\u2019eAlithareni.";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 22 cover exactly "290. Ngenhliziyo Yonke" (4+1+11+1+5 = 22) and stop before
        // the first newline; an end past the text length would make setSpan throw
        // IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same title range by 1.3 times, so both spans need the same new end if the
        // title changes.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        // Lets the TextView scroll its own content, so long lyrics stay reachable inside the
        // layout.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is detached; the activity's
        // inflater fills the supplied menu.
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();
        // Returning true marks the item as handled; any other ID falls through to the default
        // Fragment handling.
        if (itemID == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(itemID == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
        // This fires only between onResume and onPause, so requireContext succeeds and view is
        // set; key names the setting that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, after registration, so the helper gets the page again after any
        // time spent paused without the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same listener instance as onResume; otherwise the listener would stay attached
        // after the page is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
