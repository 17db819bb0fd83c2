package unnamed;

import android.animation.TypeEvaluator;

/**
 * Interpolates ARGB colour ints in linear light rather than on the raw channel values. The single
 * instance holds no state, so it can be shared.
 */
public class GammaColorEvaluator implements TypeEvaluator {

    public static GammaColorEvaluator getInstance() {
        return instance;
    }

    private static final GammaColorEvaluator instance = new GammaColorEvaluator();


    @Override
    public Object evaluate(float fraction, Object startValue,
                           Object endValue) {
        float startA = ((Integer) startValue >> 24) & 0xFF, endA = ((Integer) endValue >> 24) & 0xFF;
        startA = startA / 255f;
        endA = endA / 255f;
        float startR = ((Integer) startValue >> 16) & 0xFF, endR = ((Integer) endValue >> 16) & 0xFF, startG = ((Integer) startValue >> 8) & 0xFF, endG = ((Integer) endValue >> 8) & 0xFF, startB = ((Integer) startValue >> 0) & 0xFF, endB = ((Integer) endValue >> 0) & 0xFF;

        //Convert colors to normalized values in range 0 to 1
        startR = startR / 255;
        startG = startG / 255;
        startB = startB / 255;
        endR = endR / 255;
        endG = endG / 255;
        endB = endB / 255;

        //Change degamma to gamma by raising the color values to a power of 2.2
        startR = (float) Math.pow(startR, 2.2d);
        startG = (float) Math.pow(startG, 2.2d);
        startB = (float) Math.pow(startB, 2.2d);
        endR = (float) Math.pow(endR, 2.2d);
        endG = (float) Math.pow(endG, 2.2d);
        endB = (float) Math.pow(endB, 2.2d);

        //Calculate current color between the range of startColor and endColor using fraction (which is a value between 0 and 1)
        float currentR = startR + (endR - startR) * fraction;
        float currentG = startG + (endG - startG) * fraction;
        float currentB = startB + (endB - startB) * fraction;

        //Change gamma to degamma by raising the current color values to a power of 1/2.2
        currentR = (float) Math.pow(currentR, 0.45454545454545453d);
        currentG = (float) Math.pow(currentG, 0.45454545454545453d);
        currentB = (float) Math.pow(currentB, 0.45454545454545453d);

        //Convert normalized color values back to range 0 to 255
        currentR = currentR * 255;
        currentG = currentG * 255;
        currentB = currentB * 255;

        // scale from 0 1 to alpha byte level range
        int currentA = Math.round((startA + (endA - startA) * fraction) * 255);

        // An alpha of 128 or more sets the sign bit, which is the normal form for an ARGB int.
        return Math.round(currentA) << 24 | Math.round(currentR) << 16 | Math.round(currentG) << 8 | Math.round(currentB);
    }
}
