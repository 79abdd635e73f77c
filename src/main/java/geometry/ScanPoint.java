package geometry;

import com.google.zxing.ResultPoint;

/**
 * A corner found by the pattern scanner, readable as a zxing ResultPoint.
 */
public final class ScanPoint extends ResultPoint {
    /**
     * Copies of the coordinates passed to ResultPoint, readable as fields.
     */
    public final float x;
    public final float y;

    public ScanPoint(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }
}
