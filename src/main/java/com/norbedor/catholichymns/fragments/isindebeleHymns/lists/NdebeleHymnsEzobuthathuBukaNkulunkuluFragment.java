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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzobuthathuBukaNkulunkuluActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzobuthathuBukaNkulunkuluListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * Shows the Ndebele hymns numbered 127 to 130 and opens the hymn activity for the tapped one.
 */
public class NdebeleHymnsEzobuthathuBukaNkulunkuluFragment extends Fragment
{
	/**
	 * Extra key for the hymn number; the receiving activity must read it under this same name.
	 */
	public static final String EXTRA_HYMN_ID_9="com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_9";
	private View view;
	private RecyclerView recyclerView;

	// onCreateView method is used to return a View element, which will be the root of the Fragment UI layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view=inflater.inflate(R.layout.fragment_hymns_lists,container,false);
		recyclerView=view.findViewById(R.id.fragment_hymns_lists_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setHasFixedSize(true);
		setUpAdapter();

		return view;
	}

	/**
	 * A new adapter is built each time so a rebuilt list picks up changed preferences.
	 */
	private void setUpAdapter()
	{
		NdebeleHymnsEzobuthathuBukaNkulunkuluListAdapter ezobuthathuBukaNkulunkuluAdapter=new NdebeleHymnsEzobuthathuBukaNkulunkuluListAdapter();
		ezobuthathuBukaNkulunkuluAdapter.setItemClickListener(onItemClickListener);
		recyclerView.setAdapter(ezobuthathuBukaNkulunkuluAdapter);
	}

	/**
	 * The click handler is shared by every row; it works out which row was tapped from the view's
	 * tag.
	 */
	private final View.OnClickListener onItemClickListener=view->
	{
		// create new intent to start a new activity
		Intent intent=new Intent(requireContext(),NdebeleHymnsEzobuthathuBukaNkulunkuluActivity.class);

		RecyclerView.ViewHolder viewHolder=(RecyclerView.ViewHolder)view.getTag();
		int absoluteAdapterPosition=viewHolder.getAbsoluteAdapterPosition();
		String hymnName=NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu[absoluteAdapterPosition];
		// Looking the name back up gives its first index, so duplicate names would open the same
		// hymn.
		int clickedHymnPosition=(Arrays.asList(NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu)).indexOf(hymnName);

		// hymns of this list are numbered from 127
		switch(127+clickedHymnPosition)
		{
			case 127:
				intent.putExtra(EXTRA_HYMN_ID_9,127);
				startActivity(intent);
				break;
			case 128:
				intent.putExtra(EXTRA_HYMN_ID_9,128);
				startActivity(intent);
				break;
			case 129:
				intent.putExtra(EXTRA_HYMN_ID_9,129);
				startActivity(intent);
				break;
			case 130:
				intent.putExtra(EXTRA_HYMN_ID_9,130);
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
		// Styling is applied on every resume, after any rebuild of the adapter.
		ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(),view,recyclerView);
	}
}
