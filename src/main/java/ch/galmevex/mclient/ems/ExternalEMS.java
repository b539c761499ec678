/*
 * Describes an EMS message for export: it reports the type string EMS and writes nothing when
 * serialized.
 */
package ch.galmevex.mclient.ems;

import ch.galmevex.mclient.ExternalMessage;

import java.io.IOException;
import java.io.OutputStream;

public class ExternalEMS extends ExternalMessage{
    public String getTypeString() {
		return "EMS";
	}

    public void serializeMessage(OutputStream outputstream) throws IOException {
    }

    
}
