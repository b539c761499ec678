/*
 * Switches the Swing look and feel. It can load one of four bundled theme packs through a skin
 * look-and-feel library, or select the platform's cross-platform or system look and feel. Index
 * arguments select entries in the parallel arrays skinlist and descriptions. Windows that already
 * exist keep their old look until updateSkin is called on them.
 */
package ch.galmevex.mclient;

import com.l2fprod.gui.SkinWindow;
import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

  public class Skins {
    /**
     * Resource paths, resolved through the caller's class loader. Each position pairs with the
     * same position in descriptions.
     */
    static final String[] skinlist={"skins/aquathemepack.zip",
    "skins/bbjthemepack.zip",
    "skins/xplunathemepack.zip",
    "skins/macosthemepack.zip"};
    static final String[] descriptions={"Aqua", "BBJ", "XP", "MacOS"};

    public static int skinCount() {
        return skinlist.length;
    }
    public static String getSkinName(int idx) {
        return descriptions[idx];
    }

    public static void updateSkin(Component comp) {
        SwingUtilities.updateComponentTreeUI(comp);
    }


    /**
     * Loading or install errors are printed and reported as false. An index outside 0 to 3 throws
     * and ends up there too. A failure while creating the SkinWindow is only printed, and true is
     * still returned.
     */
    public static boolean setSkin(Class callingclass, int index) {

        Skin skin= null;
        try {
            skin = SkinLookAndFeel.loadThemePack(callingclass.getClassLoader().getResource(skinlist[index]));
            SkinLookAndFeel.setSkin(skin);
            UIManager.setLookAndFeel(new SkinLookAndFeel());
            try {
                new SkinWindow();
            }catch (Exception ee) {
                System.out.println("Skin Error: "+ee);

            }
            return true;
        }catch (Exception e) {
            System.out.println("Error: "+"Unable to load skin!: "+e);
            return false;
        }
    }

    /**
     * Mode 0 selects the cross-platform look and feel and mode 1 the system one. Any other mode
     * changes nothing and still returns true.
     */
    public static boolean setDefault(int mode) {
        try {
            switch (mode) {
                case 0:
                    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                    break;
                case 1:
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    break;
            }
            return true;
        }catch (Exception e) {
            System.err.println("Error: "+"Unable to set default look & feel: "+e);
            return false;
        }

    }

  }
