/*
 * Supplies the application's concrete color-combine setup: the constructor registers one RYB color
 * wheel, six color schemes sharing a 12-sector layout and two tuners with the base toolkit, then
 * modelInit applies stored settings (CMYK profile, scheme, matching color space). The attachView
 * overloads bind views taken from the ApplicationView to these models, so setView must be called
 * before any of them, since each dereferences the view field. Separately, the toolkit holds the
 * current working image and its source and notifies registered listeners each time setImage runs.
 */
package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.color_combine.AbstractColorCombineToolkit;
import com.zalnerex.color_combine.cms.ColorMatchingSystem;
import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.color_combine.model.ColorSpectrum;
import com.zalnerex.color_combine.model.ColorWheel;
import com.zalnerex.color_combine.model.GrayscaleColorTuner;
import com.zalnerex.color_combine.model.VariateColorTuner;
import com.zalnerex.color_combine.model.color_schemes.AnalogousColorScheme;
import com.zalnerex.color_combine.model.color_schemes.ComplementaryColorScheme;
import com.zalnerex.color_combine.model.color_schemes.DoubleComplementaryColorScheme;
import com.zalnerex.color_combine.model.color_schemes.MonochromaticColorScheme;
import com.zalnerex.color_combine.model.color_schemes.SplitComplementaryColorScheme;
import com.zalnerex.color_combine.model.color_schemes.TriadicColorScheme;
import com.zalnerex.color_combine.model.color_tuners.Default3X3VariateColorTuner;
import com.zalnerex.color_combine.model.color_tuners.DefaultColorWheelVariateColorTuner;
import com.zalnerex.color_combine.model.color_tuners.GrayscaleVariateColorTuner;
import com.zalnerex.color_combine.model.interfaces.ColorSampleProducer;
import com.zalnerex.color_combine.model.interfaces.ColorTuner;
import com.zalnerex.color_combine.view.ColorPaletteView;
import com.zalnerex.color_combine.view.ColorSampleProducerView;
import com.zalnerex.color_combine.view.ColorTunerView;
import com.zalnerex.color_combine.view.ColorWheelView;
import com.zalnerex.color_combine.view.GrayscaleColorTunerView;
import com.zalnerex.color_combine.view.VariateColorTunerView;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationView;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements {@link AbstractColorCombineToolkit} for use with ColorWheelHarmony
 * application.
 * 
 */
public class ColorCombineToolkit extends AbstractColorCombineToolkit {
	private static final int DEFAULT_PALETTE_SIZE = 8;
	/**
	 * Passed unchanged to every color scheme built in the constructor.
	 */
	private static final int SECTOR_COUNT = 12;

	private ApplicationView view;

	private ColorPalette colorPalette = new ColorPalette(DEFAULT_PALETTE_SIZE);

	/**
	 * The wheel's spectrum is built from the RYB default colors and names, with its own tuner
	 * instance separate from the two toolkit tuners below.
	 */
	private final ColorWheel colorWheel = new ColorWheel(new ColorSpectrum(
			RYBColors.DEFAULT_SPECTRUM, RYBColors.COLOR_NAMES,
			new DefaultColorWheelVariateColorTuner()));

	/**
	 * Kept as fields so attachView can match incoming tuner models against their names.
	 */
	private final Default3X3VariateColorTuner variateTuner = new Default3X3VariateColorTuner();
	private final GrayscaleVariateColorTuner grayscaleTuner = new GrayscaleVariateColorTuner();

	private BufferedImage image = null;
	private Object imageSource = null;
	private final ArrayList<ChangeListener> imageChangeListeners = new ArrayList<ChangeListener>();
	/**
	 * One event object, whose source is this toolkit, is reused for every notification.
	 */
	private final ChangeEvent imageChangeEvent = new ChangeEvent(this);

	public ColorCombineToolkit() {
		addColorSampleProducer(colorWheel);

		addColorScheme(new MonochromaticColorScheme(SECTOR_COUNT));
		addColorScheme(new ComplementaryColorScheme(SECTOR_COUNT));
		addColorScheme(new SplitComplementaryColorScheme(SECTOR_COUNT));
		addColorScheme(new DoubleComplementaryColorScheme(SECTOR_COUNT));
		addColorScheme(new AnalogousColorScheme(SECTOR_COUNT));
		addColorScheme(new TriadicColorScheme(SECTOR_COUNT));

		addColorTuner(variateTuner);
		addColorTuner(grayscaleTuner);

		// The matching system starts with a null argument; modelInit may later supply a color
		// space through setColorMatchingColorSpace.
		setColorMatchingSystem(new ColorMatchingSystem(null));
	}

	/**
	 * Initializes this model.
	 */
	public void modelInit(final ApplicationSettings settings) {
		final ColorSpaceProvider l_csp = ColorSpaceProvider.getInstance();
		ColorSpace l_cs = null;

		// The profile is handed to the provider before provide is called, and a null
		// matching-system name skips the lookup entirely.
		l_csp.setCMYKProfile(settings.getCMYKProfile());
		final String l_csName = settings.getMatchingColorSystem();
		if (l_csName != null)
			l_cs = l_csp.provide(l_csName);

		// Uses the palette field built in the field initializer and passes both tuner identifiers
		// joined by a semicolon in one string.
		modelInit(colorPalette, "color_wheel", settings.getColorScheme(),
				"color_tuner.3x3_variate;color_tuner.grayscale_variate", null, null);

		// Applied only after modelInit(), and only when the setting named a color space the
		// provider returned.
		if (l_cs != null)
			setColorMatchingColorSpace(l_cs);
	}

	/**
	 * Sets the associated view instance.
	 */
	public void setView(ApplicationView view) {
		this.view = view;
	}

	/**
	 * Sets the current working image.
	 * 
	 * @param image
	 * @param source
	 *            {@link Object} from which the
	 *            specified image is loaded.
	 */
	public void setImage(final BufferedImage image, final Object source) {
		// Both fields are replaced and listeners are notified on every call, even when the image
		// is unchanged.
		this.image = image;
		this.imageSource = source;
		fireImageChangeEvent();
	}

	/**
	 * @return The image previously set by
	 *         {@link #setImage(BufferedImage, Object)} method.
	 */
	public BufferedImage getImage() {
		return this.image;
	}

	/**
	 * @return The image source object used upon a last call to
	 *         {@link #setImage(BufferedImage, Object)} method.
	 */
	public Object getImageSource() {
		return this.imageSource;
	}

	/**
	 * Duplicates are allowed, so a listener added twice is notified twice; remove drops one
	 * occurrence.
	 */
	public void addImageChangeListener(final ChangeListener l) {
		this.imageChangeListeners.add(l);
	}

	public void removeImageChangeListener(final ChangeListener l) {
		this.imageChangeListeners.remove(l);
	}

	/**
	 * Fires the color sample image change event to all registered listeners.
	 */
	protected void fireImageChangeEvent() {
		// Listeners must not add or remove image listeners inside stateChanged, because changing
		// the ArrayList during this for-each makes its iterator throw
		// ConcurrentModificationException.
		for (ChangeListener l : this.imageChangeListeners)
			l.stateChanged(imageChangeEvent);
	}

	/**
	 * Returns null for any producer that is not a ColorWheel, so callers must handle a missing
	 * view.
	 */
	public ColorSampleProducerView attachView(ColorSampleProducer colorSampleProducerModel) {
		ColorSampleProducerView view = null;
		if (colorSampleProducerModel instanceof ColorWheel) {
			ColorWheelView l_colorWheelView = this.view.getColorWheelView();
			view = l_colorWheelView;
			l_colorWheelView.setModel((ColorWheel) colorSampleProducerModel);
		}
		return view;
	}

	/**
	 * Binds the palette view to this toolkit's own colorPalette field.
	 */
	public ColorPaletteView attachView(ColorPalette colorPalleteModel) {
		ColorPaletteView l_view = this.view.getColorPaletteView();
		l_view.setModel(this.colorPalette);
		return l_view;
	}

	/**
	 * Matching is by getName() equality rather than by instance, so any model sharing a name with
	 * a field tuner is cast to that tuner's type; a model matching neither name yields null.
	 */
	public ColorTunerView attachView(ColorTuner colorTunerModel) {
		ColorTunerView tunerView = null;
		final String l_modelName = colorTunerModel.getName();

		if (l_modelName.equals(this.grayscaleTuner.getName())) {
			GrayscaleColorTunerView l_grayscaleView = this.view
					.getGrayscaleColorTunerView();
			tunerView = l_grayscaleView;
			l_grayscaleView
					.setModel((GrayscaleColorTuner) colorTunerModel);
		} else if (l_modelName.equals(this.variateTuner.getName())) {
			VariateColorTunerView l_variateView = this.view
					.getVariateColorTunerView(); 
			tunerView = l_variateView;
			l_variateView
					.setModel((VariateColorTuner) colorTunerModel);
		}
		return tunerView;
	}
}
