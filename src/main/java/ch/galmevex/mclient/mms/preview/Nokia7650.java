/*
 * Describes one simulated handset for the preview: its background picture is loaded from the
 * classpath at construction and sets the panel's preferred size, while screen size and color depth
 * are fixed values.
 */
package ch.galmevex.mclient.mms.preview;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/** This class simulates the Nokia 7650 screen.
  */
public class Nokia7650 extends Phone
{
    int screenWidth = 176;
    int screenHeight = 208;
    ImageIcon ii;
    
    public Nokia7650()
    {
        initMyComponents();
    }
    
    private void initMyComponents()
    {
        ii = new ImageIcon(getClass().getClassLoader().getResource("ch/galmevex/mclient/images/n7650.png"));
        // Sizing from the loaded image lets Phone's centered painting fill the panel exactly.
        preferredSize = new Dimension(ii.getIconWidth(), ii.getIconHeight());
    }

    public String getName()
    {
        return "Nokia 7650";
    }

    public int getColorDepth()
    {
        return 12;
    }

    public Dimension getScreenSize()
    {
        return new Dimension(screenWidth, screenHeight);
    }
    
    public ImageIcon getIcon()
    {
        return ii;
    }
}
