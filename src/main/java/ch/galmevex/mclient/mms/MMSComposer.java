/*
 * Assembles the MMS editing module: a media list and a timeline share a vertical split on the
 * left, and a phone simulator sits on the right, hidden at start. The timeline is built over the
 * media list and the composer observes the list, so every change in the list makes the timeline
 * recheck its elements. Loading goes through a file chooser into the media list, while saving and
 * sending both build an ExternalMMS from the list and the SMIL the timeline generates. Content
 * adaptation asks for a target phone in a modal dialog and hands it to the media list.
 */
package ch.galmevex.mclient.mms;

import ch.galmevex.mclient.Config;
import ch.galmevex.mclient.MClientModule;
import ch.galmevex.mclient.SendMessage;
import ch.galmevex.mclient.mms.preview.Phone;
import ch.galmevex.mclient.mms.preview.Simulator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.filechooser.FileFilter;

/**
 * Panel for composing an MMS out of a media list,
 * a timeline and a phone simulator.
 */

public class MMSComposer extends JPanel implements Observer, MClientModule {

    Simulator simulator;
    MediaList medialist;
    Timeline timeline;
    JScrollPane scrollTimeline, scrollMedialist;
    /**
     * File filters offered by the load dialog, filled once by initFileFilters in the constructor.
     */
    List loadFilters = new ArrayList();
    /**
     * Set through setParentFrame and used as the owner of dialogs and for sending; it stays null
     * until that call.
     */
    JFrame parentFrame;
    
	public MMSComposer() {
        // initComponents creates the split panes that initMyComponents fills, so the two calls
        // must keep this order.
        initComponents();
        initMyComponents();
        initFileFilters();
    }
    
    /**
     * Generate list with available load-filters
     * for load-dialogs
     */
    private void initFileFilters() {
        GenericFileFilter ff = new GenericFileFilter("Text (.txt)");
        ff.addExtention("txt");
        ff.addExtention("text");
        loadFilters.add(ff);
        ff = new GenericFileFilter("Audio (.amr)");
        ff.addExtention("amr");
        loadFilters.add(ff);
        ff = new GenericFileFilter("Image (.gif .jpg .png)");
        ff.addExtention("gif");
        ff.addExtention("jpg");
        ff.addExtention("jpeg");
        ff.addExtention("png");
        loadFilters.add(ff);
    }
    
    public void initMyComponents() {
        simulator = new Simulator(); 
        medialist = new MediaList();
        medialist.getObservable().addObserver(this);
        timeline = new Timeline(medialist);
        scrollTimeline = new JScrollPane(timeline, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                   JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollTimeline.setAutoscrolls(true);
        scrollTimeline.setPreferredSize(new Dimension(400,150));
        scrollMedialist = new JScrollPane(medialist, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollMedialist.setPreferredSize(new Dimension(400,200));
        mainSplitPane.setRightComponent(simulator);
        mainSplitPane.setOneTouchExpandable(true);
        contentSplitPane.setTopComponent(scrollMedialist);
        contentSplitPane.setBottomComponent(scrollTimeline);
        contentSplitPane.setOneTouchExpandable(true);
        simulator.setVisible(false);
    }
    
    /**
     * Adapt content to a phone
     * @param phone Phone to be adapted to
     */
    public void contentAdaption(Phone phone) {
        medialist.adaptMedia(phone);
    }
    
    /**
     * Show the "adapt content" dialog and handle it over to 
     * contentAdaption(Phone) after that
     * @param parent Parentframe of the dialog
     */
    public void contentAdaption(Frame parent) {
        ContentadaptionDialog cd = new ContentadaptionDialog(parent, true, simulator.getPhones());
        cd.show();
        // show blocks until the modal dialog closes, so the selection read here is final. It is
        // null when the user picks the no-adaptation entry, and that null is passed on to the
        // media list. Cancel leaves the media as they are.
        if (cd.getOk())
            contentAdaption(cd.getSelectedPhone());
    }
    
    /**
     * Build up the MMS Object which is to be saved or sent.
     * @return newly constructed ExternalMMS object 
     */
    public ExternalMMS getMMS() {
        // Each call exports a new ExternalMMS from the current media list and attaches freshly
        // generated SMIL; save and sendMessage both go through here.
        ExternalMMS mms = medialist.exportToMMS();
        mms.setSmil(timeline.generateSMIL());
        return mms;
    }
    
    /**
     * Save the current MMS into a ZIP-File named $filename
     * @param filename name of the file to save to
     */
    public void save(String filename) throws IOException {
        ExternalMMS mms = getMMS();
        mms.writeToZip(filename);
    }

     /**
     * Show the "save" dialog and call save(String filename)
     */
    public void save() throws IOException {
       JFileChooser fc = new JFileChooser();
        // If the stored directory cannot become a File (new File with a null path throws
        // NullPointerException), the chooser falls back to its default directory.
        try {
            fc.setCurrentDirectory( new File(Config.getPref("savefilepath",null)));
        } catch (Exception e) {
            fc.setCurrentDirectory(null);
        }
       // Cancelling leaves the stored directory untouched; only an approved choice updates
       // savefilepath before the file is written.
       if (fc.showSaveDialog (this) != JFileChooser.APPROVE_OPTION) return;
       Config.setPref("savefilepath",fc.getCurrentDirectory().toString());
       save(fc.getSelectedFile().getAbsolutePath());
    }
    
    /**
     * Load a media item from an URL
     * @param source source URL of the media to load
     * @throws IOException in case of I/O errors ;)
     * @see ch.galmevex.mclient.mms.MediaList#addMediaItem(URL)
     */
    public void loadMedia(URL source) throws IOException {   
       medialist.addMediaItem(source);     
    }

    /**
     * Show the "load" dialog and call loadMedia(URL)
     */
    public void loadMedia() throws IOException {
       Iterator it = loadFilters.iterator();
       JFileChooser fc = new JFileChooser();
        try {
            fc.setCurrentDirectory(new File(Config.getPref("loadfilepath",null)));
        } catch (Exception e) {
            fc.setCurrentDirectory(null);
        }
       // Every filter is added to the chooser, and the chooser's own accept-all filter stays
       // available as well.
       while(it.hasNext())
           fc.addChoosableFileFilter((FileFilter) it.next());
       if (fc.showOpenDialog (this) != JFileChooser.APPROVE_OPTION) return;
       try {
         // The directory is remembered before loading, so it is kept even when the load then
         // fails.
         Config.setPref("loadfilepath",fc.getCurrentDirectory().toString());
         loadMedia (fc.getSelectedFile().toURL());
       } catch (MalformedURLException me) {
           // The URL error is wrapped in an IOException with the original as its cause, so callers
           // only need to handle IOException.
           IOException i = new IOException(me.getMessage());
           i.initCause(me);
           throw i;
       }
    }
    
    /**
     * Clear all media & timeline
     * (the new message)
     */    
    public void newMessage() {
        // Clears the timeline and then the media list, which together hold all message content;
        // clearMessage reuses this.
        timeline.clear();
        medialist.clear();
    }
        
    
    private void initComponents() {
        mainSplitPane = new JSplitPane();
        contentSplitPane = new JSplitPane();

        setLayout(new BorderLayout());

        contentSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        mainSplitPane.setLeftComponent(contentSplitPane);

        add(mainSplitPane, BorderLayout.CENTER);

    }    
    
    /**
    * Updates the timeline when the media list changed
    * @param o Observable which changed
    * @param arg Object describing the change
    */
    public void update(Observable o, Object arg) {
        // Only notifications from the media list's observable refresh the timeline; others are
        // ignored.
        if (o == medialist.getObservable())
            timeline.checkElements();    
    }

    public void clearMessage() {
        newMessage();
    }

    public JComponent getComponent() {
        return this;
    }

    public java.lang.String getModuleName() {
        return "MMS";
    }

    public void sendMessage() {
        SendMessage sender = new SendMessage();
        sender.sendMessage(getMMS(), parentFrame);
    }

    public void doAdaptation() {
        // Opens the phone selection dialog owned by parentFrame, then adapts the media list to the
        // chosen phone.
        contentAdaption(parentFrame);
    }

    public boolean supportsAdaptation() {
        return true;
    }

    public void setParentFrame(javax.swing.JFrame parentframe) {
        parentFrame = parentframe;
    }

    public void doLoad() {
        try {
            loadMedia();
        } catch (Exception e) {
            // Any exception from choosing or reading the file, including the wrapped URL error,
            // ends in this message box plus a stack trace, and nothing is rethrown.
            JOptionPane.showMessageDialog(parentFrame, "Load failed.\nProbabely unknown media type...",
                                      "Unable to load media!", JOptionPane.ERROR_MESSAGE);
            System.out.println("Error while reading media: "+e);
            e.printStackTrace();
        }
    }

    public void doSave() {
         try {
            save();
        } catch (Exception e) {
            // As with loading, errors are shown, logged and swallowed; a cancelled chooser is not
            // an error and shows nothing.
            JOptionPane.showMessageDialog(parentFrame, "Save failed.",
                                      "Unable to save!", JOptionPane.ERROR_MESSAGE);
            System.out.println("Error while saving: "+e);
            e.printStackTrace();
        }
    }

    public boolean supportsLoad() {
        return true;
    }

    public boolean supportsSave() {
       return true;
    }
    

    // Variables declaration - do not modify
    private javax.swing.JSplitPane mainSplitPane;
    private javax.swing.JSplitPane contentSplitPane;
    // End of variables declaration
 
}
