/*
 * Wraps a text media item as an entry of the text row, exported as a text element in the Text
 * region.
 */
package ch.galmevex.mclient.mms;

public class TimelineItemText extends TimelineItem {
	
	MediaItemText item;
	
	public TimelineItemText(MediaItemText item) {
		this.item = item;
		type = TimelineItem.TYPE_TEXT;
	}
	
	public MediaItem getMediaItem() {
		return item;
	}
	
	public String getSMILName() {
		return "text";
	}
	
	public String getSMILRegion() {
		return "Text";
	}
	
}
