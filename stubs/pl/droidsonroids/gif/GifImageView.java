/*
 * Stand-in for GifImageView (pl.droidsonroids.gif:android-gif-drawable). The served library decodes
 * GIFs with a native Android library that cannot load on the JVM the tests run on, so this view
 * shows the GIF's first frame as a still image instead of animating it.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows a GIF resource as a still.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
