/*
 * Displays hymn 901 with a bold, italic, enlarged header and italic section headings, and lets the
 * reader copy or share it from a context menu. onCreateView builds everything and stores the root
 * view and plain lyrics in fields. The later callbacks use those fields: the menu handlers read
 * hymnLyrics, and the preference hooks pass view to ScreenAppearanceHelper. The listener is
 * registered in onResume and removed in onPause.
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

public class TambiraiMwanaWenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment returns it and also keeps it in view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //finding id
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //change content of layout
        hymnLyrics = "901. Tambirai Mwana Wenyu – B. Jose\n\nM: Mwari Mambo Tambirai\n\nV: All: Tambirai mwana wenyu, \n" +
                "tambirai mwana wenyu \nmugare naye misi yose \n\nMadetembo:\n\n1. Mambo mukayeuka zvivi \n" +
                "angasarangwe ndiyaniko?\n\n2. Munzwireiwo tsitsi \n" +
                "Mambo mumutore mugare naye\n\n" +
                "3. Muregereriwo Mambo \n" +
                "zvitema zvake zvose zvose\n\n" +
                "4. Mwana ndowenyu uyu \n" +
                "Mambo musamukande kwakadaro\n\n" +
                "5. Tandirai vavengi kure \n" +
                "vanoda kuti vamutore\n\n" +
                "Chorus:\n\nAll: Muregerereiwo Mambo \n" +
                "zvitema zvake zvose zvose\n";

        // Spans index into this copy of hymnLyrics. Title 0–25 ends after "Wenyu", composer 28–35
        // is "B. Jose", and the verses heading 138–150 is "Madetembo:" plus its two newlines.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // bold number and title, italicise composer
        builder.setSpan(new StyleSpan(Typeface.BOLD),0,25,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC),28,35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //enlarge the title line
        float resizedTo1Point3=(float) 1.3;
        // 0–35 is the whole first line, so title and composer are both drawn 1.3 times the
        // TextView's text size.
        builder.setSpan(new RelativeSizeSpan(resizedTo1Point3),0,35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //italicise verses heading and chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC),138,150,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Marks the closing chorus lines by a fixed range. Adding a verse above shifts the chorus
        // and leaves this range on other text.
        builder.setSpan(new StyleSpan(Typeface.ITALIC),402,463,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics, which onCreateContextMenu then fills.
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
        if (item.getItemId()==R.id.copy_hymn){
            // Sends the plain string, so the copied text has no bold, italic or size styling.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while the fragment is resumed, since that is when the listener is
        // registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only from here to onPause keeps callbacks off a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
