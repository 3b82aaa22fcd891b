/*
 * Renders one Shona hymn, with a chorus, as formatted scrollable text and offers copy and share
 * through a long-press menu. The lyrics are a fixed text block; onCreateView wraps them in a
 * SpannableStringBuilder and styles the title line, the composer credit and two later passages at
 * hard-coded offsets before showing the result. The inflated root and the plain lyrics are stored
 * in fields so the menu handler and the appearance code can use them after creation. onResume
 * registers for preference changes and restores the current appearance, and onPause unregisters,
 * so live changes are handled only while the page is in the foreground.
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

/**
 * Passes itself as the listener, which ties the register call in onResume to the unregister call
 * in onPause.
 */
public class MamboNdimiMvuraYechitubuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored root so appearance changes can be applied after onCreateView has returned.
     */
    private View view;
    /**
     * Unformatted text kept for copy and share; the spans live only on the builder given to the
     * TextView.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters; false leaves attaching to the
        // fragment framework.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Several lines end in \s, which keeps one trailing space each, and those spaces count
        // toward every offset below. Blank lines are empty after indentation stripping, and a
        // newline follows the last lyric line.
        hymnLyrics =
                """
                        324. Mambo Ndimi Mvura Yechitubu – P. D. Karelonda
                        
                        M: Mambo ndimi mvura yechitubu
                        
                        V: All: Mambo ndimi chitubu\s
                        chezvikomborero zvose – hakuna\s
                        mumwezve kudaro nyota yomweya wangu\s
                        – Mambo inopedzwa nemi chete
                        
                        Madetembo:
                        
                        1. Ini pachangu hapana chandingagona\s
                        kuita asi ndichibatsirwa nemi Mambo\s
                        hapana chandingaita
                        
                        2. Mwoyo wangu ungazopisa uchisuwira\s
                        imi misi yose yorupenyu rwangu\s
                        
                        3. Mambo vesai moto wechido mumwoyo\s
                        mangu – Mambo ndimi mvura mvura yechitubu
                        
                        Chorus:
                        
                        All: Mvura yechitubu inoti tonho\s
                        ichipedza nyota mvura yechitubu\s
                        inopedza nyota yomuviri chete
                        """;

        //Format our text to make it more readable
        SpannableStringBuilder textFormatter = new SpannableStringBuilder(hymnLyrics);

        //Bold the title and italicize the composer, increase the heading size
        textFormatter.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title "324. Mambo Ndimi Mvura Yechitubu" is 32 characters, so bold stops at 32;
        // after the space, dash and space the 15-character credit occupies 35 to 50.
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 35, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 1.3 relative size over 0 to 50 enlarges the whole first line, stacking with the bold
        // and italic spans inside it.
        textFormatter.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize the verses heading and the chorus part
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 212, 224, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like the earlier spans, 212 to 224 and 470 to 576 index this exact string, so an edit
        // anywhere before them changes which characters turn italic, and an end past the string
        // length makes setSpan throw IndexOutOfBoundsException.
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 470, 576, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Apply new text format
        hymnLyricsTv.setText(textFormatter);

        //Enable scrolling text view
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Add a context menu
        registerForContextMenu(hymnLyricsTv);

        // The returned root is the same object kept in the field for later callbacks.
        return view;
    }

    /**
     * Called for each long-press on the registered lyrics view; calling super first keeps the base
     * behaviour before the hymn menu items are added.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //Use hymns context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share are matched by item id and consumed; anything else goes to the superclass,
     * which lets other handlers see the selection.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        //handle copy or share options clicks
        if (item.getItemId() == R.id.copy_hymn) {
            // requireContext is safe to call here in the sense that a menu selection only arrives
            // while the fragment is attached; the plain lyrics field is what gets copied.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Receives the changed preference key and lets the helper update only what that key governs on
     * the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Let the helper class apply the changed appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring on each resume covers settings changed while the page was paused and not
     * listening.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Listen for screen appearance changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Change theme of current page to match selected theme
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters in the matching callback to onResume's register, so the preference store stops
     * calling this page once it leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
