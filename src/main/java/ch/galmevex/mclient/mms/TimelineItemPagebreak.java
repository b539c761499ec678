/*
 * A page boundary with equal start and end times and no media; Timeline draws its marker, so paint
 * draws nothing.
 */
package ch.galmevex.mclient.mms;

import java.awt.Component;
import java.awt.Graphics2D;

public class TimelineItemPagebreak extends TimelineItem {
	
	public TimelineItemPagebreak() {
		type = TimelineItem.TYPE_PAGEBREAK;
	}
	
	public TimelineItemPagebreak(int position) {
		type = TimelineItem.TYPE_PAGEBREAK;
		setStartTime(position);
		setEndTime(position);
	}
	
	public MediaItem getMediaItem() {
		return null;
	}
	
	public void paint(Graphics2D g2d, Component comp) {
		
	}
	
	/**
	 * Tests x only, within 4 pixels of the marker, since Timeline has already chosen the row from
	 * y.
	 */
	public int contains(int x, int y) {
		if (Math.abs(x - position.x) < 5) return TimelineItem.POSITION_MIDDLE;
		return -1;
	}
	
	public String getSMILName() {
		return null;
	}
	
	public String getSMILRegion() {
		return null;
	}
	
}
