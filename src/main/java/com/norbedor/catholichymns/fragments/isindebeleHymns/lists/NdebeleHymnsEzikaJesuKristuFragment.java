/*
 * Shows the ezikaJesuKristu hymn titles in a RecyclerView and, on a tap, opens
 * NdebeleHymnsEzikaJesuKristuActivity with the hymn number under EXTRA_HYMN_ID_11. onCreateView
 * inflates the shared list layout, configures the RecyclerView and calls setUpAdapter, which
 * attaches onItemClickListener to a new adapter. The listener turns a row's position into a number
 * by locating its title in NdebeleHymnNamesData.ezikaJesuKristu and adding 133. onResume may
 * rebuild the adapter and always reapplies the appearance, using the view and recyclerView fields
 * kept from onCreateView.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzikaJesuKristuActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzikaJesuKristuListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzikaJesuKristuFragment extends Fragment {
	/**
	 * Extra key for the int hymn number read from the intent by whoever handles it.
	 */
	public static final String EXTRA_HYMN_ID_11 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_11";

	/**
	 * Kept so onResume can restyle the same inflated view and list.
	 */
	private View view;
	private RecyclerView recyclerView;

	public NdebeleHymnsEzikaJesuKristuFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

		recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		// Declares that the RecyclerView's own size does not depend on adapter content, letting it
		// skip relayout when items change.
		recyclerView.setHasFixedSize(true);

		setUpAdapter();

		return view;
	}

	/**
	 * Creates a new adapter on each call, so a rebuild replaces all bound rows rather than
	 * refreshing them.
	 */
	private void setUpAdapter() {
		NdebeleHymnsEzikaJesuKristuListAdapter adapter = new NdebeleHymnsEzikaJesuKristuListAdapter();

		adapter.setItemClickListener(onItemClickListener);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * A field initialised at construction, before onCreateView, so setUpAdapter always has it;
	 * requireContext is evaluated only when a row is tapped.
	 */
	private final View.OnClickListener onItemClickListener = v -> {
		Intent intent = new Intent(requireContext(), NdebeleHymnsEzikaJesuKristuActivity.class);
		int hymnPosition = ((RecyclerView.ViewHolder) v.getTag()).getAbsoluteAdapterPosition();
		String hymnName = NdebeleHymnNamesData.ezikaJesuKristu[hymnPosition];
		// The title found for the position is searched again with indexOf, which yields its first
		// occurrence; adding 133 gives the number, so row 0 becomes 133 and row 19 becomes 152.
		int hymnNo = Arrays.asList(NdebeleHymnNamesData.ezikaJesuKristu).indexOf(hymnName) + 133;

		// Each case puts its own number under the key and starts the activity; only 133 to 152 are
		// handled and other values leave the tap without effect.
		switch (hymnNo) {
			case 133:
				intent.putExtra(EXTRA_HYMN_ID_11, 133);
				startActivity(intent);
				break;
			case 134:
				intent.putExtra(EXTRA_HYMN_ID_11, 134);
				startActivity(intent);
				break;
			case 135:
				intent.putExtra(EXTRA_HYMN_ID_11, 135);
				startActivity(intent);
				break;
			case 136:
				intent.putExtra(EXTRA_HYMN_ID_11, 136);
				startActivity(intent);
				break;
			case 137:
				intent.putExtra(EXTRA_HYMN_ID_11, 137);
				startActivity(intent);
				break;
			case 138:
				intent.putExtra(EXTRA_HYMN_ID_11, 138);
				startActivity(intent);
				break;
			case 139:
				intent.putExtra(EXTRA_HYMN_ID_11, 139);
				startActivity(intent);
				break;
			case 140:
				intent.putExtra(EXTRA_HYMN_ID_11, 140);
				startActivity(intent);
				break;
			case 141:
				intent.putExtra(EXTRA_HYMN_ID_11, 141);
				startActivity(intent);
				break;
			case 142:
				intent.putExtra(EXTRA_HYMN_ID_11, 142);
				startActivity(intent);
				break;
			case 143:
				intent.putExtra(EXTRA_HYMN_ID_11, 143);
				startActivity(intent);
				break;
			case 144:
				intent.putExtra(EXTRA_HYMN_ID_11, 144);
				startActivity(intent);
				break;
			case 145:
				intent.putExtra(EXTRA_HYMN_ID_11, 145);
				startActivity(intent);
				break;
			case 146:
				intent.putExtra(EXTRA_HYMN_ID_11, 146);
				startActivity(intent);
				break;
			case 147:
				intent.putExtra(EXTRA_HYMN_ID_11, 147);
				startActivity(intent);
				break;
			case 148:
				intent.putExtra(EXTRA_HYMN_ID_11, 148);
				startActivity(intent);
				break;
			case 149:
				intent.putExtra(EXTRA_HYMN_ID_11, 149);
				startActivity(intent);
				break;
			case 150:
				intent.putExtra(EXTRA_HYMN_ID_11, 150);
				startActivity(intent);
				break;
			case 151:
				intent.putExtra(EXTRA_HYMN_ID_11, 151);
				startActivity(intent);
				break;
			case 152:
				intent.putExtra(EXTRA_HYMN_ID_11, 152);
				startActivity(intent);
				break;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// ScreenAppearanceHelper.isPreferencesChanged is static and not reset here, so every
		// resume while it stays true builds another adapter.
		if (ScreenAppearanceHelper.isPreferencesChanged) {
			setUpAdapter();
		}
		// Applied on every resume after any rebuild, so the list reflects the current appearance
		// settings.
		ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
	}
}
