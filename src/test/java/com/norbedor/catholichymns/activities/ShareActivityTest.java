/*
 * Clicks the share button and checks that it starts a chooser wrapping an ACTION_SEND intent whose
 * text holds a "details?id=" link.
 */
package com.norbedor.catholichymns.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norbedor.catholichymns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareButtonStartsAChooserThatSharesTheApp() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();

        activity.findViewById(R.id.share_button).performClick();

        // getNextStartedActivity returns the chooser itself; the intent being shared sits inside
        // it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The check only looks for the "details?id=" fragment in the shared text, not for the
        // whole message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id="));
    }
}
