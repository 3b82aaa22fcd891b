package com.norbedor.catholichymns.activities;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norbedor.catholichymns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CopyrightActivityTest {

    @Test
    public void showsItsThreeCopyrightTexts() {
        CopyrightActivity activity = Robolectric.buildActivity(CopyrightActivity.class).setup().get();

        for (int id : new int[]{R.id.copyright_text_container, R.id.isindebele_copyright_text_container,
                R.id.chishona_copyright_text_container}) {
            TextView text = activity.findViewById(id);
            // isShown is true only when the view and all its ancestors are visible in an attached
            // window; the length bound only shows that real text was loaded.
            assertTrue(text.isShown() && text.getText().length() > 20);
        }
    }
}
