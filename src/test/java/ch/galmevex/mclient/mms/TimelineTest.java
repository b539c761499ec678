/*
 * Tests that build a Timeline over an empty MediaList, place items on it and check either the SMIL
 * it generates or the item times left after simulated mouse drags. setUp gives each test a new
 * timeline and text item, so no state carries over between tests. add sets both times before
 * handing the item to the timeline. drag dispatches mouse events straight to the timeline
 * component.
 */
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
    /**
     * JUnit creates a new folder for each test and removes it afterwards, so the same file names
     * can be reused across tests.
     */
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
        // The offset 8 is the length of "<body>\r\n", so the result starts at the first element
        // inside the body.
        return smil.substring(smil.indexOf("<body>\r\n") + 8, smil.indexOf("</body>"));
    }

    void mouse(int id, int x, int y) {
        // Every event carries button 1 in both the modifiers and the button field, a click count
        // of 1 and a time of 0.
        timeline.dispatchEvent(new MouseEvent(timeline, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Drags with the mouse from x to x2 in the row at y; the frame starts at x 50, at 100 ms a pixel */
    void drag(int x, int x2, int y) {
        // The single drag event jumps straight from x to x2, so the timeline sees the whole move
        // at once before the release.
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_DRAGGED, x2, y);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y);
    }

    /** Drags the first-page marker (x 50) to x */
    void dragFirstPageMarker(int x) {
        // y 8 is the page marker row, just above the frame
        drag(50, x, 8);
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
        // The page breaks at 4000 and 8000 split the body into pars of 4000, 4000 and 1000 ms, and
        // item times become relative to their page. Text at 5000–7000 becomes begin 1000 and dur
        // 2000 on page two. Audio at 3000–6000 gets begin 3000 on page one, and dur 2000 from the
        // start of page two.
        assertEquals("<par dur=\"4000ms\"><img src=\"pic.png\" region=\"Image\"></img>\r\n"
                     + "<audio src=\"voice.amr\" begin=\"3000ms\"></audio>\r\n</par>\r\n"
                     + "<par dur=\"4000ms\"><audio src=\"voice.amr\" dur=\"2000ms\"></audio>\r\n"
                     + "<text src=\"hello.txt\" region=\"Text\" begin=\"1000ms\" dur=\"2000ms\"></text>\r\n</par>\r\n"
                     + "<par dur=\"1000ms\"><img src=\"pic.png\" region=\"Image\"></img>\r\n</par>\r\n", body());
    }

    @Test
    public void dragPastTheLeftEdgeStopsAtZero() throws Exception {
        // y 30 is the image row
        TimelineItemImage image = new TimelineItemImage(new MediaItemImage(file("pic.png").toURI().toURL(), "image/png"));
        add(image, 2000, 6000);
        // The image spans x 70 to 110. Starting at x 71 changes only the start, since the end
        // stays at 6000. The move of -61 pixels would give -6100 ms, which would put the start at
        // -4100, so it stops at 0.
        drag(71, 10, 30);
        assertEquals(0, image.getStartTime());
        assertEquals(6000, image.getEndTime());
        // an audio item (row at y 70) moved by its middle, 20 pixels from its left end, to x 10
        TimelineItemAudio audio = new TimelineItemAudio(new MediaItemAudio(file("voice.amr").toURI().toURL()));
        add(audio, 2000, 6000);
        // The move of -80 pixels, or -8000 ms, would put the start at -6000. The whole item stops
        // at 0 and keeps its 4000 ms length.
        drag(90, 10, 70);
        assertEquals(0, audio.getStartTime());
        assertEquals(4000, audio.getEndTime());
    }

    @Test
    public void pageBreakStopsAtText() {
        add(new TimelineItemText(text), 0, 4000);
        // The text covers x 50 to 90. At x 70 (2000 ms) the break would fall inside the text, so
        // it is not placed there and the body keeps one par.
        dragFirstPageMarker(70);
        // Counts the occurrences of "<par ": n of them split the body into n+1 pieces.
        assertEquals(1, body().split("<par ").length - 1);
        // x 100 is 5000 ms, past the end of the text at 4000, so the break is kept and the body
        // has two pars.
        dragFirstPageMarker(100);
        assertEquals(2, body().split("<par ").length - 1);
    }
}
