/*
 * Shows hymn 335 as a scrollable page with a bold, enlarged title and lets a long press copy or
 * share the lyrics. onCreateView stores the inflated root view and the plain lyrics string in
 * fields: the menu callbacks reuse the string and the preference callbacks reuse the view.
 * Preference changes are listened to only between onResume and onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboNditakanureiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	private View view;
	/**
	 * Plain text without spans, so copy and share carry none of the on-screen styling.
	 */
	private String hymnLyrics;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "335. Mambo Nditakanurei – A. Chikomo\n\n" +
				"M: Mambo nditakanurei\n\n" +
				"V: All: Nditakanureii kumunhu wakaipaa \nndidzivirirei kune ane hasha \n\n" +
				"Madetembo:\n\n" +
				"1. Vanofunga zvakaipa mumwoyo yavo.\n\n" +
				"2. Vanogara vachimutsa mhere\n\n" +
				"3. Zviro kwazvo vakarurama vachatenda\n" +
				"zita renyu, vachagara pamberi penyu\n";

		// Span offsets are hard-coded char indexes into hymnLyrics. "335. Mambo Nditakanurei" runs
		// from 0 to 23 and "A. Chikomo" from 26 to 36, so any edit to the text before or inside
		// them means recomputing every offset. An end past the text length makes setSpan throw
		// IndexOutOfBoundsException.
		Spannable spannable = new SpannableStringBuilder(hymnLyrics);
		spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Scales the whole title line, 0 to 36, to 1.3 times the TextView's text size, on top of
		// the bold and italic spans.
		spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Italicises the Madetembo: heading, which begins at 132 after the 38-char title block,
		// the 23-char M line and the 71-char V block.
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 131, 143, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		hymnLyricsTextView.setText(spannable);
		hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

		registerForContextMenu(hymnLyricsTextView);
		return view;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = requireActivity().getMenuInflater();
		inflater.inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.copy_hymn) {
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

			return true;
		} else if (item.getItemId() == R.id.share_hymn) {
			Common.shareHymn(requireContext(), hymnLyrics);

			return true;
		}

		// Other item ids go to the default handler, which returns false.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferenceKey) {
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, preferenceKey);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Pairs with the unregister in onPause, so preference changes arrive only while the page
		// is resumed.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
