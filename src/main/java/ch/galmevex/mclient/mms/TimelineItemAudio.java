/*
 * Wraps an audio media item as an entry of the audio row, exported as an audio element with no
 * region.
 */
package ch.galmevex.mclient.mms;

public class TimelineItemAudio extends TimelineItem {
	
	MediaItemAudio item;
	
	public TimelineItemAudio(MediaItemAudio item) {
		this.item = item;
		type = TimelineItem.TYPE_AUDIO;
	}

	public MediaItem getMediaItem() {
		return item;
	}

	public String getSMILName() {
		return "audio";
	}
	
	public String getSMILRegion() {
		return null;
	}

}
