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
public class YesuUyaiChidoChanguFragment extends Fragment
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

    public YesuUyaiChidoChanguFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the page. The spans use fixed character offsets into hymnLyrics, so editing the text
     * before or inside a span means recounting them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //setting hymn lyrics.
        hymnLyrics = "1178. Yesu Uyai Chido Changu – M. Nyangare\n" +
                "\n" +
                "M: Yesu uyai chido changu\n" +
                "Uyai chido changu\n" +
                "\n" +
                "V: S/A: Yesu Yesu ndinokusuwai \n" +
                "chido changu uyai kwandiri \n" +
                "Yesu chido changu uyai\n" +
                "\n" +
                "B: Yesu Ye-suu Yesu ndinokusuwai \n" +
                "chido changu uyai kwandiri \n" +
                "chido changu uyai\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musafunge matadzo \n" +
                "angu Yesu uyai kwandiri \n" +
                "\n" +
                "2. Ndinoda kukuitirai \n" +
                "no-omoyo mukuru-u \n" +
                "\n" +
                "3. Ndinoshaya rubatsiro \n" +
                "mubasa guru-u\n" +
                "\n" +
                "4. Uyai uyai Mambo \n" +
                "wangu pi-indai muneni \n" +
                "\n" +
                "5. Ndinokupai zviro zvangu \n" +
                "zviro zvino narini\n";
        //formatting the hymn title to bold and the composer to italics.
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // The title "1178. Yesu Uyai Chido Changu" has 6 + 22 = 28 characters.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn title.
        // Starts after the 3 characters " – ". "M. Nyangare" has 11 characters, so the span runs
        // from 31 to 42.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 31,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer.
        // Enlarges the title and composer together, from 0 to 42.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//sizing the hymn title text.
        // This text has no chorus, so this is the last span. A chorus span added later would need
        // its offsets counted from the final text.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 253,265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//formatting the verses heading.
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
        // Any other item goes to super and is not marked as handled.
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
        // listener lives only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(YesuUyaiChidoChanguFragment.this);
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    //de-registering the preference change listener while the fragment is not in the foreground.
    @Override
    public void onPause() {
        // Must match the registration in onResume. Otherwise the preferences would keep a
        // reference to this fragment after it leaves the foreground.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(YesuUyaiChidoChanguFragment.this);
    }
}
