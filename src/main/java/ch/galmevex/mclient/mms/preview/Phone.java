/*
 * Base for simulated handsets shown as Swing panels: subclasses supply a name, screen size, color
 * depth and background image, and this class paints that image centered and reports one fixed size
 * to layouts. Subclasses replace preferredSize during construction, else 100 by 100 remains.
 */
package ch.galmevex.mclient.mms.preview;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** This object represents a phone on the screen.
  */
public abstract class Phone extends JPanel
{    
        
    protected Dimension preferredSize = new Dimension(100, 100);
    
    public abstract String getName();
    public abstract Dimension getScreenSize();
    
    public abstract int getColorDepth();

    public abstract ImageIcon getIcon(); // get the background image of the phone
    
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        ImageIcon ii = getIcon();
        if (ii!=null)
        {
            // Centering example: a 200-wide panel with a 176-wide icon draws it at x = 12.
            ii.paintIcon(this, g, (getWidth()-ii.getIconWidth())/2, (getHeight() - ii.getIconHeight())/2);
        }
    }
    
    public Dimension getPreferredSize()
    {
        return preferredSize;
    }
    
    public Dimension getMinimumSize()
    {
        return preferredSize;
    }
    
    public String toString()
    {
        return getName();
    }
}
