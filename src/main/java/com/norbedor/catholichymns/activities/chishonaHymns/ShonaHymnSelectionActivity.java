package com.norbedor.catholichymns.activities.chishonaHymns;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnANamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnAlphabetFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnBNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnCNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnDNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnENamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnFNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnGNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnHNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnINamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnJNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnKNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnLNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnMNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnNNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnONamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnPNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnRNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnSNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnTNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnUNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnVNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnWNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnYNamesFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnZNamesFragment;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A class that handles the display and operation of the activity that allows the user to
 * select the chiShona hymn they want from the list of chiShona hymns by clicking the hymn's
 * name to open it.
 */
public class ShonaHymnSelectionActivity extends AppCompatActivity implements MenuItem.OnMenuItemClickListener,
        ShonaHymnAlphabetFragment.ShonaHymnAlphabetFragmentListener {
    private Toolbar toolbar;

    /**
     * Inflates the {@link ShonaHymnSelectionActivity}'s toolbar menu and sets up the menu item listener.
     *
     * @param menu The toolbar menu in which the menu item should be placed.
     * @return True to display the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item gets this activity as its click listener directly, so onMenuItemClick
        // below handles it without going through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_hymns_lists_menu, menu);
        menu.findItem(R.id.search_view_lists).setOnMenuItemClickListener(this);
        return true;
    }

    /**
     * Called when the activity is created.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the most recent data. Otherwise
     *                           it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the content view must be set before the toolbar can be looked up,
        // and the support action bar must exist before the menu is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shona_hymn_selection);

        // The window background is set here so every fragment in this screen draws over the same
        // backdrop.
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        // Registering the toolbar as the support action bar is what routes onCreateOptionsMenu to
        // it.
        setSupportActionBar(toolbar);
        toolbar.setSubtitle(R.string.marongerwo_edzimbo);

        // Both fragment containers are filled in one transaction, so the alphabet and the 'A' list
        // appear together and never one without the other.
        showInitialFragments();
    }

    /**
     * Handles the inflation of the initial fragments that are displayed in the activity.
     * This being the fragment that has the alphabet and the fragment that has the hymn names
     * under the letter 'A'.
     */
    private void showInitialFragments() {
        //Show the starting fragments. Alphabet fragment and first hymn title fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_shona_hymn_selection_alphabet_fragment_container,
                        new ShonaHymnAlphabetFragment()) //Show all the letters fragment
                .replace(R.id.activity_shona_hymn_selection_hymn_name_fragment_container,
                        new ShonaHymnANamesFragment()) //Show the hymns containing letter A
                .commit();
    }

    /**
     * Changes the currently displayed fragment showing hymns from one letter to the one that
     * will contain hymns from the selected letter.
     *
     * @param fragment The fragment that has the hymn names starting from the selected letter.
     */
    private void changeFragmentTo(Fragment fragment) {
        // The alphabet container is left alone, so only the list of names swaps when a letter is
        // picked. A fresh fragment instance is built for every call, even if the same letter is
        // tapped twice.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_shona_hymn_selection_hymn_name_fragment_container, fragment).commit();
    }

    /**
     * Opens the search screen when the search menu item in the toolbar is clicked.
     *
     * @param item The item that was clicked.
     * @return False, so the click is not marked as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A new search activity is started on every tap. No flags are set, so repeated taps can
        // stack several search screens.
        startActivity(new Intent(this, SearchAllHymnsActivity.class));
        return false;
    }

    /**
     * Handles what is done once the user clicks on a letter. This receives the letter that was
     * clicked.
     *
     * @param alphabetLetter The letter that was received from the other fragment.
     */
    @Override
    public void onCharacterReceived(char alphabetLetter) {
        // Only the letters handled below have a names fragment. Any other character, such as 'Q'
        // or 'X' or a lowercase letter, falls through without a change, so the list currently
        // shown stays on screen. Adding a letter needs both a case here and a matching names
        // fragment.
        switch (alphabetLetter) {
            case 'A':
                changeFragmentTo(new ShonaHymnANamesFragment());
                break;
            case 'B':
                changeFragmentTo(new ShonaHymnBNamesFragment());
                break;
            case 'C':
                changeFragmentTo(new ShonaHymnCNamesFragment());
                break;
            case 'D':
                changeFragmentTo(new ShonaHymnDNamesFragment());
                break;
            case 'E':
                changeFragmentTo(new ShonaHymnENamesFragment());
                break;
            case 'F':
                changeFragmentTo(new ShonaHymnFNamesFragment());
                break;
            case 'G':
                changeFragmentTo(new ShonaHymnGNamesFragment());
                break;
            case 'H':
                changeFragmentTo(new ShonaHymnHNamesFragment());
                break;
            case 'I':
                changeFragmentTo(new ShonaHymnINamesFragment());
                break;
            case 'J':
                changeFragmentTo(new ShonaHymnJNamesFragment());
                break;
            case 'K':
                changeFragmentTo(new ShonaHymnKNamesFragment());
                break;
            case 'L':
                changeFragmentTo(new ShonaHymnLNamesFragment());
                break;
            case 'M':
                changeFragmentTo(new ShonaHymnMNamesFragment());
                break;
            case 'N':
                changeFragmentTo(new ShonaHymnNNamesFragment());
                break;
            case 'O':
                changeFragmentTo(new ShonaHymnONamesFragment());
                break;
            case 'P':
                changeFragmentTo(new ShonaHymnPNamesFragment());
                break;
            case 'R':
                changeFragmentTo(new ShonaHymnRNamesFragment());
                break;
            case 'S':
                changeFragmentTo(new ShonaHymnSNamesFragment());
                break;
            case 'T':
                changeFragmentTo(new ShonaHymnTNamesFragment());
                break;
            case 'U':
                changeFragmentTo(new ShonaHymnUNamesFragment());
                break;
            case 'V':
                changeFragmentTo(new ShonaHymnVNamesFragment());
                break;
            case 'W':
                changeFragmentTo(new ShonaHymnWNamesFragment());
                break;
            case 'Y':
                changeFragmentTo(new ShonaHymnYNamesFragment());
                break;
            case 'Z':
                changeFragmentTo(new ShonaHymnZNamesFragment());
                break;
        }
    }

    /**
     * Called when the {@link ShonaHymnSelectionActivity} resumes to its foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is only assigned in onCreate, and this guard keeps the appearance helper
        // from being handed a null toolbar.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar,
                    null, null);
        }
    }
}
