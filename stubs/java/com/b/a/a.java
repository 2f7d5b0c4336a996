package com.b.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the blur library: a separable box blur over the pixels, radius in pixels.
 * Returns a new bitmap and leaves the source as it is.
 */
public class a {

    public static Bitmap a(Bitmap source, int radius) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return out;
        int w = out.getWidth(), h = out.getHeight();
        int[] pix = new int[w * h], tmp = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        pass(pix, tmp, w, h, radius, 1, w);
        pass(tmp, pix, h, w, radius, w, 1);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each pixel with r neighbours on both sides along `lines` lines of `len` pixels;
    // pixel k of line l is at l * lineStep + k * step. Edges repeat the border pixel.
    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int[] sum = new int[4];
            for (int k = -r; k <= r; k++) add(sum, in[base + clamp(k, len) * step], 1);
            for (int k = 0; k < len; k++) {
                out[base + k * step] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                add(sum, in[base + clamp(k + r + 1, len) * step], 1);
                add(sum, in[base + clamp(k - r, len) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int p, int sign) {
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * ((p >> 16) & 0xff);
        sum[2] += sign * ((p >> 8) & 0xff);
        sum[3] += sign * (p & 0xff);
    }

    private static int clamp(int k, int len) {
        return k < 0 ? 0 : (k >= len ? len - 1 : k);
    }
}
