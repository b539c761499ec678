package ch.galmevex.mclient;

import ch.galmevex.mclient.distribution.DistributionEntry;
import ch.galmevex.mclient.distribution.DistributionList;
import ch.galmevex.mclient.mms.ExternalMMS;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.JOptionPane;

/**
 *
 * Sending of a message to an external gateway. There are currently two different
 * modes supported - one for MMS, one for SMS.
 */
public class SendMessage {
    SendDialog senddialog;
    static final String encoding = "UTF-8";

    SendProgressDialog progressdialog;
    Frame parent;
    String status;
    String statusMessage;
    volatile boolean stopSending = false;

    /**
     * Generate the URL for sending a message with all information
     * passed in the URL query.
     *
     * This is for internal usage only.
     *
     * @param msg the message to send
     * @param destination the destination phonenumber
     * @param operator the operator, which supplies the phonenumber
     * @param subject the subject of the message
     * @return the URL, from which you can send the message
     */
    private URL generateURLGet(ExternalMessage msg, String destination, String operator,
			    String subject) {
	if (senddialog == null) return null;
	try {
	    String username = Config.getPref("username","");
	    String password = Config.getPref("password","");

	    return new URL("http", "www.sms-gateway.example", "/cgi-bin/smsgateway.cgi" +
				"?FUNCTION=extern_mmsupload"
			      + "&ACCOUNT=" + URLEncoder.encode(username, encoding)
			      + "&PASSWORD=" + URLEncoder.encode(password, encoding)
			      + "&DESTINATION="+URLEncoder.encode(destination,encoding)
			      + "&PROVIDER="+URLEncoder.encode(operator, encoding)
			      + "&SUBJECT="+URLEncoder.encode(subject, encoding)
			      + "&TYPE=" +URLEncoder.encode(msg.getTypeString(), encoding));
	} catch (Exception e) {
	    System.out.println("Error while generating URL: "+e);
	    return null;
	}
    }

    /**
     * Create the URL for sending messages with the information
     * written in front of the message data.
     * @param msg the message to send
     * @return the URL to send the message with
     */
    private URL generateURLPost(ExternalMessage msg) {
	if (senddialog == null) return null;
	try {
	    return new URL("http", "www.sms-gateway.example", "/cgi-bin/smsgateway.cgi");
	} catch (Exception e) {
	    System.out.println("Error while generating POST URL: "+e);
	    return null;
	}
    }

    /**
     * Update the sending dialog with the current status
     * @param status the new status to show
     * @param progress the progress in percent
     */
    private void updateStatus(String status, int progress) {
	System.out.println("Status: "+status+" progress: "+progress);
	if (progressdialog != null) {
	    progressdialog.updateStatus(progress, status);
	}
    }

    /**
     * Write the buildtin information to the outputstream, which should be sent to the
     * gateway. This is not needed when the information is already part of the URL
     * @param os the stream to write to
     * @param message the message to send
     * @param destination the phonenumber to send the message to
     * @param operator the operator, which should be used
     * @param subject the subject of the message
     * @param originator the originator of the message
     * @exception IOException if anything fails
     */

    private void serializeInformation(OutputStream os, ExternalMessage message, String destination, String operator, String subject, String originator) throws IOException {
	String username = Config.getPref("username","");
	String password = Config.getPref("password","");
	
	os.write(("&ACCOUNT="+URLEncoder.encode(username, encoding)
		  +"&PASSWORD="+URLEncoder.encode(password, encoding)
		  +"&NUMBER="+URLEncoder.encode(destination, encoding)
		  +"&CMD=SENDMESSAGE"
		  +"&PROVIDER="+URLEncoder.encode(operator, encoding)
		  +"&SUBJECT="+URLEncoder.encode(subject, encoding)
		  +"&ORIGIN="+URLEncoder.encode(originator, encoding)
		  +"&TYPE=" +URLEncoder.encode(message.getTypeString(), encoding)+"&").getBytes());
		  
    }

    /**
     * Send a message to a given target URL
     * @param doGet if true, then the method won't send the information in the first 
     * lines of the message, as it is already part of the URL
     * @param message the message to send
     * @param destination the URL to send the message to
     * @param destinationNumber the phonenumber, which should receive the message
     * @param operator the operator, if appliable. If not appliable, then a empty string should
     * be used
     * @param subject the subject of the message
     * @param originator the originator phonenumber
     * @exception IOException if anything fails
     */
    public void sendMessageToURL(boolean doGet, ExternalMessage message, URL destination, String destinationNumber,
				 String operator, String subject, String originator) throws IOException {

	updateStatus("Connecting", 25);
	URLConnection conn = destination.openConnection();
	conn.setDoInput(true);
	conn.setDoOutput(true);
	conn.setUseCaches(false);
	OutputStream os = conn.getOutputStream();

	updateStatus("Uploading", 50);

	if (!doGet) {
	    serializeInformation(os, message, destinationNumber, operator, subject, originator);
	}
	message.serializeMessage(os);
	os.close();

	conn.connect();


	BufferedReader brd;
	updateStatus("Waiting for reply", 75);
	InputStream is = conn.getInputStream();
	brd = new BufferedReader(new InputStreamReader(is));

	status = brd.readLine();
	statusMessage = null;
	if (doGet) {
	    if (status != null) {
		statusMessage = brd.readLine();
	    }
	} else {
	    statusMessage = status;
	    if (status != null && status.startsWith("01"))
		status = "OK";
	    else 
		status = "ERROR";
	}

        brd.close();
        is.close();
	updateStatus("Complete", 100);
    }

    /**
     * Start the SendProgressDialog.
     * @param list the list to show in the dialog, if any, else use null
     */
    private void startProgressDialog(DistributionList list) {
	progressdialog = new SendProgressDialog(parent, false, list, this);
	progressdialog.show();
    }

    /**
     * Send one message
     * @param msg the message to send
     * @param destination the destination phonenumber
     * @param doget if true, then the information is passed in the URL (used for MMS),
     * else it will be sent before the message
     * @exception IOException, if any error occurs
     */
    private void sendMessage(ExternalMessage msg, String destination, boolean doget) throws IOException {
	URL destURL;
	if (doget) {
	    destURL = generateURLGet(msg, destination,
					 senddialog.getOperator(), senddialog.getSubject());
	} else {
	    destURL = generateURLPost(msg);
	}
	
	sendMessageToURL(doget, msg, destURL, destination,
			 senddialog.getOperator(), senddialog.getSubject(),
			 senddialog.getOriginator());
	if (statusMessage == null) statusMessage = "";
    }

    /**
     * Cancel a send in progress.
     * This is done by setting a flag, which is then used by the
     * thread, which does the real sending. To make it fast, it should not happen inside the
     * actionlistener of the "Cancel" Button as that would be executed in the same thread.
     */
    public void cancelSending() {
	stopSending = true;
    }

    /**
     * send the message to all entries in the distributionlist
     * This is be running in a otherwise unregistered thread, so we have no "official"
     * main thread. If we create any new windows (like an error message for example),
     * then these must be registered to the frame as a parent, not to the Thread.
     *
     * @param msg the message to send
     * @param parent the frame to use as parent
     * @param list the distributionlist to send it to
     */
    private void sendMessageToList(ExternalMessage msg, Frame parent, DistributionList list, boolean doGet) {
	try {
	    int listlen = list.size();
	    String destination = null;
	    list.clearAllStatuses();
	    startProgressDialog(list);
	    for (int lc=0;lc < listlen;lc++) {
		Thread.yield();
		DistributionEntry entry = list.getEntry(lc);
		if (stopSending) {
		    entry.setStatus("Aborted!");
		    break;
		} else {
		    entry.setStatus("Sending...");
		}
		destination = entry.getNumber();
		if ((destination != null) && (destination.length() >= 1)) {
		    try {
			sendMessage(msg, destination, doGet);
			entry.setStatus(status+" "+statusMessage);
		    } catch (IOException e) {
			// a failed entry is marked, and the next one is sent
			entry.setStatus("ERROR "+e.getMessage());
		    }
		    entry.changesDone();
		    System.out.println("Result: "+status);
		    System.out.println("Message: "+statusMessage);
		} else { 
		    entry.setStatus("EROR: Invalid number");
		}
	    }
	} catch (Exception e) {
	    System.out.println("Error while sending: "+e);
	    e.printStackTrace();
	}
	if (progressdialog != null)
	    progressdialog.sendingDone();
    }

    /**
     * We use a seperate class to do the sending.
     * This class is running in a Thread and now provides the run() method and its both parameters
     * <parent> and <list> to this method.
     */
    private class BackgroudListSender implements Runnable {
	ExternalMessage message;
	Frame parent;
	DistributionList list;
	boolean doGet;

	/**
	 * Constructor and init of the private attributes of the object
	 *
	 * @param msg the message to send
	 * @param parent the frame to use as parent for later dialogs
	 * @param list the distributionlist to send the message to
	 * @param doGet set to true, if the information is passed in the URL
	 */
	public BackgroudListSender(ExternalMessage msg, Frame parent, DistributionList list, boolean doGet) {
	    this.message = msg;
	    this.parent = parent;
	    this.list = list;
	    this.doGet = doGet;
	}

	/**
	 * This method is called in a background thread, started
	 * by the class.
	 * What it does it simply calling the method, which
	 * does the real work.
	 */
	public void run() {
	    sendMessageToList(message, parent, list, doGet);
	}
    }

    /**
     * Send a message. 
     *
     * NOTE: If the message is only to one number, then the sending process
     * will block this thread. If not, then a seperate thread will be created,
     * and this method returns immediately.
     * This is done because we need to keep the modal dialog in this thread, because
     * else it will immediately vanish again.
     * @param msg the message to send
     * @param parent the frame to use as parent for all dialogs
     */
    public void sendMessage(ExternalMessage msg, Frame parent) {
	boolean doget = msg instanceof ExternalMMS;
	this.parent = parent;
        try {
	    senddialog = new SendDialog(parent, true, msg);
	    senddialog.show();
	    if (!senddialog.getOk()) {
		return;
	    }
	    // Do we need to send to a list?
	    if (senddialog.getDestinationList() != null) {
		System.out.println("Destination list...");
		// We use a backgroud thread to allow multiple sendings
		Thread thr = new Thread(new BackgroudListSender(msg, parent,
								senddialog.getDestinationList(),
								doget));
		thr.setName("Listsender");
		thr.setPriority(3);
		thr.start();
		// the background thread will now take over
		return;
	    }
	    URL destURL;
	    if (doget) {
	    destURL = generateURLGet(msg, senddialog.getDestination(),
					 senddialog.getOperator(), senddialog.getSubject());
	    } else {
		destURL = generateURLPost(msg);
	    }

	    startProgressDialog(null);

	    sendMessageToURL(doget, msg, destURL, senddialog.getDestination(),  senddialog.getOperator(), senddialog.getSubject(),
			     senddialog.getOriginator());
	    if (statusMessage == null) statusMessage = "";

	    if ("OK".equalsIgnoreCase(status)) {
		JOptionPane.showMessageDialog(parent, "Message sent successfully.\n"+statusMessage,
					      "Message sent successfully", JOptionPane.INFORMATION_MESSAGE);
	    } else {
		JOptionPane.showMessageDialog(parent, "Cannot send message.\n"+statusMessage,
					      "Message delivery failure", JOptionPane.ERROR_MESSAGE);
	    }
	    System.out.println("Result: "+status);
	    System.out.println("Message: "+statusMessage);
	} catch (Exception e) {
	    System.out.println("Error while sending: "+e);
	    e.printStackTrace();
	    JOptionPane.showMessageDialog(parent, "Cannot send message.\n"+e,
					  "Message delivery failure", JOptionPane.ERROR_MESSAGE);
	}
	if (progressdialog != null)
	    progressdialog.dispose();	
    }
}
