package com.norbedor.catholichymns.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows the settings that no other screen writes: the default hymnal and dark mode.
 */
public class SettingsActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // After recreation the fragment manager restores the existing SettingsFragment, so a new
        // one is added only on a fresh start. Adding it again would replace the restored fragment.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_fragment_container, new SettingsFragment()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // No container is passed: the preference rows keep the theme's text colour, so the
        // background stays light in dark mode too.
        ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    /**
     * The settings list; any change marks the preferences as changed for the list screens.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // One listener serves both keys. Returning true lets each new value be saved; the
            // listener's only other effect is raising the flag that the list screens read.
            Preference.OnPreferenceChangeListener listener = (preference, newValue) -> {
                ScreenAppearanceHelper.isPreferencesChanged = true;
                return true;
            };
            // findPreference returns null when the key is missing from the preferences resource,
            // and this call would then throw.
            findPreference(getString(R.string.key_default_hymnal)).setOnPreferenceChangeListener(listener);
            findPreference(getString(R.string.key_dark_mode)).setOnPreferenceChangeListener(listener);
        }
    }
}
