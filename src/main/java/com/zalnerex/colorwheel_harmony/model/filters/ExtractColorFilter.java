package com.zalnerex.colorwheel_harmony.model.filters;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BoundedRangeModel;

/**
 * The ExtractColorFilter processes image into an array of color values.
 */
public class ExtractColorFilter {
    
    /** The threshold method's buffer size */
    private static final int BUFFER_SIZE      = 0x0400; // 1024

    /** The number of scan lines reduced for investigation */
    private static final int RESOLUTION_REDUCE = 0x0400; // 1024

    /** The RGB-distance to the nearest neighbour */
    private static final float NEAREST = 0.01f;

    /** The RGB-distance for proximity detection */
    private static final float PROXY_DIST = 0.02f;

    /* (0f...1f) The noise level related to the impulse maximum */
    private static final float NOISE_LEVEL = 0.05f;
    
    /** Allocated buffer */
    private final ColorBar[] buffer = new ColorBar[BUFFER_SIZE];

    /** The number of different colors in the buffer */
    private int bufferSize;
    
    /** The range model */
    private final BoundedRangeModel rangeModel;

    
    
    /** Constructs the ExtractColorFilter */
    public ExtractColorFilter(BoundedRangeModel rangeModel) {
        this.rangeModel = rangeModel;
    }
    
    /** Hook for reporting the processing progress; does nothing by default */
    protected void updateRangeModel(int min, float value) {
    }

    /**
     * Returns colors extracted from the image.
     * @param image from which colors must be extracted
     * @return array of extracted colors, sorted by a significance
     */
    public Color[] extract(BufferedImage image, int numColors) {
        updateRangeModel(0, 0f);
        long time = System.currentTimeMillis();
        loadColors(image);
        System.out.println("time: load=" + ((float) (System.currentTimeMillis() - time))/1000f + " sec");
        time = System.currentTimeMillis();
        ArrayList<ColorBar> values = extractPeaks(); 
        System.out.println("time: extract=" + ((float) (System.currentTimeMillis() - time))/1000f + " sec");
        // Ascending sort by rate, then reversed, so the highest-rated color comes first.
        Collections.sort(values, new ColorBarComparator());
        Collections.reverse(values);

        Color[] colors = new Color[Math.min(numColors, values.size())];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = new Color(values.get(i).rgb);
        }
        return colors;
    }

    /**
     * Extracts all colors from the image to the buffer.
     * @param image from which colors must be extracted
     */
    protected void loadColors(BufferedImage image) {
        // Every call starts from an empty buffer. Entries left from an earlier image past this
        // index are never read again.
        bufferSize = 0;
        int width  = image.getWidth();
        int height = image.getHeight();
        // Sampling strides keep at most about 1024 rows and columns. A 3000-pixel-high image gives
        // step 3 (rows 0, 3, 6...), and anything under 1024 pixels gives 1, so every row is read.
        int step = height / RESOLUTION_REDUCE + 1;
        int drop = width / RESOLUTION_REDUCE + 1;

        System.out.println("step=" + step + ", drop=" + drop);
        for (int r = 0; r < height; r += step) {
            for (int c = 0; c < width; c += drop) {
                float minDist = -1f;
                int   minValue = -1;
                int   index = -1;
                int   replaceIndex = -1;
                int rgb = image.getRGB  (c, r);
                
                // An image made only of grays leaves the buffer empty, and extract then returns an
                // empty array.
                if (isGray(rgb)) continue; // ignore Gray colors, incl. White and Black

                // The first entry within NEAREST is taken, not the closest one. When none matches,
                // the loop runs to the end, so replaceIndex then holds the lowest-count entry (the
                // earliest on ties).
                for (int i = 0; i < bufferSize; i++) {
                    float dist = distance(rgb, buffer[i].rgb);
                    if ((minDist == -1f || dist < minDist) && dist < NEAREST) {
                        index = i;
                        minDist = dist;
                        break; // accept the first close neighbour
                    } 
                    int value = buffer[i].count;
                    if ((minValue == -1 || value < minValue)) {
                        minValue = value;
                        replaceIndex = i;
                    }
                }
                // put new color inside the buffer
                if (index >= 0) {
                    // Merging moves the stored rgb toward the pixel, so later pixels are compared
                    // with the running mean rather than with the first pixel seen.
                    putColor(buffer[index], rgb);
                } else if (bufferSize < BUFFER_SIZE) {
                    buffer[bufferSize++] = new ColorBar(rgb, 1);
                } else {
                    // When the buffer is full, the least-counted color is overwritten and its
                    // count is lost.
                    buffer[replaceIndex] = new ColorBar(rgb, 1);
                }
            }
        }
    }

    /**
     * Extracts peak values from the buffer.
     * @return list of extracted values
     */
    protected ArrayList<ColorBar> extractPeaks() {
        ArrayList<ColorBar> colors = new ArrayList<>();
        int fallCount = 0;
        ColorBarComparator c = new ColorBarComparator();
        
        int maxValue, minVar;
        // With an empty buffer both bounds stay 0. Otherwise maxValue is at least 1, so the
        // division below never divides by zero.
        minVar = maxValue = bufferSize > 0 ? buffer[0].count : 0;
        for (int i = 0; i < bufferSize; i++) {
            ColorBar bar = buffer[i];
            if (bar.count > maxValue) {
                maxValue = bar.count;
            }
            if (bar.count < minVar) {
                minVar = bar.count;
            }
            // An entry is marked only when a later entry within PROXY_DIST has a strictly higher
            // count. fallCount counts such pairs, so it can exceed the number of marked entries.
            for (int j = i + 1; j < bufferSize; j++) {
                ColorBar other = buffer[j];
                float dist = distance(bar.rgb, other.rgb);
                if (dist < PROXY_DIST && bar.count < other.count) {
                    bar.fall = true;
                    fallCount ++;
                }
            }
        }
        System.out.println("falls=" + fallCount + ", min=" + minVar + ", max=" + maxValue);
        // With a level of 0 every unmarked entry passes, since each count is at least 1.
        int noiseLevel = 0;
        for (int i = 0; i < bufferSize; i++) {
            ColorBar bar = buffer[i];
            if (!bar.isFall() && bar.count > noiseLevel) {
               // Share of the strongest color, e.g. count 50 with maxValue 200 gives 0.25.
               bar.value = (float) bar.count / maxValue;
               colors.add(bar);
            }
        }
        
        // calculate distances
        int size = colors.size();
        // Each pair is visited once and added to both sides. By the time bar i is divided all its
        // pairs are summed, because later passes only add to entries after it. The result is the
        // mean distance to every other kept color.
        for (int i = 0; i < size; i++) {
            ColorBar bar = colors.get(i);
            for (int j = i + 1; j < size; j++) {
                ColorBar other = colors.get(j);
                float dist = distance(bar.rgb, other.rgb);
                bar.dist += dist;
                other.dist += dist;
            }
            bar.dist /= (float) (size - 1);
        }
        
        // print resulting colors
        System.out.println("buffer=" + bufferSize + ", array=" + colors.size());
        for (int i = 0; i < colors.size(); i++) {
            System.out.println("[" + i + "] " + colors.get(i) + ", RATE=" + c.rate(colors.get(i)));
        }
        return colors;
    }

    /** Returns true if argument RGB color is Gray */
    protected boolean isGray(int rgb) {
        int r = (rgb & 0x00ff0000) >> 16;
        int g = (rgb & 0x0000ff00) >>  8;
        int b = (rgb & 0x000000ff);
        return (r == g && g == b);
    }
    
    /** Puts (mixes) new color to the base */
    private void putColor(ColorBar base, int color) {

        int value = base.count;
        int MAX_VALUE = 0x00ff;
        
        float[] baseComponents = getRGBColorComponents(base.rgb);
        float[] colorComponents = getRGBColorComponents(color);
        
        // Running mean in 0..1 scaled back to 0..255. A component of 0.5 with count 3 plus a new
        // 1.0 gives (1.5 + 1) / 4 = 0.625, and 0.625 * 255 rounds to 159.
        int r = Math.round(((baseComponents[0] * value + colorComponents [0]) / (value + 1)) * MAX_VALUE);
        int g = Math.round(((baseComponents[1] * value + colorComponents [1]) / (value + 1)) * MAX_VALUE);
        int b = Math.round(((baseComponents[2] * value + colorComponents [2]) / (value + 1)) * MAX_VALUE);
        
        // Alpha bits are not carried over.
        base.rgb = (r << 16) | (g << 8) | b;
        base.count ++;
    }
    
    /**
     * @return distance between two RGB colors
     * @param c1 color 1
     * @param c2 color 2
     */
    protected float distance(int c1, int c2) {
        float c1Rgb[] = getRGBColorComponents(c1);
        float c2Rgb[] = getRGBColorComponents(c2);
        float r = c2Rgb[0] - c1Rgb[0];
        float g = c2Rgb[1] - c1Rgb[1];
        float b = c2Rgb[2]- c1Rgb[2];
        // Euclidean distance in the unit RGB cube, from 0 to sqrt(3). Against NEAREST 0.01, a
        // difference of 2 levels in one channel merges (2/255 ≈ 0.0078) while 3 does not (≈
        // 0.0118).
        return (float) Math.sqrt(r*r + g*g + b*b);
    }
    
    protected float[] getRGBColorComponents(int rgb) {
        float[] components = new float[3];
        float MAX_VALUE = 0x00ff;
        int r = (rgb & 0x00ff0000) >> 16;
        int g = (rgb & 0x0000ff00) >>  8;
        int b = (rgb & 0x000000ff);        
        components[0] = r / MAX_VALUE;
        components[1] = g / MAX_VALUE;
        components[2] = b / MAX_VALUE;
        return components;
    }    

    /**
     * Aggregated color: rgb is the running mean of the merged pixels and count is how many were
     * merged. fall, dist and value are filled in by extractPeaks.
     */
    private static class ColorBar {
        
        public int rgb;
        public int count;
        public boolean fall;
        public float dist;
        public float value;

        public ColorBar(int rgb, int count) {
            this.rgb = rgb;
            this.count = count;
            this.fall = false;
            this.dist = 0f;
            this.value = 0f;
        }

        public boolean isFall() {
            return fall;
        }
        
        @Override
        public String toString() {
            return "ColorBar{" + "rgb=" + rgb + " count=" + count + " fall=" + fall
                + " dist=" + dist + " value=" + value + '}';
        }
    }
    
    private class ColorBarComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Rates are compared directly, so even close rates keep a consistent order.
            return Float.compare(rate((ColorBar) o1), rate((ColorBar) o2));
        }

        private float rate(ColorBar bar) {
            Color color = new Color(bar.rgb);
            // calculate how saturated colors are 
            float s = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null)[1];
            
            // dist can reach sqrt(3), so 4 * dist may outweigh value and saturation, which stay in
            // 0..1. Example: value 0.5, dist 0.2 and saturation 0.7 give (0.5 + 0.8 + 0.7) / 3 ≈
            // 0.667.
            return ((bar.value + bar.dist*4f + s)/3f);
        }

    }
}
