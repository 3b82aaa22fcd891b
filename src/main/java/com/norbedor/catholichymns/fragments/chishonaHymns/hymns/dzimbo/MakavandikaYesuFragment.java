/*
 * Presents a Shona hymn with sections for verses and chorus as styled, scrollable text, with copy
 * and share available from a long press. onCreateView inflates the common hymn layout and styles
 * the lyrics by fixed offsets. It stores the lyrics string and the root view for the menu handlers
 * and the appearance helper. The default shared preferences are listened to only while the
 * fragment is resumed, and each resume also restores the page appearance on the stored root.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class MakavandikaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView TV_hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "280. Makavandika Yesu – E. Marufu\n" +
                "\n" +
                "M: S/A: Makavandika Yesu\n" +
                "\n" +
                "V: S/A: Yesu munondida mozvipa\n" +
                "nyama neropa Yesuhu ndoshamiswa\n" +
                "\n" +
                "B/T: --- Munondida mozvipa nyama\n" +
                "neropa Yesuhu ndoshamiswa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Iye mukuru musande wamasimba\n" +
                "\n" +
                "2. Wazviisvodukupisa muhostiya\n" +
                "\n" +
                "3. Moyo wangu Mwarii wokotama\n" +
                "\n" +
                "4. Zvipo zvenyu zvotapira zvonakira \n" +
                "kana nhamo kana rufu rwava pedyo\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndimi chete ndotendera, \n" +
                "handi chingwa ndimi chete\n";

        // Offsets below index this 429-character string. The title runs 0 to 21, made up of "280.
        // " (5), "Makavandika" (11), a space and "Yesu" (4). The composer credit runs 24 to 33.
        // The heading span 184 to 196 covers the newline before "Madetembo:", the word with its
        // colon, and the newline after it. The chorus span 362 to 429 starts two newlines before
        // "Chorus:" and ends at the string's last character.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 33,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 184, 196,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 362, 429,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TV_hymnText.setText(spannableStringBuilder);
        TV_hymnText.setMovementMethod(new ScrollingMovementMethod()); //Enable scrolling
        registerForContextMenu(TV_hymnText); //register context menu to be triggered by long press

        // Saved for ScreenAppearanceHelper calls in onResume and onSharedPreferenceChanged, both
        // of which run only after this assignment.
        this.view = view;
        return view;
    }

    private String hymnLyrics;

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches the item ids from floating_context_menu and sends the plain hymnLyrics string,
        // so the copied or shared text carries no spans. Unknown items go to the base Fragment.
        if (item.getItemId() == R.id.copy_hymn) { //copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /*
     * Connect to shared preferences
     * use them to set screen appearance
     */
    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration is paired with the unregister call in onPause on the same default
        // preferences and the same instance, so callbacks reach this fragment only while it is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }}
