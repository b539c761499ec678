/*
 * Tests the MMS composer with four media loaded before each test: a text, an audio clip, a 400 by
 * 300 PNG and a 640 by 480 JPEG, all written to a temporary folder. Media reach the timeline
 * through drop, which runs the list's export and the timeline's import through a private
 * clipboard, as a drag would, with no screen needed. Saved or exported MMS are read back by unzip
 * into a map from entry name to bytes, so the tests check entries, SMIL text and decoded picture
 * sizes.
 */
package ch.galmevex.mclient.mms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.galmevex.mclient.TestGateway;
import ch.galmevex.mclient.mms.preview.Phone;
import ch.galmevex.mclient.mms.preview.SonyEricssonT68;

import java.awt.Color;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MMSComposerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MMSComposer composer;

    File media(String name, byte[] data) throws IOException {
        File f = folder.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }

    File image(String name, String format, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Only pixel 0,0 is set; the tests check sizes and bytes, not what the picture shows.
        image.setRGB(0, 0, Color.RED.getRGB());
        File f = folder.newFile(name);
        ImageIO.write(image, format, f);
        return f;
    }

    /** Drags the item at index from the media list onto the timeline, through both transfer handlers */
    void drop(int index) {
        composer.medialist.setSelectedIndex(index);
        Clipboard clipboard = new Clipboard("drag");
        // A COPY export reads the internalId property of the selected item; the timeline must
        // accept it, or the assertion fails.
        composer.medialist.getTransferHandler().exportToClipboard(composer.medialist, clipboard, TransferHandler.COPY);
        assertTrue(composer.timeline.getTransferHandler().importData(composer.timeline, clipboard.getContents(null)));
    }

    /** The entries of a saved MMS, by name */
    static Map unzip(byte[] zip) throws IOException {
        Map entries = new HashMap();
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry e = zis.getNextEntry(); e != null; e = zis.getNextEntry()) {
            entries.put(e.getName(), zis.readAllBytes());
        }
        return entries;
    }

    static BufferedImage picture(Map entries, String name) throws IOException {
        return ImageIO.read(new ByteArrayInputStream((byte[]) entries.get(name)));
    }

    @Before
    public void setUp() throws Exception {
        composer = new MMSComposer();
        composer.loadMedia(media("hello.txt", "Hello MMS".getBytes()).toURI().toURL());
        composer.loadMedia(media("voice.amr", "#!AMR\n<".getBytes()).toURI().toURL());
        composer.loadMedia(image("pic.png", "png", 400, 300).toURI().toURL());
        composer.loadMedia(image("photo.jpg", "jpeg", 640, 480).toURI().toURL());
    }

    @Test
    public void loadPicksTheTypeByExtension() throws Exception {
        // The list keeps load order, so index i holds the i-th file loaded in setUp.
        String[] types = {"text/plain", "audio/amr", "image/png", "image/jpeg"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], ((MediaItem) composer.medialist.getModel().getElementAt(i)).getContentType());
        }
        try {
            composer.loadMedia(media("notes.xyz", "junk".getBytes()).toURI().toURL());
            fail("an unknown type must not load");
        } catch (IOException e) {
            // A failed load must leave the list at its four items.
            assertEquals(4, composer.medialist.getModel().getSize());
        }
    }

    @Test
    public void savedZipHoldsSmilAndMedia() throws Exception {
        for (int i = 0; i < 4; i++) drop(i);
        File zip = new File(folder.getRoot(), "out.zip");
        composer.save(zip.getPath());
        Map entries = unzip(Files.readAllBytes(zip.toPath()));
        // Six entries: the readme, the SMIL and the four media files.
        assertEquals(6, entries.size());
        // Each media entry carries its content type as the ZIP entry comment.
        assertEquals("image/png", new ZipFile(zip).getEntry("mms/pic.png").getComment());
        assertTrue(entries.containsKey("README.txt"));
        assertEquals("Hello MMS", new String((byte[]) entries.get("mms/hello.txt")));
        // Without adaptation the PNG keeps its original width.
        assertEquals(400, picture(entries, "mms/pic.png").getWidth());
        String smil = new String((byte[]) entries.get("mms/control.smil"));
        // Splitting on <par counts the parallel blocks, and exactly one is expected.
        assertEquals(smil, 1, smil.split("<par ").length - 1);
        // All four drops land in one 8000 ms block: image, audio and text each run 4000 ms from
        // its start, and the second image begins at 4000 ms.
        assertTrue(smil, smil.contains("<par dur=\"8000ms\"><img src=\"pic.png\" region=\"Image\" dur=\"4000ms\"></img>"));
        assertTrue(smil, smil.contains("<audio src=\"voice.amr\" dur=\"4000ms\"></audio>"));
        assertTrue(smil, smil.contains("<text src=\"hello.txt\" region=\"Text\" dur=\"4000ms\"></text>"));
        assertTrue(smil, smil.contains("<img src=\"photo.jpg\" region=\"Image\" begin=\"4000ms\"></img>"));
    }

    @Test
    public void adaptationScalesImagesAndNoneGivesThemBack() throws Exception {
        byte[] original = Files.readAllBytes(new File(folder.getRoot(), "photo.jpg").toPath());
        // the T68 picked in the Adapt dialog, then Cancel
        Thread thread = new Thread(() -> composer.contentAdaption((Frame) null));
        thread.start();
        ContentadaptionDialog dialog = (ContentadaptionDialog) TestGateway.waitFor(ContentadaptionDialog.class);
        SwingUtilities.invokeAndWait(() -> ((JComboBox) TestGateway.find(dialog, JComboBox.class).get(0)).setSelectedIndex(1));
        TestGateway.press(dialog, "Cancel");
        thread.join();
        assertEquals(400, picture(unzip(export()), "mms/pic.png").getWidth());
        // The expected sizes follow from adapt's smaller ratio with truncation: for example, a
        // screen 101 wide scales 400 by 300 by 101/400, giving 101 and 75.75 cut to 75, and 640 by
        // 480 by 101/640 to 101 wide.
        composer.contentAdaption(new SonyEricssonT68());
        Map entries = unzip(export());
        assertEquals(101, picture(entries, "mms/pic.png").getWidth());
        assertEquals(75, picture(entries, "mms/pic.png").getHeight());
        assertEquals(101, picture(entries, "mms/photo.jpg").getWidth());
        // A null phone puts the original bytes back, so the JPEG must come back byte for byte.
        composer.contentAdaption((Phone) null);
        assertArrayEquals(original, (byte[]) unzip(export()).get("mms/photo.jpg"));
    }

    byte[] export() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Serializes the MMS from getMMS, the same path the gateway upload uses, without writing a
        // file.
        composer.getMMS().serializeMessage(bos);
        return bos.toByteArray();
    }

    @Test
    public void newEmptiesListAndTimeline() {
        drop(0);
        composer.clearMessage();
        assertEquals(0, composer.medialist.getModel().getSize());
        // clearMessage must empty both the list and the timeline, whose SMIL then holds no src
        // attribute.
        assertTrue(composer.timeline.generateSMIL().indexOf("src=") < 0);
    }
}
