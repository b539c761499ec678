package ch.galmevex.mclient.mms.preview;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/** This class simulates the Sony-Ericsson P800 screen
  * Look at SonyEricssonT68 for information on how this 
  * object is put together.
  */
public class SonyEricssonP800 extends Phone
{
    int screenWidth = 208;
    int screenHeight = 320;
       
    ImageIcon ii;
    
    public SonyEricssonP800()
    {
        initMyComponents();
    }
    
    private void initMyComponents()
    {
        ii = new ImageIcon(getClass().getClassLoader().getResource("ch/galmevex/mclient/images/p800.png"));
        // The P800 panel is sized to its image, not to the 208x320 screen.
        preferredSize = new Dimension(ii.getIconWidth(), ii.getIconHeight());
    }

    public String getName()
    {
        return "Sonyericsson P800";
    }

    public int getColorDepth()
    {
        // Reports 8 here, while the Nokia7650 reports 12.
        return 8;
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
