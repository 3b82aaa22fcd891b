/*
 * Renders one Shona hymn as scrollable styled text and exposes copy and share actions through a
 * context menu on that text. onCreateView inflates the common hymn layout, stores the lyrics and
 * root view in fields, and applies four spans at hard-coded character offsets. The context-menu
 * handler passes the stored plain lyrics to Common. While resumed, the fragment listens to the
 * default SharedPreferences and delegates every appearance change to ScreenAppearanceHelper, and
 * it reapplies the saved appearance on each resume.
 */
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

/**
 * The same object serves as the fragment and as the SharedPreferences listener that is attached
 * and detached in step with resume and pause.
 */
public class YesuMuponesiWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Set in onCreateView and read by onResume and the preference callback; both therefore assume
     * the view already exists.
     */
    private View view;
    /**
     * Unstyled text shared by display, copy and share.
     */
    private String hymnLyrics;


    /**
     * Public no-argument constructor that the framework calls when it recreates the fragment.
     */
    public YesuMuponesiWanguFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets used in the spans below count characters in this string from 0, with each \n
        // as one character.
        hymnLyrics = "1161. Yesu Muponesi Wangu – L. Mhandarumbe\n\n" +
                "M: Yesu muponesi wangu\n\n" +
                "V: S/A: Ndimi chitarisiro \n" +
                "chavanotambura imi m’ponesi \n" +
                "wangu murimo Yesu mumupiro uno\n\n" +
                "B: Ndimi chitarisiro --- \n" +
                "chavanotambura --- m’ponesi \n" +
                "wangu --- Yeso murimo, mumupiro uno.\n\n" +
                "Madetembo:\n\n" +
                "1. Munotiratidza chido \n" +
                "chikuru mumupiro uno\n" +
                "wemisa m’ponesi wangu \n\n" +
                "2. Hamuna kuda kutisiya \n" +
                "senherera munogara nesu \n" +
                "Yesu m’ponesi wangu \n\n" +
                "3. Munoona kusuwa komoyo \n" +
                "wangu munondipfavira \n" +
                "m’ponesi wangu \n\n" +
                "4. Ndinotarisira kunemi \n" +
                "imi moga m’ponesi wangu.\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bolds positions 0 to 24, "1161. Yesu Muponesi Wangu", and leaves the space ahead of the
        // dash at 25 unstyled.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises "L. Mhandarumbe", which is 14 characters from position 28 up to the exclusive
        // end 42, after the space, dash and space at 25 to 27.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),28,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first \n is at 42, so this enlarges the number, title, dash and author together by
        // 1.3 relative to the view's text size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed 12-character italic range. Its placement depends on all the text before position
        // 248, and setSpan rejects an end past the string length.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),248,260, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Gives the TextView built-in scrolling for lyrics that do not fit on screen.
        textView.setMovementMethod(new ScrollingMovementMethod());



        // Hooks the lyrics view up to this fragment's onCreateContextMenu on long press.
        registerForContextMenu(textView);

        return view;
    }
    /**
     * Method using traditional context menus
     **/


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The superclass call runs before this fragment's items are added to the menu.
        super.onCreateContextMenu(menu, v, menuInfo);
        /*
          Activity inflates a context menu
          */
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);//inflate context menu
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled action returns true; other ids are passed on through the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            // Falls back to the default handling for any item this fragment does not recognise.
            return super.onContextItemSelected(item);
        }

    }


    //listen for changes to shared preferences
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key) {

        // Called only while registered, between onResume and onPause, so the fragment is attached
        // and view is non-null here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        //register changes in shared preferences
        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // A preference changed while paused is not seen here; the restore call below applies the
        // saved state when the page comes back.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);



        //retrieve hymn appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Detaches the listener that onResume attached, so a paused page does not restyle itself.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
