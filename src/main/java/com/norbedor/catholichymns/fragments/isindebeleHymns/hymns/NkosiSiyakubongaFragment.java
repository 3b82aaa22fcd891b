/*
 * Shows the hymn "Nkosi Siyakubonga" on the shared hymn layout, with a bold, enlarged title and
 * italic Chorus, Tenor, Bass and credit text. The layout is inflated in onCreateView, which also
 * stores the root view and the lyrics in fields. The context-menu handler and the preference
 * callbacks use those fields afterwards. Preference listening is switched on in onResume and off
 * in onPause. Each resume also restores the saved page appearance through ScreenAppearanceHelper.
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

public class NkosiSiyakubongaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so the appearance helper can reach the page's views after onCreateView returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every offset passed to setSpan is counted on this literal; the typographic apostrophe in
        // words such as "wathand’umhlaba" counts as one character.
        hymnLyrics = "460. Nkosi Siyakubonga (649)\n\n" +
                "Chorus: Nkosi siyakubonga, \nwathand’umhlaba kangaka, \n" +
                "waze wawuthumela \niNdodana yakho eyodwa, \n" +
                "Nkosi siyakubonga, \nNkulunkulu Mninikulunga, \n" +
                "Uthando lwakho \nlusenhliziyweni zethu. \n\n" +
                "Tenor: Nkosi siyakubonga, \nNkosi ngeNdodana \n" +
                "yakh’eyodwa, \nNkosi siyakubonga, \n" +
                "Nkulunkulu Mninikulunga konke. \n\n" +
                "Bass: Nkosi siyakubonga \n" +
                "wathand’umhlaba \nwaze wanikela ngeNdodana \n" +
                "yakh’eyodwa. \nNkosi siyakubonga \n" +
                "Mninikulunga, uthando \n" +
                "lwakho luthululelwa \n" +
                "enhliziyweni zethu. \n\n" +
                "1. Ukuphil’okulaphakade, \n" +
                "yikwazi uNkulunkulu \n" +
                "loJesu Kristu amthumelayo kithi. \n\n" +
                "2. Ngokufa kwakho Nkosi, \n" +
                "wabhubhis’ukufa kwethu, \n" +
                "ngokuvuka kwakho, \n" +
                "Wasiph’impilo entsha. \n\n" +
                "3. Sincedise ukwazi, \n" +
                "ukuthi wena ulathi, \n" +
                "siqondise endleleni zokulunga \n" +
                "lokuthula. \n\n" +
                "4. Senze sibezindlela, \n" +
                "zokuleth’ukuthula kwakho, \n" +
                "sithole ukuphila okulaphakade. \n\n" +
                "5. Busis’iBandl’eliKhatholik’ulenze \n" +
                "libe Ngcwele, \n" +
                "limanyan’okholweni, \n" +
                "liphilisane ngokuthula. \n\n" +
                "V. Ndabezwe";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Title bold and enlarged, chorus parts and closing credit italic
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 30, right after the title's two newlines. It ends at 491, the first newline
        // after the Bass line "enhliziyweni zethu.". As a result, the Chorus, Tenor and Bass
        // blocks are italic, and verse 1, which begins at 492, is not.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 30, 491, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "V. Ndabezwe" has 11 characters, which is why the credit run starts at length() - 11.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 11, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "460. Nkosi Siyakubonga (649)" is 28 characters long, matching the bold range above.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        // Makes the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items of floating_context_menu are matched by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are consumed, each with the unstyled lyrics; every other
        // item goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes along the changed key and the stored root view; this runs only while the listener
        // is registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Called after registering, so the page shows the stored settings even if they changed
        // while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Null until onCreateView runs; it is the text that gets copied or shared.
     */
    private String hymnLyrics;
    private View view;
}
