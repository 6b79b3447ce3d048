package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.color_combine.controller.ColorPaletteController;
import com.zalnerex.color_combine.controller.impl.DefaultColorPaletteController;
import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.color_combine.view.ColorPaletteView;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.ui.shapes.StrokeAware;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractNoColorPaintFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.BasicColorCardIcon;
import com.zalnerex.colorwheel_harmony.ui.swing.layout.CellLayoutManager;
import com.zalnerex.effects2d.DropShadowIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A component that represents a palette of colors.
 * <p>
 * The main component is {@link ColorPaletteController}, it controls the work of
 * the component (data interchange with model).
 */
@SuppressWarnings("serial")
public class JxColorPalette extends JxColorComponent implements ColorPaletteView {

	/** Name for using in UI defaults. */
	public static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.ColorPalette.";

	/** UI defaults key to read component's font. */
	public static final String UI_DEFAULTS_FONT = UI_MANAGER_COMPONENT_NAME + "font";

	/** UI defaults key to read icon for selected item. */
	public static final String UI_DEFAULTS_SELECT_ICON = UI_MANAGER_COMPONENT_NAME
			+ "select_icon";

	/** UI defaults key to read outline color. */
	public static final String UI_DEFAULTS_OUTLINE_COLOR = UI_MANAGER_COMPONENT_NAME
			+ "outline_color";

	/** UI defaults key to read outline stroke line width. */
	public static final String UI_DEFAULTS_OUTLINE_WIDTH = UI_MANAGER_COMPONENT_NAME
			+ "outline_width";

	public static final String UI_GRIDLINECOLOR_KEY = UI_MANAGER_COMPONENT_NAME
			+ "gridline_color";
	public static final String UI_GRIDLINEWIDTH_KEY = UI_MANAGER_COMPONENT_NAME
			+ "gridline_width";

	/** Name of the "sRGB" string in string table. */
	private static final String STR_SRGB = "CS_sRGB";

	/** Name of the "None" string in string table. */
	private static final String STR_NONE = "message.none";

	/** The palette's controller. */
	private ColorPaletteController controller;

	/** The palette's resource. */
	private ColorPalette colorPalette;

	/** Current layout manager (should be of {@link CellLayoutManager} class). */
	private CellLayoutManager layoutManager;

	/** {@link ChangeListener} instance to receive its events. */
	private final ChangeListener changeListener;

	/** {@link ItemListener} instance to receive its events. */
	private final ItemListener itemListener;

	/** {@link MouseAdapter} instance to receive all of mouse's events. */
	private final MouseAdapter mouseAdapter;

	/** Color card icon to paint colors. */
	private BasicColorCardIcon colorCardIcon;

	/** Drop shadow icons (one per cell, shared if all cell shapes are equal). */
	private DropShadowIcon[] dropShadowIcons;

	/** Properties action. */
	private AbstractAction colorPropertiesAction;

	/**
	 * Creates a new instance of <code>JxColorPalette</code>.
	 *
	 * @param layoutManager
	 *            the layout manager associated with the component
	 */
	public JxColorPalette(CellLayoutManager layoutManager) {
		super();

		Map<RenderingHints.Key, Object> l_renderingHints = new HashMap<RenderingHints.Key, Object>();
		l_renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// instance fields
		this.layoutManager = layoutManager;
		// Calls the superclass directly because the overridden setLayout uses the controller,
		// which is not created until further down.
		super.setLayout(layoutManager);

		installFont(UI_DEFAULTS_FONT);
		installOutlineDefaults(UI_DEFAULTS_OUTLINE_COLOR, UI_DEFAULTS_OUTLINE_WIDTH);

		Icon l_selectIcon = UIManager.getIcon(UI_DEFAULTS_SELECT_ICON);
		colorPropertiesAction = null;
		colorPalette = null;
		controller = new DefaultColorPaletteController();

		dropShadowIcons = null;
		// The 16 x 16 size is only initial; the icon is resized to each cell before it is painted.
		colorCardIcon = new BasicColorCardIcon(16, 16, Color.white, Color.BLACK, getOutlineColor(),
				arcw, arch);
		// Two rows fit the two-line caption built by getColorCardCaption.
		colorCardIcon.setTextRows(2);
		colorCardIcon.setSelectIcon(l_selectIcon);
		colorCardIcon.setStroke(new BasicStroke(getOutlineWidth()));
		colorCardIcon.setNoPaint(AbstractNoColorPaintFactory.createNoColorPaint());
		colorCardIcon.setRenderingHints(l_renderingHints);

		// inner helpers
		changeListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				repaint();
			}
		};
		itemListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				repaint();
			}
		};
		controller.addChangeListener(changeListener);
		controller.addItemListener(itemListener);

		mouseAdapter = new ColorPaletteMouseAdapter();
		addMouseListener(mouseAdapter);
		addMouseWheelListener(mouseAdapter);
	}

	@Override
	public void setLayout(LayoutManager mgr) {
		// The manager must be a CellLayoutManager or the cast throws. Selection returns to the
		// first cell, and shadows are dropped so the next paint rebuilds them for the new cell
		// geometry.
		super.setLayout(layoutManager = (CellLayoutManager) mgr);
		controller.setSelectedIndex(0);
		dropShadowIcons = null;
		validate();
	}

	@Override
	public void setModel(ColorPalette model) {
		colorPalette = model;
		controller.setModel(colorPalette);
	}

	/**
	 * Gets the model of the component (the palette itself).
	 *
	 * @return the model of the component
	 */
	public ColorPalette getModel() {
		return colorPalette;
	}

	@Override
	public ColorPaletteController getController() {
		return controller;
	}

	/**
	 * Sets another controller for the palette. Current controller's listeners are
	 * removed automatically.
	 *
	 * @param controller
	 *            <code>ColorPaletteController</code> implementation
	 */
	protected void setController(ColorPaletteController controller) {

		// Listeners move to the new controller so only it triggers repaints; a null controller is
		// accepted on either side.
		if (this.controller != null) {
			this.controller.removeChangeListener(changeListener);
			this.controller.removeItemListener(itemListener);
		}
		this.controller = controller;
		if (this.controller != null) {
			this.controller.addChangeListener(changeListener);
			this.controller.addItemListener(itemListener);
		}
	}

	/**
	 * Sets a action that will be invoked as a reaction on double-click.
	 *
	 * @param action
	 *            AbstractAction instance
	 */
	public void setColorPropertiesAction(AbstractAction action) {
		colorPropertiesAction = action;
	}

	/**
	 * Create the drop shadow for the current layout.
	 */
	private void createDropShadow() {
		CellLayoutManager l_layout = (CellLayoutManager) getLayout();
		int l_count = l_layout.getCellCount();
		dropShadowIcons = new DropShadowIcon[l_count];

		// When all cells share one shape, a single shadow built from cell 0 is reused for every
		// cell.
		if (l_layout.isEqualShapes()) {
			Rectangle2D l_bounds = l_layout.getCellBounds(0);
			// The card icon is sized to the cell before its shape is read, so the shadow follows
			// the card outline, adjusted for the outline width.
			colorCardIcon.setSize(new Dimension((int) l_bounds.getWidth(), (int) l_bounds
					.getHeight()));
			Rectangle l_rect = StrokeAware.createOverlayRectangle(colorCardIcon.getShape(0, 0)
					.getBounds(), getOutlineWidth());
			DropShadowIcon l_icon = DropShadowIcon.createDropShadow(new RoundRectangle2D.Double(
					l_rect.x, l_rect.y, l_rect.width, l_rect.height, arcw, arch), shadowDirection,
					shadowOpacity);

			for (int i = 0; i < l_count; i++)
				dropShadowIcons[i] = l_icon;
		} else {
			for (int i = 0; i < l_count; i++) {
				Rectangle2D l_bounds = l_layout.getCellBounds(i);
				colorCardIcon.setSize(new Dimension((int) l_bounds.getWidth(), (int) l_bounds
						.getHeight()));
				Rectangle l_rect = StrokeAware.createOverlayRectangle(colorCardIcon.getShape(0, 0)
						.getBounds(), getOutlineWidth());
				DropShadowIcon l_icon = DropShadowIcon.createDropShadow(new RoundRectangle2D.Double(
						l_rect.x, l_rect.y, l_rect.width, l_rect.height, arcw, arch),
						shadowDirection, shadowOpacity);
				dropShadowIcons[i] = l_icon;
			}
		}
	}

	@Override
	protected void printBorder(Graphics g) {
		// the border is not printed
	}

	@Override
	protected void paintComponent(Graphics g) {
		ColorPalette l_palette = controller.getModel();

		// Without a model only the background is painted.
		if (l_palette == null) {
			super.paintComponent(g);
			return;
		}

		// Shadows are built lazily on the first paint after construction or a layout change, when
		// cell bounds are available.
		if (dropShadowIcons == null)
			createDropShadow();
		super.paintComponent(g);
		for (int i = 0; i < layoutManager.getCellCount(); i++) {
			Rectangle2D l_bounds = layoutManager.getCellBounds(i);
			Icon l_shadow = dropShadowIcons[i];
			// Cells beyond the palette size get a null color, which paints the no-color card and
			// the "None" caption.
			Color l_color = l_palette.size() > i ? l_palette.get(i) : null;
			int l_x = (int) l_bounds.getX();
			int l_y = (int) l_bounds.getY();

			// The shadow goes first so the card is painted over it.
			l_shadow.paintIcon(this, g, l_x, l_y);

			colorCardIcon.setCommentText(colorPalette.getLabel(i));
			colorCardIcon.setSize(new Dimension((int) l_bounds.getWidth(), (int) l_bounds
					.getHeight()));
			// The selection mark is left out when painting for print.
			colorCardIcon.paintIcon(this, g, l_x, l_y, l_color, getColorCardCaption(l_color),
					i == controller.getSelectedIndex() && !isPaintingForPrint());

		}
	}

	/**
	 * Gets string to paint on the card.
	 *
	 * @param color
	 *            color to get the caption for
	 * @return a string to paint on the card
	 */
	private String getColorCardCaption(Color color) {
		ColorDetails l_details = null;
		String l_text = StringTable.get(STR_NONE);

		if (color != null) {
			l_details = ColorDetails.getDetails(color);
			String l_cs = l_details.isColorChartEntry() ? l_details.getColorChartEntry()
					.getColorChart().getDisplayName() : StringTable.get(STR_SRGB);
			String l_value = l_details.getCode();

			if (l_value == null)
				l_value = l_details.getValue();
			String l_name = l_details.getDisplayName();

			// The caption has two lines: code (or value, if there is no code), then "|" and the
			// chart or sRGB name, and then the display name. Code "A1", chart "Chart" and name
			// "Red" give "A1 | Chart" over "Red"; missing parts are left out.
			l_text = (l_value != null ? l_value + " | " : "") + l_cs + "\n"
					+ (l_name != null ? l_name : "");
		}
		return l_text;
	}

	/**
	 * The custom mouse listener. Handles single and double-mouse clicks and mouse
	 * wheel.
	 */
	private class ColorPaletteMouseAdapter extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			int l_index = -1;

			// parse mouse cursor position
			l_index = layoutManager.cellAt(e.getPoint());

			// Clicks outside any cell (-1) or on cells past the palette size are ignored. A double
			// click first selects the cell, then runs the properties action with a null event.
			if (l_index >= 0 && l_index < controller.getModel().size()) {
				controller.setSelectedIndex(l_index);
				if (e.getClickCount() == 2 && colorPropertiesAction != null)
					colorPropertiesAction.actionPerformed(null);
			}
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			int l_count = layoutManager.getCellCount();
			int l_size = controller.getModel().size();
			// Positive rotation moves forward, and selection wraps within the usable cells,
			// min(cell count, palette size). With 8 cells and 5 colors, index 4 + 1 wraps to 0,
			// and 0 - 1 wraps to 4.
			int l_index = controller.getSelectedIndex() + e.getWheelRotation();

			if (l_index < 0)
				l_index = Math.min(l_count, l_size) - 1;
			if (l_index >= l_count || l_index >= l_size)
				l_index = 0;
			controller.setSelectedIndex(l_index);
		}
	}
}
