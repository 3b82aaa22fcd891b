/*
 * Renders a single hymn as styled, scrollable text and supports copying or sharing it from a
 * context menu. The text is built once in onCreateView, with spans for the title, the chorus and
 * the closing credit. The plain string and root view are stored there for the menu and appearance
 * callbacks. Preference changes are observed only from onResume to onPause. Each resume first
 * reapplies the stored appearance.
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

public class SomandlaSicelaIzuluFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics shared by the copy and share actions; spans live only in the builder shown on
     * screen.
     */
    private String hymnLyrics;
    /**
     * Layout root kept for the appearance helper, which restyles it on resume and on each
     * preference change.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "481. Somandla Sicela Izulu (233)\n\n" +
                "Chorus: Somandla, sicela izulu,\nNkulunkulu Baba olesihawu," +
                "\nSomandla, sinika izulu\nelisiza impilo yethu; " +
                "\n(elisiza amasimu).\n\n1. Ndodana kaMariya, \nusicelel’izulu," +
                "\nkuBaba ophezulu, \nlisuthise umhlaba.\n\n" +
                "2. Khangela umhlaba Nkosi, \nothembele kuwe Baba," +
                " \nhawukela abantwabakho, \nubaphe amazolo.\n\n" +
                "3. Philisa inyamazana, \nkuphile lezibungwana," +
                "\nNkosi siyakubabaza, \nwen’olomusa wonke.\n\n" +
                "4. Siyalamba sihawukele, \nsiyagula siphilise," +
                "\nsiyahlupheka Nkosi, \nsikhuphe osizini.\n\n" +
                "5. Yesul’izinyembezi, \nlokusinama kwethu,\n" +
                "sinik’amanzi Baba, \nathambise umhlaba.\n\n" +
                "K. Dlamuka";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "481. Somandla Sicela Izulu (233)" is 5+8+1+6+1+5+1+5 = 32 characters, so 0..32 spans
        // the title alone.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 34 skips the two line breaks after the title and lands on "Chorus:"; 158 is just past
        // the line break after "(elisiza amasimu).", so the whole chorus is italic. The range must
        // be recounted if the title or chorus changes.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 158,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are exactly the credit line "K. Dlamuka"; text added after it
        // would pull the span off that line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 10, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Lets the text view scroll its own contents when the lyrics overflow it.
        textView.setMovementMethod(new ScrollingMovementMethod());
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
        // Each handled action returns true; other menu ids fall back to the superclass handling.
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
        // Fires for any changed key while resumed; the key is forwarded so the helper can tell
        // which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so changes arrive only while resumed;
        // restoring afterwards applies anything saved in between.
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
