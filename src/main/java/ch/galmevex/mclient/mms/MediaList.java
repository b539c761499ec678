package ch.galmevex.mclient.mms;

import ch.galmevex.mclient.mms.preview.Phone;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

/**
 * The list of all media loaded for an MMS. Every change is announced
 * through the observable, and a selected item can be dragged onto the
 * timeline.
 */
public class MediaList extends JList {

    DefaultListModel model = new DefaultListModel();
    GenericObservable observable = new GenericObservable();

    public MediaList() {
        initMyComponents();
    }

    private void initMyComponents() {
        setModel(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A drag exports the "internalId" property of the list, which the
        // timeline's TransferHandler hands to Timeline.setInternalId
        setTransferHandler(new TransferHandler("internalId"));
        // Without a screen there is nothing to drag, and JList refuses it
        if (!GraphicsEnvironment.isHeadless()) setDragEnabled(true);
    }

    /**
     * The internal id of the selected item, exported when it is dragged
     * @return the internal id, or null if nothing is selected
     */
    public String getInternalId() {
        MediaItem item = (MediaItem) getSelectedValue();
        if (item == null) return null;
        return item.getInternalId();
    }

    public GenericObservable getObservable() {
        return observable;
    }

    /**
     * Load a media item. The type is taken from the extension, as in the
     * filters of the load dialog.
     * @param source the URL to read the media from
     * @throws IOException if the type is unknown or the media cannot be read
     */
    public void addMediaItem(URL source) throws IOException {
        String name = source.getPath().toLowerCase();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        MediaItem item;
        if (ext.equals("txt") || ext.equals("text")) {
            item = new MediaItemText(source);
        } else if (ext.equals("amr")) {
            item = new MediaItemAudio(source);
        } else if (ext.equals("gif") || ext.equals("png")) {
            item = new MediaItemImage(source, "image/" + ext);
        } else if (ext.equals("jpg") || ext.equals("jpeg")) {
            item = new MediaItemImage(source, "image/jpeg");
        } else {
            throw new IOException("Unknown media type: " + source);
        }
        model.addElement(item);
        observable.forceNotifyObservers(item);
    }

    public MediaItem findItem(String internalId) {
        for (int i = 0; i < model.getSize(); i++) {
            MediaItem item = (MediaItem) model.getElementAt(i);
            if (item.getInternalId().equals(internalId)) return item;
        }
        return null;
    }

    /**
     * Build an MMS holding all media, in the order of the list
     * @return the new MMS, still without SMIL
     */
    public ExternalMMS exportToMMS() {
        ExternalMMS mms = new ExternalMMS();
        for (int i = 0; i < model.getSize(); i++) {
            mms.addMedia((MediaItem) model.getElementAt(i));
        }
        return mms;
    }

    /**
     * Adapt all images to the screen of a phone
     * @param phone the phone, or null to get the original images back
     */
    public void adaptMedia(Phone phone) {
        for (int i = 0; i < model.getSize(); i++) {
            Object item = model.getElementAt(i);
            if (item instanceof MediaItemImage) {
                try {
                    ((MediaItemImage) item).adapt(phone);
                } catch (IOException e) {
                    System.out.println("Error while adapting " + item + ": " + e);
                }
            }
        }
        observable.forceNotifyObservers(phone);
    }

    public void clear() {
        model.clear();
        observable.forceNotifyObservers(null);
    }
}
