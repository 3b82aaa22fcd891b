/*
 * Shows hymn 375 as a scrollable, styled text page with a long-press menu that copies or shares
 * the lyrics. onCreateView inflates the shared hymn layout, builds the lyrics, styles parts of
 * them by fixed character offsets and registers the text view for a context menu. The plain string
 * and the root view are kept in fields: the menu handler passes the string to Common, and the
 * preference callbacks pass the view to ScreenAppearanceHelper. Preference changes are listened
 * for only between onResume and onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboWeduAchipindaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
  private View view;
  /**
   * Plain lyrics kept apart from the Spannable, so copy and share pass on the text without its
   * bold, italic or size styling.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

    TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    hymnLyrics =
        "375. Mambo Wedu Achipinda – A. Nyika\n" +
            "\n" +
            "M: Mambo wedu achipinda muguta dzvene \n--- vachitii\n" +
            "V: All: Vana vakamuimbira vachiti \n--- Hosana ho-sana kumusorosoro \n" +
            "ho-sana kumusorosoro\n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Vakaparidzira kumuka kwakazoita \n" +
            "Kristo vaina masanzu emirara, vachitii\n" +
            "\n" +
            "2. Vanhu vakati vachinzwa kuti \n" +
            "Yesu auya muJerusarema vakaenda\n" +
            "kundomuchingamidza, vachitii\n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "All: Hosana --- ho-sana kumusorosoro \n" +
            "hosana kumusorosoro\n";

    Spannable spannable = new SpannableStringBuilder(hymnLyrics);
    // '375. ' is 5 chars and 'Mambo Wedu Achipinda' 20 more, so 0–25 bolds the number and title
    // and stops before ' – '.
    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The space, dash and space fill 25–27, so 28–36 italicizes the 8-char 'A. Nyika', ending at
    // the title's newline at 36.
    spannable.setSpan(new StyleSpan(Typeface.ITALIC), 28, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Offset 180 is where 'Madetembo:' begins; all offsets are hard-coded, so editing earlier text
    // shifts what they cover.
    spannable.setSpan(new StyleSpan(Typeface.ITALIC), 180, 192, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Runs from the blank line before 'Chorus:' at 361 to 428, one under the 429-char length,
    // leaving the last newline plain; an end past the length would make setSpan throw.
    spannable.setSpan(new StyleSpan(Typeface.ITALIC), 361, 428, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    textView.setText(spannable);

    // Make TextView scrollable
    textView.setMovementMethod(new ScrollingMovementMethod());

    // calling registerForContextMenu() on TextView
    registerForContextMenu(textView);

    return view;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    // onContextItemSelected below acts only on the copy_hymn and share_hymn ids; requireActivity
    // throws IllegalStateException if the fragment is detached.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Returning true marks the choice handled; any other id goes to the superclass, whose Fragment
    // default returns false.
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics); // call the copyHymnToClipBoard method
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics); // call the shareHymn method
      return true;
    }

    return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Register OnSharedPreferenceChangeListener
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    // Changes made while paused never reached the listener, so the saved appearance is reapplied
    // on each resume.
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregister OnSharedPreferenceChangeListener
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // Undoes the onResume registration; left in place, a change after detach would reach
    // requireContext, which then throws.
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
  }
}
