/*
 * Unit tests of the colour-combine model with no UI. A twelve-hue wheel is built, and each colour
 * scheme is applied to its own fresh wheel and compared against the sectors it should enable. A
 * controller then turns the wheel, and the enabled set must rotate with it. A last test checks
 * that index0 accepts only indices inside the spectrum.
 */
package com.zalnerex.color_combine;

import static org.junit.jupiter.api.Assertions.*;

import com.zalnerex.color_combine.controller.impl.DefaultColorWheelController;
import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.color_combine.model.ColorSpectrum;
import com.zalnerex.color_combine.model.ColorWheel;
import com.zalnerex.color_combine.model.color_schemes.*;
import com.zalnerex.color_combine.model.color_tuners.DefaultColorWheelVariateColorTuner;

import java.awt.Color;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class ColorCombineEngineTest {

	/**
	 * Hue i/12 gives one fully saturated colour every 30 degrees; for example, i = 4 is hue 1/3,
	 * pure green.
	 */
	private static ColorWheel wheel() {
		Color[] hues = new Color[12];
		for (int i = 0; i < 12; i++) {
			hues[i] = Color.getHSBColor(i / 12f, 1f, 1f);
		}
		return new ColorWheel(new ColorSpectrum(hues, new DefaultColorWheelVariateColorTuner()));
	}

	private static int[] enabled(ColorWheel wheel) {
		// Returns the enabled sector indices in ascending order, so they can be compared with the
		// sorted expected arrays.
		return IntStream.range(0, 12).filter(wheel::isSectorEnabled).toArray();
	}

	@Test
	void schemesEnableTheirSectorsAndFollowTheTurnedWheel() {
		// Sector 2 is at the top of the wheel (75..105 degrees) while index0 is 0.
		Map<ColorScheme, int[]> expected = Map.of(
				new MonochromaticColorScheme(12), new int[] {2},
				new ComplementaryColorScheme(12), new int[] {2, 8},
				new SplitComplementaryColorScheme(12), new int[] {2, 7, 9},
				new TriadicColorScheme(12), new int[] {2, 6, 10},
				new AnalogousColorScheme(12), new int[] {1, 2, 3},
				new DoubleComplementaryColorScheme(12), new int[] {1, 3, 7, 9});
		// Each scheme gets a new wheel, so the turn applied for one scheme does not carry over
		// into the next.
		expected.forEach((scheme, sectors) -> {
			ColorWheel wheel = wheel();
			wheel.setColorScheme(scheme);
			assertArrayEquals(sectors, enabled(wheel), scheme.getName());
			DefaultColorWheelController controller = new DefaultColorWheelController();
			controller.setModel(wheel);
			// For example, triadic {2, 6, 10} becomes {5, 9, 1}, which is re-sorted to {1, 5, 9}
			// because wrapping past 11 breaks the order.
			controller.turn(-3);
			// Turned back by three sectors, every enabled sector moves three places on.
			assertArrayEquals(IntStream.of(sectors).map(s -> (s + 3) % 12).sorted().toArray(), enabled(wheel),
					scheme.getName());
		});
	}

	@Test
	void setIndex0RejectsAnIndexOutsideTheSpectrum() {
		ColorWheel wheel = wheel();
		assertThrows(RuntimeException.class, () -> wheel.setIndex0(12));
		assertThrows(RuntimeException.class, () -> wheel.setIndex0(-1));
		// Both rejected calls leave index0 at 0, so a failed set changes nothing.
		assertEquals(0, wheel.getIndex0());
	}
}
