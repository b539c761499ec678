/*
 * Base for timeline entries: each has start and end times in milliseconds, a row type set by the
 * subclass constructor, and a screen rectangle that Timeline keeps in step with the times through
 * setPosition. Hit testing with contains and painting both read that rectangle. Subclasses supply
 * the media item, SMIL element name and SMIL region.
 */
package ch.galmevex.mclient.mms;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class TimelineItem {

	String mediaId;
	int starttime;
	int endtime;
	Rectangle position = new Rectangle(0, 0, 0, 0);
	int type = -1;
	
	public static final int POSITION_LEFTBORDER = 1;
	public static final int POSITION_RIGHTBORDER = 2;
	public static final int POSITION_MIDDLE = 4;
	
	public static final int TYPE_TIMETICKS = 100; 
	public static final int TYPE_PAGEBREAK = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_TEXT = 3;
	
	/**
	 * Highest row index; sizes the per-row lists and bounds every loop over rows.
	 */
	public static final int lastType = TYPE_TEXT;
	
	public int getStartTime() {
		return starttime;
	}
	
	public int getEndTime() {
		return endtime;
	}
	
	public void setStartTime(int time) {
		starttime = time;
	}
	
	public void setEndTime(int time) {
		endtime = time;
	}

	public void setPosition(Rectangle pos) {
		position = pos;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	public boolean checkCollision(Rectangle other) {
		return position.intersects(other);
	}
	
	/**
	 * Half-open overlap of [starttime, endtime) with [start, end): an item from 4000 to 8000
	 * collides with 7000 to 9000 but not with 8000 to 9000.
	 */
	public boolean checkCollision(int start, int end) {
		if (starttime >= end) return false;
		if (start >= endtime) return false;
		return true;
	}

	public void setPosition(int x, int y, int width, int height) {
		if (position == null) position = new Rectangle(x, y, width, height);
		else {
			position.x = x;
			position.y = y;
			position.width = width;
			position.height = height;
		}
	}
	
	public Rectangle getPosition() {
		return position;
	}

	public abstract MediaItem getMediaItem();
	
	public void paint(Graphics2D g2d, int xpos, int ypos, int width, int height, Component comp) {
		MediaItem item = getMediaItem();
		g2d.setColor(Color.lightGray);
		g2d.drawRect(xpos, ypos, width, height);
		if (item == null) return;
		g2d.drawImage(item.getIcon().getImage(), xpos + 1, ypos + 1, width - 2, height - 2, comp);
	}
	
	public void paint(Graphics2D g2d, Component comp) {
		paint(g2d, position.x, position.y, position.width, position.height, comp);
	}
	
	/**
	 * Returns -1 outside the rectangle, else the zone; within 5 pixels of an edge is a border,
	 * left first: for x 90 and width 40, x 92 is left, 127 right, 110 middle.
	 */
	public int contains(int x, int y) {
		if (!position.contains(x, y)) return -1;
		if (x - position.x < 5) return TimelineItem.POSITION_LEFTBORDER;
		if ((position.x + position.width) - x < 5) return TimelineItem.POSITION_RIGHTBORDER;
		return TimelineItem.POSITION_MIDDLE;
	}
	
	public abstract String getSMILName();
	public abstract String getSMILRegion(); 
	
}
