/*
 * Displays one hymn with a short chorus and a closing scripture reference in the shared hymn page
 * layout. onCreateView builds a spannable copy of the lyrics. That copy has a bold, enlarged
 * title, an italic chorus and an italic final reference line. The root view and plain text are
 * kept in fields for the context menu and the appearance callbacks. A long press offers copy and
 * share of the plain text. Preference changes are tracked from onResume to onPause, and each
 * resume reapplies the saved appearance.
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

public class IZuluLomhlabaKuzaphelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics sent by copy and share, without the on-screen spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, reused by the appearance helper after onCreateView.
     */
    private View view;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it stays
     * empty.
     */
    public IZuluLomhlabaKuzaphelaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The hard-coded span offsets below assume this exact title and chorus.
        hymnLyrics =
                "240. Izulu Lomhlaba Kuzaphela (125)\n\n" +

                        "Chorus: Izulu, \n" +
                        "Izulu lomhlaba kuzaphela, \n" +
                        "kuzaphela, \n" +
                        "kodw’amazwi akho kawapheli. \n\n" +

                        "1. Ilizwi lakho lilunge kakhulu, \n" +
                        "yikho isikhonzi sakho silifuna. \n\n" +

                        "2. Imilayo yakho ilunge laphakade, \n" +
                        "ingifundis’ukuthi ngisindiswe. \n\n" +

                        "3. Inhliziyo yami iqalis’ebusuku, \n" +
                        "ukucabanga amazwi akho. \n\n" +

                        "(c/f Luka 21, 33)";

        SpannableStringBuilder hymnSpannable = new SpannableStringBuilder(hymnLyrics);

        // "240. Izulu Lomhlaba Kuzaphela (125)" is 35 characters, so 0 to 35 bolds the whole title
        // line.
        hymnSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 37, after the newlines at 35 and 36. Its last line ends with a
        // space at 119, so 120 stops before that line's newline.
        hymnSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 37, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "(c/f Luka 21, 33)" is exactly 17 characters, so this italicizes only the last line;
        // counting from the end keeps it right when verses above change.
        hymnSpannable.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannable.length() - 17, hymnSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the bold span, so only the title grows to 1.3 times the text
        // size.
        hymnSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnSpannable);
        // Allows the TextView to scroll the lyrics itself.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Hooks long presses on the lyrics up to onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu holding the copy and share items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true to consume the selection; other ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, so the fragment is attached and the stored view exists.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register shared preference observer to listen to user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on the default preferences instance that onPause also uses, so that call
        // removes this listener.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Syncs the page with the saved settings, including changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Unregister shared preference observer to stop listening user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends the live updates started in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
