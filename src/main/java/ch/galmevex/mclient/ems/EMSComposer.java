/*
 * Hosts a rich-text EMS editor as a client module: the constructor places an EMSMessage panel in
 * the component. The module hooks for sending, clearing, loading, saving and adaptation do
 * nothing, and every support flag returns false. main shows the panel alone in a frame for trying
 * it out.
 */
package ch.galmevex.mclient.ems;

import ch.galmevex.mclient.MClientModule;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EMSComposer  extends JPanel implements MClientModule {
    EMSMessage emsmessage;
    JFrame parentFrame;
    public EMSComposer() {
        initComponents ();
        initMyComponents();
    }

  public void initMyComponents() {
     emsmessage = new EMSMessage();
     add(emsmessage, BorderLayout.CENTER);
   }
    private void initComponents() {//GEN-BEGIN:initComponents

    }//GEN-END:initComponents

    public void clearMessage() {
    }

    public JComponent getComponent() {
        return this;
    }

    public java.lang.String getModuleName() {
        return "EMS";
    }

    public void sendMessage() {
    }



  public static void main(String[] args) {
    JFrame frame = new JFrame ();
    EMSComposer comp = new EMSComposer();
    frame.getContentPane ().add (comp, BorderLayout.CENTER);
    // Closing the window ends the whole JVM, since this frame is the only thing main creates.
    frame.addWindowListener (new WindowAdapter () {
      public void windowClosing (WindowEvent evt) {
        System.exit (0);
      }
    });
    frame.pack ();
    frame.show ();
 }

    public void doAdaptation() {
    }

    /**
     * Always false, matching the empty doAdaptation; supportsLoad and supportsSave likewise return
     * false to match their empty handlers.
     */
    public boolean supportsAdaptation() {
        return false;
    }

    public void setParentFrame(javax.swing.JFrame parentframe) {
        this.parentFrame = parentframe;
    }

    public void doLoad() {
    }

    public void doSave() {
    }

    public boolean supportsLoad() {
        return false;
    }

    public boolean supportsSave() {
        return false;
    }

}
