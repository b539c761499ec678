/*
 * Shows a status text, a progress bar and one button while a message is being sent. When sending
 * goes to a distribution list, a view of that list is shown on top. Progress arrives through
 * updateStatus. Until sendingDone is called, the button and the window close button forward a
 * cancel request to the SendMessage. After sendingDone, the button is relabelled Close and only
 * closes the dialog.
 */
package ch.galmevex.mclient;

import ch.galmevex.mclient.distribution.DistributionList;
import ch.galmevex.mclient.distribution.GraphicalList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class SendProgressDialog extends JDialog {


  DistributionList distributionList;
  GraphicalList graphicalList;
  /**
   * Decides what the button does: while false it requests cancellation, and once true it just
   * closes the dialog.
   */
  boolean sendingDone=false;
  SendMessage sender;



  public SendProgressDialog(Frame parent, boolean modal, SendMessage sender) {
    // Delegates with no distribution list, so no list view is added.
    this(parent,modal,null,sender);
  }

  public SendProgressDialog(Frame parent, boolean modal, DistributionList distlist,SendMessage sender) {
    super(parent, modal);
    this.distributionList=distlist;
    this.sender=sender;
    initComponents();
    // With no sender there is nothing to cancel, so the button stays disabled until sendingDone
    // enables it as Close.
    if (sender==null) {
      cancelButton.setEnabled(false);
    }
    // The list view goes in the north slot above the status grid. The dialog is then resized from
    // its packed size to 600 by 400 so the view fits.
    if (distlist!=null) {
      graphicalList=new GraphicalList(distributionList);
      graphicalList.setPreferredSize(new Dimension(600, 250));
      getContentPane().add(graphicalList, BorderLayout.NORTH);
      setSize(600, 400);
      validate();
    }
  }

  /**
   * May be called from the sending thread; each call's values are applied on the event thread,
   * in order. A null text keeps the old status and a negative progress keeps the old bar value.
   */
  public void updateStatus(final int newprogress, final String newtext) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (newtext != null) statusLabel.setText(newtext);
        if (newprogress >= 0) progressBar.setValue(newprogress);
        validate();
        repaint();
      }
    });
  }

  /**
   * Enables the button even when the sender is null, so a dialog opened without a sender can still
   * be closed.
   */
  public void sendingDone() {
    sendingDone=true;
    cancelButton.setText("Close");
    cancelButton.setEnabled(true);
    validate();
    repaint();
  }

  private void cancelSending() {
    if (sender!=null) sender.cancelSending();
  }



  private void initComponents() {
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    statusLabel = new JLabel();
    jLabel2 = new JLabel();
    progressBar = new JProgressBar();
    buttonPanel = new JPanel();
    cancelButton = new JButton();
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent evt) {
              closeDialog(evt);
          }
      });
      jPanel1.setLayout(new GridBagLayout());
      jLabel1.setText("Status:");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      jPanel1.add(jLabel1, gridBagConstraints);
      statusLabel.setText("-");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      jPanel1.add(statusLabel, gridBagConstraints);
      jLabel2.setText("Progress:");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      jPanel1.add(jLabel2, gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      jPanel1.add(progressBar, gridBagConstraints);
      getContentPane().add(jPanel1, BorderLayout.CENTER);
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              cancelButtonActionPerformed(evt);
          }
      });
      buttonPanel.add(cancelButton);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      // Sizes the dialog to the status grid and the button. The distribution-list constructor path
      // overrides this size afterwards with setSize.
      pack();
  }

  /**
   * Before sendingDone, this only requests cancellation and leaves the dialog open. The dialog
   * then stays up until sendingDone is called or the window is closed.
   */
  private void cancelButtonActionPerformed(ActionEvent evt) {
    if (sendingDone) {
      this.setVisible(false);
      this.dispose();
      return;
    }
    cancelSending();
  }

  /** Closes the dialog */
  final void closeDialog(WindowEvent evt) {
      setVisible(false);
      dispose();
      cancelSending();
  }

  public static void main(String args[]) {
      // Opens the dialog with no sender, so its button stays disabled.
      new SendProgressDialog(new JFrame(), true,null).show();
  }


  // Variables declaration - do not modify
  private JLabel jLabel1;
  private JLabel statusLabel;
  private JLabel jLabel2;
  private JButton cancelButton;
  private JPanel jPanel1;
  private JPanel buttonPanel;
  private JProgressBar progressBar;
  // End of variables declaration

}
