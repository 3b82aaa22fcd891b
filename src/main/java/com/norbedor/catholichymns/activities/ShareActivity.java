/*
 * Shows a share animation and a button that starts app sharing through Common.shareApp, with a
 * toolbar styled like the rest of the app. The animation, button background and button font are
 * chosen in onResume from the saved dark-mode and font preferences, so changes made in settings
 * apply when the user returns.
 */
package com.norbedor.catholichymns.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import pl.droidsonroids.gif.GifImageView;

public class ShareActivity extends AppCompatActivity {


    private GifImageView shareGifView;
    private Button shareButton;
    private ConstraintLayout activityContainer;
    private Toolbar toolbar;
    /**
     * Kept from onCreate so onResume can read the current dark-mode and font values each time.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        final Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.activity_background);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        activityContainer = findViewById(R.id.activity_container);
        toolbar = findViewById(R.id.toolbar);
        shareGifView = findViewById(R.id.share_gif_view);
        shareButton = findViewById(R.id.share_button);

        setSupportActionBar(toolbar);

        shareButton.setOnClickListener(v -> Common.shareApp(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (toolbar != null && activityContainer != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(
                    this,
                    toolbar,
                    activityContainer,
                    null
            );
        }

        // Dark mode counts as off when its key has never been saved. Each branch pairs a GIF with
        // a matching button background.
        if (sharedPreferences.getBoolean(getString(R.string.key_dark_mode), false)) {
            shareGifView.setImageResource(R.drawable.share_gif_black);
            shareButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_gradient_style_dark, null));
        }else {
            shareGifView.setImageResource(R.drawable.share_gif_white);
            shareButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_gradient_style, null));
        }

        // The saved font name, or its default, is joined to the fonts/ folder and loaded from the
        // app's assets.
        shareButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + sharedPreferences.getString(
                getString(R.string.key_font_type),
                getString(R.string.defValue_font_type))
        ));
    }
}
