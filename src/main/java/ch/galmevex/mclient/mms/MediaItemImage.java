package ch.galmevex.mclient.mms;

import ch.galmevex.mclient.mms.preview.Phone;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * An image, which can be scaled down for the screen of a phone.
 * The original bytes are kept, so every adaptation starts from them.
 */
public class MediaItemImage extends MediaItem {

    byte[] original;

    public MediaItemImage(URL source, String contentType) throws IOException {
        super(source, contentType);
        original = data;
        icon = new ImageIcon(data);
    }

    /**
     * Scale the image down to fit the screen of the phone, keeping its
     * proportions and its format. An image that fits already stays as it is.
     * @param phone the phone to adapt to, or null for the original image
     */
    public void adapt(Phone phone) throws IOException {
        data = original;
        if (phone != null) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(original));
            Dimension screen = phone.getScreenSize();
            double scale = Math.min((double) screen.width / image.getWidth(),
                                    (double) screen.height / image.getHeight());
            if (scale < 1) {
                int width = Math.max(1, (int) (image.getWidth() * scale));
                int height = Math.max(1, (int) (image.getHeight() * scale));
                // JPEG has no alpha channel
                BufferedImage scaled = new BufferedImage(width, height, contentType.equals("image/jpeg") ?
                                                         BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
                Graphics2D g2 = scaled.createGraphics();
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g2.drawImage(image, 0, 0, width, height, null);
                g2.dispose();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // image/gif, image/jpeg and image/png give the format names gif, jpeg and png
                ImageIO.write(scaled, contentType.substring(6), bos);
                data = bos.toByteArray();
            }
        }
        icon = new ImageIcon(data);
    }
}
