/*
 * Tests the path of a message from the composers through SendMessage to a local TestGateway, which
 * records the request body and answers with a set reply. Some tests call sendMessageToURL directly
 * and then read the form body or the ZIP the gateway received. Others start a send on a background
 * thread, as the Send button does, and drive the dialogs it shows through TestGateway's window
 * search. Pointing the proxy at a closed port makes the gateway unreachable for the failure tests,
 * and tearDown stops the server and clears those proxy properties so that later tests connect
 * directly again.
 */
package ch.galmevex.mclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.galmevex.mclient.distribution.DistributionList;
import ch.galmevex.mclient.mms.MMSComposer;
import ch.galmevex.mclient.sms.SMSComposer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SendMessageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    TestGateway gateway;
    SMSComposer composer;

    @Before
    public void setUp() throws Exception {
        // Every test starts with a gateway that answers 01 Accepted, which the first test expects
        // to be read as success.
        gateway = new TestGateway("01 Accepted\n");
        composer = new SMSComposer();
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Starts a send as the Send button does, and fills the Send dialog that it shows */
    Thread send(SendMessage sender, boolean list) throws Exception {
        // The send runs off the test thread so that the test thread stays free to find, fill and
        // answer the dialog it shows.
        Thread thread = new Thread(() -> sender.sendMessage(composer.getSMS(), null));
        thread.start();
        SendDialog dialog = (SendDialog) TestGateway.waitFor(SendDialog.class);
        if (list) {
            // The List button switches the dialog to a distribution list; rows 0 and 1 get numbers
            // and row 2 is left untouched, which the list test relies on.
            TestGateway.press(dialog, "List");
            dialog.getDestinationList().getEntry(0).setNumber("+41791234567");
            dialog.getDestinationList().getEntry(1).setNumber("+41791234568");
        } else {
            ((JTextField) TestGateway.find(dialog, JTextField.class).get(0)).setText("+41791234567");
        }
        TestGateway.press(dialog, "Send");
        return thread;
    }

    void type(String text) throws Exception {
        // the counter follows the caret, which moves on the event thread
        SwingUtilities.invokeAndWait(() -> ((JTextArea) TestGateway.find(composer, JTextArea.class).get(0)).setText(text));
    }

    /**
     * Index 1 because the counter is the second JLabel in the composer's tree, in the order
     * components were added.
     */
    String counter() {
        return ((JLabel) TestGateway.find(composer, JLabel.class).get(1)).getText();
    }

    @Test
    public void settingsAndSmsReachTheGateway() throws Exception {
        SettingsCommunication settings = new SettingsCommunication();
        ((JTextField) TestGateway.find(settings, JTextField.class).get(0)).setText("alice");
        ((JPasswordField) TestGateway.find(settings, JPasswordField.class).get(0)).setText("s3cret");
        settings.saveConfig();
        assertEquals("alice", Config.getPref("username", ""));
        assertEquals("s3cret", Config.getPref("password", ""));
        // reopened, the tab shows the stored account
        assertEquals("alice", ((JTextField) TestGateway.find(new SettingsCommunication(), JTextField.class).get(0)).getText());

        type("Hi there & more");
        SendMessage sender = new SendMessage();
        // Sends straight to the gateway with no dialog; the first argument is false for this SMS
        // and true in the MMS upload test.
        sender.sendMessageToURL(false, composer.getSMS(), gateway.url(""), "+41791234567", "Automatic", "", "0791112233");
        // The body is decoded once so the assertions compare plain text; the ampersand in the
        // message shows up inside TEXT at the end because it was encoded when sent.
        String form = URLDecoder.decode(new String(gateway.body, "UTF-8"), "UTF-8");
        assertTrue(form, form.startsWith("&ACCOUNT=alice&PASSWORD=s3cret&NUMBER=+41791234567&CMD=SENDMESSAGE"));
        assertTrue(form, form.endsWith("&ORIGIN=0791112233&TYPE=SMS&TEXT=Hi there & more"));
        assertEquals("OK", sender.status);
        assertEquals("01 Accepted", sender.statusMessage);
    }

    @Test
    public void gatewayLineNotStartingWith01IsAFailure() throws Exception {
        SendMessage sender = new SendMessage();
        // A reply whose first line does not start with 01 must give ERROR, with that line kept as
        // the status message; an empty reply must give ERROR too.
        gateway.reply = "02 Wrong account or password\n";
        sender.sendMessageToURL(false, composer.getSMS(), gateway.url(""), "+41791234567", "Automatic", "", "");
        assertEquals("ERROR", sender.status);
        assertEquals("02 Wrong account or password", sender.statusMessage);
        gateway.reply = "";
        sender.sendMessageToURL(false, composer.getSMS(), gateway.url(""), "+41791234567", "Automatic", "", "");
        assertEquals("ERROR", sender.status);
    }

    @Test
    public void unreachableGatewayShowsTheFailure() throws Exception {
        TestGateway.unreachable();
        Thread thread = send(new SendMessage(), false);
        JOptionPane pane = (JOptionPane) TestGateway.waitFor(JOptionPane.class);
        assertTrue(pane.getMessage().toString(), pane.getMessage().toString().startsWith("Cannot send message."));
        TestGateway.press(pane, "OK");
        thread.join();
    }

    @Test
    public void listSendGoesOnAfterAFailedEntry() throws Exception {
        TestGateway.unreachable();
        SendMessage sender = new SendMessage();
        send(sender, true).join();
        // The send thread's join returns before the list is finished, so this polls up to 200
        // times 50 ms, ten seconds, for the progress dialog to report that sending is done.
        for (int i = 0; i < 200 && (sender.progressdialog == null || !sender.progressdialog.sendingDone); i++) {
            Thread.sleep(50);
        }
        DistributionList list = sender.senddialog.getDestinationList();
        assertTrue(list.getEntry(0).getStatus(), list.getEntry(0).getStatus().startsWith("ERROR "));
        assertTrue(list.getEntry(1).getStatus(), list.getEntry(1).getStatus().startsWith("ERROR "));
        // The third row, given no number, is expected to fail with an invalid-number status rather
        // than with a connection error.
        assertEquals("EROR: Invalid number", list.getEntry(2).getStatus());
        SwingUtilities.invokeAndWait(() -> sender.progressdialog.dispose());
    }

    @Test
    public void counterShowsSmsParts() throws Exception {
        assertEquals("0 (1 SMS)", counter());
        // Parts are counted at 160 characters: 160 gives 1 SMS, 161 gives 2, and 320 is still 2.
        type("x".repeat(160));
        assertEquals("160 (1 SMS)", counter());
        type("x".repeat(161));
        assertEquals("161 (2 SMS)", counter());
        type("x".repeat(320));
        assertEquals("320 (2 SMS)", counter());
        SwingUtilities.invokeAndWait(() -> composer.clearMessage());
        assertEquals("0 (1 SMS)", counter());
    }

    @Test
    public void mmsZipIsUploadedToTheGateway() throws Exception {
        File text = folder.newFile("hello.txt");
        Files.write(text.toPath(), "Hello MMS".getBytes());
        MMSComposer mms = new MMSComposer();
        mms.loadMedia(text.toURI().toURL());
        gateway.reply = "OK\nAccepted MMS\n";
        SendMessage sender = new SendMessage();
        // The upload URL carries the function and the encoded destination in its query; the ZIP
        // must hold the readme first, then the SMIL, then each media file under mms/.
        sender.sendMessageToURL(true, mms.getMMS(), gateway.url("?FUNCTION=extern_mmsupload&DESTINATION=%2B41791234567"),
                                "+41791234567", "Automatic", "Holiday", "");
        assertEquals("OK", sender.status);
        assertEquals("Accepted MMS", sender.statusMessage);
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(gateway.body));
        assertEquals("README.txt", zis.getNextEntry().getName());
        assertEquals("mms/control.smil", zis.getNextEntry().getName());
        assertEquals("mms/hello.txt", zis.getNextEntry().getName());
    }
}
