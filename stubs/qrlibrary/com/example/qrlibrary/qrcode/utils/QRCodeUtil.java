package com.example.qrlibrary.qrcode.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the app's missing local module qrlibrary (QRCodeUtil): draws a QR code with
 * zxing's encoder, with a logo in its middle.
 */
public class QRCodeUtil {
    /** Width and height of the code, in px. */
    private static final int SIZE = 500;

    /**
     * A QR code of content, {@value #SIZE} px square, with margin modules of quiet zone around it
     * and the logo (if any) in the middle, fitted into a square 1/logoRatio of the code's width. High error correction
     * keeps the code readable under the logo. Null for empty content.
     */
    public static Bitmap createWithLogo(String content, Bitmap logo, int margin, int logoRatio) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap code = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        code.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logoRatio > 0 && logo.getWidth() > 0 && logo.getHeight() > 0) {
            int side = width / logoRatio;
            float scale = Math.min((float) side / logo.getWidth(), (float) side / logo.getHeight());
            int logoWidth = Math.round(logo.getWidth() * scale);
            int logoHeight = Math.round(logo.getHeight() * scale);
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            Canvas canvas = new Canvas(code);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return code;
    }
}
