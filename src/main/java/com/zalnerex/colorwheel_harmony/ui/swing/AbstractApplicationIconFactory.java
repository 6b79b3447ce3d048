package com.zalnerex.colorwheel_harmony.ui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Application icon is the actual icon of the jar file, appears on the taskbar and on home screen of OS.
 * <p/>
 */
public abstract class AbstractApplicationIconFactory {

  // instances:
  private static AbstractApplicationIconFactory instance;

  /**
   * Keyed by JOptionPane message-type constants. PLAIN_MESSAGE and any other value have no entry.
   */
  private static final Map<Integer, String> optionPaneIconNames;

  // fill in icon names for standard JOptionPane:
  static {
    optionPaneIconNames = new HashMap<Integer, String>();
    optionPaneIconNames.put(new Integer(JOptionPane.QUESTION_MESSAGE), "OptionPane.questionIcon");
    optionPaneIconNames.put(new Integer(JOptionPane.INFORMATION_MESSAGE), "OptionPane.informationIcon");
    optionPaneIconNames.put(new Integer(JOptionPane.ERROR_MESSAGE), "OptionPane.errorIcon");
    optionPaneIconNames.put(new Integer(JOptionPane.WARNING_MESSAGE), "OptionPane.warningIcon");
  }

  protected AbstractApplicationIconFactory() {
  }

  public abstract List<Image> getApplicationIconImages();

  public abstract List<Image> getColorChartIconImages();

  public abstract List<Image> getDocumentIconImages();

  public abstract Image getApplicationIconImage();

  public abstract Image getColorChartIconImage();

  public abstract ImageIcon createIcon(final int width, final int height);

  protected abstract Icon provideMenuIcon(final String iconId);

  /**
   * All the static helpers call through this instance, so it must be set before any of them is
   * used.
   */
  public static void setFactory(final AbstractApplicationIconFactory factory) {
    instance = factory;
  }

  public static AbstractApplicationIconFactory getInstance() {
    return instance;
  }

  public static Icon createApplicationIcon(final int width, final int height) {
    return instance.createIcon(width, height);
  }

  public static Icon getMenuIcon(final String iconId) {
    return instance.provideMenuIcon(iconId);
  }

  /**
   * Scales the standard JOptionPane icon according to the given size
   * parameters.
   *
   * @param messageType type of the icon
   * @param component   a component/dialog to draw the icon on
   * @param width       width of the target icon
   * @param height      height of the target icon
   * @return scaled version of the componentIcon
   */
  public static Icon deriveJOptionPaneIcon(final int messageType,
                                           final Component component, final int width, final int height) {
    AffineTransformOp op = null;
    String l_iconName = optionPaneIconNames.get(messageType);
    Icon l_icon = l_iconName == null ? null : UIManager.getIcon(l_iconName);
    if (l_icon == null) {
      return null;
    }
    // The icon is painted onto a cleared ARGB image so that the pixels it leaves unpainted stay
    // transparent after scaling.
    BufferedImage l_image = new BufferedImage(l_icon.getIconWidth(),
        l_icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    final Color l_emptyColor = new Color(0, 0, 0, 0);
    Graphics2D l_gr = (Graphics2D) l_image.getGraphics();
    l_gr.setBackground(l_emptyColor);
    l_gr.clearRect(0, 0, l_image.getWidth(), l_image.getHeight());
    l_icon.paintIcon(component, l_gr, 0, 0);
    l_gr.dispose();
    // Uses the smaller ratio, which keeps the aspect ratio and fits within width by height. For
    // example, a 32x32 icon asked for at 48x24 gives k = 0.75, which is 24x24.
    float k = Math.min((float) width / (float) l_image.getWidth(),
        (float) height / (float) l_image.getHeight());
    op = new AffineTransformOp(AffineTransform.getScaleInstance(k, k),
        AffineTransformOp.TYPE_BICUBIC);
    // With a null destination, filter returns a new image.
    l_image = op.filter(l_image, null);
    return new ImageIcon(l_image);
  }

}
