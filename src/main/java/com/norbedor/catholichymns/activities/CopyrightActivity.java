package com.norbedor.catholichymns.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class CopyrightActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ConstraintLayout activityContainer;

    private TextView copyrightTextContainer;
    private TextView isiNdebeleCopyrightTextContainer;
    private TextView chiShonaCopyrightTextContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        activityContainer = findViewById(R.id.activity_container);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        copyrightTextContainer = findViewById(R.id.copyright_text_container);

        isiNdebeleCopyrightTextContainer = findViewById(R.id.isindebele_copyright_text_container);
        chiShonaCopyrightTextContainer = findViewById(R.id.chishona_copyright_text_container);


    }

    @Override
    public void onResume() {
        super.onResume();

        // The view references come from onCreate; the toolbar and container are restyled only if
        // both lookups succeeded.
        if (toolbar != null && activityContainer != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, activityContainer, null);
        }

        //Check for dark mode option
        ScreenAppearanceHelper.changeTextColorAndFontFamily(this, copyrightTextContainer);
        // The three text views are styled one by one, so a new text block added to the layout
        // needs its own call here.
        ScreenAppearanceHelper.changeTextColorAndFontFamily(this, isiNdebeleCopyrightTextContainer);
        ScreenAppearanceHelper.changeTextColorAndFontFamily(this, chiShonaCopyrightTextContainer);

    }
}
