package com.zalnerex.color_combine;

import static org.junit.jupiter.api.Assertions.*;

import com.zalnerex.color_combine.cms.ColorMatchingSystem;
import com.zalnerex.color_combine.controller.AbstractVariateColorTunerController;
import com.zalnerex.color_combine.controller.impl.DefaultColorPaletteController;
import com.zalnerex.color_combine.controller.impl.DefaultColorWheelController;
import com.zalnerex.color_combine.controller.impl.DefaultVariateColorTunerController;
import com.zalnerex.color_combine.controller.impl.GrayscaleColorTunerController;
import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.color_combine.model.ColorSpectrum;
import com.zalnerex.color_combine.model.ColorWheel;
import com.zalnerex.color_combine.model.color_schemes.*;
import com.zalnerex.color_combine.model.color_tuners.Default3X3VariateColorTuner;
import com.zalnerex.color_combine.model.color_tuners.DefaultColorWheelVariateColorTuner;
import com.zalnerex.color_combine.model.color_tuners.GrayscaleVariateColorTuner;
import com.zalnerex.color_combine.model.interfaces.ColorSampleProducer;
import com.zalnerex.color_combine.model.interfaces.ColorTuner;
import com.zalnerex.color_combine.view.ColorPaletteView;
import com.zalnerex.color_combine.view.ColorSampleProducerView;
import com.zalnerex.color_combine.view.ColorTunerView;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class ColorCombineEngineTest {

	private static ColorWheel wheel() {
		Color[] hues = new Color[12];
		for (int i = 0; i < 12; i++) {
			hues[i] = Color.getHSBColor(i / 12f, 1f, 1f);
		}
		return new ColorWheel(new ColorSpectrum(hues, new DefaultColorWheelVariateColorTuner()));
	}

	private static int[] enabled(ColorWheel wheel) {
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
		expected.forEach((scheme, sectors) -> {
			ColorWheel wheel = wheel();
			wheel.setColorScheme(scheme);
			assertArrayEquals(sectors, enabled(wheel), scheme.getName());
			DefaultColorWheelController controller = new DefaultColorWheelController();
			controller.setModel(wheel);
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
		assertEquals(0, wheel.getIndex0());
	}

	private static Color approve(AbstractVariateColorTunerController controller, Color base, int index) {
		Color[] produced = new Color[1];
		controller.addColorProduceListener(e -> produced[0] = e.getColor());
		controller.setColor(base);
		controller.setSelectedIndex(index);
		controller.approve();
		return produced[0];
	}

	@Test
	void tunersGiveTheirVariations() {
		Color red = new Color(255, 0, 0);
		DefaultVariateColorTunerController variate = new DefaultVariateColorTunerController();
		variate.setModel(new Default3X3VariateColorTuner());
		assertEquals(new Color(255, 26, 26), approve(variate, red, 0));
		assertEquals(red, variate.getVariation(4));
		assertEquals(new Color(179, 0, 0), variate.getVariation(8));
		// Greys are brightened and darkened instead of toned.
		variate.setColor(new Color(128, 128, 128));
		assertEquals(new Color(154, 154, 154), variate.getVariation(3));
		variate.setColor(null);
		assertNull(variate.getVariation(4));

		GrayscaleColorTunerController gray = new GrayscaleColorTunerController();
		gray.setModel(new GrayscaleVariateColorTuner());
		assertEquals(new Color(255, 127, 127), approve(gray, red, 10));
		assertEquals(new Color(127, 127, 127), approve(gray, null, 5));

		// A spectrum keeps one range per color, so each keeps its own unchanged color last.
		ColorSpectrum spectrum = wheel().getSpectrum();
		assertEquals(spectrum.getColor(0), spectrum.getRange(0)[3]);
		assertEquals(spectrum.getColor(11), spectrum.getRange(11)[3]);
	}

	@Test
	void colorMatchingSystemConvertsArmsAndApprovesIntoThePalette() {
		ColorPalette palette = new ColorPalette(2);
		DefaultColorPaletteController paletteController = new DefaultColorPaletteController();
		paletteController.setModel(palette);
		AbstractColorCombineToolkit toolkit = new AbstractColorCombineToolkit() {
			public ColorSampleProducerView attachView(ColorSampleProducer p) { return null; }
			public ColorPaletteView attachView(ColorPalette p) { return null; }
			public ColorTunerView attachView(ColorTuner t) { return null; }
		};
		toolkit.setColorPalette(palette);
		toolkit.setColorPaletteController(paletteController);
		ColorMatchingSystem cms = new ColorMatchingSystem(null);
		toolkit.setColorMatchingSystem(cms);
		int[] spaceChanges = new int[1];
		toolkit.addColorMatchingChangeListener(e -> spaceChanges[0]++);

		Color gray = new Color(128, 128, 128);
		paletteController.setColor(0, gray);
		assertFalse(cms.isArmed());
		assertEquals(gray, cms.getSampleColor());

		ColorSpace linear = ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB);
		toolkit.setColorMatchingColorSpace(linear);
		assertEquals(1, spaceChanges[0]);
		assertEquals(gray, cms.getReferenceColor());
		assertTrue(cms.isArmed());
		Color sample = cms.getSampleColor();
		assertSame(linear, sample.getColorSpace());
		assertEquals(0.216f, sample.getColorComponents(null)[0], 0.01f);

		cms.approve();
		assertTrue(cms.isApproved());
		assertSame(sample, toolkit.getSelectedColor());
		// The approved sample is the new reference, already in the matching space.
		assertFalse(cms.isArmed());

		cms.replaceSampleColor(Color.blue);
		cms.approve();
		assertEquals(Color.blue, palette.get(0));
	}
}
