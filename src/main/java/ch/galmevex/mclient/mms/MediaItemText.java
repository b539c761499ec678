/*
 * Media item for a loaded text file, always typed text/plain.
 */
package ch.galmevex.mclient.mms;

import java.io.IOException;
import java.net.URL;

public class MediaItemText extends MediaItem {

    public MediaItemText(URL source) throws IOException {
        super(source, "text/plain");
    }
}
