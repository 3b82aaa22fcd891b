/*
 * Displays a single hymn in the shared hymn layout, with only the title bold and enlarged, and
 * offers long-press copy and share of the lyrics. onCreateView stores the inflated root and the
 * plain lyrics string in fields, and the menu and preference callbacks read them later. Preference
 * changes reach ScreenAppearanceHelper only while the fragment is resumed, because the listener is
 * added in onResume and removed in onPause.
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

public class KhangelaINkosiYakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Needed outside onCreateView, where ScreenAppearanceHelper restyles it on resume and on each
	 * preference change.
	 */
	private View view;
	/**
	 * Set in onCreateView; the context-menu handlers read it, so they depend on the view having
	 * been created first.
	 */
	private String hymnLyrics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

		final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "44. Khangela INkosi Yakho (25)\n\n" +
				"1. Khangela iNkosi yakho, \n" +
				"esesiphambanweni! \n" +
				"Ibethelwe ngenxa yakho \n" +
				"wena oyisoni. \n" +
				"\u201cBuy\u2019ubuye\u201d, itshonjalo: \n" +
				"\u201cBuya uze kimi, \n" +
				"nxa uthanda ukuphila, \n" +
				"buya uze kimi.\u201d \n\n" +
				"2. Mana, soni, akulizwe izwi \n" +
				"loMkhululi. \n" +
				"Okubiz\u2019esithi: \n" +
				"\u201cBuya, phuma engozini. \n" +
				"Buya, O! buyela kuye: \n" +
				"thath\u2019indlela yakhe, uz\u2019uthole \n" +
				"ukuphila kuye ngomusa wakhe.\u201d \n\n" +
				"3. Jesu wam\u2019ilizwi lakho \n" +
				"lingibuyisile. \n" +
				"Sengikhala phambi kwakho: \n" +
				"O! ngangiduhile. \n" +
				"Sengincenga ngenhliziyo: \n" +
				"uz\u2019ungamukele, \n" +
				"ulesul\u2019icala lami; \n" +
				"akungixolele.";

		// Spans attach styling to character ranges without changing the text, so the displayed
		// characters stay identical to hymnLyrics.
		final SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

		// 30 is the title length: "44. " (4) + "Khangela INkosi Yakho " (22) + "(25)" (4); this
		// hymn has no chorus or credit span.
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Uses the same range as the bold span, so the whole title, and nothing after it, is drawn
		// at 1.3 times the base size.
		builder.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hymnTextView.setText(builder);

		// Without a movement method the TextView would not scroll text that is longer than its
		// height.
		hymnTextView.setMovementMethod(new ScrollingMovementMethod());

		// Ties the long-press menu to the lyrics view.
		registerForContextMenu(hymnTextView);
		return view;
	}

	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// Inflates the items into the menu the framework supplies, after the superclass has had
		// its turn.
		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item)
	{
		// Copy and share both pass the plain string, so the bold and size spans are not carried
		// along.
		if (item.getItemId() == R.id.copy_hymn)
		{
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
			return true;
		}
		else if (item.getItemId() == R.id.share_hymn)
		{
			Common.shareHymn(requireContext(), hymnLyrics);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Passes the changed key along with the stored root view; the helper receives every
		// preference change made while this fragment is resumed.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

		// Runs after registering, so the page reflects the current settings even if they changed
		// while it was paused.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Matches the registration in onResume.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
