/*
 * Shrinks a bitmap into a thumbnail whose width is at most 72 pixels. convert picks a factor
 * greater than 1 and scaleDown divides both sides by it repeatedly, which keeps the shape roughly
 * the same.
 */
package com.ef.parents.convertors;

import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.ef.parents.Logger;

public class ScaledBitmapConverter implements DataConverter<Bitmap, Bitmap> {
    private static final int MAX_THUMB_WIDTH = 72;

    @Override
    public Bitmap convert(Bitmap input) {
        if (input == null)
           return null;

        double factor;

        // The factor is the long side over the short side, or 1.5 for a square, so it is always
        // above 1 and each step shrinks the image.
        if (((double) input.getHeight() / (double)input.getWidth()) > 1)
            factor = (double)input.getHeight()/(double)input.getWidth();
        else if (((double)input.getHeight()) == ((double)input.getWidth()))
            factor = (double)1.5;
        else
            factor = (double)input.getWidth()/(double)input.getHeight();

        Pair<Integer, Integer> scaledDownSize = scaleDown(input.getWidth(), input.getHeight(), factor);

        return Bitmap.createScaledBitmap(input, scaledDownSize.first, scaledDownSize.second, true);
    }

    private Pair<Integer, Integer> scaleDown(int width, int height, double scale) {
        Logger.d("SHARE", "Scaled width: " + width + "\n Scaled height: " + height + "\nRatio " + scale);

        // The loop body returns on its first pass, so this acts as a recursive if; only width is
        // tested, so a tall image can keep a height above 72. A 216x216 image goes 144x144, then
        // 96x96, then 64x64; a 100x200 image with factor 2 stops at 50x100.
        while (width > MAX_THUMB_WIDTH) {


            return scaleDown((int) ((double)width / scale),
                              (int) ((double)height / scale),
                                scale);
        }

        Pair<Integer, Integer> scaledSize = new Pair<>(width, height);

        return scaledSize;
    }
}
