// Stand-in for TouchImageView (a JitPack library, not served): an ImageView that two fingers zoom, between half and
// four times its fitted size; the zoom is kept while the fingers are on it.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    float zoom = 1f;
    final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom = Math.max(0.5f, Math.min(4f, zoom * d.getScaleFactor()));
                Matrix matrix = new Matrix();
                matrix.setScale(zoom, zoom, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A one-finger drag does nothing; the library pans a zoomed image.
        detector.onTouchEvent(event);
        return true;
    }
}
