/*
 * Builds the page for hymn 1173: the shared layout's TextView gets span-styled lyrics, scrolling
 * and a registered context menu. The unstyled lyrics feed the menu's copy and share items. The
 * kept root view lets the appearance helper apply settings when the fragment resumes and whenever
 * a default preference changes. The listener is added in onResume and removed in onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This shows hymn 1173 in the Chishona Hymns Fragment.
 */
public class YesuNdimiChitarisiroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics as plain text, passed to copy and share; it is null before onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, needed later by onResume and onSharedPreferenceChanged.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the view is returned unattached, and the fragment framework
        // places it in the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1173. Yesu Ndimi Chitarisiro – Ann Example\n" +
                "\n" +
                "M: Yesu ndimi chitarisiro \n" +
                "chavanotambura\n" +
                "\n" +
                "V: S/A: Hamuna kuda kutisiya \n" +
                "toga senherera makada \n" +
                "kugara nesu nechido\n" +
                "\n" +
                "B: --- Kuda kutisiya toga \n" +
                "--- makada kugara nesu nechido\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munoona kusuwa komoyo \n" +
                "wangu munondipfavira \n" +
                "zvakaipa zvangu \n" +
                "\n" +
                "2. Murupenyu nomukufa \n" +
                "ndinotarisira kuna \n" +
                "Yesu muponesi wangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A:  Ndinotarisira kunemi \n" +
                "imi moga-a nokuti ngoni \n" +
                "dzenyu ihuru mutsa \n" +
                "wenyu hauperi\n" +
                "\n" +
                "B: Ndinotarisira kunemi imi \n" +
                "moga-a --- ngoni dzenyu \n" +
                "ihuru mutsa wenyu hauperi\n";

        // The spans rely on exact character indices into hymnLyrics. In the heading, "1173. " (6)
        // plus the 22-character title puts the bold end at 28. " – " occupies 28–30, so the
        // 11-character name is italic from 31 to 42. The size span stretches over 0–42 at 1.3×.
        // setSpan throws IndexOutOfBoundsException for an end beyond the text length.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        //Sets the hymn number and title to be bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Sets the composer's name to be italicised
        str.setSpan(new StyleSpan(Typeface.ITALIC), 31, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Sets the text size of the heading
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Sets the verses heading to be italicised
        str.setSpan(new StyleSpan(Typeface.ITALIC), 219, 231, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Sets the chorus to be italicised
        str.setSpan(new StyleSpan(Typeface.ITALIC), 360, 539, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(str);
        //This is to make the TextView scrollable
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // After this, long-pressing the lyrics opens the menu built below.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    /**
     * Inflates the floating context menu resource using the activity's MenuInflater.
     * requireActivity throws if the fragment has no host activity.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        FragmentActivity activity = requireActivity();

        MenuInflater inflater = activity.getMenuInflater();

        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share has been handed the plain lyrics. Anything else goes to the
     * superclass, which by default returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * The listener is attached before the saved appearance is restored. Settings altered while
     * paused sent no callback, so the restore picks them up.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(requireContext());
        settings.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Detaches the listener added in onResume, limiting callbacks to the resumed period.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(requireContext());
        settings.unregisterOnSharedPreferenceChangeListener(this);
    }
}
