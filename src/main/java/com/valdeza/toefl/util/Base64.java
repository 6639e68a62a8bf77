/*
 * Encodes a byte array into Base64 text with '=' padding, reading three input bytes at a time and
 * writing four table characters per group, then handling one or two leftover bytes. A static
 * initializer fills the decode lookup table and writes the letter and digit entries of the encode
 * table.
 */
package com.valdeza.toefl.util;

public final class Base64 {

    /**
     * Lookup table that translates characters of the Base64 alphabet into
     * their 6-bit values. Other characters within the bounds of the array are
     * translated to -1.
     */
    private static final byte decodeTable[];

    /**
     * Lookup table that translates 6-bit values into their Base64 alphabet
     * characters.
     */
    private static final char encodeTable[] = new char[]{'A', 'B', 'C', 'D',
            'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
            'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', '+', '/'};

    static {
        // Indexed by ASCII code 0 to 127; every slot starts at -1 and only the 64 alphabet
        // characters get their 6-bit value, e.g. 'a' becomes 0 + 26 = 26.
        decodeTable = new byte[0x80];
        for (int i = 0; i < 0x80; i++)
            decodeTable[i] = (byte) -1;
        for (int i = 'A'; i <= 'Z'; i++)
            decodeTable[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++)
            decodeTable[i] = (byte) (i - 'a' + 26);
        for (int i = '0'; i <= '9'; i++)
            decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++)
            encodeTable[i] = (char) ('A' + i);
        for (int i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char) ('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char) ('0' + j);
    }

    /**
     * Returns null for null input and an empty string for an empty array.
     */
    public static String encode(byte[] data) {
        char[] out;

        if (data == null)
            return null;

        if (data.length * 8 == 0)
            return "";

        int len8 = data.length * 8;
        int len24 = len8 / 24;
        // Four output characters for each started group of three bytes: 5 bytes give len8 40,
        // len24 1 and remainder 16, so (1 + 1) * 4 = 8 characters.
        int lenout = (len8 % 24 != 0) ? (len24 + 1) * 4 : len24 * 4;
        out = new char[lenout];
        int i_in = 0, i_out = 0;
        for (int i = 0; i < len24; i++) {
            byte b0, b1, b2;
            b0 = data[i_in++];
            b1 = data[i_in++];
            b2 = data[i_in++];

            byte bc5, bc1, bc3, bc4;
            bc5 = (byte) (b1 & 0x0F);
            bc1 = (byte) (b0 & 0x03);
            // Java's >> sign-extends a negative byte, so the XOR clears the copied sign bits and
            // leaves the top six bits of b0 as 0..63; e.g. b0 = -1 gives -1 >> 2 = -1, and -1 ^
            // 0xFFFFFFC0 = 0x3F = 63.
            bc3 = (byte) (((b0 & 0xFFFFFF80) == 0) ? (b0 >> 2) : (b0 >> 2 ^ 0xFFFFFFC0));
            // Same sign correction, leaving the high four bits of b1 as 0..15.
            bc4 = (byte) (((b1 & 0xFFFFFF80) == 0) ? (b1 >> 4) : (b1 >> 4 ^ 0xFFFFFFF0));
            // Same sign correction, leaving the top two bits of b2 as 0..3.
            byte bc2 = (byte) (((b2 & 0xFFFFFF80) == 0) ? (b2 >> 6)
                    : (b2 >> 6 ^ 0xFFFFFFFC));
            out[i_out++] = encodeTable[bc3];
            // The second character combines the low two bits of b0 with the high four bits of b1.
            out[i_out++] = encodeTable[bc4 | (bc1 << 4)];
            out[i_out++] = encodeTable[bc2 | (bc5 << 2)];
            // The fourth character is simply the low six bits of b2, so no sign correction is
            // needed.
            out[i_out++] = encodeTable[b2 & 0x3F];
        }

        // A remainder of 8 bits means one leftover byte and two '=' characters; 16 bits means two
        // leftover bytes and one '='.
        switch (len8 % 24) {
            case 8:
                byte b0;
                b0 = data[i_in++];
                byte bc1;
                bc1 = (byte) (b0 & 0x03);
                byte bc3;
                bc3 = (byte) (((b0 & 0xFFFFFF80) == 0) ? (b0 >> 2) : (b0 >> 2 ^ 0xFFFFFFC0));
                out[i_out++] = encodeTable[bc3];
                // The low two bits of the last byte move to the top of a 6-bit index, e.g. b0 & 3
                // = 1 gives index 16, which is 'Q'.
                out[i_out++] = encodeTable[bc1 << 4];
                out[i_out++] = '=';
                out[i_out] = '=';
                break;
            case 16:
                byte b0_16;
                byte b1_16;
                b0_16 = data[i_in++];
                b1_16 = data[i_in++];
                byte bad;
                bad = (byte) (b1_16 & 0x0F);
                byte bag;
                bag = (byte) (b0_16 & 0x03);
                byte b13_16;
                b13_16 = (byte) (((b0_16 & 0xFFFFFF80) == 0) ? (b0_16 >> 2) : (b0_16 >> 2 ^ 0xFFFFFFC0));
                byte b12_16;
                b12_16 = (byte) (((b1_16 & 0xFFFFFF80) == 0) ? (b1_16 >> 4) : (b1_16 >> 4 ^ 0xFFFFFFF0));
                out[i_out++] = encodeTable[b13_16];
                out[i_out++] = encodeTable[b12_16 | (bag << 4)];
                // The low four bits of the second byte fill the upper part of the 6-bit index, and
                // its two lowest bits stay zero.
                out[i_out++] = encodeTable[bad << 2];
                out[i_out] = '=';
                break;
        }
        return new String(out);
    }
}
