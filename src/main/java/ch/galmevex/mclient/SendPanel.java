/*
 * Builds the form shown inside a send dialog: destination, originator, subject, a hidden operator
 * choice and a size line, above Send and Cancel buttons. The constructor fills the operator box
 * and makes either the subject row (for an ExternalMMS) or the originator row (for any other
 * message) editable. Pressing List replaces the single destination field with a distribution list
 * editor. From then on getDestination returns null and getDestinationList returns the list. Send
 * and Cancel only record the choice in ok and dispose the owning dialog, so the caller reads getOk
 * and the getters after the dialog has closed.
 */
package ch.galmevex.mclient;

import ch.galmevex.mclient.distribution.DistributionList;
import ch.galmevex.mclient.distribution.GraphicalList;
import ch.galmevex.mclient.mms.ExternalMMS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class SendPanel extends JPanel {

  /**
   * Owning dialog. Send and Cancel dispose it, and it is resized when the distribution list is
   * shown.
   */
  JDialog dialog;
  /**
   * Stays false unless Send was pressed, so any other way of closing the dialog reads as
   * cancelled.
   */
  boolean ok=false;
  ExternalMessage message;
  /**
   * Null until List is pressed. Once set, getDestination returns null instead of the typed text.
   */
  DistributionList distributionList;

  public SendPanel(JDialog parent, ExternalMessage msg) {
    this.dialog=parent;
    this.message=msg;
    initComponents();
    // The box is filled here because initComponents has just created it. "Automatic" is added
    // first, so it becomes the selected item and is what getOperator returns while the row stays
    // hidden.
    operatorSelectionBox.addItem("Automatic");
    operatorSelectionBox.addItem("Swisscom");
    operatorSelectionBox.addItem("Sunrise");
    operatorSelectionBox.addItem("Orange");
    // The box and its label are both hidden, so the user cannot change the operator from this
    // panel.
    operatorSelectionBox.setVisible(false);
    operatorLabel.setVisible(false);
    // Only one of subject and originator can be edited. MMS messages take a subject, and every
    // other message takes an originator instead.
    if (msg instanceof ExternalMMS) {
      //MMS
      subjectField.setEnabled(true);
      subjectLabel.setEnabled(true);
      originatorField.setEnabled(false);
      originatorLabel.setEnabled(false);
    }else{
      //SMS
      subjectField.setEnabled(false);
      subjectLabel.setEnabled(false);
      originatorField.setEnabled(true);
      originatorLabel.setEnabled(true);
    }
    validate();
  }

  /**
   * Puts a list editor at the top of the panel and hides the destination label, field and List
   * button. Because the button is hidden, this runs at most once per panel. The panel is
   * re-validated first and then the dialog, and the dialog is enlarged to 600 by 400 so the editor
   * fits.
   */
  private void showDistributionList() {
    distributionList=new DistributionList(5);
    GraphicalList gl=new GraphicalList(distributionList);
    gl.setPreferredSize(new Dimension(400, 250));
    add(gl, BorderLayout.NORTH);
    destinationLabel.setVisible(false);
    destinationField.setVisible(false);
    listButton.setVisible(false);
    setPreferredSize(new Dimension(400, 300));
    setMinimumSize(new Dimension(400, 300));
    validate();
    dialog.setSize(600, 400);
    dialog.validate();
  }

  public boolean getOk() {
    return ok;
  }

  /**
   * Returns null once a distribution list exists, so callers check getDestinationList in that
   * case. Otherwise it returns the typed text, which may be empty.
   */
  public String getDestination() {
    if (distributionList!=null) return null;
    return destinationField.getText();
  }

  public DistributionList getDestinationList() {
    return distributionList;
  }

  public String getSubject() {
    return subjectField.getText();
  }

  /**
   * Returns one of the strings added in the constructor, and "Automatic" unless the selection was
   * changed.
   */
  public String getOperator() {
    return (String)operatorSelectionBox.getSelectedItem();
  }

  public String getOriginator() {
    return originatorField.getText();
  }


  /**
   * Creates every widget and lays them out. Label and field rows go in a grid in the center, and a
   * separator sits over the button row at the bottom. The grid rows are 2 to 6 for destination,
   * originator, subject, operator and size. Labels sit in column 0, anchored east, with 10 pixels
   * of right padding. Fields go in the next cell, anchored west.
   */
  private void initComponents() {
    jPanel2 = new JPanel();
    destinationLabel = new JLabel();
    destInationPanel = new JPanel();
    destinationField = new JTextField();
    listButton = new JButton();
    originatorLabel = new JLabel();
    originatorField = new JTextField();
    subjectLabel = new JLabel();
    subjectField = new JTextField();
    operatorLabel = new JLabel();
    operatorSelectionBox = new JComboBox();
    sizePreLabel = new JLabel();
    sizeLabel = new JLabel();
    jPanel3 = new JPanel();
    buttonPanel = new JPanel();
    sendButton = new JButton();
    cancelButton = new JButton();
    jSeparator1 = new JSeparator();
      setLayout(new BorderLayout());
      jPanel2.setLayout(new GridBagLayout());
      destinationLabel.setText("Destination:");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      jPanel2.add(destinationLabel, gridBagConstraints);
      destinationField.setColumns(25);
      // The destination field and the List button share one panel, so they sit side by side in a
      // single grid cell.
      destInationPanel.add(destinationField);
      listButton.setText("List");
      listButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              listButtonActionPerformed(evt);
          }
      });
      destInationPanel.add(listButton);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      jPanel2.add(destInationPanel, gridBagConstraints);
      originatorLabel.setText("Originator:");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      jPanel2.add(originatorLabel, gridBagConstraints);
      originatorField.setColumns(15);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      jPanel2.add(originatorField, gridBagConstraints);
      subjectLabel.setText("Subject:");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      jPanel2.add(subjectLabel, gridBagConstraints);
      subjectField.setColumns(30);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(1, 1, 1, 1);
      jPanel2.add(subjectField, gridBagConstraints);
      operatorLabel.setText("Operator:");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 5;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      jPanel2.add(operatorLabel, gridBagConstraints);
      operatorSelectionBox.setMinimumSize(new Dimension(60, 24));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 5;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      jPanel2.add(operatorSelectionBox, gridBagConstraints);
      sizePreLabel.setText("Approx. Size:");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 6;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 10);
      jPanel2.add(sizePreLabel, gridBagConstraints);
      // Placeholder size text; nothing in this panel updates it.
      sizeLabel.setText("-kb");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 6;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      jPanel2.add(sizeLabel, gridBagConstraints);
      add(jPanel2, BorderLayout.CENTER);
      jPanel3.setLayout(new BorderLayout());
      sendButton.setText("Send");
      sendButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              sendButtonActionPerformed(evt);
          }
      });
      buttonPanel.add(sendButton);
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              cancelButtonActionPerformed(evt);
          }
      });
      buttonPanel.add(cancelButton);
      jPanel3.add(buttonPanel, BorderLayout.CENTER);
      jPanel3.add(jSeparator1, BorderLayout.NORTH);
      add(jPanel3, BorderLayout.SOUTH);
  }

  private void listButtonActionPerformed(ActionEvent evt) {
    showDistributionList();
  }

  /**
   * Cancel and Send both dispose the dialog, and only ok tells the caller which one was pressed.
   */
  private void cancelButtonActionPerformed(ActionEvent evt) {
      ok = false;
      dialog.dispose();
  }

  private void sendButtonActionPerformed(ActionEvent evt) {
      ok = true;
      dialog.dispose();
  }


  // Variables declaration - do not modify
  private JButton sendButton;
  private JLabel subjectLabel;
  private JTextField destinationField;
  private JTextField subjectField;
  private JPanel jPanel3;
  private JTextField originatorField;
  private JComboBox operatorSelectionBox;
  private JPanel destInationPanel;
  private JLabel sizeLabel;
  private JPanel jPanel2;
  private JLabel operatorLabel;
  private JButton listButton;
  private JButton cancelButton;
  private JSeparator jSeparator1;
  private JPanel buttonPanel;
  private JLabel originatorLabel;
  private JLabel sizePreLabel;
  private JLabel destinationLabel;
  // End of variables declaration

}
