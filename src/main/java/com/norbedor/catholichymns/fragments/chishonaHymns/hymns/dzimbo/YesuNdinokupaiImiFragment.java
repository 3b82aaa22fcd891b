package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

/**
 * Shows one hymn as styled, scrollable text with copy and share actions in its context menu. It
 * follows the appearance settings while it is in the foreground.
 */
public class YesuNdinokupaiImiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The plain lyrics, kept apart from the styled text so copy and share send the words without
     * any spans.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can restyle the page later, from onResume and from the
     * preference listener.
     */
    private View view;

    public YesuNdinokupaiImiFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the page. The span offsets below are fixed character positions in hymnLyrics, so any
     * edit to the text before or inside a span means recounting them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //setting hymn lyrics.
        hymnLyrics = "1175. Yesu Ndinokupai Imi – Sr. Gaudencia Molly (LCBL)\n" +
                "\n" +
                "M: Yesu ndinokupai imi\n" +
                "\n" +
                "V: S/A: Yesu ndinokupai imi \n" +
                "mwoyo wangu kwawo ndimi mati \n" +
                "uya nawo munosuwa kwazvo \n" +
                "– ndiri wenyu misi yose \n" +
                "zvino nakare kose\n" +
                "\n" +
                "B: Yesu ndinokupai imi mwoyo \n" +
                "wangu kwawo mati uya nawo \n" +
                "Yesu-u mwoyo wangu ndiri \n" +
                "wenyu misi yose nakare kose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwoyo wangu ugadzirire \n" +
                "Yesu Mambo wangu \n" +
                "\n" +
                "2. Imi Mambo uchenesei\n" +
                "\n" +
                "3. Ufanane nowenyu mwoyo wangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Uchenesei Mambo – ufanane \n" +
                "nowenyu uchenesei misi yose\n";
        //formatting the hymn title to bold and the composer to italics.
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // The title "1175. Yesu Ndinokupai Imi" has 6 + 19 = 25 characters, so the bold span ends
        // at 25.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn title.
        // Starts after the 3 characters " – ". The 26-character composer text therefore runs from
        // 28 to 54. A bound past the text length makes setSpan throw.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 28,54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer.
        // Covers the title and composer together, from 0 to 54.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0,54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//sizing the hymn title text.
        // This position shifts whenever a line above it changes length.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 320,332, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//formatting the verses heading.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 434,504, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//formatting chorus text.
        hymnLyricsTextView.setText(sb);//add hymn lyrics to text view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());//to enable scrolling.
        // Without this, a long press on the lyrics does not open the copy and share menu.
        registerForContextMenu(hymnLyricsTextView);//register the floating context menu for the lyrics view.
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Any other item goes to super and is not marked as handled, so other handlers still get a
        // chance.
        if (item.getItemId() == R.id.copy_hymn){
            //copying hymn to clip board.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;//indicating that we have handled this option.
        }else if (item.getItemId() == R.id.share_hymn){
            //sharing hymn to other apps.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;//indicating that we have handled this option.
        }
        return super.onContextItemSelected(item);
    }

    //this method registers the listener to listen for preference changes to make changes if they occur so that they
    //are reflected.
    @Override
    public void onResume() {
        super.onResume();
        // This is paired with the unregister call in onPause and passes the same instance, so the
        // listener is active only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(YesuNdinokupaiImiFragment.this);
        // Applies settings changed while the fragment was paused, since the listener was not
        // registered then.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
        //restoring appearance when the user returns to this fragment to ensure that the
        //setting changes are reflected all the time.
    }

    //this method gets called when a shared preference we registered for above is changed, for example
    //when the user changes a setting on the preferences screen.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //we are doing this so that the user can change setting and immediately see these changes reflected.
        //the changes made in this method are for when the user changes appearance setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    //de-registering the preference change listener while the fragment is not in the foreground.
    @Override
    public void onPause() {
        // Must stay paired with the registration in onResume. Without it, the preferences would
        // keep a reference to this fragment after it leaves the foreground.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(YesuNdinokupaiImiFragment.this);
    }
}
