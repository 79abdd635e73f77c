package bitstream;

import java.text.DecimalFormat;

/**
 * Reads the characters and numbers that MaxiCode codewords carry.
 */
public final class DecodedBitStreamParser {
    private static final char SHIFTA = '\ufff0';
    private static final char SHIFTB = '\ufff1';
    private static final char SHIFTC = '\ufff2';
    private static final char SHIFTD = '\ufff3';
    private static final char SHIFTE = '\ufff4';
    private static final char TWOSHIFTA = '\ufff5';
    private static final char THREESHIFTA = '\ufff6';
    private static final char LATCHA = '\ufff7';
    private static final char LATCHB = '\ufff8';
    private static final char LOCK = '\ufff9';
    private static final char ECI = '\ufffa';
    private static final char NS = '\ufffb';
    private static final char PAD = '\ufffc';

    /**
     * The five code sets A to E, indexed by codeword value; the FFFx characters are their shift,
     * latch and control codewords.
     */
    public static final String[] SETS = {
            "\nABCDEFGHIJKLMNOPQRSTUVWXYZ" + ECI + "\u001c\u001d\u001e" + NS + " " + PAD
                    + "\"#$%&'()*+,-./0123456789:" + SHIFTB + SHIFTC + SHIFTD + SHIFTE + LATCHB,
            "`abcdefghijklmnopqrstuvwxyz" + ECI + "\u001c\u001d\u001e" + NS + "{" + PAD
                    + "}~\u007f;<=>?[\\]^_ ,./:@!|" + PAD + TWOSHIFTA + THREESHIFTA + PAD + SHIFTA
                    + SHIFTC + SHIFTD + SHIFTE + LATCHA,
            "\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9"
                    + "\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3"
                    + "\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da" + ECI + "\u001c\u001d\u001e" + NS
                    + "\u00db\u00dc\u00dd\u00de\u00df\u00aa\u00ac\u00b1\u00b2\u00b3"
                    + "\u00b5\u00b9\u00ba\u00bc\u00bd\u00be\u0080\u0081\u0082\u0083"
                    + "\u0084\u0085\u0086\u0087\u0088\u0089" + LATCHA + " " + LOCK + SHIFTD + SHIFTE
                    + LATCHB,
            "\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9"
                    + "\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3"
                    + "\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa" + ECI + "\u001c\u001d\u001e" + NS
                    + "\u00fb\u00fc\u00fd\u00fe\u00ff\u00a1\u00a8\u00ab\u00af\u00b0"
                    + "\u00b4\u00b7\u00b8\u00bb\u00bf\u008a\u008b\u008c\u008d\u008e"
                    + "\u008f\u0090\u0091\u0092\u0093\u0094" + LATCHA + " " + SHIFTC + LOCK + SHIFTE
                    + LATCHB,
            "\u0000\u0001\u0002\u0003\u0004\u0005\u0006\u0007\u0008\u0009"
                    + "\n\u000b\u000c\r\u000e\u000f\u0010\u0011\u0012\u0013\u0014"
                    + "\u0015\u0016\u0017\u0018\u0019\u001a" + ECI + PAD + PAD + "\u001b" + NS
                    + "\u001c\u001d\u001e\u001f\u009f\u00a0\u00a2\u00a3\u00a4\u00a5"
                    + "\u00a6\u00a7\u00a9\u00ad\u00ae\u00b6\u0095\u0096\u0097\u0098"
                    + "\u0099\u009a\u009b\u009c\u009d\u009e" + LATCHA + " " + SHIFTC + SHIFTD + LOCK
                    + LATCHB
    };

    /** The number that the given bits (numbered from 1) make, the first the most significant. */
    public static int getInt(byte[] bytes, byte[] x) {
        int value = 0;
        for (byte bitNumber : x) {
            int bit = bitNumber - 1;
            value = (value << 1) | ((bytes[bit / 6] >> (5 - bit % 6)) & 1);
        }
        return value;
    }

    /** The text of len codewords from start, following shifts, latches and numeric blocks. */
    public static String getMessage(byte[] bytes, int start, int len) {
        StringBuilder sb = new StringBuilder();
        int set = 0;
        int lastSet = 0;
        int shift = -1;
        for (int i = start; i < start + len; i++) {
            char c = SETS[set].charAt(bytes[i]);
            switch (c) {
                case LATCHA:
                    set = 0;
                    shift = -1;
                    break;
                case LATCHB:
                    set = 1;
                    shift = -1;
                    break;
                case SHIFTA:
                case SHIFTB:
                case SHIFTC:
                case SHIFTD:
                case SHIFTE:
                    lastSet = set;
                    set = c - SHIFTA;
                    shift = 1;
                    break;
                case TWOSHIFTA:
                case THREESHIFTA:
                    lastSet = set;
                    set = 0;
                    shift = c == TWOSHIFTA ? 2 : 3;
                    break;
                case LOCK:
                    shift = -1;
                    break;
                case NS:
                    // Five codewords of six bits hold a nine-digit number.
                    int number = 0;
                    for (int j = 0; j < 5; j++) {
                        number = (number << 6) | bytes[++i];
                    }
                    sb.append(new DecimalFormat("000000000").format(number));
                    break;
                case PAD:
                case ECI:
                    break;
                default:
                    sb.append(c);
            }
            // A shift covers the next one, two or three characters, then the set before it returns.
            if (shift-- == 0) {
                set = lastSet;
            }
        }
        return sb.toString();
    }
}
