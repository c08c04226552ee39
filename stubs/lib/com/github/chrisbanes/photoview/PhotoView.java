/* Stand-in for the PhotoView library, which no registry here serves: an ImageView that layouts can
 * name as com.github.chrisbanes.photoview.PhotoView. It shows the image; it does not zoom. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
