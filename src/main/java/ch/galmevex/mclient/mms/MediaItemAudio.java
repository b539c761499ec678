/*
 * Media item for a loaded audio file, always typed audio/amr.
 */
package ch.galmevex.mclient.mms;

import java.io.IOException;
import java.net.URL;

public class MediaItemAudio extends MediaItem {

    public MediaItemAudio(URL source) throws IOException {
        super(source, "audio/amr");
    }
}
