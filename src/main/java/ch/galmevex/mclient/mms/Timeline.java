/*
 * Draws a Swing panel where media items are laid out as bars over time in rows for images, audio
 * and text, with page-break markers above the rows, and turns that layout into a SMIL
 * presentation. Items are kept per row in the items lists, indexed by type, with times in
 * milliseconds. calcXpos, getTimeFromPos, calcYpos and getTypeFromPos map between times, rows and
 * pixels of the frame rectangle. Each add or drag calls updatePosition so an item's rectangle
 * matches its times before painting and hit testing read it. The mouse listeners share dragObject,
 * dragOperation and dragXOffset: a press picks an item and the zone hit, a drag changes its times
 * unless they would overlap, and a release ends the drag. generateSMIL splits the timeline into
 * pages at the break times and writes one par block per page.
 */
package ch.galmevex.mclient.mms;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;

public class Timeline extends JPanel {
	
	/**
	 * Source of media items; drops and checkElements look items up in it by internal id.
	 */
	MediaList medialist;
	/**
	 * Built by recalculatePreferredSize and returned as both the preferred and the minimum size.
	 */
	Dimension preferredSize = null;

	/**
	 * The span the frame covers; at 100 ms per pixel the default 0 to 45000 gives a frame 450
	 * pixels wide.
	 */
	int startTime = 0;
	int endTime = 45000;
	/**
	 * Milliseconds per pixel; calcXpos divides with integers, so times within the same 100 ms
	 * share a pixel column.
	 */
	int timeperpixel = 100;
	/**
	 * Drawing area rebuilt by recalculateFrame; all x and y mapping is relative to it, so it must
	 * exist before any painting or mouse handling.
	 */
	Rectangle frame = null;
	int framebelow = 50;
	int frameXofs = 50;
	int frameYofs = 10;
	int frameHeight = 100;
	/**
	 * Milliseconds between tick lines; 1000 ms is 10 pixels at the default scale.
	 */
	int tickinterval = 1000;
	String internalId = ""; 
	
	static final int MIDDLE = 0;
	static final int BOTTOM = 1;
	static final int TOP = 2;
	
	/**
	 * One list per row, indexed by the TYPE constants 0 to lastType; TYPE_TIMETICKS has no list.
	 */
	ArrayList items[] = new ArrayList[TimelineItem.lastType + 1];
	/**
	 * POSITION_LEFTBORDER, POSITION_RIGHTBORDER or POSITION_MIDDLE for the current drag, or -1
	 * when a press hit nothing.
	 */
	int dragOperation = -1;
	TimelineItem dragObject = null;
	/**
	 * Pixels from the dragged item's left edge to the press point, so a middle drag keeps the grab
	 * point under the pointer.
	 */
	int dragXOffset = -1;
	
	JPopupMenu popupmenu;
	JMenuItem deleteitem;
	
	/**
	 * Item under the pointer at the last middle or right click, or null; the Delete entry removes
	 * it.
	 */
	TimelineItem selectedobject = null;
	
	/**
	 * The frame must be computed before the preferred size, which is derived from it, and the
	 * lists must exist before the listeners can touch them.
	 */
	public Timeline(MediaList mediaList) {
		super();
		this.medialist = mediaList;
		for (int i = 0; i <= TimelineItem.lastType; i++) {
			items[i] = new ArrayList();
		}
		recalculateFrame();
		recalculatePreferredSize();
		initDragAndDrop();
		initPopupMenu();
		addMouseMotionListener(new mousemotionlistener());
		addMouseListener(new mouselistener());
	}
	
	private void initPopupMenu() {
		popupmenu = new JPopupMenu("Options");
		deleteitem = new JMenuItem("Delete");
		deleteitem.setActionCommand("Delete");
		deleteitem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				removeTimelineItem(selectedobject);
				repaint();
			}
		});
		popupmenu.add(deleteitem);
		JMenuItem mi = new JMenuItem("New Page");
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				addNewPage();
				repaint();
			}
		});
		popupmenu.add(mi);
	}
	
	/**
	 * Maps a time to a pixel column: 4000 ms at 100 ms per pixel with the frame at x 50 gives 90.
	 */
	private int calcXpos(int time) {
		return (time / timeperpixel) + frame.x;
	}
	
	private int getTimeFromPos(int xpos) {
		// A position outside the frame is taken as the nearest edge, so a drag past the edges
		// stops at the start or the end of the timeline.
		xpos = Math.max(frame.x, Math.min(xpos, frame.x + frame.width));
		// Inverse of calcXpos: x 90 gives (90 - 50) * 100 = 4000 ms, and any x right of 500 gives
		// 45000.
		return (xpos - frame.x)  * timeperpixel;
	}
	
	// out[0] = top, out[1] = middle, out[2] = bottom of the row for the given type
	private int[] calcYpos(int type, int[] out) {
		// A passed-in array is filled and returned; a type with no case leaves top and bottom as
		// they were in the array.
		if (out == null || out.length < 3) out = new int[3];
		out[1] = -1;
		switch (type) {
		case TimelineItem.TYPE_PAGEBREAK:
			// The page-break row is the 5 pixels just above the frame, where the markers are
			// drawn.
			out[0] = frame.y - 5;
			out[2] = frame.y;
			break;
		case TimelineItem.TYPE_IMAGE:
			out[0] = frame.y + 3;
			out[2] = frame.y + 50;
			break;
		case TimelineItem.TYPE_AUDIO:
			out[0] = frame.y + 50;
			out[2] = frame.y + 70;
			break;
		case TimelineItem.TYPE_TEXT:
			out[0] = frame.y + 70;
			out[2] = frame.y + 90;
			break;
		case TimelineItem.TYPE_TIMETICKS:
			out[0] = frame.y;
			out[2] = frame.y + frame.height + 5;
			break;
		default:
			break;
		}
		// No case sets the middle, so it is the average of top and bottom: with the frame at y 10
		// the image row 13 to 60 gives 36.
		if (out[1] < 0) out[1] = (out[0] + out[2]) / 2;
		return out;
	}
	
	/**
	 * Inverse of calcYpos: each row covers (top, bottom] relative to the frame, so y 60 with the
	 * frame at y 10 is still image and 61 is audio; the tick row and anything else give -1.
	 */
	private int getTypeFromPos(int ypos) {
		ypos -= frame.y;
		if (ypos > 3 && ypos <= 50) return TimelineItem.TYPE_IMAGE;
		if (ypos > 50 && ypos <= 70) return TimelineItem.TYPE_AUDIO;
		if (ypos > 70 && ypos <= 90) return TimelineItem.TYPE_TEXT;
		if (ypos > -5 && ypos <= 0) return TimelineItem.TYPE_PAGEBREAK;
		return -1;
	}

	private void paintLabels(Graphics2D g2) {
		int pos[] = null;
		g2.setColor(Color.darkGray);
		pos = calcYpos(TimelineItem.TYPE_IMAGE, pos);
		g2.drawString("Image", 0, pos[1]);
		pos = calcYpos(TimelineItem.TYPE_AUDIO, pos);
		g2.drawString("Audio", 0, pos[1]);
		pos = calcYpos(TimelineItem.TYPE_TEXT, pos);
		g2.drawString("Text", 0, pos[1]);
	}
	
	private void paintFrame(Graphics2D g2) {
		int pos[] = null;
		g2.setColor(Color.lightGray);
		g2.drawRect(frame.x, frame.y, frame.width, frame.height);
		// One tick per tickinterval from startTime up to but not including endTime, 45 lines at
		// the defaults.
		for (int i = startTime; i < endTime; i += tickinterval) {
			pos = calcYpos(TimelineItem.TYPE_TIMETICKS, pos);
			int xpos = calcXpos(i);
			g2.drawLine(xpos, pos[0], xpos, pos[2]);
		}
	}
	
	private void paintItems(Graphics2D g2, int type) {
		Iterator it = items[type].iterator();
		while (it.hasNext()) {
			TimelineItem ti = (TimelineItem)(it.next());
			ti.paint(g2, this);
		}
	}
	
	/**
	 * Draws a filled triangle in the page-break row pointing down to the time, plus a line through
	 * the whole frame.
	 */
	private void paintPagebreak(Graphics2D g2, int time, int num) {
		int x = calcXpos(time);
		int px[] = new int[3];
		int py[] = new int[3];
		int ypos[] = calcYpos(TimelineItem.TYPE_PAGEBREAK, null);
		if (x < 0) return;

		px[0] = x - 4;
		px[1] = x + 5;
		px[2] = x;
		py[0] = ypos[0];
		py[1] = py[0];
		py[2] = ypos[2];
		g2.setColor(Color.blue);
		g2.fillPolygon(px, py, 3);
		g2.drawLine(x, frame.y, x, frame.y + frame.height);
	}
	
	private void paintPagebreaks(Graphics2D g2) {
		// A break at time 0 is always drawn first, so num counts pages starting at 1.
		Iterator it = items[TimelineItem.TYPE_PAGEBREAK].iterator();
		int num = 1;
		paintPagebreak(g2, 0, num);
		while (it.hasNext()) {
			TimelineItemPagebreak pb = (TimelineItemPagebreak)(it.next());
			paintPagebreak(g2, pb.getStartTime(), ++num);
		}
	}
	
	/**
	 * Page-break items draw nothing themselves, so breaks are painted here after the media rows
	 * and their lines stay on top.
	 */
	private void paintItems(Graphics2D g2) {
		paintItems(g2, TimelineItem.TYPE_IMAGE);
		paintItems(g2, TimelineItem.TYPE_AUDIO);
		paintItems(g2, TimelineItem.TYPE_TEXT);
		paintPagebreaks(g2);
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		paintFrame(g2);
		paintLabels(g2);
		paintItems(g2);
	}

	private void recalculateFrame() {
		// Width is the time span in pixels: (45000 - 0) / 100 = 450.
		frame = new Rectangle(frameXofs, frameYofs, (endTime - startTime) / timeperpixel, frameHeight);
	}
	
	private void recalculatePreferredSize() {
		// At the defaults 450 + 50 by 100 + 10 + 50, that is 500 by 160.
		preferredSize = new Dimension(frame.width + frame.x, frame.height + frame.y + framebelow);
	}
	
	public Dimension getPreferredSize() {
		return preferredSize;
	}
	
	public Dimension getMinimumSize() {
		return preferredSize;
	}
	
	/**
	 * The TransferHandler from initDragAndDrop moves the bean property internalId, so a dropped id
	 * arrives here; the matching media item is appended at the end of its row, and an unknown id
	 * only prints a warning.
	 */
	public void setInternalId(String internalId) {
		addMediaItem(medialist.findItem(internalId), -1);
	}
	
	public String getInternalId() {
		return null;
	}
	
	public void clear() {
		for (int i = 0; i <= TimelineItem.lastType; i++) {
			items[i].clear();
		}
		repaint();
	}
	
	private void initDragAndDrop() {
		setTransferHandler(new TransferHandler("internalId"));
	}
	
	/**
	 * Picks the row from y, then returns the first item in it whose contains reports a zone,
	 * writing that zone to itempos[0]; null outside the rows or when nothing matches.
	 */
	private TimelineItem findItem(int x, int y, int[] itempos) {
		int pos;
		int type = getTypeFromPos(y);
		if (type < 0) return null;
		Iterator it = items[type].iterator();
		while (it.hasNext()) {
			TimelineItem ti = (TimelineItem)(it.next());
			pos = ti.contains(x, y);
			if (pos >= 0) {
				itempos[0] = pos;
				return ti;
			}
		}
		return null;
	}

	/**
	 * Latest end time in one row, or 0 for an empty row.
	 */
	private int findEnd(int type) {
		int end = 0;
		Iterator it = items[type].iterator();
		while (it.hasNext()) {
			TimelineItem item = (TimelineItem)(it.next());
			if (item.getEndTime() > end) end = item.getEndTime();
		}
		return end;
	}
	
	/**
	 * Sets the rectangle from times and row: an image from 4000 to 8000 ms gets x 90, width 40, y
	 * 13 and height 47.
	 */
	private void updatePosition(TimelineItem ti) {
		int pos[] = calcYpos(ti.getType(), null);
		int x = calcXpos(ti.getStartTime());
		ti.setPosition(x, pos[0], calcXpos(ti.getEndTime()) - x, pos[2] - pos[0]);
	}
	
	private void updatePositions(int type) {
		Iterator it = items[type].iterator();
		while (it.hasNext()) updatePosition((TimelineItem)(it.next()));		
	}
	
	private void updatePositions() {
		for (int i = 0; i <= TimelineItem.lastType; i++) updatePositions(i);
	}
	
	/**
	 * Null items and types outside 0 to lastType are ignored; there is no repaint here, so callers
	 * repaint.
	 */
	public void addTimelineItem(TimelineItem item) {
		if (item == null) return;
		int type = item.getType();
		if (type < 0 || type > TimelineItem.lastType) return;
		items[type].add(item);
		updatePosition(item);
	}
	
	public boolean removeTimelineItem(TimelineItem item) {
		if (item == null) return false;
		int type = item.getType();
		if (type < 0 || type > TimelineItem.lastType) return false;
		return items[type].remove(item);
	}
	
	/**
	 * Each new item is 4000 ms long and starts where the last one in its row ends: with an image
	 * ending at 8000 it runs from 8000 to 12000. Media items of other classes add nothing.
	 */
	public void addMediaItem(MediaItem item, int position) {
		if (item == null) {
			System.out.println("Warning adding null item");
			return;
		}
		if (item instanceof MediaItemImage) {
			TimelineItemImage ti = new TimelineItemImage((MediaItemImage)item);
			int end = findEnd(TimelineItem.TYPE_IMAGE);
			ti.setStartTime(end);
			ti.setEndTime(end + 4000);
			addTimelineItem(ti);
		} else if (item instanceof MediaItemAudio) {
			TimelineItemAudio ti = new TimelineItemAudio((MediaItemAudio)item);
			int end = findEnd(TimelineItem.TYPE_AUDIO);
			ti.setStartTime(end);
			ti.setEndTime(end + 4000);
			addTimelineItem(ti);
		} else if (item instanceof MediaItemText) {
			TimelineItemText ti = new TimelineItemText((MediaItemText)item);
			int end = findEnd(TimelineItem.TYPE_TEXT);
			ti.setStartTime(end);
			ti.setEndTime(end + 4000);
			addTimelineItem(ti);
		}
		repaint();
	}

	/**
	 * True on the fixed time-0 marker: y in the page-break row and x within 4 pixels of frame.x.
	 */
	private boolean checkFirstPage(int x, int y) {
		if (getTypeFromPos(y) != TimelineItem.TYPE_PAGEBREAK) return false;
		if (Math.abs(x - frame.x) < 5) return true;
		return false;
	}
	
	/**
	 * The item itself is skipped so it does not collide with its own current place.
	 */
	private boolean checkCollision(TimelineItem ti, int type, int starttime, int endtime) {
		Iterator it = items[type].iterator();
		while (it.hasNext()) {
			TimelineItem ti2 = (TimelineItem)(it.next());
			if ((ti2 != ti) && (ti2.checkCollision(starttime, endtime)) ) return true;
		}
		return false;
	}
	
	/**
	 * Checks the item's own row and the page-break row. A break has equal start and end, so it
	 * blocks a range only when strictly inside: a break at 6000 blocks 4000 to 8000, one at 4000
	 * or 8000 does not.
	 */
	private boolean checkCollision(TimelineItem ti, int starttime, int endtime) {
		if (checkCollision(ti, ti.getType(), starttime, endtime)) return true;
		if (checkCollision(ti, TimelineItem.TYPE_PAGEBREAK, starttime, endtime)) return true;
		return false;
	}
	
	private void showPopup(int x, int y) {
		if (selectedobject != null) deleteitem.setEnabled(true);
		else deleteitem.setEnabled(false);
		popupmenu.show(this, x, y);
	}
	
	private class mouselistener implements MouseListener {
		
		/**
		 * A middle or right click stores the item under the pointer, or null, as the Delete target
		 * before the menu opens.
		 */
		public void mouseClicked(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3) {
				int pos[] = new int[1];
				selectedobject = findItem(e.getX(), e.getY(), pos);
				showPopup(e.getX(), e.getY());
			}
		}
		
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		
		/**
		 * On an item, remembers the zone hit; on the time-0 marker, creates a new break at the
		 * pointer time and moves it as a whole; elsewhere, clears the drag state.
		 */
		public void mousePressed(MouseEvent e) {
			int pos[] = new int[1];
			int x = e.getX();
			int y = e.getY();
			TimelineItem ti = findItem(x, y, pos);
			dragObject = ti;
			if (ti != null) {
				dragOperation = pos[0];
				dragXOffset = e.getX() - ti.getPosition().x;
			} else if (checkFirstPage(x, y)) {
				dragObject = new TimelineItemPagebreak(getTimeFromPos(x));
				addTimelineItem(dragObject);
				// a move of the whole item
				dragOperation = TimelineItem.POSITION_MIDDLE;
				dragXOffset = 0;
			} else {
				dragOperation = -1;
				dragXOffset = -1;
			}
		}
		
		public void mouseReleased(MouseEvent e) {
			// A break released under 300 ms, 3 pixels at the default scale, is removed, so a click
			// on the time-0 marker without a real drag leaves no extra break; this also drops a
			// break dragged back near the start.
			if (dragObject instanceof TimelineItemPagebreak) {
				if (dragObject.getStartTime() < 300)
					removeTimelineItem(dragObject);
			}
			dragObject = null;
		}
	}
	
	private class mousemotionlistener implements MouseMotionListener {
		/**
		 * Zone out-parameter reused by findItem on every move.
		 */
		int pos[] = new int[1];
		/**
		 * Last cursor type set, so setCursor runs only when the type changes.
		 */
		int oldcursor = -1;
		
		/**
		 * A step whose new times fail a check is dropped and the item keeps its last accepted
		 * times, so it stops at the neighbour it would overlap.
		 */
		public void mouseDragged(MouseEvent e) {
			if (dragObject == null) return;
			int newstart = dragObject.getStartTime();
			int newend = dragObject.getEndTime();
			if (dragOperation == TimelineItem.POSITION_LEFTBORDER) {
				newstart = getTimeFromPos(e.getX());
				// Keeps the item more than 5 ms long; the right border uses the same margin.
				if (newstart >= (dragObject.getEndTime() - 5)) return;
			} else if (dragOperation == TimelineItem.POSITION_RIGHTBORDER) {
				newend = getTimeFromPos(e.getX());
				if (newend <= (dragObject.getStartTime() + 5)) return;
			} else if (dragOperation == TimelineItem.POSITION_MIDDLE) {
				// Moving keeps the length: an item from 4000 to 8000 grabbed 10 pixels in, with
				// the pointer at x 210, gets start (200 - 50) * 100 = 15000 and end 19000.
				newstart = getTimeFromPos(e.getX() - dragXOffset);
				newend = dragObject.getEndTime() + newstart - dragObject.getStartTime();
			} else {
				System.out.println("Error: Unknown drag type");
				return;
			}
			if (checkCollision(dragObject, newstart, newend)) return;
			if (dragObject.getType() == TimelineItem.TYPE_PAGEBREAK) {
				// A pagebreak is checked against the image, audio and text rows.
				for (int i = 0; i <= TimelineItem.lastType; i++) {
					if (i == TimelineItem.TYPE_PAGEBREAK) continue;
					if (checkCollision(dragObject, i, newstart, newend)) return;
				}
			}
			// Times are set before updatePosition so hit testing and painting use the new
			// rectangle.
			dragObject.setStartTime(newstart);
			dragObject.setEndTime(newend);
			updatePosition(dragObject);
			repaint();
		}
		public void mouseMoved(MouseEvent e) {
			// used when nothing is under the pointer
			int ct = Cursor.DEFAULT_CURSOR;
			int x = e.getX();
			int y = e.getY();
			TimelineItem ti = findItem(x, y, pos);
			if (ti != null) {
				switch (pos[0]) {
				case TimelineItem.POSITION_LEFTBORDER:
					ct = Cursor.W_RESIZE_CURSOR;
					break;
				case TimelineItem.POSITION_RIGHTBORDER:
					ct = Cursor.E_RESIZE_CURSOR;
					break;
				case TimelineItem.POSITION_MIDDLE:
					ct = Cursor.MOVE_CURSOR;
				}
			} else if (checkFirstPage(x, y)) ct = Cursor.MOVE_CURSOR;
			if (ct != oldcursor) {
				setCursor(Cursor.getPredefinedCursor(ct));
				oldcursor = ct;
			}
		}
	}

	/**
	 * The break goes at the latest end over all rows, so the new page starts after everything
	 * placed so far.
	 */
	private void addNewPage() {
		addTimelineItem(new TimelineItemPagebreak(findEndTime()));
	}
	
	/*
	 *  Generate SMIL
	 */
	
	private int findNextPageMarker(int startpos) {
		// Smallest break time strictly after startpos, or -1 if none: with breaks at 10000 and
		// 20000, startpos 10000 gives 20000.
		Iterator it = items[TimelineItem.TYPE_PAGEBREAK].iterator();
		int minpos = Integer.MAX_VALUE;
		while (it.hasNext()) {
			TimelineItemPagebreak ti = (TimelineItemPagebreak)(it.next());
			int i = ti.getStartTime();
			if (i <= startpos) continue;
			if (i < minpos) minpos = i;
		}
		if (minpos == Integer.MAX_VALUE) return -1;
		return minpos;
	}
	
	/**
	 * Latest end over all rows including breaks, or -1 when every list is empty.
	 */
	private int findEndTime() {
		int endtime = -1;
		for (int i = 0; i <= TimelineItem.lastType; i++) {
			Iterator it = items[i].iterator();
			while (it.hasNext()) {
				TimelineItem ti = (TimelineItem)(it.next());
				if (ti.getEndTime() > endtime) endtime = ti.getEndTime();
			}
		}
		return endtime;
	}
	
	/**
	 * Drops items whose media item medialist no longer finds by internal id; page breaks carry no
	 * media and are skipped.
	 */
	public void checkElements() {
		for (int i = 0; i <= TimelineItem.lastType; i++) {
			if (i == TimelineItem.TYPE_PAGEBREAK) continue;
			Iterator it = items[i].iterator();
			while (it.hasNext()) {
				TimelineItem ti = (TimelineItem)(it.next());
				if (medialist.findItem(ti.getMediaItem().getInternalId()) == null) {
					System.out.println("Remove...");
					// Iterator.remove lets the list shrink during the loop without a
					// ConcurrentModificationException.
					it.remove();
				}
			}
		}
		repaint();
	}
	
	/**
	 * Writes one element for the part of the item inside the page, with times relative to
	 * startpos; returns false and writes nothing when they do not overlap.
	 */
	private boolean insertSMILTimelineItem(TimelineItem item, int startpos, int endpos, StringBuffer stb) {
		int pagelength = endpos - startpos;
		int starttime = item.getStartTime();
		int endtime = item.getEndTime();
		if (starttime >= endpos || endtime <= startpos) return false;
		// An item that began on an earlier page starts with this one.
		starttime = Math.max(starttime - startpos, 0);
		// For the page 10000 to 20000, an item from 12000 to 25000 gets begin 2000 ms and no dur,
		// as it reaches the page end; one from 8000 to 14000 gets no begin and dur 4000 ms.
		if (endtime > endpos) endtime = endpos;
		endtime = endtime - startpos;
		// src is the media item's getId; a region is written only for rows that name one, so audio
		// has none.
		stb.append("<" + item.getSMILName() + " src=\"" + item.getMediaItem().getId() + "\"");
		if (item.getSMILRegion() != null) {
			stb.append(" region=\"" + item.getSMILRegion() + "\"");
		}
		if (starttime > 0) stb.append(" begin=\"" + (starttime) + "ms\"");
		// dur is the clipped end minus begin.
		if (endtime < pagelength) stb.append(" dur=\"" + (endtime - starttime) + "ms\"");
		stb.append("></" + item.getSMILName() + ">\r\n");		
		return true;
	}
	
	private void insertSMILMedia(int startpos, int endpos, StringBuffer stb) {
		// Skips the break row and writes the other rows' overlapping items in list order.
		for (int i = 0; i <= TimelineItem.lastType; i++) {
			if (i == TimelineItem.TYPE_PAGEBREAK) continue;
			Iterator it = items[i].iterator();
			while (it.hasNext()) {
				TimelineItem ti = (TimelineItem)(it.next());
				insertSMILTimelineItem(ti, startpos, endpos, stb);
			}
		}
	}
	
	/**
	 * A page ends at the next break, or for the last page at the latest end over all items; par
	 * dur is that length. Returns the next break, or -1 after the last page.
	 */
	private int insertSMILPage(int startpos, StringBuffer stb) {
		int endpos = findNextPageMarker(startpos);
		int realendpos = endpos;
		if (realendpos < 0) realendpos = findEndTime();
		stb.append("<par dur=\"" + (realendpos - startpos) + "ms\">");
		insertSMILMedia(startpos, realendpos, stb);
		stb.append("</par>\r\n");
		return endpos;
	}
	
	/**
	 * Pages start at 0 and then at each later break until none is left: breaks at 10000 and 20000
	 * with items ending at 26000 give pages 0 to 10000, 10000 to 20000 and 20000 to 26000, and a
	 * count of 3.
	 */
	private int insertSMILPages(StringBuffer stb) {
		int sp = 0;
		int cnt = 0;
		do {
			sp = insertSMILPage(sp, stb);
			cnt++;
		} while (sp > 0);
		return cnt;
	}
	
	public String generateSMIL() {
		StringBuffer stb = new StringBuffer(2000);
		// A 160 by 240 pixel root with the Image region on the top half and Text on the bottom;
		// these ids match what image and text items return from getSMILRegion.
		stb.append("<smil><head><layout><root-layout height=\"240px\" width=\"160px\"/>\r\n");
		stb.append("<region id=\"Image\" top=\"0\" left=\"0\" height=\"50%\" width=\"100%\" fit=\"hidden\"/>\r\n");
		stb.append("<region id=\"Text\" top=\"50%\" left=\"0\" height=\"50%\" width=\"100%\" fit=\"hidden\"/>\r\n");
		stb.append("</layout>\r\n");
		stb.append("</head>\r\n");
		stb.append("<body>\r\n");
		insertSMILPages(stb);
		stb.append("</body>\r\n");
		stb.append("</smil>\r\n");
		return stb.toString();
	}
	
}
