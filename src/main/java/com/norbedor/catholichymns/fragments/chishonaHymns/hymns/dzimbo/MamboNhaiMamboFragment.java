/*
 * Shows the short hymn 339, a call-and-response text with no numbered verses, as a scrollable page
 * with a bold, enlarged title, and lets a long press copy or share it. onCreateView stores the
 * root view and the plain lyrics for the menu and preference callbacks. The preference listener is
 * attached only between onResume and onPause.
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

public class MamboNhaiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	private View view;
	private String hymnLyrics;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		// This text has no Madetembo: heading, so only the title spans are set below.
		hymnLyrics = "339. Mambo Nhai Mambo – M.J.P.N. Mushuku\n\n" +
				"M: Mambo nhai Maambo  (x2)\n\n" +
				"V: All: Mambo tinzwireiwo tsitsi (x2)\n\n" +
				"M: Kristoo Kristo, Kristoo Kristo (x2)\n\n" +
				"V: All: Kristo tinzwireiwo tsitsi (x2)\n\n" +
				"M: Mambo nhai Maambo (x2) \n\n" +
				"V: All: Mambo tinzwireiwo tsitsi (x2)\n";

		Spannable spannable = new SpannableStringBuilder(hymnLyrics);
		// Bold covers "339. Mambo Nhai Mambo", 0 to 21. After " – " at 21 to 24, italic covers
		// "M.J.P.N. Mushuku", 24 to 40, and the size span covers both.
		spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 24, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		hymnLyricsTextView.setText(spannable);
		hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

		registerForContextMenu(hymnLyricsTextView);
		// The returned view is the one kept in the view field, so later appearance changes act on
		// what is on screen.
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

		// Ids other than copy_hymn and share_hymn fall through to the default handler, which
		// returns false.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferenceKey) {
		// Runs only while registered, between onResume and onPause, so requireContext() finds the
		// fragment attached.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, preferenceKey);
	}

	@Override
	public void onResume() {
		super.onResume();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Must use the same default preferences and this same listener as in onResume, or the
		// registration would stay in place.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
