package ch.galmevex.mclient.mms.preview;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/** This class simulates the Sony-ERicsson T300 screen
  * Look at SonyEricssonT68 for information on how this 
  * object is put together.
  */
public class SonyEricssonT300 extends Phone
{
    // This is the width for the T300 screen
    int screenWidth = 101;
    
    // This is the height for the T300 screen
    int screenHeight = 80;
       
    ImageIcon ii;
    
    public SonyEricssonT300()
    {
        initMyComponents();
    }
    
    private void initMyComponents()
    {
        ii = new ImageIcon(getClass().getClassLoader().getResource("ch/galmevex/mclient/images/t300.png"));
        // Preferred size comes from the image; until this runs the Phone default of 100x100
        // applies.
        preferredSize = new Dimension(ii.getIconWidth(), ii.getIconHeight());
    }

    public String getName()
    {
        return "Sonyericsson T300";
    }

    public int getColorDepth()
    {
        return 8;
    }
    
    public Dimension getScreenSize()
    {
        // Same 101x80 screen size as SonyEricssonT68, but the name and image differ.
        return new Dimension(screenWidth, screenHeight);
    }
    
    public ImageIcon getIcon()
    {
        return ii;
    }
}
