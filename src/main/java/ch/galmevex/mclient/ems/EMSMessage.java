/*
 * Provides a styled-text editor pane driven by the Swing RTF editor kit, with a toolbar whose
 * buttons reuse the kit's own formatting actions. initMyComponents collects the kit's actions into
 * a table keyed by their name, installs the kit and a DefaultStyledDocument in the editor, and
 * then builds buttons by looking up action names in that table. A DUMP button walks the document's
 * element tree and prints each element's text and attributes to standard output.
 */
package ch.galmevex.mclient.ems;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.rtf.RTFEditorKit;

public class EMSMessage extends JPanel {

  DefaultStyledDocument content;
  /**
   * Maps each action's NAME value to the action itself. It is filled once in initMyComponents and
   * read by addButton, so it must be populated before any button is added.
   */
  Hashtable actions = new Hashtable();
  JToolBar tools;

  public EMSMessage() {
    initComponents();
    initMyComponents();
  }

  public void initMyComponents() {
    EditorKit kit = new RTFEditorKit();
    Action actionsArray[] = kit.getActions();
    for (int i = 0 ; i < actionsArray.length ; i++) {
      Action action = actionsArray[i];
      actions.put(action.getValue(Action.NAME), action);
      System.out.println("Action name " + action.getValue(Action.NAME));
    }
    content = new DefaultStyledDocument();
    // The document is set after the kit because installing a kit gives the pane the kit's default
    // document; setting content afterwards makes the pane edit the same document that dumpDocument
    // later reads.
    emsContent.setEditorKit(kit);
    emsContent.setDocument(content);
    tools = new JToolBar("Test");
    addButton("Bold", "font-bold");
    addButton("Italic", "font-italic");
    addButton("Center", "center-justify");
    addButton("Left", "left-justify");
    addButton("Right", "right-justify");
    addButton("Large", "font-size-16");
    addButton("Normal", "font-size-12");
    addButton("Small", "font-size-8");
    JButton button = new JButton("DUMP");
    button.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent ae) {
        dumpDocument();
      }
    });
    tools.add(button);
    add(tools, BorderLayout.NORTH);
  }

  private void addButton(String name, String actionName) {
    try {
      JButton button = new JButton();
      // setAction comes before setText because assigning an action also takes the button's text
      // from it; setting the label afterwards replaces that text with the given name.
      button.setAction((Action) actions.get(actionName));
      button.setText(name);
      tools.add(button);
    } catch (Exception e) {
      System.err.println ("Warning: Cannot add button: " + name + " - " + actionName);
    }
  }


  /**
   * Prints children before their parent, recursing depth first; a failure while reading an
   * element's text is reported on standard output instead of being thrown.
   */
  public void dumpElement(Element element) {
    for (int i = 0 ; i < element.getElementCount() ; i++) {
      dumpElement(element.getElement(i));
    }
    try {
      System.out.println("Element: " + element.getName() + " Text: "
                         + content.getText(element.getStartOffset(),
                                           element.getEndOffset() - element.getStartOffset()));
    } catch (Exception e) {
      System.out.println("Error while getting text");
    }
    AttributeSet attributeSet = element.getAttributes();
    Enumeration attributeNames = attributeSet.getAttributeNames();
    while (attributeNames.hasMoreElements()) {
      Object name = attributeNames.nextElement();
      Object attribute = attributeSet.getAttribute(name);
      System.out.println(" --> Attribute: " + name + " Obj: " + attribute);
    }
  }

  public void dumpDocument() {
    Element rootelements[] = content.getRootElements();
    for (int x = 0 ; x < rootelements.length ; x++) {
      dumpElement(rootelements[x]);
    }
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    jScrollPane1 = new javax.swing.JScrollPane();
    emsContent = new javax.swing.JEditorPane();

    setLayout(new java.awt.BorderLayout());

    emsContent.setPreferredSize(new java.awt.Dimension(400, 300));
    jScrollPane1.setViewportView(emsContent);

    add(jScrollPane1, java.awt.BorderLayout.CENTER);

  }//GEN-END:initComponents


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JEditorPane emsContent;
  // End of variables declaration//GEN-END:variables

}
