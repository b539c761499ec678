/*
 * Settings panel with an account field and a masked password field, laid out in two grid rows with
 * the label right-aligned before each field. The constructor builds the widgets first and only
 * then fills them from the stored preferences under the keys username and password, empty when a
 * key is absent. saveConfig writes both fields back under the same two keys, so the two methods
 * must keep using the same names. Nothing is stored until saveConfig is called.
 */
package ch.galmevex.mclient;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Settings tab for the gateway account; the fields are filled from the
 * preferences SendMessage reads, and saveConfig() stores them back.
 */
public class SettingsCommunication extends JPanel {

  public SettingsCommunication() {
    initComponents();
    // Must run after initComponents, because the fields it fills are created there and are still
    // null before.
    initMyComponents();
  }

  private void initMyComponents() {
    accountField.setText(Config.getPref("username", ""));
    passwordField.setText(Config.getPref("password", ""));
  }

  public void saveConfig() {
    Config.setPref("username", accountField.getText());
    // getPassword returns a char array, which is turned into a String so it can be stored as a
    // preference.
    Config.setPref("password", new String(passwordField.getPassword()));
  }

  private void initComponents() {
    accountLabel = new JLabel();
    accountField = new JTextField();
    passwordLabel = new JLabel();
    passwordField = new JPasswordField();
      setLayout(new GridBagLayout());
      accountLabel.setText("Account:");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      add(accountLabel, gridBagConstraints);
      accountField.setColumns(20);
      // A fresh constraints object for each component; gridx is left at its RELATIVE default, so
      // the field lands in the cell right after the label in the same row.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      add(accountField, gridBagConstraints);
      passwordLabel.setText("Password:");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      add(passwordLabel, gridBagConstraints);
      passwordField.setColumns(20);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      add(passwordField, gridBagConstraints);
  }


  // Variables declaration - do not modify
  private JLabel accountLabel;
  private JTextField accountField;
  private JLabel passwordLabel;
  private JPasswordField passwordField;
  // End of variables declaration

}
