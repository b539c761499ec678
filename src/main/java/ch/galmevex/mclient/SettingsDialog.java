/*
 * Shows a settings window that holds settings panels in tabs, here a single Communication tab
 * backed by SettingsCommunication. OK asks that panel to save its configuration and then disposes
 * the dialog. Cancel and the window close button dispose it without saving.
 */
package ch.galmevex.mclient;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SettingsDialog extends JDialog {

  SettingsCommunication comm;

   public SettingsDialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    // Must run after initComponents, which creates tabbedPane. The second pack then resizes the
    // dialog to include the added tab.
    initMyComponents();
    pack();
  }

  private void initMyComponents() {
    comm=new SettingsCommunication();
    tabbedPane.addTab("Communication", comm);
  }

  /**
   * Saving is delegated to the tab panels, and comm is the only one here.
   */
  private void saveConfig() {
    comm.saveConfig();
  }

  private void initComponents() {
    tabbedPane = new JTabbedPane();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
      setTitle("Settings");
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent evt) {
              closeDialog(evt);
          }
      });
      getContentPane().add(tabbedPane, BorderLayout.CENTER);
      okButton.setText("OK");
      okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              okButtonActionPerformed(evt);
          }
      });
      buttonPanel.add(okButton);
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              cancelButtonActionPerformed(evt);
          }
      });
      buttonPanel.add(cancelButton);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      pack();
  }

  private void cancelButtonActionPerformed(ActionEvent evt) {
    setVisible(false);
    dispose();
  }

  private void okButtonActionPerformed(ActionEvent evt) {
    // Saving happens before the dialog is disposed, while the tab's fields still hold the edited
    // values.
    saveConfig();
    setVisible(false);
    dispose();
  }

  /** Closes the dialog */
  final void closeDialog(WindowEvent evt) {
      setVisible(false);
      dispose();
  }

  public static void main(String args[]) {
      new SettingsDialog(new JFrame(), true).show();
      // With modal set to true, show blocks until the dialog closes, and only then does the
      // process exit.
      System.exit(0);
  }

    // Variables declaration - do not modify
    private JButton okButton;
    private JTabbedPane tabbedPane;
    private JButton cancelButton;
    private JPanel buttonPanel;
    // End of variables declaration

}
