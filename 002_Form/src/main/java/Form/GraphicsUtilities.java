/*
 * Reads an image with ImageIO and draws it into a new image with the same size and transparency,
 * created from the default screen's configuration. Drawing the copy later needs no pixel
 * conversion. In a headless environment, the screen lookup throws HeadlessException.
 */
package Form;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/*
 * Loads images into the pixel layout of the screen, so they draw fast.
 */
public class GraphicsUtilities
{
	public static BufferedImage loadCompatibleImage(URL resource) throws IOException
	{
		BufferedImage image = ImageIO.read(resource);
		// ImageIO.read returns null when no reader accepts the data, so that case becomes an
		// IOException here.
		if(image == null)
			throw new IOException("Unreadable image: " + resource);
		GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getDefaultConfiguration();
		BufferedImage compatible = config.createCompatibleImage(image.getWidth(), image.getHeight(),
				image.getTransparency());
		Graphics2D g = compatible.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return compatible;
	}
}
