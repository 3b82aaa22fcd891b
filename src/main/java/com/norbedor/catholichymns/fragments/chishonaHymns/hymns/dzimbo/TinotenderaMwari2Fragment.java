/*
 * Shows a Shona creed hymn with 25 numbered verses as formatted, scrollable lyrics, and offers
 * copy and share on long-press. onCreateView fills the two fields and styles a span builder built
 * from the lyrics. The menu handlers use the stored plain text. The preference handlers restyle
 * the stored root view through ScreenAppearanceHelper. Preference callbacks arrive only while the
 * page is resumed, because the listener is added in onResume and removed in onPause.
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

public class TinotenderaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view for the appearance helper, assigned in onCreateView before any onResume call uses
     * it.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; the on-screen version carries spans that this string never
     * gets.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the framework adds the view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this string, so inserting or removing text
        // before a styled range shifts that range.
        hymnLyrics = "968. Tinotendera Mwari – S. M. Ponde\n" +
                "\n" +
                "M: Tinotendera\n" +
                "\n" +
                "V: S: Tinotendera Mwari \n" +
                "mumwe chete tinotendera\n" +
                "\n" +
                "B: E --- hongu tinotendera\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Baba vana masimba ose\n" +
                "\n" +
                "2. Vakasika denga napasi\n" +
                "\n" +
                "3. Nazvose zvinoonekwa nezvisingaonekwi\n" +
                "\n" +
                "4. Tinotendera Yesu Kristo\n" +
                "\n" +
                "5. Mwana wake mumwe chete\n" +
                "\n" +
                "6. Ndiye Mwari anobva muna Mwari\n" +
                "\n" +
                "7. Chiedza chinobva muchiedza\n" +
                "\n" +
                "8. Zvinhu zvose zvakasikwa naye\n" +
                "\n" +
                "9. Akabva kudenga pamusana pedu\n" +
                "\n" +
                "10. WakaumbwamumimbayaMaria muvirigo\n" +
                "\n" +
                "11. Nesimba raMweya mutsvene\n" +
                "\n" +
                "12. Akafa pachipiyaniso\n" +
                "\n" +
                "13. Akamuka muvafi nezuva retatu\n" +
                "\n" +
                "14. Akakwira kudenga kwaagere kurudyi rwaBaba\n" +
                "\n" +
                "15. Achazouya zvakare achipenya\n" +
                "\n" +
                "16. Kuzotonga vapenyu navafi\n" +
                "\n" +
                "17. Tinotendera mweya mweya musande\n" +
                "\n" +
                "18. Mambo anopa upenyu\n" +
                "\n" +
                "19. Anobva muna vose Baba nomwanakomana\n" +
                "\n" +
                "20. Tinotendera Kirike rimwe chete\n" +
                "\n" +
                "21. Kirike sande Katorike\n" +
                "\n" +
                "22. Kubatana kwavasande\n" +
                "\n" +
                "23. Kuregererwa kwamatadzo\n" +
                "\n" +
                "24. Nokumuka kwomuviri\n" +
                "\n" +
                "25. Norupenyu rusingaperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: E --- hongu tinotendera\n";
        SpannableStringBuilder spannableWithMultipleSpans = new SpannableStringBuilder(hymnLyrics);
        // "968. Tinotendera Mwari" is 5 + 12 + 5 = 22 characters, matching the bold end of 22.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, en dash and space at 22 to 24, "S. M. Ponde" is 11 characters at 25 to
        // 35, hence the end of 36.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 25, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title and author together as one header.
        spannableWithMultipleSpans.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The refrain's B line ends with its newline at 130, so 131 to 143 takes in the newline,
        // "Madetembo:" and the newline after it.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 131, 143, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 928, 967, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shows the spanned copy, while hymnLyrics stays plain for the menu actions.
        lyricsContainer.setText(spannableWithMultipleSpans);
        //make the TextView scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register context menu for textView
        registerForContextMenu(lyricsContainer);
        return view;
    }

    //the following two methods handle the copy and share functions for each hymn
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Appears because registerForContextMenu was called for the lyrics view in onCreateView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched id returns true so the selection stops here.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids fall through to the default, which leaves them unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called per changed key; the helper restyles the stored root view for that key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //handle changes in preferences for each of the hymns
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore page appearance as per preferences set by the user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here prevents callbacks while the page is paused and requireContext calls
        // after it is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
