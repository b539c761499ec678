/*
 * Runs the MMS composer as a standalone window: a toolbar with Save, Load and Adapt buttons sits
 * above an MMSComposer, and each button forwards to the composer. Load and save failures are
 * reported in a message box and on standard output rather than propagated. Closing the window
 * exits the JVM.
 */
package ch.galmevex.mclient.mms;

import ch.galmevex.mclient.Skins;
import ch.galmevex.mclient.mms.preview.SonyEricssonT68;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MMSTestFrame extends JFrame {

    /**
     * The composer shown in the centre; all toolbar actions delegate to it.
     */
    MMSComposer mmscomp;
    public MMSTestFrame() {
        // The toolbar is added in initComponents, so the composer is added afterwards into the
        // centre and pack runs again to size the frame for both.
        initComponents();
        mmscomp = new MMSComposer();
        getContentPane ().add(mmscomp, BorderLayout.CENTER);
        pack ();
    }
   
    private void initComponents() {
        jToolBar1 = new javax.swing.JToolBar();
        saveButton = new javax.swing.JButton();
        mediaLoadButton = new javax.swing.JButton();
        contentAdaptionButton = new javax.swing.JButton();

        setTitle("MMS Composer");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        }
);

        saveButton.setText("Save");
        saveButton.setToolTipText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        }
);

        jToolBar1.add(saveButton);

        mediaLoadButton.setText("Load");
        mediaLoadButton.setToolTipText("Load Media");
        mediaLoadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mediaLoadButtonActionPerformed(evt);
            }
        }
);

        jToolBar1.add(mediaLoadButton);

        contentAdaptionButton.setText("Adapt");
        contentAdaptionButton.setToolTipText("Adapt Content to T68");
        contentAdaptionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                contentAdaptionButtonActionPerformed(evt);
            }
        }
);

        jToolBar1.add(contentAdaptionButton);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        pack();
    }

    private void contentAdaptionButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Adapts straight to one fixed preview phone model, skipping the selection dialog that the
        // composer's own adaptation path shows.
        mmscomp.contentAdaption(new SonyEricssonT68());
    }

    private void mediaLoadButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // loadMedia returns quietly when the chooser is cancelled, so only real failures reach the
        // catch.
        try {
           mmscomp.loadMedia();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Load failed.\nProbabely unknown media type...",
                                      "Unable to load media!", JOptionPane.ERROR_MESSAGE);
            System.out.println("Error while reading media: "+e);
            e.printStackTrace();
        }
    }

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // The composer's save also returns quietly on cancel; only write or export failures
            // reach this handler.
            mmscomp.save();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Save failed.",
                                      "Unable to save!", JOptionPane.ERROR_MESSAGE);
            System.out.println("Error while saving: "+e);
            e.printStackTrace();
        }
    }


    /** Exit the Application */
    final void exitForm(java.awt.event.WindowEvent evt) {
        // Ends the whole JVM, not just this window.
        System.exit (0);
    }


   public static void main(String args[]) {
       // Calls Skins.setSkin before the frame and its components are constructed.
       Skins.setSkin(MMSTestFrame.class, 1);
       new MMSTestFrame ().show ();

    }


    // Variables declaration - do not modify
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton contentAdaptionButton;
    private javax.swing.JButton mediaLoadButton;
    // End of variables declaration
    
}
