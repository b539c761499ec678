package ch.galmevex.mclient;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This represents a message for a external gateway, such as
 * an SMS or MMS gateway
 */

public abstract class ExternalMessage {
    /**
     * Return the type of the message, to be used with
     * gateways which support several multiple types
     * (such as an SMS gateway which
     * supports textmessage and operatorlogo)
     * @return the basic type of the message
     */
    public abstract String getTypeString();

    /**
     * Serialize the message onto the given outputstream
     * @param os the outputstream to write on
     * @exception IOException, if any error occurs.
     */
    public abstract void serializeMessage(OutputStream os) throws IOException;

}
