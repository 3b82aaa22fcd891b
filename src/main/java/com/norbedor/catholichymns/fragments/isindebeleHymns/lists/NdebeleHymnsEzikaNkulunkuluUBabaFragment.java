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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzikaNkulunkuluUBabaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzikaNkulunkuluUBabaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * Shows the Ndebele hymns numbered 131 and 132 and opens the matching hymn activity when a row is
 * tapped.
 */
public class NdebeleHymnsEzikaNkulunkuluUBabaFragment extends Fragment
{
	/**
	 * Key under which the hymn number is passed to the hymn activity.
	 */
	public static final String EXTRA_HYMN_ID_10="com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_10";
	private View view;
	private RecyclerView recyclerView;

	// onCreateView method is used to return a View element, which will be the root of the Fragment UI layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
		recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setHasFixedSize(true);
		setUpAdapter();

		return view;
	}

	/**
	 * A new adapter is built on each call so the list redraws with the current preferences.
	 */
	private void setUpAdapter()
	{
		NdebeleHymnsEzikaNkulunkuluUBabaListAdapter ezikaNkulunkuluUBabaAdapter=new NdebeleHymnsEzikaNkulunkuluUBabaListAdapter();
		ezikaNkulunkuluUBabaAdapter.setItemClickListener(onItemClickListener);
		recyclerView.setAdapter(ezikaNkulunkuluUBabaAdapter);
	}

	private final View.OnClickListener onItemClickListener=view->
	{
		// create new intent to start a new activity
		Intent intent=new Intent(requireContext(),NdebeleHymnsEzikaNkulunkuluUBabaActivity.class);

		// The row view must hold its ViewHolder as its tag for this cast to succeed.
		RecyclerView.ViewHolder viewHolder=(RecyclerView.ViewHolder)view.getTag();
		int absoluteAdapterPosition=viewHolder.getAbsoluteAdapterPosition();
		// Using the absolute position as an index assumes the adapter lists the names in array
		// order.
		String hymnName=NdebeleHymnNamesData.ezikaNkulunkuluUBaba[absoluteAdapterPosition];
		int clickedHymnPosition=(Arrays.asList(NdebeleHymnNamesData.ezikaNkulunkuluUBaba)).indexOf(hymnName);

		// hymns of this list are numbered from 131
		switch(131+clickedHymnPosition)
		{
			// Only two cases exist; any further rows added to the array open nothing until a case
			// is added.
			case 131:
				intent.putExtra(EXTRA_HYMN_ID_10, 131);
				startActivity(intent);
				break;
			case 132:
				intent.putExtra(EXTRA_HYMN_ID_10, 132);
				startActivity(intent);
				break;
		}
	};

	// onResume re-adjusts the appearance of the fragment whenever it comes back to the foreground.
	@Override
	public void onResume()
	{
		super.onResume();

		/*
		If the user has changed any preferences from the SettingsActivity,
		we will need to update the appearance of this current fragment
		*/
		if(ScreenAppearanceHelper.isPreferencesChanged)
		{
			// rebuild the adapter so the list picks up the new preferences
			setUpAdapter();


		}
		// Appearance is reapplied on every resume, whether or not the preferences changed.
		ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(),view,recyclerView);
	}
}
