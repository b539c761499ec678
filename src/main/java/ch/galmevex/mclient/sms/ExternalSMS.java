package ch.galmevex.mclient.sms;

import ch.galmevex.mclient.ExternalMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * A text message for the SMS gateway. The text is written as the last
 * field of the form body, behind the fields SendMessage writes first.
 */
public class ExternalSMS extends ExternalMessage {
    static final String encoding = "UTF-8";
    String text = "";

    /**
     * Set the text of the message
     * @param text the text as typed, it may span several SMS
     */
    public void setText(String text) {
	this.text = text;
    }

    public String getTypeString() {
	return "SMS";
    }

    public void serializeMessage(OutputStream os) throws IOException {
	os.write(("TEXT=" + URLEncoder.encode(text, encoding)).getBytes());
    }
}
