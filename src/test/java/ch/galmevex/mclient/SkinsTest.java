/*
 * Switches to each skin in turn, asserting that the switch succeeds, then sizes a scrolled table,
 * a combo box and a list under it, so a theme that cannot lay them out fails the test. tearDown
 * returns to skin 0 so that other tests keep the default look.
 */
package ch.galmevex.mclient;

import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

public class SkinsTest {

    @After
    public void tearDown() {
        Skins.setDefault(0);
    }

    @Test
    public void everyThemePackLoadsAndLaysOutTheForms() {
        for (int i = 0; i < Skins.skinCount(); i++) {
            assertTrue(Skins.getSkinName(i), Skins.setSkin(Skins.class, i));
            // the distribution list, the operator box and the media list
            new JScrollPane(new JTable(2, 3)).getPreferredSize();
            new JComboBox(new String[] {"Automatic"}).getPreferredSize();
            new JList(new String[] {"pic.png"}).getPreferredSize();
        }
    }
}
