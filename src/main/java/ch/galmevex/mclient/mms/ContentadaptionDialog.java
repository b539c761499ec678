/*
 * Asks the user which phone to adapt content to, using a combo box whose first entry is a plain
 * text placeholder followed by the Phone objects passed in. After the dialog closes,
 * getSelectedPhone returns the chosen Phone, or null when the placeholder is selected. Only OK
 * sets getOk, so the caller can tell it from Cancel and the window close button.
 */
package ch.galmevex.mclient.mms;

import ch.galmevex.mclient.mms.preview.Phone;

import java.util.Iterator;
import java.util.List;

public class ContentadaptionDialog extends javax.swing.JDialog {
    List phoneList;
    boolean ok = false;
    public ContentadaptionDialog(java.awt.Frame parent, boolean modal, List phones) {
        super (parent, modal);
        // initComponents must run first because it creates phoneBox, and phoneList must be set
        // before initMyComponents fills the box; the final pack resizes the dialog for the added
        // entries.
        initComponents ();
        phoneList = phones;
        initMyComponents();
        pack ();

    }

    private void initMyComponents() {
        phoneBox.addItem("No content adaption");
        // A null list leaves only the placeholder; every element is cast to Phone, so an element
        // of any other type throws ClassCastException.
        if (phoneList != null) {
            Iterator it = phoneList.iterator();
            while(it.hasNext()) {
                Phone phone = (Phone) it.next();
                phoneBox.addItem(phone);
            }
        }
    }

    /**
     * Has the OK button been pressed?
     * @return true, if the OK button has been pressed, else false.
     */
    public boolean getOk() {
        return ok;
    }

    public Phone getSelectedPhone() {
        Object obj = phoneBox.getSelectedItem();
        // The placeholder is a String, so instanceof separates it from a real phone; for example,
        // picking the first entry yields null.
        if (obj instanceof Phone)
            return (Phone) obj;
        else
            return null;
    }


    private void initComponents() {//GEN-BEGIN:initComponents
        buttonPanel = new javax.swing.JPanel();
        OK = new javax.swing.JButton();
        Cancel = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        phoneBox = new javax.swing.JComboBox();

        setTitle("Content Adaptoin");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        }
);

        OK.setText("OK");
        OK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKActionPerformed(evt);
            }
        }
);

        buttonPanel.add(OK);

        Cancel.setText("Cancel");
        Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelActionPerformed(evt);
            }
        }
);

        buttonPanel.add(Cancel);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        jLabel1.setText("Target:");
        jPanel1.add(jLabel1);

        jPanel1.add(phoneBox);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * The choice stays readable through getSelectedPhone after the dialog is disposed.
     */
    private void OKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OKActionPerformed
        ok = true;
        setVisible (false);
        dispose ();
    }//GEN-LAST:event_OKActionPerformed

    private void CancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CancelActionPerformed
        setVisible (false);
        dispose ();
    }//GEN-LAST:event_CancelActionPerformed


    final void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible (false);
        dispose ();
    }//GEN-LAST:event_closeDialog



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton OK;
    private javax.swing.JButton Cancel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JComboBox phoneBox;
    // End of variables declaration//GEN-END:variables

}
