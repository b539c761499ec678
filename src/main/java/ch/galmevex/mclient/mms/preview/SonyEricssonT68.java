package ch.galmevex.mclient.mms.preview;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/** This class simulates the Sony-ERicsson T68 screen
  * It is drawn and displayed in the paintComponent
  * method of Phone.
  */
public class SonyEricssonT68 extends Phone
{
    // This is the width for the t68 screen
    int screenWidth = 101;
    
    // This is the height for the t68 screen
    int screenHeight = 80;
       
    ImageIcon ii;
    
    public SonyEricssonT68()
    {
        initMyComponents();
    }
    
    private void initMyComponents()
    {
        ii = new ImageIcon(getClass().getClassLoader().getResource("ch/galmevex/mclient/images/t68i.png"));
        // Preferred size comes from the image, replacing the 100x100 default set in Phone.
        preferredSize = new Dimension(ii.getIconWidth(), ii.getIconHeight());
    }

    public String getName()
    {
        return "Sonyericsson T68";
    }

    public int getColorDepth()
    {
        return 8;
    }
    
    public Dimension getScreenSize()
    {
        // The screen size is independent of the image size used for layout.
        return new Dimension(screenWidth, screenHeight);
    }
    
    public ImageIcon getIcon()
    {
        return ii;
    }
}
