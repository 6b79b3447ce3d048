package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_combine.AbstractColorCombineToolkit;
import com.zalnerex.color_combine.controller.ColorWheelController;
import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.color_combine.model.ColorWheel;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.document.DefaultDocumentView;
import com.zalnerex.colorwheel_harmony.ui.ApplicationMainWindow;
import com.zalnerex.colorwheel_harmony.ui.swing.windows.ColorChartWindow;
import com.zalnerex.mdi.AbstractDocumentManager;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The default implementations of color combine toolkit events, which should be
 * registered to receive notifications regarding the color combine events.
 *
 */
public class ColorCombineToolkitObserver {
	/**
	 * Both flags are static, so they are shared by every observer instance and every document.
	 */
	private static boolean updatingDocument = false;
	private static boolean ignoreDocument = false;

	private final AbstractColorCombineToolkit colorCombineToolkit;
	private AbstractDocumentManager<AbstractColorDocument> documentManager;
	private final ChangeListener colorPaletteChangeListener;
	private final ItemListener colorPaletteItemListener;
	private ColorWheelController colorWheelController;
	private final ChangeListener colorWheelChangeListener;
	private final ChangeListener colorMatchingChangeListener;

	/**
	 * Creates an instance of color combine toolkit observer, using the given
	 * toolkit instance as the source of all monitored events.
	 *
	 * @param colorCombineToolkit
	 */
	public ColorCombineToolkitObserver(
			final AbstractColorCombineToolkit colorCombineToolkit) {
		// The listeners below are registered right away, but documentManager stays null until
		// setDocumentManager() is called. A palette or wheel event before that throws
		// NullPointerException.
		this.colorCombineToolkit = colorCombineToolkit;
		colorWheelController = null;
		colorPaletteChangeListener = new DefaultColorPaletteChangeListener();
		colorPaletteItemListener = new DefaultColorPaletteItemListener();
		colorWheelChangeListener = new DefaultColorWheelChangeListener();
		colorMatchingChangeListener = new DefaultColorMatchingChangeListener();

		this.colorCombineToolkit
				.addColorPaletteChangeListener(colorPaletteChangeListener);
		this.colorCombineToolkit
				.addColorPaletteItemListener(colorPaletteItemListener);
		this.colorCombineToolkit
				.addColorMatchingChangeListener(colorMatchingChangeListener);
	}

	/**
	 * @param documentManager
	 *            The document manager which is
	 *            responsible for saving changes to the active document and for
	 *            retrieving information about which document is currently
	 *            selected.
	 */
	public void setDocumentManager(
			final AbstractDocumentManager<AbstractColorDocument> documentManager) {
		this.documentManager = documentManager;
	}

	/**
	 * Sets the color wheel controller which is responsible for saving changes
	 * to the active document.
	 *
	 * @param colorWheelController
	 *            Can be null.
	 */
	public void setColorWheelController(
			final ColorWheelController colorWheelController) {
		// The listener is detached from the previous controller first, so only the current
		// controller updates the document.
		if (this.colorWheelController != null)
			this.colorWheelController
					.removeRotateChangeListener(this.colorWheelChangeListener);
		this.colorWheelController = colorWheelController;
		if (this.colorWheelController != null)
			this.colorWheelController
					.addRotateChangeListener(this.colorWheelChangeListener);
	}

	/**
	 * @return true if the current color palette is being saved to (and updated
	 *         from) the selected document.
	 */
	public static boolean isUpdatingDocument() {
		return updatingDocument;
	}

	/**
	 * A global flag which makes the color toolkit event listeners to ignore the
	 * document manager method call. This flag should be used by other classes
	 * to eliminate document notifications which occurs because of document
	 * collection changes.
	 */
	public static void setIgnoreDocument(final boolean ignore) {
		ignoreDocument = ignore;
	}

	/**
	 * The default implementation of color palette change listener.
	 *
	 */
	private class DefaultColorPaletteChangeListener implements ChangeListener {
		@Override
		public void stateChanged(final ChangeEvent e) {
			final ColorPalette l_colorPalette = colorCombineToolkit
					.getColorPalette();
			final AbstractColorDocument l_document = documentManager
					.getSelectedDocument();

			// Synchronize with document, unless the palette comes from the document's own view.
			if (l_document != null && !ignoreDocument && !DefaultDocumentView.isUpdating()) {
				// This flag is raised around the write so code reacting to the document change can
				// tell, via isUpdatingDocument(), that the palette itself is the source and avoid
				// pushing it back.
				updatingDocument = true;
				l_document.setColorPalette(l_colorPalette);
				updatingDocument = false;
			}

			// getInstance() and getMainWindow() may return null, for example before the main
			// window exists; the window refresh is then skipped.
			final AbstractColorWheelApplication application = (AbstractColorWheelApplication) AbstractColorWheelApplication
					.getInstance();
			if (application != null) {
				final ApplicationMainWindow l_mainWindow = application
						.getMainWindow();
				if (l_mainWindow != null) {
					final Color l_color = colorCombineToolkit
							.getSelectedColor();
					l_mainWindow.getColorWheelComponent().setSampleColors(
							l_colorPalette.getColors());
					l_mainWindow.getColorWheelComponent().setSelectedColor(
							l_color);
					final ColorChartWindow l_colorChartWindow = l_mainWindow
							.getColorChartWindow();
					if (l_colorChartWindow != null)
						l_colorChartWindow.setSelectedColor(l_color);
				}
			}

			/*
			 * Once the color palette has been modified, the optimal color hit
			 * cache is invalidated and must be rebuilt.
			 */
			ColorDetails.optimizeCache(l_colorPalette.getColors());
		}

	}

	/**
	 * The default implementation of color palette item listener.
	 *
	 */
	private class DefaultColorPaletteItemListener implements ItemListener {
		@Override
		public void itemStateChanged(final ItemEvent e) {
			final AbstractColorWheelApplication application = (AbstractColorWheelApplication) AbstractColorWheelApplication
					.getInstance();
			// Only selection is handled; DESELECTED events are ignored.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				final Color l_color = colorCombineToolkit.getSelectedColor();
				if (application != null) {
					final ApplicationMainWindow l_mainWindow = application
							.getMainWindow();
					if (l_mainWindow != null) {
						l_mainWindow.getColorWheelComponent().setSelectedColor(
								l_color);
						final ColorChartWindow l_colorChartWindow = l_mainWindow
								.getColorChartWindow();
						if (l_colorChartWindow != null)
							l_colorChartWindow.setSelectedColor(l_color);
					}
				}
			}
		}
	}

	/**
	 * The default implementation of color wheel change listener.
	 *
	 */
	private class DefaultColorWheelChangeListener implements ChangeListener {
		@Override
		public void stateChanged(final ChangeEvent e) {
			final AbstractColorDocument l_document = documentManager
					.getSelectedDocument();
			// This listener is attached only to a non-null controller, so colorWheelController is
			// set when it fires. The cast assumes the controller's model is a ColorWheel. Unlike
			// the palette listener, ignoreDocument is not checked here.
			if (l_document != null)
				l_document.setColorWheelIndex0(((ColorWheel) colorWheelController
						.getModel()).getIndex0());
		}
	}

	/**
	 * The default implementation of color matching system change listener.
	 *
	 *
	 */
	private class DefaultColorMatchingChangeListener implements ChangeListener {
		@Override
		public void stateChanged(final ChangeEvent e) {
			final ColorSpace l_colorSpace = colorCombineToolkit
					.getColorMatchingColorSpace();
			ColorChart l_colorChart = null;
			// Any color space that is not a ColorChart, including null, is passed to the window as
			// null.
			if (l_colorSpace instanceof ColorChart)
				l_colorChart = (ColorChart) l_colorSpace;

			final AbstractColorWheelApplication application = (AbstractColorWheelApplication) AbstractColorWheelApplication
					.getInstance();
			if (application != null) {
				final ApplicationMainWindow l_mainWindow = application
						.getMainWindow();
				if (l_mainWindow != null) {
					final ColorChartWindow l_window = l_mainWindow
							.getColorChartWindow();
					if (l_window != null)
						l_window.setMatchingColorChart(l_colorChart);
				}
			}
		}
	}
}
