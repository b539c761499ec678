package ch.galmevex.mclient.mms;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimelineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Timeline timeline;
    MediaItemText text;

    File file(String name) throws IOException {
        return folder.newFile(name);
    }

    void add(TimelineItem item, int start, int end) {
        item.setStartTime(start);
        item.setEndTime(end);
        timeline.addTimelineItem(item);
    }

    String body() {
        String smil = timeline.generateSMIL();
        return smil.substring(smil.indexOf("<body>\r\n") + 8, smil.indexOf("</body>"));
    }

    void mouse(int id, int x) {
        // y 8 is the page marker row, just above the frame
        timeline.dispatchEvent(new MouseEvent(timeline, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, 8, 1, false, MouseEvent.BUTTON1));
    }

    /** Drags the first-page marker (x 50) to x, at 100 ms a pixel */
    void dragFirstPageMarker(int x) {
        mouse(MouseEvent.MOUSE_PRESSED, 50);
        mouse(MouseEvent.MOUSE_DRAGGED, x);
        mouse(MouseEvent.MOUSE_RELEASED, x);
    }

    @Before
    public void setUp() throws Exception {
        timeline = new Timeline(new MediaList());
        text = new MediaItemText(file("hello.txt").toURI().toURL());
    }

    @Test
    public void smilPagesWithTimesRelativeToThePage() throws Exception {
        MediaItemImage image = new MediaItemImage(file("pic.png").toURI().toURL(), "image/png");
        add(new TimelineItemImage(image), 0, 4000);
        add(new TimelineItemImage(image), 8000, 9000);
        add(new TimelineItemAudio(new MediaItemAudio(file("voice.amr").toURI().toURL())), 3000, 6000);
        add(new TimelineItemText(text), 5000, 7000);
        add(new TimelineItemPagebreak(4000), 4000, 4000);
        add(new TimelineItemPagebreak(8000), 8000, 8000);
        assertEquals("<par dur=\"4000ms\"><img src=\"pic.png\" region=\"Image\"></img>\r\n"
                     + "<audio src=\"voice.amr\" begin=\"3000ms\"></audio>\r\n</par>\r\n"
                     + "<par dur=\"4000ms\"><audio src=\"voice.amr\" dur=\"2000ms\"></audio>\r\n"
                     + "<text src=\"hello.txt\" region=\"Text\" begin=\"1000ms\" dur=\"2000ms\"></text>\r\n</par>\r\n"
                     + "<par dur=\"1000ms\"><img src=\"pic.png\" region=\"Image\"></img>\r\n</par>\r\n", body());
    }

    @Test
    public void pageBreakStopsAtText() {
        add(new TimelineItemText(text), 0, 4000);
        dragFirstPageMarker(70);
        assertEquals(1, body().split("<par ").length - 1);
        dragFirstPageMarker(100);
        assertEquals(2, body().split("<par ").length - 1);
    }
}
