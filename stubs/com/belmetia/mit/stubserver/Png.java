/*
 * Part of the stand-in for the app's backend (see StubServer): builds the placeholder images it
 * serves. Plain PNG bytes written by hand (no java.awt), one solid colour each; the voucher captcha
 * image also shows its digits in a blocky 3x5 font.
 */
package com.belmetia.mit.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    /** Digits 0-9, 3 columns x 5 rows each, row by row. */
    private static final String[] FONT = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private Png() {
    }

    /** A w x h image of one colour (0xRRGGBB). */
    static byte[] solid(int w, int h, int rgb) {
        return image(w, h, rgb, "");
    }

    /** A captcha image: the digits, dark on a light ground, each digit cell 6 px per font pixel. */
    static byte[] digits(String code) {
        return image(16 + code.length() * 24, 46, 0xE8EEF4, code);
    }

    private static byte[] image(int w, int h, int rgb, String digits) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    int c = ink(digits, x, y) ? 0x22303C : rgb;
                    raw.write(c >> 16);
                    raw.write(c >> 8);
                    raw.write(c);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(head);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8 bit, RGB
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", head.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean ink(String digits, int x, int y) {
        int i = (x - 8) / 24, cx = (x - 8 - i * 24) / 6, cy = (y - 8) / 6;
        if (x < 8 || y < 8 || i >= digits.length() || cx > 2 || cy > 4) {
            return false;
        }
        return FONT[digits.charAt(i) - '0'].charAt(cy * 3 + cx) == '1';
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
