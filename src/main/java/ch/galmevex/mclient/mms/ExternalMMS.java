/*
 * Collects media items and a SMIL string, then writes them as a ZIP. README.txt goes at the
 * archive root, mms/control.smil comes next, and then one entry per media item, named mms/
 * followed by its id, in the order the items were added. Each entry's comment carries its content
 * type. serializeMessage simply delegates to writeToZip, so exporting the message always yields
 * this archive layout.
 */
package ch.galmevex.mclient.mms;

import ch.galmevex.mclient.ExternalMessage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Exports an MMS as a ZIP archive containing a readme,
 * the SMIL control file and the media items.
 */

public class ExternalMMS extends ExternalMessage{
    ArrayList media = new ArrayList();
    String smilcontent = "";

    // Readme text written into the root of the ZIP archive
    String SCITEXT = "MMS Generated with MCLIENT from Example Vendor GmbH\r\n" +
                     "www.vendor.example\r\n";

    public void addMedia(MediaItem media) {
        this.media.add(media);
    }

    public void setSmil(String smilcontent) {
        this.smilcontent = smilcontent;
    }

    private void addMediaToZip(MediaItem mi, ZipOutputStream zos, String basedir)
                                                                    throws IOException {
        // Entry names come from item ids, so two items with the same id give a duplicate entry
        // name, which ZipOutputStream rejects with a ZipException.
        ZipEntry ze = new ZipEntry(basedir+"/"+mi.getId());
        ze.setComment(mi.getContentType());
        zos.putNextEntry(ze);
        mi.writeToOutputStream(zos);
        zos.closeEntry();
    }

    private void addMediaToZip(ZipOutputStream zos, String basedir) throws IOException {
        Iterator it = media.iterator();
        while(it.hasNext()) {
            MediaItem mi = (MediaItem) it.next();
            addMediaToZip(mi,zos, basedir);
        }
    }

    private void addSmilToZip(ZipOutputStream zos, String basedir, String data)
                                                                 throws IOException {
        ZipEntry ze = new ZipEntry(basedir+"/"+"control.smil");
        ze.setComment("application/smil");
        zos.putNextEntry(ze);
        // If setSmil was never called, smilcontent is still empty and control.smil is written as a
        // zero-length entry.
        zos.write(data.getBytes());
        zos.closeEntry();
    }

    public void writeToZip(OutputStream os) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(os);
        ZipEntry ze = new ZipEntry("README.txt");
        zos.setMethod(ZipOutputStream.DEFLATED);
        zos.putNextEntry(ze);
        zos.write(SCITEXT.getBytes());
        zos.closeEntry();
        addSmilToZip(zos,"mms",smilcontent);
        addMediaToZip(zos,"mms");
        // Closing the ZIP stream writes its central directory and also closes the stream passed
        // in, so callers cannot write to it afterwards.
        zos.close();
        os.flush();
    }

    public void writeToZip(String filename) throws IOException {
        // the file is closed also when writing throws
        try (FileOutputStream fos = new FileOutputStream(filename)) {
            writeToZip (fos);
        }
    }

    public static void main(String[] args) {
        try {
          ExternalMMS em = new ExternalMMS();
          // Writes an archive holding only the readme and an empty SMIL entry, since no media or
          // SMIL has been set on this object.
          em.writeToZip("/tmp/out.zip");
        } catch (Exception e) {
            System.out.println("Error: "+e);
            e.printStackTrace();
        }
    }

	public String getTypeString() {
		return "MMS";
	}

	public void serializeMessage(OutputStream outputstream) throws IOException {
		writeToZip(outputstream);
	}
}
