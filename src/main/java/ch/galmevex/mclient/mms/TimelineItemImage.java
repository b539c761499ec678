/*
 * Wraps an image media item as an entry of the image row, exported as an img element in the Image
 * region.
 */
package ch.galmevex.mclient.mms;

public class TimelineItemImage extends TimelineItem {
	
	MediaItemImage item;
	
	public TimelineItemImage(MediaItemImage item) {
		this.item = item;
		type = TimelineItem.TYPE_IMAGE;
	}

	public MediaItem getMediaItem() {
		return item;
	}

	public String getSMILName() {
		return "img";
	}
	
	public String getSMILRegion() {
		return "Image";
	}
	
}
