package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.colorwheel_harmony.ui.swing.model.PaintButtonModel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * A button whose area is split into hot-spot regions, each mapped by the model to its own action.
 */
public class JxHotSpotButton extends AbstractButton
{
	// components that implements multiple actions as action buttons
	private final PaintButtonModel model;
	private HotSpotButtonIcon renderer;
	private boolean focused;
	
	/**
	 * 
	 * @param model PaintButtonModel that lists actions per clickable area 
	 *              and provides the renderer.
	 */
	public JxHotSpotButton(PaintButtonModel model)
	{
		super();
		
		this.model = model;
		// The renderer is read once, so the model must be non-null and later renderer changes in
		// the model are not seen.
		this.renderer = model.getRenderer();
		this.focused = false;
		MouseAdapter l_mouseAdapter = new DefaultMouseAdapter();
		addMouseListener(l_mouseAdapter);
		// The same adapter handles hover and clicks; mouseMoved needs the motion listener to fire.
		addMouseMotionListener(l_mouseAdapter); 
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		// Preferred and maximum size are fixed to the renderer's icon size.
		return new Dimension(renderer.getIconWidth(), renderer.getIconHeight());
	}
	
	@Override
	public Dimension getMaximumSize()
	{
		return new Dimension(renderer.getIconWidth(), renderer.getIconHeight());
	}
	
	/**
	 * Sets the panel focused and cursor changes to a hand
	 * @param flag
	 */
	protected void setFocused(boolean flag)
	{
		focused = flag;
		// A null cursor makes the component use its parent's cursor again.
		setCursor( (focused) ? new Cursor(Cursor.HAND_CURSOR) : null);
		repaint(new Rectangle(0, 0, this.getWidth(), getHeight()));
	}

	/**
	 * 
	 * @return true if cursor hovers panel
	 */
	public boolean isFocused()
	{
		return(focused);
	}
	
	@Override
	protected void paintComponent(Graphics gr)
	{
		Graphics2D l_gr2 = (Graphics2D)gr.create();
		super.paintComponent(gr);

		// The renderer's active state is synced from hover on every paint.
		renderer.setActive(focused);
		renderer.paintIcon(this, l_gr2, 0,0);
		
		l_gr2.dispose();
	}
	
    //  Detect  mouse events
	private class DefaultMouseAdapter extends MouseAdapter
	{	
		// mouse clicked
		public void mouseClicked(MouseEvent e)
		// executes the action for the hotspot calculated at the click point
	    {
	      Point l_pt = e.getPoint(); // point relative to this component
	      int l_index = renderer.getHotSpotRegion(l_pt.x, l_pt.y);
	      // Only clicks that include button 1 run an action.
	      if((e.getModifiers() & MouseEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK)
	      {
	    	  return;
	      }
	      AbstractAction l_action = model.getAction(l_index);
	      if(l_action != null)
	      {
	    	  // Actions receive a null event, so they must not read it.
	    	  l_action.actionPerformed(null);
	      }
	    }
		
	    // mouse entered.
	    public void mouseEntered(MouseEvent e)
	    {
	    	JxHotSpotButton.this.setFocused(true);
	    }		
	    // mouse has left 
		public void mouseExited(MouseEvent e)
	    {
			JxHotSpotButton.this.setFocused(false);
	    }
	    // mouse move
	    public void mouseMoved(MouseEvent e)
	    {
	      Point l_pt = e.getPoint();
	      int l_index = renderer.getHotSpotRegion(l_pt.x, l_pt.y);
	      // The active region is updated on every move, including moves outside any region.
	      renderer.setActiveRegion(l_index);
	      JxHotSpotButton.this.repaint();	    	
	    }
	}
}
