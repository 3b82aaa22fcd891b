/*
 * Displays one hymn as styled, scrollable text and offers copying or sharing it through a
 * long-press menu. The lyrics string and the inflated view are set once in onCreateView and reused
 * by the menu and appearance callbacks. Styling is done with spans placed at fixed character
 * offsets, so the text and the offsets must be kept in step. Appearance follows the default shared
 * preferences: it is restored on resume, updated on each change while the fragment is resumed, and
 * the listener is dropped on pause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

/**
 * Acts as its own SharedPreferences listener so that registration and removal use the same object.
 */
public class MwariNdiyeNhakaYanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Kept as a field because the appearance helper needs the layout root long after onCreateView
     * returns.
     */
    private View view;
    /**
     * The unstyled text used for copy and share, separate from the styled copy shown on screen.
     */
    private String hymnLyrics;

    /**
     * Because the framework can recreate the fragment through this constructor, the hymn is fixed
     * in code rather than passed in.
     */
    public MwariNdiyeNhakaYanguFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // The lyrics TextView is found only here; the appearance callbacks receive the whole view
        // instead.
        TextView hymnsLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls below depend on the exact characters here, including
        // trailing spaces and blank lines.
        hymnLyrics =
                "605. Mwari Ndiye Nhaka Yangu – C. Takura\n" +
                "\n" +
                "M: Mwari ndiye nhaka yangu\n" +
                "\n" +
                "V: S/A: Mwari ndiye nhaka yangu, \n" +
                "ndiye anochengeta rupenyu rwangu, \n" +
                "Mwari ndiye nhaka yangu, anochengeta \n" +
                "rupenyu rwangu\n" +
                "\n" +
                "B: Mwari ndiye nhaka yangu Mwari, \n" +
                "Mwari anochengeta rupenyu rwangu, \n" +
                "ndiye nhaka yangu Mwari, \n" +
                "anochengeta rupenyu rwangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mundichengete Mwari ndinovimba \n" +
                "nemi ndimi Mambo wangu\n" +
                "\n" +
                "2. Kunze kwenyu Mwari handine chinhu chakanaka\n" +
                "\n" +
                "3. Vakarurama vari panyika ndivo \n" +
                "vandinofarira zvikuru\n" +
                "\n" +
                "4. Kurwadziwa kuchawanzwa chaizvo \n" +
                "kwavanotevera vamwari venhema \n" +
                "\n" +
                "5. Nhaka yangu yakaisvonaka zvikuru \n" +
                "ndicharumbidza Mwari wakandipa zano rakanaka\n" +
                "\n" +
                "6. Ndakaisa Mwari pamberi pangu nguva dzose \n" +
                "zvaari kurudyi rwangu handingazungunutswi\n" +
                "\n" +
                "7. Naizvozvo mweya wangu unofara nyama \n" +
                "yangu ichagara yakachengetwa \n" +
                "\n" +
                "8. Muchandiratidza nzira yorupenyu \n" +
                "mufaro wakazara uri pamberi pangu\n";

        // SpannableStringBuilder wraps the text so spans can be attached; hymnLyrics itself stays
        // plain.
        Spannable spanText = new SpannableStringBuilder(hymnLyrics);

        // 0 to 28 is "605. Mwari Ndiye Nhaka Yangu": the number and space take 5 characters and
        // the four words with their spaces take 23.
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 31 skips the space, dash and space after the title, and "C. Takura" is 9 characters,
        // ending at 40, the first newline.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 31, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times the normal size across the whole first line.
        spanText.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 316 to 328 covers the newline before "Madetembo:", the heading and the newline after it;
        // this hymn has no chorus span.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 316, 328, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsLyricsTextView.setText(spanText);

        // Lets the TextView scroll its own text by touch when the text is taller than the view.
        hymnsLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnsLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same copy/share menu is inflated whatever v is; the lyrics TextView is the only view
        // registered for it.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each matched item returns true so the selection is consumed and goes no further.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper gets the key that changed so it can react to that one setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Paired with the removal in onPause, so each resume adds the listener once and each pause
        // takes it away.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // After this, preference changes are not delivered until the next onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
