package matrix;

import com.google.zxing.common.BitMatrix;

/**
 * The scanner's view of a binarized image: its size and whether a cell is set.
 */
public final class BitGrid {
    public final int width;
    public final int height;
    public final BitMatrix bits;

    /**
     * Width and height are read from the matrix once. bits holds the caller's matrix itself, not a
     * copy.
     */
    public BitGrid(BitMatrix bits) {
        this.bits = bits;
        this.width = bits.getWidth();
        this.height = bits.getHeight();
    }

    public boolean isSet(int x, int y) {
        return bits.get(x, y);
    }
}
