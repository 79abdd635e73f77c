/*
 * Decodes a MaxiCode symbol by assuming every black pixel in the image belongs to it: any stray
 * pixel widens the bounding box that is sampled. It samples the 33-row by 30-column offset grid
 * inside that box and packs the modules into 144 six-bit codewords through the
 * BitMatrixParser.BITNR table. Decoder then corrects the primary block and, depending on the mode
 * read from it, the secondary block. The mode also decides how DecodedBitStreamParser turns the
 * data codewords into text.
 */
package maxicode;

import bitstream.DecodedBitStreamParser;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;

import decoder.Decoder;

import java.text.DecimalFormat;
import java.util.Map;

import parser.BitMatrixParser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

public final class MaxiCodeReader implements Reader {
    /**
     * Shared empty array, since a decoded result reports no point locations.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final Decoder decoder = new Decoder();

    @Override // zxing.Reader
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    @Override // zxing.Reader
    public void reset() {
    }

    @Override // zxing.Reader
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        BitMatrix matrix = image.getBlackMatrix();
        // Bounding box of all set bits
        int left = matrix.getWidth();
        int top = matrix.getHeight();
        // Starting left and top past the far edge and right and bottom at -1 means an all-white
        // matrix leaves right < left, which is caught below.
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x32 = 0; x32 < matrix.getRowSize(); x32++) {
                // Each int holds 32 pixels of row y, with bit i of word x32 being pixel x32*32 +
                // i, so a word that is entirely white is skipped in one test.
                int theBits = matrix.getRow(y, null).getBitArray()[x32];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    int x = x32 << 5;
                    if (x < left) {
                        int bit = 0;
                        // Finds the lowest set bit, which is the leftmost pixel in this word:
                        // shifting left by 31 - bit gives a nonzero value once bit reaches it. For
                        // theBits = 0b1000 in word 1, bit stops at 3 and left becomes 35. The loop
                        // ends because theBits is known to be nonzero.
                        while (true) {
                            if ((theBits << (31 - bit)) != 0) {
                                break;
                            }
                            bit++;
                        }
                        if (bit + x < left) {
                            left = x + bit;
                        }
                    }
                    if (x + 31 > right) {
                        int bit = 31;
                        // Mirror search for the highest set bit, the rightmost pixel: for the same
                        // 0b1000 word, bit walks down from 31 to 3 and right becomes 35.
                        while ((theBits >>> bit) == 0) {
                            bit--;
                        }
                        if (x + bit > right) {
                            right = x + bit;
                        }
                    }
                }
            }
        }
        if (right < left || bottom < top) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Bounds are inclusive, so a box from x 10 to 69 is 60 pixels wide.
        int width = right - left + 1;
        int height = bottom - top + 1;
        // Thirty columns fit in one int, so rowWords is 1 and sampled holds one bit mask per grid
        // row.
        int rowWords = (30 + 31) / 32;
        int[] sampled = new int[rowWords * 33];
        for (int row = 0; row < 33; row++) {
            // Reads the centre of each of the 33 rows: with height 66, row 0 reads y = top + 1 and
            // row 32 reads y = top + 65.
            int sampleY = ((row * height) + (height / 2)) / 33 + top;
            for (int column = 0; column < 30; column++) {
                // Dividing by 30 lands on the column centre, and odd rows add width/2 before
                // dividing. With width 60, column 0 reads x offset 1 on even rows and 2 on odd
                // rows, and column 29 on an odd row gives 60, which is clamped to 59 to stay
                // inside the box.
                int offsetX = (column * width) + (width / 2);
                // Odd rows are shifted by half a module
                if (matrix.get(Math.min((((row & 1) * width / 2) + offsetX) / 30, width - 1) + left, sampleY)) {
                    int index = (row * rowWords) + (column / 32);
                    sampled[index] = (1 << (column & 31)) | sampled[index];
                }
            }
        }
        byte[] codewords = new byte[144];
        for (int row = 0; row < 33; row++) {
            int[] bitnrRow = BitMatrixParser.BITNR[row];
            for (int column = 0; column < 30; column++) {
                int bit = bitnrRow[column];
                // BITNR gives each grid position its bit number in the codeword stream; negative
                // entries mark positions that carry no codeword bit.
                if (bit >= 0) {
                    boolean isSet;
                    if ((sampled[(row * rowWords) + (column / 32)] >>> (column & 31) & 1) != 0) {
                        isSet = true;
                    } else {
                        isSet = false;
                    }
                    if (isSet) {
                        // There are six bits per codeword, most significant first: bit 13 lands in
                        // codeword 2 with value 1 << 4 = 16.
                        int index = bit / 6;
                        codewords[index] = (byte) ((1 << (5 - (bit % 6))) | codewords[index]);
                    }
                }
            }
        }
        // The primary block is corrected first because the mode is read from codeword 0
        // afterwards.
        decoder.correctErrors(codewords, 0, 10, 10, 0);
        // The mode is the low four bits of the first codeword; only 2 to 5 are accepted below.
        int mode = codewords[0] & 15;
        byte[] datawords;
        // Codewords 20 to 143 form the secondary block of 124. Modes 2 to 4 split it as 84 data
        // plus 40 error correction, and mode 5 splits it as 68 plus 56. Each split is corrected by
        // two calls, with 1 and then 2 as the last argument.
        if (mode == 2 || mode == 3 || mode == 4) {
            decoder.correctErrors(codewords, 20, 84, 40, 1);
            decoder.correctErrors(codewords, 20, 84, 40, 2);
            datawords = new byte[94];
        } else if (mode != 5) {
            throw FormatException.getFormatInstance();
        } else {
            decoder.correctErrors(codewords, 20, 68, 56, 1);
            decoder.correctErrors(codewords, 20, 68, 56, 2);
            datawords = new byte[78];
        }
        // Data words are the 10 primary data codewords followed by the secondary data, with
        // codewords 10 to 19 skipped: 10 + 84 = 94 for modes 2 to 4, and 10 + 68 = 78 for mode 5.
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        StringBuilder sb = new StringBuilder(144);
        if (mode == 2 || mode == 3) {
            // Mode 2 zero-pads a number to a length read from the data; a length above 10 is a
            // format error. Mode 3 builds six characters from SETS[0].
            if (mode == 2 && DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32}) > 10) {
                throw FormatException.getFormatInstance();
            }
            // For mode 2, a length of 5 gives the pattern "00000", so a value of 1234 formats as
            // "01234".
            String postcode = mode == 2 ? new DecimalFormat("0000000000".substring(0, DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32}))).format(DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2})) : String.valueOf(new char[]{DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{27, 28, 29, 30, 19, 20})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{21, 22, 23, 24, 13, 14})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{15, 16, 17, 18, 7, 8})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{9, 10, 11, 12, 1, 2}))});
            DecimalFormat threeDigits = new DecimalFormat("000");
            // Both three-digit fields are zero-padded, so 7 becomes "007".
            String country = threeDigits.format(DecodedBitStreamParser.getInt(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
            String service = threeDigits.format(DecodedBitStreamParser.getInt(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
            // In these modes the secondary message spans datawords 10 to 93.
            sb.append(DecodedBitStreamParser.getMessage(datawords, 10, 84));
            // That header is seven characters long, so inserting at 9 places the primary fields
            // after the header and the two characters that follow it. Each field ends with ASCII
            // 29, the group separator; without the header the fields go at the front.
            if (sb.toString().startsWith("[)>\u001e01\u001d")) {
                sb.insert(9, postcode + (char) 29 + country + (char) 29 + service + (char) 29);
            } else {
                sb.insert(0, postcode + (char) 29 + country + (char) 29 + service + (char) 29);
            }
        } else if (mode == 4) {
            // Mode 4 and mode 5 messages start at dataword 1, past the mode codeword, and run to
            // the end: 1 + 93 = 94 and 1 + 77 = 78.
            sb.append(DecodedBitStreamParser.getMessage(datawords, 1, 93));
        } else if (mode == 5) {
            sb.append(DecodedBitStreamParser.getMessage(datawords, 1, 77));
        }
        String text = sb.toString();
        // The mode number is reported as the error correction level metadata.
        String ecLevel = String.valueOf(mode);
        Result result = new Result(text, datawords, NO_POINTS, BarcodeFormat.MAXICODE);
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }
}
