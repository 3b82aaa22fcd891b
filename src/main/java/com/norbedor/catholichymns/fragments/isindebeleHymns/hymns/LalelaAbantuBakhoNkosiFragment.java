/*
 * Presents one hymn in a scrollable text view, formatted with spans over fixed offsets, and offers
 * copy and share from a long-press menu. The text is built and styled once in onCreateView, while
 * the unstyled string and the root view stay in fields for later callbacks. Copy and share hand
 * over the plain string without any formatting. Appearance preferences are applied on resume and
 * watched through a listener that exists only between onResume and onPause.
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

public class LalelaAbantuBakhoNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, reused by the appearance helper in onResume and in the
     * preference callback; null before onCreateView.
     */
    private View view;
    /**
     * Kept as plain text so copy and share get the lyrics without any formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "278. Lalel’abantu Bakho Nkosi (136)\n" +
                "\n" +
                "Chorus: Lalel’abantu bakho Nkosi, \n" +
                "Nkulunkulu Baba, \n" +
                "uzwe ukukhala kwabo, \n" +
                "Nkulunkulu Baba Somandla. \n" +
                "\n" +
                "1. Siyaguqa phambi kwakho... \n" +
                "s’yethul’izikhalazo zethu... \n" +
                "\n" +
                "2. Yelul’ iZandla \n" +
                "zakhw’eziNgcwele... \n" +
                "ubusise uPhapha wethu... \n" +
                "\n" +
                "3. Siyamcelela uMbhishopi wethu... \n" +
                "umlondoloze insuku zonke... \n" +
                "\n" +
                "4. Intandane zonke Nkosi... \n" +
                "akuzigcine Nkosi yethu... \n" +
                "\n" +
                "5. Abasengozini Nkosi... \n" +
                "bavikele ngamaphiko akho... \n" +
                "\n" +
                "6. Siyabacelela abagulayo... \n" +
                "ubasilise Nkosi yethu... \n" +
                "\n" +
                "7. Hlala ezinhliziyweni... \n" +
                "zalabo abatshumayela \n" +
                "iLizwi lakho... \n" +
                "\n" +
                "8. Siyakuncenga Baba... \n" +
                "yamukela izikhalazo zethu... \n" +
                "\n" +
                "N. Mpelo";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 0 to 35 covers exactly "278. Lalel’abantu Bakho Nkosi (136)": 5 + 12 + 6 + 6 + 6
        // characters, with the curly apostrophe counted as one. The newline at 35 is left out.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 37, after the title newline and the blank line, on "Chorus:"; the first three
        // chorus lines are 35 + 18 + 22 = 75 characters, reaching 112, and "Nkulunkulu Baba
        // Somandla." adds 25 more to end at 137, before its trailing space.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 37, 137, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 8 characters are exactly the credit "N. Mpelo".
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - 8, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same title range as the bold span by 1.3 times.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets above must still match this string, or setSpan may throw when the view is
        // created.
        hymn.setText(str);
        // Makes the TextView scroll its own text when the lyrics overflow it.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the shared menu resource's items to the menu being built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item gets the default handling, which does not consume it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on resume and removed on pause, so setting changes reach only the fragment in
        // front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Catches up with any setting changed while the fragment was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
