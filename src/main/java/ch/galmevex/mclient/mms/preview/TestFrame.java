/*
 * Opens a standalone window showing one simulated T68 phone panel, so its drawing can be checked
 * alone; closing the window ends the whole JVM.
 */
package ch.galmevex.mclient.mms.preview;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class TestFrame extends JFrame
{
    
    /** Creates a new instance of TestFrame */
    public TestFrame()
    {
        initComponents();

        initMyComponents();
        
        // This second pack is needed because the first one runs before the phone is added; it
        // sizes the frame to the phone's preferred size.
        pack();
    }
    
    private void initMyComponents()
    {
        getContentPane().add(new SonyEricssonT68(), BorderLayout.CENTER);   
    }
    
	private void initComponents() {//GEN-BEGIN:initComponents
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});
		
		pack();
	}//GEN-END:initComponents

	/** Exit the Application */
	final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        System.exit(0);
    }//GEN-LAST:event_exitForm
    
    public static void main(String[] args)
    {
        new TestFrame().show();
    }
}
