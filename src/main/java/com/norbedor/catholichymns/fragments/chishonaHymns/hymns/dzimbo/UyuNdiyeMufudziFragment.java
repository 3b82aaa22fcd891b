/*
 * Shows a verse-and-chorus Shona hymn in a scrolling text view, with the title line enlarged, its
 * number and name in bold and the composer in italics, and a single italic run over the chorus.
 * The lyrics string and the root view are stored in fields: the menu handlers read the string for
 * copy and share, and the appearance helper reads the view. Preference changes are applied live
 * only between onResume and onPause.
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

public class UyuNdiyeMufudziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Plain lyrics, shared by onCreateView and the copy and share handlers; the on-screen spans are
   * not part of it.
   */
  private String hymnLyrics;
  /**
   * Inflated root, kept for the appearance helper after onCreateView returns; null before that.
   */
  private View view;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // The offsets below count characters in this literal, so any edit ahead of a styled run shifts
    // it; setSpan throws if an end passes the length.
    hymnLyrics = "1041. Uyu Ndiye Mufudzi – Fr. E. Ribeiro" +
      "\n\n1. Uyu ndiye mufudzi, \nwatumwa naMwari Baba" +
      "\nKuti afudze hwai dzake, \nnokudzipa kudya kutsvene" +
      "\n\nChorus:" +
      "\n\nShoko rakabva kumusoro, " +
      "\nkumusoro kuna Mwari Baba " +
      "\nBaba tatenda hedu, \nmakomborero amatipa." +
      "\n\n2. Baba matipa ndimi, \nmupriste nomuzorwi wenyu" +
      "\nSvikiro Muteketerwi wenyu, \nmufudzi wenyu nhumwa yenyu" +
      "\n\n3. Baba chichengetai, \nmuzorwi wenyu wamatipa" +
      " \nArurame pamberi penyu, \natsige somuranda wenyu" +
      "\n\n4. Baba mauya pano, \nmativigira mumvuri wenyu" +
      " \nVhumbamirai nhiyo dzenyu, \ndzisai gomborero renyu" +
      "\n\n5. Baba mamusarudza ndimi, \nmupriste wenyu nhumwa yenyu" +
      " \nAnopira mupiro wenyu, \nwokupfupira zvivi zvedu" +
      "\n\n6. Baba makamumutsa ndimi, \nmusarudzwi murevereri wedu" +
      " \nNezvipo zvaMweya Mutsvene, \nrugare rudo ruve nesu" +
      "\n\n7. Baba garai nesu, \nmutandare navana venyu" +
      " \nTatenda matipa mufudzi, \ntatenda gomborero renyu" +
      "\n\n8. Baba shoko matipa, \nrerupenyu noruponeso" +
      " \nRapai pasi padekare, \nrikudzwe zita renyu dzvene" +
      "\n\n9. Baba matipa ndimi, \nmupriste nomuzorwi wenyu" +
      " \nMuteketerwi svikiro renyu, \nmupirwi nokusingaperi\n";

    SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
    // Worked example: "1041. Uyu Ndiye Mufudzi" is 23 characters, so bold covers 0–23. " – " fills
    // 23–25 and "Fr. E. Ribeiro" is 14 characters, so italic covers 26–40, and the 1.3× size
    // covers the whole line, 0–40.
    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Counting the literal, verse 1 ends at 134 and the "\n\n" takes 134–135, so 136 is the "C" of
    // "Chorus:". The run goes through "amatipa." at 235 and includes the newline at 236, because
    // the end, 237, is exclusive. Changing verse 1 or the chorus means recounting both numbers.
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 136, 237, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    hymnLyricsContainer.setText(builder);
    // Lets the TextView scroll its text itself, so all nine verses can be reached.
    hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

    // A long press on the lyrics now triggers onCreateContextMenu.
    registerForContextMenu(hymnLyricsContainer);

    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // Adds the copy and share entries from the shared menu resource, using the host activity's
    // inflater.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Returns true for copy and share to consume the event; other ids go to the base class.
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    } else
      return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only reached while the listener is registered, so requireContext has a context; the helper
    // receives the key of the changed setting.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    // The restore applies any setting changed while the fragment was paused, because no callbacks
    // arrived in that time.
    super.onResume();
    // Set up a listener whenever a key changes
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    // Permits to reflect screen appearance changes auto trigger
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    // Undoes the registration made in onResume, so a paused fragment gets no preference callbacks.
    super.onPause();
    // Unregister whenever the fragment pauses
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }
}
