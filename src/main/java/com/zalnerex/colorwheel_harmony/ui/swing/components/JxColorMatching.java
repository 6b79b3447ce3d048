package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.ui.model.ColorMatchingModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.color.ColorSpace;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A composite color component that is powered by a
 * {@link ColorMatchingModel}. It shows two colors: the reference (original)
 * color and the converted version of it in the model's target color space.
 * Clicking the component approves the current match.
 * 
 * @see com.zalnerex.colorwheel_harmony.ui.model.ColorMatchingModel
 */
public class JxColorMatching extends JxColorCard {

	private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.MatchColorTuner.";

	public static final String UI_DEFAULTS_OUTLINE_COLOR = UI_MANAGER_COMPONENT_NAME
			+ "outline_color";
	public static final String UI_DEFAULTS_OUTLINE_WIDTH = UI_MANAGER_COMPONENT_NAME
			+ "outline_width";

	private static final String STR_NOT_AVAILABLE = "component.match_tuner.not_available";
	private static final String STR_CLICK_APPROVE = "component.match_tuner.approve";
	private static final String STR_MATCH_TO_CAPTION = "component.match_tuner.str.match_to_caption";
	private static final String STR_ALREADY_MATCHED_CAPTION = "component.match_tuner.str.already_matched_caption";
	private static final String STR_NO_COLOR = "component.match_tuner.no_color";
	private static final String STR_NO_COLOR_CHART = "component.match_tuner.none_selected";
	private static final String STR_SRGB = "CS_sRGB";
	private static final String STR_DELTA = "cie1976_delta";

	/** Model of the component */
	protected ColorMatchingModel model;
	/** Color change listener */
	private ColorChangeListener colorChangeListener;

	private final NumberFormat deltaFormat;

	/**
	 * Default constructor.
	 */
	public JxColorMatching() {
		super(1, 2);

		installOutlineDefaults(UI_DEFAULTS_OUTLINE_COLOR, UI_DEFAULTS_OUTLINE_WIDTH);

		model = null;
		// Fixed to Locale.US so the delta always uses a dot as decimal separator, with exactly one
		// fraction digit: 2.0 shows as "2.0", 3.27 as "3.3".
		deltaFormat = NumberFormat.getNumberInstance(Locale.US);
		deltaFormat.setMinimumFractionDigits(1);
		deltaFormat.setMaximumFractionDigits(1);
		colorChangeListener = new ColorChangeListener();
		addMouseListener(new DefaultMouseListener());
	}

	/**
	 * Sets the model of the component.
	 * 
	 * @param model
	 *            the model to set
	 */
	public void setModel(ColorMatchingModel model) {
		if (this.model != null)
			this.model.removeChangeListener(colorChangeListener);
		this.model = model;
		this.model.addChangeListener(colorChangeListener);
	}

	/**
	 * Gets the model of the component.
	 * 
	 * @return the component's model
	 */
	public ColorMatchingModel getModel() {
		return model;
	}

	@Override
	protected Dimension getPreferredLayoutSize() {
		int l_width = getPreferredColorCardSize().width * 2;
		// Height is three quarters of twice the card width; a 40-pixel card gives an 80 x 60
		// preferred size.
		return new Dimension(l_width, (int) (l_width * 0.75f));
	}

	/**
	 * Updates the text of the caption of the component.
	 */
	protected void updateCaption() {
		String l_text = StringTable.get(STR_NOT_AVAILABLE);
		ColorSpace l_cs = model.getCMS().getColorSpace();
		Color l_sampleColor = model.getColor();
		Color l_referenceColor = model.getOriginalColor();
		// Armed means there is a reference color and a target space, and the reference is not
		// already in that space; this picks the caption template and the approve hint.
		boolean l_armed = (l_referenceColor != null && l_cs != null && !l_referenceColor
				.getColorSpace().equals(l_cs));
		ColorDetails l_details = null;
		String l_caption;
		String l_description;

		if (l_sampleColor != null)
			l_details = ColorDetails.getDetails(l_sampleColor);

		if (l_cs != null) {
			if (l_cs instanceof ColorChart)
				l_caption = ((ColorChart) l_cs).getDisplayName();
			else
				l_caption = l_cs.toString();
		} else {
			l_caption = StringTable.get(STR_NO_COLOR_CHART);
		}

		if (l_sampleColor != null) {
			if (l_details != null)
				l_description = l_details.getDetailedName();
			else
				l_description = StringTable.get(STR_NOT_AVAILABLE);
		} else {
			l_description = StringTable.get(STR_NO_COLOR);
		}

		l_text = MessageFormat
				.format(StringTable
						.get(l_armed ? STR_MATCH_TO_CAPTION : STR_ALREADY_MATCHED_CAPTION),
						l_caption, l_description);
		// The converted sample is the primary color and the reference is drawn as the secondary
		// one.
		setColor(l_sampleColor);
		setSecondaryColor(l_referenceColor);
		setCaptionText(l_text);
		setCommentText(l_armed ? StringTable.get(STR_CLICK_APPROVE) : "");
		// The delta tooltip exists only while the CMS is armed; null removes the tooltip
		// otherwise.
		l_text = model.getCMS().isArmed() ? "<html>"
				+ MessageFormat.format(StringTable.get(STR_DELTA) + "={0}",
						deltaFormat.format(model.getColorDifference())) + "</html>" : null;
		setToolTipText(l_text);
	}

	/**
	 * Listener that updates component when color conversion model's state changes.
	 */
	private class ColorChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// The caption is rebuilt before repainting so the repaint shows the new text.
			updateCaption();
			repaint();
		}
	}

	/**
	 * Default mouse listener that approves the color conversion model's state
	 * when the component is clicked.
	 */
	private class DefaultMouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			// Any click approves, whatever the button or click count.
			if (model != null)
				model.getCMS().approve();
		}
	}
}
