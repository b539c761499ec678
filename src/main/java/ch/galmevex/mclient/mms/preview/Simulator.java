package ch.galmevex.mclient.mms.preview;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** This class contains a phone simulator.
  * It contains a number of phones.
  */
public class Simulator extends JPanel
{
    // This array will contain all the objects which simulate phones.
    ArrayList al = new ArrayList();
	private JTabbedPane phonePane;
    
    public Simulator()
    {
        // Must run before initMyComponents, because addPhone uses phonePane, which is null until
        // initComponents creates it.
        initComponents();

        initMyComponents();
    }

    public void initMyComponents()
    {
        addPhone(new SonyEricssonT68());
        addPhone(new SonyEricssonT300());
        addPhone(new SonyEricssonP800());
        addPhone(new Nokia7650());
    }

    /** Adds a Phone-Object to the simulator
      */
    public void addPhone(Phone phone)
    {
        // Tabs and the list are filled in the same order, so tab index i matches element i.
        al.add(phone);
        phonePane.addTab(phone.getName(), phone);
    }
    
    /** Returns a List containing all the phones
      */
    public List getPhones()
    {
        // Returns the internal list itself, so changes a caller makes show up here too.
        return al;
    }
     
	private void initComponents() {//GEN-BEGIN:initComponents
		phonePane = new JTabbedPane();
		
		setLayout(new BorderLayout());
		
		add(phonePane, BorderLayout.CENTER);
		
	}//GEN-END:initComponents
}
