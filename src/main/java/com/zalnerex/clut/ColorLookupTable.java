package com.zalnerex.clut;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ColorLookupTable - A color lookup table, based on the <code>HashMap</code>
 * 
 * <p>Assigns objects to colours. Then searches for the nearest
 * matching color when a key color is not in the table.</p>
 *
 * <p>Map entries are stored in "color banks", which represent a very primitive
 * but fast form of partitioning by hue. Lookups always begin in the same bank
 * as the given color. If an exact match is not found in this bank it checks a
 * neighboring bank based on an estimate of the proximity of the search color
 * to the boundary between banks.</p>
 * 
 * <p>This class does NOT match tonally similar colors with different hue.
 * Only the bank of the search color and at most one neighboring bank are searched.
 * </p>
 *
 * <p>Keep these caveats in mind:</p>
 * 
 * <ul>
 *  <li>Does not avoid deviation altogether; the number of banks can be increased to reduce 
 *  deviation, but it adversely affects search time.</li>
 *  <li>It is best used in distinct cases where there is an obvious delineating difference,
 *  like flags, maps or sprites.</li>
 *  <li>In general a good declumping and posterization algorithm should be applied <i>before</i>
 *  matching.</li>
 * </ul>
 */
public class ColorLookupTable<V> extends HashMap<Color,V> {
	
	/*
	 * Note: bankOf and getOffset scale the hue by BANK_NUM, so if BANK_NUM is
	 * changed, those methods should be checked as well to avoid rounding errors.
	 */
	private static final int BANK_NUM   = 10;
	
	/**
	 * Starts true so the first lookup builds the banks while grays is still null.
	 */
	private boolean           invalidated = true;
	private CLUTEntry[]       grays;
	private final ArrayList<CLUTEntry[]> hues = new ArrayList<CLUTEntry[]>();
	
	public ColorLookupTable() {
		grays = null;
	}
	
	@Override
	public V put(Color color, V entry) {
		invalidated = true;
		return super.put(color, entry);
	}
	
	/**
	 * Changes that bypass put, such as remove, do not mark the banks stale; call this after them.
	 */
	public void invalidate() {
		invalidated = true;
	}
	
	protected void validate() {
		hashEntries();
		invalidated=false;
	}
	
	protected void hashEntries() {
		Set<Map.Entry<Color,V>> entries = this.entrySet();
		ArrayList<CLUTEntry> grayEntries = new ArrayList<CLUTEntry>();
		ArrayList<ArrayList<CLUTEntry>>   hueBanks    = new ArrayList<ArrayList<CLUTEntry>>();
		// Every bank is created, even empty ones, so any index from getBank is valid in hues.
		for (int i=0; i<BANK_NUM; i++) {
			hueBanks.add(i, new ArrayList<CLUTEntry>());
		}
		
		for (Map.Entry<Color,V> e : entries) {
			Color c = e.getKey();
			if (isGrayscale(c)) {
				grayEntries.add(createEntry(e));
			}
			else {
				hueBanks.get(getBank(c)).add(createEntry(e));
			}
		}
		grays = grayEntries.toArray(new CLUTEntry[grayEntries.size()]);
		hues.clear();
		for (int i=0; i<BANK_NUM; i++) {
			ArrayList<CLUTEntry> bank = hueBanks.get(i);
			hues.add(i, bank.toArray(new CLUTEntry[bank.size()]));
		}
	}
	
	protected CLUTEntry createEntry(Color color, V value) {
		return new CLUTEntry(color,value);
	}
	
	protected CLUTEntry createEntry(Map.Entry<Color,V> entry) {
		return new CLUTEntry(entry.getKey(), entry.getValue());
	}
	
	protected int getBank(Color c) {
		float hue = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(),null)[0];
		// the two ends of the hue circle meet in bank 0
		return bankOf(hue) % BANK_NUM;
	}
	
	protected int bankOf(float hue) {
		// Rounds hue times 10 to the nearest bank, giving 0 to 10; e.g. hue 0.33 gives 3.3 + 0.5 =
		// 3.8, so bank 3. Reds near hue 0 and near hue 1 give 0 and 10.
		return (int)(hue * ((float)BANK_NUM) + 0.5f);
	}
	
	protected float getOffset(Color c) {
		// returns a value between -0.5 and 0.5, representing the extent that an
		// offset value is from the bank specified by getBank
		float hue = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(),null)[0];
		// Distance from the bank centre in bank widths; e.g. hue 0.33 in bank 3 gives (0.33 - 0.3)
		// * 10 = 0.3.
		return (hue - ((float)(bankOf(hue)) / ((float)BANK_NUM))) * ((float)BANK_NUM);
	}
	
	public V getNearestEntry(Color color) {
		CLUTEntry match = null;
		
		if (invalidated) validate();
		final int bankCount = hues.size();
		
		if (isGrayscale(color)) {
			// since no upper or lower banks exist, special searches are needed
			if (grays.length > 0 ) {				
				match = search(grays,color);
			}
			else { // search all hue banks
				
				for (CLUTEntry[] bank : hues) {
					CLUTEntry entry = search(bank, color);
					if (entry != null && (match == null ||
										  entry.deviation < match.deviation)) {
						match = entry;
						if (match.deviation == 0) return (match != null?(V)match.value:null);
					}
				}
				return (match != null?(V)match.value:null);
			}
		} // -------------------------------- end gray color search... --------------------------------
		else {
			int      index  = getBank(color);
			float    offset = getOffset(color);
			match = search(hues.get(index), color);
			// The neighbour is searched when the own bank is empty, or when the match is inexact
			// and the hue lies past a quarter bank width from the centre.
			if (match == null || (match.deviation!=0f && Math.abs(offset) > .25f)) {
				index += (offset > 0f)?1:-1;
				// Hue is circular, so stepping past either end wraps to the other bank.
				if (index < 0)              index = bankCount-1;
				else if (index >= bankCount) index=0;
				CLUTEntry entry = search(hues.get(index), color);
				if (entry != null) {
					if (match != null) {
						if (entry.deviation < match.deviation) match= entry;
					}
					else {
						match = entry;
					}
				}
			}
		} // ------------------------------ end hue search... --------------------------------
		
		return (match != null?(V)match.value:null);
	}
	
	
	protected CLUTEntry search(CLUTEntry[] bank, Color color) {
		CLUTEntry entry = null;
		// Above any possible deviation (at most 1), so a non-empty bank always yields an entry; an
		// empty bank yields null.
		float    bestDeviation = 1000f;
		int      count=0;
		for (CLUTEntry e : bank) {
			Color c = e.color;
			count ++;			
			if (color.equals(c)) {
				entry = e;
				bestDeviation = 0f;
				break;
			}
			// Matching deviation based on RGB
			float d = getDeviation(color,c);
			
			if (d < bestDeviation) {
				entry = e;
				bestDeviation=d;
			}
		}
		if (entry != null) {
			// The deviation is stored on the shared entry, so it holds only until the next search
			// touches that entry.
			entry.deviation = bestDeviation;
		}
		return entry;
	}
	
	
	protected float getDeviation(Color c1, Color c2) {
		float[] rgb1 = c1.getRGBColorComponents(null);
		float[] rgb2 = c2.getRGBColorComponents(null);
		float dr, dg, db;
		dr = Math.abs(rgb1[0] - rgb2[0]);
		dg = Math.abs(rgb1[1] - rgb2[1]);
		db = Math.abs(rgb1[2] - rgb2[2]);
		// unweighted mean of the per-channel differences
		float deviation = (dr+dg+db)/3f;

		return deviation;
	}
	
	protected static boolean isGrayscale(Color c) {
		int g = c.getGreen();
		return (!((c.getRed() != g) || (g != c.getBlue())));
	}
	
	protected static class CLUTEntry {
		public final Color color;
		public final Object    value;
		public       float     deviation;
		
		public  CLUTEntry(Color color, Object v) {
			this.color = color;
			value = v;
			deviation = 0f;
		}
	}
	
}
