package ch.galmevex.mclient.mms;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * One loaded media file of an MMS. The id is the file name, used as the
 * name of the ZIP entry and as SMIL src; the internal id is unique within
 * the program and identifies the item for drag and drop.
 */
public abstract class MediaItem {

    static int lastInternalId = 0;
    /**
     * Shown on the timeline for media without a picture of their own
     */
    static ImageIcon placeholder = new ImageIcon(MediaItem.class.getClassLoader().getResource("ch/galmevex/mclient/images/media.png"));

    String id;
    String internalId;
    String contentType;
    byte[] data;
    ImageIcon icon = placeholder;

    /**
     * Read the media from an URL
     * @param source where to read the media from
     * @param contentType the mime type of the media
     * @throws IOException if the media cannot be read
     */
    public MediaItem(URL source, String contentType) throws IOException {
        String path = source.getPath();
        this.id = path.substring(path.lastIndexOf('/') + 1);
        this.internalId = "media" + (++lastInternalId);
        this.contentType = contentType;
        InputStream is = source.openStream();
        data = is.readAllBytes();
        is.close();
    }

    public String getId() {
        return id;
    }

    public String getInternalId() {
        return internalId;
    }

    public String getContentType() {
        return contentType;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public void writeToOutputStream(OutputStream os) throws IOException {
        os.write(data);
    }

    /**
     * The media list shows the item by its name
     */
    public String toString() {
        return id;
    }
}
