/*
 * Converts between bytes and Base64 text. encode packs each 3 input bytes into four 6-bit indexes,
 * looks them up in a 64-entry alphabet table and pads a short tail with '='. decode strips
 * trailing padding and whitespace, maps each character to its 6-bit value and unpacks every four
 * values back into three bytes. decode accepts both '+'/'-' and '/'/'_' for the last two values,
 * and it returns null on bad input rather than throwing.
 */
package app.core;

import java.io.UnsupportedEncodingException;

final class Base64Codec {
    /**
     * Lookup table indexed by a 6-bit value from 0 to 63; its order must match the
     * character-to-value mapping in decode for round trips to work.
     */
    private static final byte[] STANDARD_ALPHABET = new byte[]{(byte)65, (byte)66, (byte)67, (byte)68, (byte)69, (byte)70, (byte)71, (byte)72, (byte)73, (byte)74, (byte)75, (byte)76, (byte)77, (byte)78, (byte)79, (byte)80, (byte)81, (byte)82, (byte)83, (byte)84, (byte)85, (byte)86, (byte)87, (byte)88, (byte)89, (byte)90, (byte)97, (byte)98, (byte)99, (byte)100, (byte)101, (byte)102, (byte)103, (byte)104, (byte)105, (byte)106, (byte)107, (byte)108, (byte)109, (byte)110, (byte)111, (byte)112, (byte)113, (byte)114, (byte)115, (byte)116, (byte)117, (byte)118, (byte)119, (byte)120, (byte)121, (byte)122, (byte)48, (byte)49, (byte)50, (byte)51, (byte)52, (byte)53, (byte)54, (byte)55, (byte)56, (byte)57, (byte)43, (byte)47};

    public static String encode(byte[] input) {
        return encodeWithAlphabet(input, STANDARD_ALPHABET);
    }

    private static String encodeWithAlphabet(byte[] input, byte[] alphabet) {
        // The output size rounds the input up to whole 3-byte groups of four characters each, so 5
        // bytes give (7/3)*4 = 8 characters.
        byte[] output = new byte[(((input.length + 2) / 3) * 4)];
        // The loop handles only full triples; for 5 bytes this is 3, leaving 2 bytes for the tail.
        int length = input.length - (input.length % 3);
        int outPos = 0;
        int inPos = 0;
        while (inPos < length) {
            int second = outPos + 1;
            // Each triple's 24 bits split into four 6-bit indexes; the & 255 masks undo the sign
            // extension of negative bytes before shifting.
            output[outPos] = alphabet[(input[inPos] & 255) >> 2];
            int third = second + 1;
            output[second] = alphabet[((input[inPos] & 3) << 4) | ((input[inPos + 1] & 255) >> 4)];
            outPos = third + 1;
            output[third] = alphabet[((input[inPos + 1] & 15) << 2) | ((input[inPos + 2] & 255) >> 6)];
            output[outPos] = alphabet[input[inPos + 2] & 63];
            inPos += 3;
            outPos++;
        }
        int remainder = input.length % 3;
        // One leftover byte gives 8 bits, which become two characters (6 bits, then 2 bits shifted
        // into the high end) and two '=' pads.
        if (remainder == 1) {
            int second = outPos + 1;
            output[outPos] = alphabet[(input[length] & 255) >> 2];
            int third = second + 1;
            output[second] = alphabet[(input[length] & 3) << 4];
            output[third] = '=';
            output[third + 1] = '=';
        } else if (remainder == 2) {
            int second = outPos + 1;
            output[outPos] = alphabet[(input[length] & 255) >> 2];
            int third = second + 1;
            output[second] = alphabet[((input[length] & 3) << 4) | ((input[length + 1] & 255) >> 4)];
            output[third] = alphabet[(input[length + 1] & 15) << 2];
            output[third + 1] = '=';
        }
        try {
            // Every Java platform must support US-ASCII, so the catch is not expected to run.
            return new String(output, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static byte[] decode(String encoded) {
        byte value;
        int length = encoded.length();
        // skip trailing padding and whitespace
        while (true) {
            if (length <= 0) {
                break;
            }
            char last = encoded.charAt(length - 1);
            // Stops at the first character from the end that is not '=', LF, CR, space or tab; a
            // string of only padding ends with length 0 and decodes to an empty array.
            if (last != '=' && last != 10 && last != 13 && last != ' ' && last != 9) {
                break;
            }
            length--;
        }
        // Upper bound on the bytes from the remaining characters; the long arithmetic keeps
        // length*6 from overflowing int. For "QQ==", length 2 gives 12/8 = 1 byte.
        byte[] decoded = new byte[((int) ((((long) length) * 6) / 8))];
        int outPos = 0;
        int count = 0;
        int accumulator = 0;
        for (int index = 0; index < length; index++) {
            char ch = encoded.charAt(index);
            if (ch >= 'A' && ch <= 'Z') {
                value = (byte) (ch - 'A');
            } else if (ch >= 'a' && ch <= 'z') {
                // Subtracting 71 maps 'a' (97) to 26, so lowercase letters take 26 to 51, after
                // uppercase 0 to 25.
                value = (byte) (ch - 71);
            } else if (ch >= '0' && ch <= '9') {
                // Adding 4 maps '0' (48) to 52, so digits take 52 to 61.
                value = (byte) (ch + 4);
            } else if (ch == '+' || ch == '-') {
                value = 62;
            } else if (ch != '/' && ch != '_') {
                if (ch != 10 && ch != 13 && ch != ' ' && ch != 9) {
                    return null;
                }
                continue;
            } else {
                value = 63;
            }
            // Only the low 24 bits are read when a group completes, so older bits shifted above
            // them do not matter.
            accumulator = (accumulator << 6) | value;
            count++;
            if (count % 4 == 0) {
                decoded[outPos] = (byte) (accumulator >> 16);
                decoded[outPos + 1] = (byte) (accumulator >> 8);
                decoded[outPos + 2] = (byte) accumulator;
                outPos += 3;
            }
        }
        int remainder = count % 4;
        // A single leftover character carries only 6 bits, too few for a byte, so the input is
        // rejected.
        if (remainder == 1) {
            return null;
        }
        if (remainder == 2) {
            // Two leftover characters hold 12 bits; shifting left 12 and then right 16 keeps the
            // top 8 of them as one byte.
            decoded[outPos] = (byte) ((accumulator << 12) >> 16);
            outPos++;
        } else if (remainder == 3) {
            // Three leftover characters hold 18 bits; shifting by 6 aligns them as 24 bits whose
            // top two bytes are the data.
            int shifted = accumulator << 6;
            int nextPos = outPos + 1;
            decoded[outPos] = (byte) (shifted >> 16);
            outPos = nextPos + 1;
            decoded[nextPos] = (byte) (shifted >> 8);
        }
        // The buffer is larger than needed only when whitespace was skipped inside the text, so it
        // is then copied down to the bytes written.
        if (outPos == decoded.length) {
            return decoded;
        }
        byte[] trimmed = new byte[outPos];
        System.arraycopy(decoded, 0, trimmed, 0, outPos);
        return trimmed;
    }
}
