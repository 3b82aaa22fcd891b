/*
 * Displays one hymn's lyrics as scrollable text styled with spans, and lets a long press copy or
 * share the unstyled text. onCreateView inflates the common hymn layout, builds a
 * SpannableStringBuilder from the lyrics, and places bold, italic and relative-size spans at
 * hard-coded character indices. The root view stored there is reused by onResume, which restores
 * the saved appearance, and by the preference callback. The callback is active only between
 * onResume and onPause, which register and unregister it.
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
import android.view.MenuInflater;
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
 * Acting as its own SharedPreferences listener lets onResume and onPause add and remove exactly
 * this instance.
 */
public class MwariNdinokumbiraKuregererwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Shared between onCreateView, onResume and onSharedPreferenceChanged; those callbacks restyle
     * this view rather than looking it up again.
     */
    private View view;

    /**
     * Kept as a plain String so the context-menu actions can reuse the same text without the
     * spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached here; the fragment manager adds it to container after this
        // method returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets depend on every character of this string, so changing wording, spacing or
        // line breaks means recounting them.
        hymnLyrics = "596. Mwari Ndinokumbira Kuregererwa – L. M. Fictional\n\n" +
                "M: S/A: Mwari ndinokumbira kuregererwa\n" +
                "\n" +
                "V: S/A: Ndinokumbira kuregererwa \n" +
                "zvandakakutadzirai – ndinopfidza matadzo\n" +
                "angu ose ndinoasema kupinda zvose nokuti \n" +
                "akakodzera chirango chirango chenyu \n" +
                "chinobvundisa akasakisa kuti Muponesi \n" +
                "Yesu arovererwe pachipi yaniso.\n" +
                "\n" +
                "B: Ndinokumbira kuregererwa zvose \n" +
                "ndakakutadzirai ndinopfidza matadzo \n" +
                "angu ose – ndinoasema kupinda zvose \n" +
                "- nokuti akakodzera chirango – chenyu \n" +
                "chinobvundisa akasakisa Muponesi \n" +
                "Yesu arovererwe pachipiyaniso.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndakakutadzirai zvikuru Mwari.\n" +
                "\n" +
                "2. Imi makanaka makanaka zvisina mugumo.\n" +
                "\n" +
                "3. Ndinotsunga kurega kukutadzirai pakare \n" +
                "ndichibatsirwa negirasiya renyu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndinotsunga kunzvenga zvose zvinondifurira \n" +
                "kukutadzirai ndinotsunga kunzvenga kukutadzirai\n" +
                "\n" +
                "B: --- Kunzvenga zvose kunzvenga zvinondifurira \n" +
                "kukutadzirai, ndinotsunga kunzvenga kukutadzirai\n";
        // The builder copies the text so the spans can be attached without touching hymnLyrics.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Fixed offsets into hymnLyrics: title, composer, heading size, "Madetembo" label, chorus
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "596. " is 5 characters and the 30-character name ends bold at 35; " – "
        // uses 35 to 37, so the 15-character credit covers 38 to 53.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan hymnHeadingRelativeSize = new RelativeSizeSpan(1.3f);
        // One size span over 0 to 53 makes the title and credit 1.3 times the normal text size.
        builder.setSpan(hymnHeadingRelativeSize, 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" label; this is the only span between the heading and the
        // chorus.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 534, 546, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the chorus section for both voice parts; both indices must stay within the
        // string or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 701, 906, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView receives the styled builder, while copy and share use hymnLyrics.
        hymnLyricsContainer.setText(builder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering enables the long press that leads to onCreateContextMenu and then
        // onContextItemSelected.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's menu inflater to fill the supplied menu from floating_context_menu.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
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

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Hands the changed key and root view to the helper; it fires only while registered, so
        // requireContext() is valid here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restoring on each resume brings back the saved appearance, because preference changes
        // made while paused were not delivered here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this the listener registered in onResume would stay active after the fragment
        // pauses.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
