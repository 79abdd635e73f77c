/*
 * Builds MaxiCode symbols in memory and reads them back with the library's reader. mode4 lays a
 * text out as 144 codewords: mode 4 and the first nine characters in the primary block with 10
 * check codewords, and the rest in 84 secondary codewords split into two interleaved halves of 42,
 * each with 20 check codewords. image paints those codewords into a grid through the bit table, so
 * the reader sees exactly these bits. Tests cover a clean read, correction of damaged codewords,
 * and rejection of a blank image and of invalid symbols.
 */
package maxicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import bitstream.DecodedBitStreamParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import org.junit.Test;
import parser.BitMatrixParser;

public class MaxiCodeReaderTest {
    private static final int MODULE = 10;

    /** Codewords of a mode-4 symbol holding text in code set A, with their error correction. */
    static byte[] mode4(String text) {
        // Characters are replaced by their index in set A; the slots past the text are filled with
        // 33.
        int[] message = new int[93];
        for (int i = 0; i < message.length; i++) {
            message[i] = i < text.length() ? DecodedBitStreamParser.SETS[0].indexOf(text.charAt(i)) : 33;
        }
        byte[] codewords = new byte[144];
        codewords[0] = 4;
        for (int i = 1; i < 94; i++) {
            // Message i goes to codeword i while i is below 10, and otherwise to i + 10, past the
            // primary check codewords. So message 9 lands in codeword 10? No: i = 10 puts message
            // 9 in codeword 20, and i = 93 puts message 92 in codeword 103.
            codewords[i < 10 ? i : i + 10] = (byte) message[i - 1];
        }
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        for (int i = 0; i < 10; i++) {
            primary[i] = codewords[i];
        }
        // The encoder overwrites the last 10 entries with check codewords for the first 10.
        rs.encode(primary, 10);
        for (int i = 10; i < 20; i++) {
            codewords[i] = (byte) primary[i];
        }
        // Parity 0 takes the even codewords 20, 22 … 102 and parity 1 the odd ones 21 … 103. Each
        // half's 20 check codewords go back interleaved at 104 + parity, 106 + parity and so on,
        // up to 143.
        for (int parity = 0; parity < 2; parity++) {
            int[] half = new int[62];
            for (int k = 0; k < 42; k++) {
                half[k] = codewords[20 + parity + 2 * k];
            }
            rs.encode(half, 20);
            for (int k = 0; k < 20; k++) {
                codewords[104 + parity + 2 * k] = (byte) half[42 + k];
            }
        }
        return codewords;
    }

    /** An image of the codewords: 10-pixel modules, odd rows shifted half a module, a white margin. */
    static BinaryBitmap image(byte[] codewords) {
        // 30 columns and 33 rows of 10-pixel modules plus a 10-pixel margin on each side give 320
        // by 350 pixels.
        int width = 30 * MODULE + 20, height = 33 * MODULE + 20;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (int row = 0; row < 33; row++) {
            for (int column = 0; column < 30; column++) {
                // A negative entry is a module that carries no codeword bit, and it stays white.
                int bit = BitMatrixParser.BITNR[row][column];
                // Bit b is bit 5 - b % 6 of codeword b / 6, counted from the high bit, so bit 7 is
                // the second-highest bit of codeword 1.
                if (bit >= 0 && (codewords[bit / 6] >> (5 - bit % 6) & 1) != 0) {
                    for (int y = 0; y < MODULE; y++) {
                        for (int x = 0; x < MODULE; x++) {
                            // Odd rows start 5 pixels further right; the widest reach is 10 + 290
                            // + 5 + 9 = 314, inside the 320-pixel width.
                            pixels[(10 + row * MODULE + y) * width + 10 + column * MODULE + (row & 1) * MODULE / 2 + x] = 0xFF000000;
                        }
                    }
                }
            }
        }
        // Corner marks fix the symbol's bounds; they sit off the module centres that are read.
        pixels[10 * width + 10] = 0xFF000000;
        pixels[(height - 11) * width + width - 11] = 0xFF000000;
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void decodesTheTextOfAMaxiCodeImage() throws Exception {
        Result result = new MaxiCodeReader().decode(image(mode4("HELLO MAXICODE 2026")));
        assertEquals("HELLO MAXICODE 2026", result.getText());
        // The reader reports the symbol's mode, here 4, as the error correction level.
        assertEquals("4", result.getResultMetadata().get(com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void correctsDamagedCodewords() throws Exception {
        byte[] codewords = mode4("DAMAGED 42");
        // Codeword 3 is in the primary block, and 25 and 60 fall in the odd and even secondary
        // halves. Each block takes one error, within what its check codewords correct.
        codewords[3] ^= 0x15;
        codewords[25] ^= 0x2A;
        codewords[60] ^= 0x01;
        assertEquals("DAMAGED 42", new MaxiCodeReader().decode(image(codewords)).getText());
    }

    @Test
    public void rejectsImagesWithoutAValidSymbol() {
        // A blank image has no symbol to locate, so the reader throws NotFoundException rather
        // than FormatException.
        int[] white = new int[100 * 100];
        java.util.Arrays.fill(white, 0xFFFFFFFF);
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(100, 100, white)))));
        // All-zero codewords are valid Reed-Solomon blocks of mode 0, which no symbol uses.
        assertThrows(FormatException.class, () -> new MaxiCodeReader().decode(image(new byte[144])));
        // A mode-2 symbol whose postcode length reads 63 digits.
        byte[] codewords = mode4("");
        int[] primary = {2, 0, 0, 0, 0, 63, 63, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(primary, 10);
        for (int i = 0; i < 20; i++) {
            codewords[i] = (byte) primary[i];
        }
        assertThrows(FormatException.class, () -> new MaxiCodeReader().decode(image(codewords)));
    }
}
