/*
 * Displays hymn 336 in the shared hymn layout, styling its title, composer and chorus block with
 * spans, and offers copy and share on long press. onCreateView keeps the root view and lyrics
 * string in fields, and the appearance and menu callbacks reuse them, so those callbacks need
 * onCreateView to have run first.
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

public class MamboNditakanureiKuneWakaipaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Set in onCreateView. onResume and onSharedPreferenceChanged hand it to
	 * ScreenAppearanceHelper.
	 */
	private View view;
	private String hymnLyrics;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "336. Mambo Nditakanurei Kune Wakaipa – C. Nyambira\n\n" +
				"M: Mambo nditakanurei kune wakaipa\n\n" +
				"Kudavira & Chorus:\n\n" +
				"All: Nditakanureyi Mambo ndidzivirireiwo\n" +
				"Mambo kumunhu ane hasha\n\n" +
				"Madetembo:\n\n" +
				"1. Vanofunga zvakaipa mumwoyo yavo-o, \nMambo nditakanureiwo \n\n" +
				"2. Vanogara vachimutsa mhere, \nMambo nditakanureiwo\n\n" +
				"3. Zviro kwazvo vakarurama vachatenda \nzita renyu, Mambo nditakanureiwo \n\n" +
				"4. Vachagara pamberi penyu, \nMambo nditakanureiwo\n";

		Spannable spannable = new SpannableStringBuilder(hymnLyrics);
		// Bold covers "336. Mambo Nditakanurei Kune Wakaipa", indexes 0 to 36. The dash sits at
		// 37, and "C. Nyambira" runs from 39 to 50, which the next line italicises.
		spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 39, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// One size span covers both title parts, 0 to 50, so the whole title line is drawn 1.3
		// times larger.
		spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Italic runs from 86, the line break before "Kudavira & Chorus:", to 185, one past the
		// Madetembo: heading, so it takes in both chorus lines. Adding or removing any character
		// before or inside that stretch shifts both ends.
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 86, 185, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		hymnLyricsTextView.setText(spannable);
		hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

		// Without this, a long press would not open the copy and share menu.
		registerForContextMenu(hymnLyricsTextView);
		return view;
	}


	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = requireActivity().getMenuInflater();
		inflater.inflate(R.menu.floating_context_menu, menu);
	}


	/**
	 * Returning true marks the selection as handled here.
	 */
	public boolean onContextItemSelected(MenuItem item) {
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
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferenceKey) {
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, preferenceKey);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered on resume and removed on pause, so a paused fragment gets no preference
		// callbacks. The restore call runs on each return to the page.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
