package ch.galmevex.mclient;

import ch.galmevex.mclient.distribution.DistributionList;
import ch.galmevex.mclient.sms.ExternalSMS;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Wrapper for SendPanel, which also works as separated dialog
 * for non-embedded use.
 */

public class SendDialog extends JDialog {
    SendPanel panel;
    ExternalMessage message;
    /** 
     * Creates new form SendDialog 
     */
    public SendDialog(Frame parent, boolean modal, ExternalMessage message) {
        super(parent, modal);
	this.message = message;
	panel = new SendPanel(this, message);
	getContentPane().add(panel, BorderLayout.CENTER);

        initComponents();
    }

    /**
     * Get the current destination of the message.
     * @return the destination adress or phonenumber
     */
    public String getDestination() {
	return panel.getDestination();
    }

    /**
     * Get the listoption, if any was selected
     * @return the distribution list object for the option, or
     * null if no one was selected (or if listsupport is not available at all)
     */
    public DistributionList getDestinationList() {
	return panel.getDestinationList();
    }


    /**
     * Get the current subject of the message
     * @return the text entered as subject
     */
    public String getSubject() {
	return panel.getSubject();
    }

    /**
     * Get the selected operator
     * @return the chosen operator
     */
    public String getOperator() {
	return panel.getOperator();
    }

    /**
     * Get the originator of the message
     * @return the originator
     */
    public String getOriginator() {
	return panel.getOriginator();
    }

    /**
     * Has the OK button been pressed?
     *
     * @return true, if the OK button has been pressed, else false.
     */
    public boolean getOk() {
	return panel.getOk();
    }
    
    private void initComponents() {
        setTitle("Send message");
        addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        pack();
    }
    
    final void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }
    
    public static void main(String args[]) {
        new SendDialog(new javax.swing.JFrame(), true, new ExternalSMS()).show();
    }
}
