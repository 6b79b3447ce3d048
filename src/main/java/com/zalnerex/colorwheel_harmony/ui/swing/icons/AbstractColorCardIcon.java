/*
 * Holds the shared state of an icon drawn as a colour card: size, colours, paint, label and
 * comment text, font, stroke, a selection marker icon with its side and gap, and optional
 * rendering hints. Subclasses supply the drawing through Icon's paintIcon and the geometry through
 * doLayout. Setters that change geometry (font, size, stroke, selection icon, gap, position, text
 * rows) raise an invalidated flag, while the colour, paint, text and selection setters leave it as
 * it is. validate runs doLayout and then clears the flag, which starts raised so isInvalidated
 * reports true until the first validation.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public abstract class AbstractColorCardIcon implements Icon, SwingConstants {

  private static final String UI_DEFAULTS_LABELFONT = "Label.font";
  private static final Insets DEFAULT_TEXT_INSETS = new Insets(0, 0, 0, 0);
  private static final int DEFAULT_SELECT_ICON_GAP = 1;
  // attributes
  protected int width, height;
  private Font font;
  private String labelText,
      commentText;
  protected int textRows;
  protected Insets textInsets;
  protected Color background,
      foreground,
      outlineColor,
      secondColor;
  protected Paint paint,
      noPaint;
  private Stroke stroke;
  private boolean selected;
  protected Icon selectIcon;
  protected int selectIconPosition, selectIconGap;
  private Set<Map.Entry<RenderingHints.Key, Object>> renderingHints;
  // computed members
  private boolean invalidated;

  protected AbstractColorCardIcon(int width, int height, Color background,
                                  Color foreground, Color outline) {
    this.width = width;
    this.height = height;
    this.commentText = null;
    this.labelText = null;
    this.textRows = 1;
    this.textInsets = DEFAULT_TEXT_INSETS;
    this.background = background;
    this.foreground = foreground;
    this.outlineColor = outline;
    this.secondColor = null;
    this.stroke = null;
    this.paint = null;
    this.noPaint = null;
    this.selected = false;
    this.selectIcon = null;
    this.selectIconGap = DEFAULT_SELECT_ICON_GAP;
    this.selectIconPosition = RIGHT;
    this.renderingHints = null;
    // Starts with the look and feel's label font; setFont can replace it and marks the layout
    // stale.
    this.font = UIManager.getFont(UI_DEFAULTS_LABELFONT);
    this.invalidated = true;
  }
  public void setFont(Font font) {
    this.font = font;
    invalidate();
  }
  public Font getFont() {
    return font;
  }
  public int getIconHeight() {
    return height;
  }
  public int getIconWidth() {
    return width;
  }
  public Color getOutlineColor() {
    return outlineColor;
  }
  protected void invalidate() {
    invalidated = true;
  }
  protected void setInvalidated(boolean flag) {
    invalidated = flag;
  }
  protected boolean isInvalidated() {
    return invalidated;
  }
  /**
   * Stores the label text, paint and selection for this draw and then calls the four-argument
   * paintIcon that subclasses implement, so those values stay set after the call returns.
   */
  public void paintIcon(Component c, Graphics g, int x, int y, Paint paint,
                        String text, boolean selected) {
    this.labelText = text;
    this.paint = paint;
    this.selected = selected;
    paintIcon(c, g, x, y);
  }
  public void setSize(Dimension size) {
    this.width = size.width;
    this.height = size.height;
    invalidate();
  }
  public void setCommentText(String comment) {
    this.commentText = comment;
  }
  public String getCommentText() {
    return commentText;
  }
  public void setHorizontalTextAlignment(int alignment) {}
  public void setHorizontalCommentAlignment(int alignment) {}
  public void setNoPaint(Paint paint) {
    this.noPaint = paint;
  }
  public void setOutlineColor(Color color) {
    this.outlineColor = color;
  }
  public void setSecondColor(Color color) {
    this.secondColor = color;
  }
  public Color getSecondColor() {
    return secondColor;
  }
  public void setPaint(Paint paint) {
    this.paint = paint;
  }
  /**
   * Keeps the map's entry set, which is backed by the map, so later changes to the map are seen by
   * later calls to setRenderingHints(Graphics2D); a null map throws NullPointerException.
   */
  public void setRenderingHints(Map<RenderingHints.Key, Object> hints) {
    renderingHints = hints.entrySet();
  }
  /**
   * Applies each stored hint to g in the map's iteration order; with no hints set it leaves g
   * untouched.
   */
  protected void setRenderingHints(Graphics2D g) {
    if (renderingHints != null) {
      for (Map.Entry<RenderingHints.Key, Object> h : renderingHints) {
        g.setRenderingHint(h.getKey(), h.getValue());
      }
    }
  }
  public void setSelectIcon(Icon icon) {
    this.selectIcon = icon;
    invalidate();
  }
  public void setSelectIconGap(int gap) {
    this.selectIconGap = gap;
    invalidate();
  }
  public void setSelectIconPosition(int position) {
    this.selectIconPosition = position;
    invalidate();
  }
  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  public boolean isSelected() {
    return selected;
  }
  public void setStroke(Stroke stroke) {
    this.stroke = stroke;
    invalidate();
  }
  public Stroke getStroke() {
    return stroke;
  }
  public Insets getTextInsets() {
    return textInsets;
  }
  public void setLabelText(String text) {
    this.labelText = text;
  }
  public String getLabelText() {
    return labelText;
  }
  public void setTextRows(int rows) {
    this.textRows = rows;
    invalidate();
  }
  /**
   * Lays out for the given graphics before clearing the flag, so if doLayout throws, the icon
   * stays invalidated.
   */
  protected void validate(Graphics g) {
    doLayout(g);
    setInvalidated(false);
  }
  protected abstract void doLayout(Graphics g);

  /**
   * Picks a readable colour to draw over the given paint. A solid colour gets black when its HSB
   * brightness is above 0.5, otherwise white. For example, (255,255,0) has brightness 1.0 and gets
   * black, while (0,0,100) has about 0.39 and gets white. The noPaint value gets dark gray, and
   * any other paint gets black. A null paint gets black.
   */
  protected Color createDistinctColor(Paint paint) {
    Color color = Color.black;

    if (paint instanceof Color) {
      color = (Color) paint;
      float hsb[] = Color.RGBtoHSB(color.getRed(), color.getGreen(),
          color.getBlue(), null);
      // Brightness here is the largest of red, green and blue divided by 255, and the test is
      // strict, so a top component of 128 (about 0.502) gives black and 127 or below gives white.
      color = hsb[2] > .5 ? Color.black : Color.white;
    } else if (paint != null && paint.equals(noPaint)) {
      color = Color.darkGray;
    }

    return color;
  }
}
