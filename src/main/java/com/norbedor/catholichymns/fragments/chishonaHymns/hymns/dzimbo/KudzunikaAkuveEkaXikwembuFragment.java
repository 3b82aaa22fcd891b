/*
 * Shows a fixed hymn text with its title, author, verses heading and chorus styled by spans at
 * fixed character indices, and lets a long press copy or share the unstyled lyrics. onCreateView
 * fills the fields that every later callback relies on: the inflated root view and the lyrics
 * string. Between onResume and onPause the fragment listens to default SharedPreferences and
 * forwards each change to ScreenAppearanceHelper for that root view. Each resume also reapplies
 * the stored appearance, so changes made while paused are not lost.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KudzunikaAkuveEkaXikwembuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and reused by the appearance helper calls, which restyle this layout
     * instead of looking it up again.
     */
    private View view;
    /**
     * Unstyled text handed to the copy and share helpers. It is assigned in onCreateView, so it is
     * null before the view exists.
     */
    private String hymnLyrics;

    public KudzunikaAkuveEkaXikwembuFragment() {
        // Required empty public constructor
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The indices used by setSpan below count UTF-16 characters of this literal, including
        // each "\n", so editing the text means recounting every span.
        hymnLyrics = "223. Kudzunika Akuve Eka Xikwembu - C. D. Mavhuno\n" +
                "\n" +
                "M: Kudzunika akuve eka Xikwembu\n" +
                "\n" +
                "V: S/A: Kudzunika akuve eka Xikwembu\n" +
                "Ematilweniyale hehla – hehla\n" +
                "Kurhula akuve emisaveni Emisaveni \n" +
                "eka vanhu lava, xivatsakelaka\n" +
                "\n" +
                "B: Kudzunika akuve eka Xikwembu \n" +
                "Ematilweniyale hehla – hehla\n" +
                "Kurhula emisaveni Emisaveni eka \n" +
                "vanhu lava, xivatsakelaka\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Hamunkesa henhleni kamintiro \n" +
                "yamwina yikulu ithlamarhisaka \n" +
                "\n" +
                "2. Harpokotela Xikwembu hosi mwina \n" +
                "hosi yetilo tatana wamatimba hikwawo \n" +
                "\n" +
                "3. Harpokotela hosi-i Yesu Kristo-o \n" +
                "mwana mumwe ntsena \n" +
                "\n" +
                "4. Xikwembu hosi xinyipfana \n" +
                "xaxikwembu mwana watatana \n" +
                "\n" +
                "5. Mwina mususaka svidyoho swa misava \n" +
                "hitweleniwo Tintswalo – twanani \n" +
                "svirhilo swahina\n" +
                "\n" +
                "6. Mwina mutsameke evokweni raxinene \n" +
                "ratatana hitweleniwo \n" +
                "Tintswalo hikuva hinwina ntsena \n" +
                "muhlauleki mwina ntsena hosi\n" +
                "\n" +
                "7. Mwina ntsena kulukumbaha Yesu \n" +
                "Kristo naMoya wokwentsima \n" +
                "\n" +
                "8. Hinwina mungene nduma xikumwe \n" +
                "niXikwembu tatana Amen \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Hamukulisaha hamuimbelela \n" +
                "himukidzamela Hosi hamudzunisa\n";

        // The title is bolded and magnified
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //For the title
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Traced: "223. " takes indices 0–4 and "Kudzunika Akuve Eka Xikwembu" takes 5–32, so the
        // exclusive end 33 lands on the space before the hyphen.
        builder.setSpan(boldSpan, 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the author
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // 33 is a space, 34 is "-" and 35 is a space. The range 36 to 49 is therefore "C. D.
        // Mavhuno", and 49 is the newline ending the first line.
        builder.setSpan(italicSpan, 36, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Scales the whole first line up to the newline by 1.3, hyphen included, on top of the
        // bold and italic spans.
        builder.setSpan(relativeSizeSpan, 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the verses heading
        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge would not take on the
        // italic. The builder is never edited after this, so the flag matters only if that
        // changes.
        builder.setSpan(italicSpan2, 337, 349, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the chorus
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        // This is the last span, and it must end no later than the string length, or setSpan
        // throws an IndexOutOfBoundsException.
        builder.setSpan(italicSpan3, 937, 1011, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);

        // Without a movement method the TextView does not respond to drag scrolling of its text.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // This hooks the TextView to the fragment's context menu, so a long press calls
        // onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's inflater because the fragment has no menu inflater of its own here.
        // requireActivity throws if the fragment is detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The two handled ids both return true after passing the plain lyrics on. Anything else
        // goes to super.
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
        // The helper receives the stored root view, so this restyles the layout built in
        // onCreateView rather than a fresh one.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts only when the page is resumed, and onPause stops it again.
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        // This runs after registration on every resume, so the page reflects the current saved
        // settings even if they changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the register call in onResume, so the callback cannot arrive while the
        // fragment is paused or detached.
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
