/*
 * Encodes text into a QR code with zxing and paints the module matrix pixel by pixel into a square
 * ARGB bitmap of the requested size.
 */
package com.veldenia.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (zxing).
 */
public class QRCodeUtil {

    /** A size x size black-on-white QR code of the text, or null when it cannot be encoded. */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-Latin text be encoded, and a margin of 1 keeps the quiet zone one module
        // wide.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major layout: pixel (x, y) sits at index y * size + x, so a size of 300 needs
            // 90000 ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Encoding failures, such as content too long for a QR code, come back as null, and
            // callers must check for it.
            return null;
        }
    }
}
