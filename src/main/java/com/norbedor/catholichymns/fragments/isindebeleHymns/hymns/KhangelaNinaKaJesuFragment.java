/*
 * Presents a single hymn with a bold, enlarged title followed by an italic chorus, and offers copy
 * and share actions on long press. onCreateView stores the inflated root and the lyrics string in
 * fields for the callbacks that run afterwards. Settings changes are routed to
 * ScreenAppearanceHelper only while the fragment is resumed, since the listener is added in
 * onResume and dropped in onPause.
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

public class KhangelaNinaKaJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Kept for ScreenAppearanceHelper, which needs the page root after creation.
	 */
	private View view;
	/**
	 * The unstyled source for both the displayed text and the copy and share actions.
	 */
	private String hymnLyrics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

		final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "496. Khangela, Nina KaJesu (254)\n\n" +
				"Chorus: Khangela, Nina kaJesu,\n" +
				"khangela phansi kithi. \n" +
				"Uzwe, Nina olomusa, \n" +
				"ukukhuleka kwethu. \n\n" +
				"1. Nguwe owamzalayo, \n" +
				"uMsindisi wabantu. \n" +
				"Sikhulumele kuye, \n" +
				"asiph\u2019igrasiya lakhe. \n\n" +
				"2. Izono zethu zinengi, \n" +
				"zinkulu siyavuma. \n" +
				"Umusa woMntwana wakho, \n" +
				"umkhulu kawupheli. \n\n" +
				"3. Siyakhumbula Mariya, \n" +
				"ukufa kukaJesu, \n" +
				"wathi yena kuBaba: \n" +
				"\"Baxolel\u2019izono zabo\".";

		// The ranges below are fixed character counts into this string; changing the lyrics
		// without recounting misplaces the styling or makes setSpan throw.
		final SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

		// Title length: "496. " (5) + "Khangela, Nina KaJesu " (22) + "(254)" (5) = 32.
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 34 skips the blank line after the title; 130 ends after the space following "kwethu.",
		// covering all four chorus lines.
		builder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Matching the bold range keeps the size change on the title alone.
		builder.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hymnTextView.setText(builder);

		// Makes the lyrics scrollable within their TextView.
		hymnTextView.setMovementMethod(new ScrollingMovementMethod());

		registerForContextMenu(hymnTextView);
		return view;
	}

	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// Uses the same floating menu resource whose ids onContextItemSelected matches.
		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item)
	{
		if (item.getItemId() == R.id.copy_hymn)
		{
			// Passes the plain string, so the copied text has no bold or italic styling.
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
		// Forwards the changed key together with the stored root view.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Paired with the unregister call in onPause.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

		// Brings the page in line with settings that may have changed while it was paused.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
