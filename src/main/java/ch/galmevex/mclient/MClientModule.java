package ch.galmevex.mclient;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * This interface represents a module of MClient.
 * Each module supports the creation of messages for a kind
 * of message, for example SMS, MMS, WAP Push.
 */

public interface MClientModule {
    /**
     * Set the parent frame for this module. This should be used to
     * keep track, which frame is the parent for dialogs, for example.
     * @param newFrame the frame to use as parent
     */
    void setParentFrame(JFrame newFrame);

    /**
     * Return the swing component, which should be
     * shown when this module is selected in the MClient UI
     * @return the basic component to show.
     */
    JComponent getComponent();

    /**
     * Get the name of this module, for example "SMS Composer"
     * This string is also used to later identify the module to
     * the user
     * @return the name of the module
     */
    String getModuleName();

    /**
     * Clear the current message
     */
    void clearMessage();

    /**
     * Send the current message
     */
    void sendMessage();

    /**
     * Does this module support adaptation of messages?
     * @return true, if adaptation is supported
     */
    boolean supportsAdaptation();

    /**
     * Do adapatation
     */
    void doAdaptation();


    /**
     * Does this module support saving of messages?
     * @return true, if saving is supported
     */
    public boolean supportsSave();

    /**
     * Save the current message
     */
    void doSave();

    /**
     * Does this module support loading of messages?
     * @return true, if loading is supported
     */
    boolean supportsLoad();

    /**
     * Load a message
     */
    void doLoad();
}
