// Stand-in for SVGAPlayer's SVGAImageView (not served here): an ImageView that shows its
// SVGADrawable while "playing"; startAnimation/stopAnimation switch that state.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean animating;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        // Only sets a flag here; SVGAPlayer's view steps through the movie's frames.
        animating = true;
        setVisibility(View.VISIBLE);
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
        invalidate();
    }
}
