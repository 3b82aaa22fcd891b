/*
 * Displays one hymn as formatted, scrollable lyrics and lets the user copy or share the text from
 * a long-press menu. onCreateView creates the layout and the lyrics and applies spans at fixed
 * character indices. The context-menu methods then use the stored lyrics, and the preference
 * methods restyle the stored root view. Registration of the preference listener spans onResume to
 * onPause.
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

public class NdinobvumaKutiNdakatadzaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Unstyled lyrics kept for the copy and share actions; it is assigned once per view creation.
	 */
	private String hymnLyrics;
	/**
	 * Root view saved for ScreenAppearanceHelper. It is replaced each time onCreateView runs
	 * again.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView mHymnsFragmentLyricsSpecifics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "725. Ndinobvuma Kuti Ndakatadza – P. Chirombowezi\n" +
				"\n" +
				"M: Ndinobvuma kuti ndakatadza\n" +
				"\n" +
				"V: S/A: Panemi Mwari Baba napanemiwo \n" +
				"hama dzangu ndinobvuma kuti ndakatadza kwazvo\n" +
				"\n" +
				"B: panemi Mwari muna masimba ini \n" +
				"ndinobvuma Baba kuti ndakatadza kwazvo\n" +
				"\n" +
				"Madetembo:\n" +
				"\n" +
				"1. Maria muvirigo ndinokumbira\n" +
				"\n" +
				"2. Nemi vangere navasande vose ndinokumbira\n" +
				"\n" +
				"3. Nemiwo hama dzangu ndinokumbira\n" +
				"\n" +
				"Chorus:\n" +
				"\n" +
				"All: Kuti mundirevere kuna Mwari Baba vedu\n";
		// The spans below depend on the exact characters of hymnLyrics, so wording changes above a
		// span require recounting its start and end.
		SpannableStringBuilder lyricsStyle = new SpannableStringBuilder(hymnLyrics);

		//Title
		lyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Title arithmetic: "725. Ndinobvuma Kuti Ndakatadza" takes 0 to 30, so bold ends at 31.
		// The 15-char "P. Chirombowezi" starts at 34, after " – " at 31 to 33, and ends before 49.
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 34, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Scales 0 to 49, the full title line, by 1.3.
		lyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		//Madetembo and chorus
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 240, 252, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 365, 418, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		mHymnsFragmentLyricsSpecifics.setText(lyricsStyle);
		// Allows the TextView itself to scroll long lyrics.
		mHymnsFragmentLyricsSpecifics.setMovementMethod(new ScrollingMovementMethod());

		// Enables the floating menu on long-press of the lyrics view.
		registerForContextMenu(mHymnsFragmentLyricsSpecifics);

		return view;
	}

	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item) {
		// Matches on menu item id; copy and share each consume the event by returning true.
		if (item.getItemId() == R.id.copy_hymn) {
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
			return true;
		}
		if (item.getItemId() == R.id.share_hymn) {
			Common.shareHymn(requireContext(), hymnLyrics);
			return true;
		}
		// Unknown items defer to the superclass default, which does not consume them.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Delegates every preference change to the helper together with the saved root view.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume() {
		super.onResume();

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Applies stored appearance settings each time the page becomes active again.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		// Undoes the onResume registration so the listener is detached while the page is not
		// shown.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

}
