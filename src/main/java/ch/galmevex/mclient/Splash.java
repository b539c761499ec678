/*
 * Shows a bundled image in a borderless window centered on the screen, kept as a single static
 * instance. showSplash creates and shows the window only when none exists. hideSplash disposes it
 * and clears the reference, so a later showSplash can create a new one.
 */
package ch.galmevex.mclient;

import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class Splash extends JWindow {

  static Splash myInstance=null;

  public Splash() throws Exception {
    ImageIcon ii=new ImageIcon(this.getClass().getClassLoader().getResource("ch/galmevex/mclient/images/splash.jpg"));
    getContentPane().add(new JLabel(ii));
    int iconWidth = ii.getIconWidth();
    int iconHeight = ii.getIconHeight();
    Rectangle screen = getGraphicsConfiguration().getBounds();
    // Centers the image: on a 1024 by 768 screen, a 400 by 300 image lands at x 312, y 234.
    setBounds((screen.width - iconWidth) / 2,
               (screen.height - iconHeight) / 2,
               iconWidth, iconHeight);
  }


  public static void showSplash() {
    if (myInstance!=null) return;
    // If construction throws, the error is printed and myInstance stays null, so a later call
    // tries again.
    try {
      myInstance=new Splash();
      myInstance.show();
    } catch (Exception e) {
      System.out.println("Error: Cannot create splash-screen:"+e);
      e.printStackTrace();
    }


  }

  public static void hideSplash() {
    if (myInstance==null) return;
    myInstance.hide();
    myInstance.dispose();
    myInstance=null;
  }

  public static Splash getInstance() {
    return myInstance;
  }

  public static void main(String[] args) {
    Splash.showSplash();
    try {
      Thread.sleep(5000);
    }catch (Exception e) {};
    Splash.hideSplash();
  }
}
