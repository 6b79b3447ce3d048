package com.zalnerex.color_chart;

import static java.lang.Math.abs;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Color map supporting approximate (nearest) match search in addition to the exact match of
 * {@link HashMap}. Entries are hashed into banks on first search after modification;
 * {@link #put(Color, Object)} invalidates this hash.
 * 
 * <ul>
 * <li/>Non-grayscale colors are divided into {@link #BANK_NUM} banks depending on their hue, with
 * bank centers at steps of 1/10 of the hue range. Search looks up the corresponding bank and also
 * the adjacent bank when no exact match is found and the hue is far enough from the bank center.
 * </li> 
 * <li/>Grayscale colors are kept apart from the hue banks. When there are no grayscale entries,
 * a grayscale color is searched in all banks.
 * </li> 
 * <li/>Distance between colors is computed by {@link ColorDifferenceFormula}; by default it is the
 * Euclidean distance of the color components.</li> 
 * </ul>
 * 
 * @param <V>
 */
public class ColorLookupTable<V> extends HashMap<Color, V> {
    /**
     * Number of hue banks within CLUT.
     */
    private static final int BANK_NUM = 10;
    
    /**
     * Starts true so the first nearest search builds the banks.
     */
    private boolean invalidated = true;

    private CLUTEntry[] grays;
    private final ArrayList<CLUTEntry[]> hues = new ArrayList<CLUTEntry[]>();
    
    /**
     * Static: one formula is shared by every table, and changing it affects all instances. Banks
     * depend only on hue, so no rehash is needed.
     */
    private static ColorDifferenceFormula formula = new DefaultColorDifferenceFormula();
    
    public interface ColorDifferenceFormula {
        public float delta(Color c1, Color c2);
    }

    public static void setColorDifferenceFormula(ColorDifferenceFormula formula) {
        ColorLookupTable.formula = formula;
    }
    
    private static class DefaultColorDifferenceFormula implements ColorDifferenceFormula {

        @Override
        public float delta(Color c1, Color c2) {
            float[] l_colorComponents1 = c1.getColorComponents(null);
            float[] l_colorComponents2 = c2.getColorComponents(null);
            
            // Euclidean distance over the first three components. For sRGB they lie in 0..1, so
            // black to white gives sqrt(3), about 1.732.
            float l_delta =
                    (float) sqrt(pow(abs(l_colorComponents1[0] - l_colorComponents2[0]), 2) +
                            pow(abs(l_colorComponents1[1] - l_colorComponents2[1]), 2) +
                                pow(abs(l_colorComponents1[2] - l_colorComponents2[2]), 2));
            
            return l_delta;
        }
        
    }
    
    public ColorLookupTable() {
        this.grays = null;
    }
    
    @Override
    public V put(Color color, V entry) {
        // Any put forces a rebuild of the banks on the next nearest search; other map changes need
        // invalidate().
        invalidated = true;
        
        return super.put(color, entry);
    }
    
    public void invalidate() {
        invalidated = true;
    }
    
    protected void validate() {
        hashEntries();
        invalidated = false;
    }
    
    protected void hashEntries() {
        Set<Entry<Color, V>> l_entries = entrySet();
        
        ArrayList<CLUTEntry> l_grays = new ArrayList<CLUTEntry>();
        ArrayList<ArrayList<CLUTEntry>> l_hues = new ArrayList<ArrayList<CLUTEntry>>();
        
        // Rounding hue*10 yields 0..10; getBank puts 10 into bank 0.
        for (int i = 0; i < BANK_NUM; i++) { l_hues.add(i, new ArrayList<CLUTEntry>()); }
        
        for (Entry<Color, V> e : l_entries) {
            Color c = e.getKey();
            
            if (isGrayscale(c)) {
                l_grays.add(createEntry(e));
            } else {
                l_hues.get(getBank(c)).add(createEntry(e));
            }
        }
        
        grays = l_grays.toArray(new CLUTEntry[l_grays.size()]);
        hues.clear();
        
        for (int i = 0; i < BANK_NUM; i++) {
            ArrayList<CLUTEntry> l_bank = l_hues.get(i);
            
            hues.add(i, l_bank.toArray(new CLUTEntry[l_bank.size()]));
        }
    }
    
    protected CLUTEntry createEntry(Color color, V value) {
        return new CLUTEntry(color, value);
    }
    
    protected CLUTEntry createEntry(Entry<Color, V> entry) {
        return new CLUTEntry(entry.getKey(), entry.getValue());
    }
    
    protected int getBank(Color c) {
        float l_hue = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[0];
        
        // the two ends of the hue circle meet in bank 0
        return bankOf(l_hue) % BANK_NUM;
    }
    
    // hue is rounded to the nearest tenth, giving bank indexes 0..10
    protected int bankOf(float hue) {
        // For example, hue 0.34 gives 3.9, so bank 3; hue 0.96 gives 10.1, so 10. Hues near 1.0
        // and near 0.0 both mean red.
        return (int) ((hue * 10.0f) + 0.5f);
    }
    
    protected float getOffset(Color c) {
        float l_hue = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[0];
        
        // Signed distance from the bank center, in bank units, within about -0.5..0.5. For
        // example, hue 0.34 gives (0.34 - 0.3) * 10 = 0.4.
        return (l_hue - (bankOf(l_hue) / 10.0f)) * 10.0f;
    }
    
    @SuppressWarnings("unchecked")
    public V getNearestEntry(Color color) {
        CLUTEntry l_match = null;
        
        if (invalidated) { validate(); }
        
        int l_bankCount = hues.size();
        
        // Gray colors are searched only among gray entries when any exist, even if a colored entry
        // is closer. Otherwise every bank is scanned and an exact hit stops the scan.
        if (isGrayscale(color)) {
            // grayscale opportunities
            
            if (grays.length > 0) {
                l_match = search(grays, color);
            } else {
                for (CLUTEntry[] bank : hues) {
                    CLUTEntry l_entry = search(bank, color);
                    
                    if (l_entry != null && (l_match == null || l_entry.deviation < l_match.deviation)) {
                        l_match = l_entry;
                        
                        if (l_match.deviation == 0) { return l_match != null ? (V) l_match.value : null; }
                    }
                }
                
                return l_match != null ? (V) l_match.value : null;
            }
        } else {
            // color opportunity
            
            int l_index = getBank(color);
            float l_offset = getOffset(color);
            
            l_match = search(hues.get(l_index), color);
            
            // The neighbouring bank is searched when the own bank is empty, or when the match is
            // inexact and the hue lies more than a quarter bank from the center.
            if (l_match == null || (l_match.deviation != 0 && Math.abs(l_offset) > 0.25)) {
                // forward-backward search
                l_index += (l_offset > 0 ? 1 : -1);
                
                // Hue wraps around: index -1 becomes bank 9 and index 10 becomes bank 0.
                if (l_index < 0) {
                    l_index = l_bankCount - 1;
                } else if (l_index >= l_bankCount) {
                    l_index = 0;
                }
                
                CLUTEntry l_entry = search(hues.get(l_index), color);
                
                if (l_entry != null) {
                    if (l_match != null) {
                        if (l_entry.deviation < l_match.deviation) { l_match = l_entry; }
                    } else {
                        l_match = l_entry;
                    }
                }
            }
        }
        
        return l_match != null ? (V) l_match.value : null;
    }
    
    protected CLUTEntry search(CLUTEntry[] bank, Color color) {
        CLUTEntry l_entry = null;
        // Exceeds any default distance (at most about 1.732), so the first entry is always taken.
        // With a custom formula, entries at 1000 or more are never chosen.
        float l_deviation = 1000.0f;
        
        int l_count = 0;
        
        for (CLUTEntry e : bank) {
            Color c = e.color;
            
            l_count++;
            
            // An exact match ends the scan early with zero deviation.
            if (color.equals(c)) {
                l_entry = e;
                l_deviation = 0.0f;
    
                break;
            } else {
                float d = formula.delta(color, c);
                
                if (d < l_deviation) {
                    l_entry = e;
                    l_deviation = d;
                }
            }
        }
        
        // The deviation is written into the shared entry and overwritten by each later search, so
        // callers must read it straight away.
        if (l_entry != null) { l_entry.deviation = l_deviation; }
        
        return l_entry;
    }
    
    /**
     * Requires equal 8-bit red, green and blue values; these colors have no meaningful hue, so
     * they are kept out of the hue banks.
     */
    protected static boolean isGrayscale(Color c) {
        int g = c.getGreen();
        
        return c.getRed() == g && g == c.getBlue();
    }
    
    /**
     * A bank slot holding a color, its mapped value, and the deviation from the last search that
     * returned it.
     */
    protected static class CLUTEntry {
        public final Color color;
        public final Object value;
        public float deviation;
        
        public CLUTEntry(Color color, Object value) {
            this.color = color;
            this.value = value;
            
            this.deviation = 0.0f;
        }
    }
}
