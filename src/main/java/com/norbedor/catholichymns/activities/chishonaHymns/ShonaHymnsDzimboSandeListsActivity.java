/*
 * Hosts the Dzimbo Sande hymn list. onCreate inflates the shared lists layout, sets the toolbar's
 * title and subtitle, and puts a ShonaHymnsDzimboSandeFragment into the fragment container. The
 * toolbar menu offers a search action, and onResume reapplies the stored screen appearance to the
 * toolbar.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnsDzimboSandeFragment;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Objects;

public class ShonaHymnsDzimboSandeListsActivity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_lists);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws NullPointerException if there is no action bar; the previous line
        // installs the toolbar as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");
        toolbar.setSubtitle("Dzimbo Sande");

        // This runs on every onCreate, including recreation after a configuration change, so
        // replace swaps any fragment restored into the container for a new instance.
        showShonaHymnsDzimboSandeFragment(new ShonaHymnsDzimboSandeFragment());
    }

    private void showShonaHymnsDzimboSandeFragment(Fragment dzimboSandeHymnsListFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.hymns_lists_fragment_container, dzimboSandeHymnsListFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_hymns_lists_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search_view_lists) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }
        // Search starts without consuming the event, and super's result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the saved appearance each time the screen comes back to the foreground, so
        // settings changed while it was paused take effect.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }
}
