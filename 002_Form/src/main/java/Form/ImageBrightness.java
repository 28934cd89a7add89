/*
 * Swaps a label's icon between a brightened copy of an image and the image as given.
 */
package Form;

import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ImageBrightness
{
	public void increaseImageBrightness(JLabel c,BufferedImage image,boolean flag,boolean min)
	{
		if (flag)
		{
			// Each sample becomes sample*scaleFactor+20, clamped to the band's range; e.g. 100
			// becomes 120, or 170 when min is true.
			float offset = 20.0f;
			float scaleFactor = 1.0f;
			
			if (min)
				scaleFactor = 1.5f;
			
			RescaleOp op = new RescaleOp(scaleFactor, offset, null);
			
			BufferedImage brighter = op.filter(image, null);
			

			c.setIcon(new ImageIcon(brighter));
		}
		else
		{
			// Four factors, one per band, so alpha is scaled too; e.g. a sample of 100 becomes
			// 120.
			float[] factors = new float[]{1.2f, 1.2f, 1.2f, 1.2f};
			
			float[] offsets = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
			
			RescaleOp op = new RescaleOp(factors, offsets, null);
			
			BufferedImage brighter = op.filter(image, null);
			

			c.setIcon(new ImageIcon(brighter));
		}
	}
	
	public void decreaseImageBrightness(JLabel c,BufferedImage image)
	{		
		// Shows the passed image unchanged.
		c.setIcon(new ImageIcon(image));
	}
}
