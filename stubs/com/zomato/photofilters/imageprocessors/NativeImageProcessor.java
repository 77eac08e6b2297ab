// Stand-in for the photo-filters library's native pixel processor, in plain Java.
// Pixels are ARGB ints; alpha is kept and each channel is clamped to 0..255.
package com.zomato.photofilters.imageprocessors;

public class NativeImageProcessor {

    public static void doBrightness(int[] pix, int value, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pix[i];
            pix[i] = argb(p, red(p) + value, green(p) + value, blue(p) + value);
        }
    }

    public static void doContrast(int[] pix, float contrast, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pix[i];
            pix[i] = argb(p, Math.round((red(p) - 128) * contrast + 128),
                    Math.round((green(p) - 128) * contrast + 128),
                    Math.round((blue(p) - 128) * contrast + 128));
        }
    }

    public static void doSaturation(int[] pix, float level, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pix[i];
            float grey = 0.299f * red(p) + 0.587f * green(p) + 0.114f * blue(p);
            pix[i] = argb(p, Math.round(grey + (red(p) - grey) * level),
                    Math.round(grey + (green(p) - grey) * level),
                    Math.round(grey + (blue(p) - grey) * level));
        }
    }

    public static void doColorOverlay(int[] pix, int depth, float r, float g, float b, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pix[i];
            pix[i] = argb(p, Math.round(red(p) + depth * r), Math.round(green(p) + depth * g),
                    Math.round(blue(p) + depth * b));
        }
    }

    public static int[] applyRGBCurve(int[] pix, int[] lut, int width, int height) {
        return applyChannelCurves(pix, lut, lut, lut, width, height);
    }

    /** Maps each channel through its table; a null table leaves that channel as it is. */
    public static int[] applyChannelCurves(int[] pix, int[] r, int[] g, int[] b, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pix[i];
            pix[i] = argb(p, r == null ? red(p) : r[red(p)], g == null ? green(p) : g[green(p)],
                    b == null ? blue(p) : b[blue(p)]);
        }
        return pix;
    }

    static int red(int p) {
        return (p >> 16) & 0xff;
    }

    static int green(int p) {
        return (p >> 8) & 0xff;
    }

    static int blue(int p) {
        return p & 0xff;
    }

    /** Keeps the alpha of p and packs the clamped channels. */
    static int argb(int p, int r, int g, int b) {
        return (p & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }
}
