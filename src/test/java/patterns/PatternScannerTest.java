/*
 * Checks PatternScanner.scanPatterns on PDF417 symbols drawn by ZXing and wrapped in a BitGrid.
 * The first test compares the returned corner points with the symbol's enclosing rectangle, within
 * three pixels. The second stacks two copies of one symbol and checks that the boolean argument
 * decides whether one or both are reported.
 */
package patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import geometry.ScanPoint;
import java.util.List;
import matrix.BitGrid;
import org.junit.Test;

public class PatternScannerTest {

    /**
     * The matrix is asked for at 400 by 120, so the tests read the symbol's real bounds from
     * getEnclosingRectangle rather than assuming it fills the matrix.
     */
    private static BitMatrix pdf417(String text) throws Exception {
        return new PDF417Writer().encode(text, BarcodeFormat.PDF_417, 400, 120);
    }

    @Test
    public void findsThePdf417StartAndStopPatterns() throws Exception {
        BitMatrix symbol = pdf417("PATTERN SCANNER");
        List<ScanPoint[]> found = PatternScanner.scanPatterns(false, new BitGrid(symbol));
        assertEquals(1, found.size());
        ScanPoint[] corners = found.get(0);
        // box holds left, top, width and height, so the last column is box[0] + box[2] - 1; for a
        // left of 10 and a width of 380 that is 389.
        int[] box = symbol.getEnclosingRectangle();
        // Start pattern on the left edge, stop pattern ending on the right edge, both full height.
        assertEquals(box[0], corners[0].x, 3);
        assertEquals(box[1], corners[0].y, 3);
        assertEquals(box[1] + box[3] - 1, corners[1].y, 3);
        assertEquals(box[0] + box[2] - 1, corners[3].x, 3);
        assertTrue(corners[2].x > corners[4].x);
    }

    @Test
    public void findsStackedSymbolsOnlyWhenAskedToGoOn() throws Exception {
        BitMatrix one = pdf417("FIRST");
        // Each set pixel is copied to row y and to row y + one.getHeight(), so the second copy
        // begins exactly one symbol height down.
        BitMatrix both = new BitMatrix(one.getWidth(), one.getHeight() * 2);
        for (int y = 0; y < one.getHeight(); y++) {
            for (int x = 0; x < one.getWidth(); x++) {
                if (one.get(x, y)) {
                    both.set(x, y);
                    both.set(x, y + one.getHeight());
                }
            }
        }
        assertEquals(1, PatternScanner.scanPatterns(false, new BitGrid(both)).size());
        List<ScanPoint[]> found = PatternScanner.scanPatterns(true, new BitGrid(both));
        assertEquals(2, found.size());
        assertNotNull(found.get(1)[0]);
        // The second result's first corner must lie in the lower copy.
        assertTrue(found.get(1)[0].y >= one.getHeight());
        // An all-blank grid gives an empty list even when scanning goes on.
        assertTrue(PatternScanner.scanPatterns(true, new BitGrid(new BitMatrix(200, 100))).isEmpty());
    }
}
