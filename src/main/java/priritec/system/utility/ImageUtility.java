package priritec.system.utility;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/** Contains routines that can manipulate images for use with an Image Icon and on how they are stored and viewed.
 *  Most of the routines contained in this class returned a new Image Icon rather than modifying the given one. */
public class ImageUtility {

	/** Creates a new disabled version of the given image icon.  This is the same image rendered faded or
	 *  greyed-out. */
	public static ImageIcon createDisabledImageIcon ( ImageIcon sourceIcon )
	{
		// Brighter and 90 percent give the faded disabled look.
		return createGrayScaleImageIcon(sourceIcon,true,90);
	}

	/** Creates a new grey-scale version of the given image icon.  This is the same image rendered faded or
	 *  greyed-out. */
	public static ImageIcon createGrayScaleImageIcon ( ImageIcon sourceIcon, boolean brighter, int percent )
	{
		GrayFilter  grayer = null;

		grayer = new GrayFilter(brighter,percent);

		return new ImageIcon(Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(sourceIcon.getImage().getSource(),grayer)));
	}

	/** Applies the given alpha value to the icon image.  Note that the transparency
	 *  value needs to be between 0 and 255, where 0 is completely transparent and 255 is completely opaque.
	 *  @throws IllegalArgumentException if the given transparency amount is outside the valid range of transparency. */
	public static ImageIcon createTransparentImageIcon ( ImageIcon sourceIcon, int alpha )
	{
		AlphaFilter              filter = null;
		ImageProducer            srcProd = null;
		ImageProducer            filtProd = null;
		Image                    newImg = null;

		filter = new AlphaFilter(alpha);
		srcProd = sourceIcon.getImage().getSource();
		filtProd = new FilteredImageSource(srcProd,filter);
		newImg = Toolkit.getDefaultToolkit().createImage(filtProd);

		return new ImageIcon(newImg);
	}

			//	INNER CLASS

	/** RGB Image filter that changes a specified color (old color) to another specified color (new color).
	 *  This is useful for rendering color icons/images with a different color scheme.
	 *  This filter supports an IndexColorModel. */
	public static class ColorSwapFilter extends RGBImageFilter {

			//	INSTANCE VARIABLES

		/** The rgb value of the old color that is to be replaced with the new color. */
		private int     oldRgb;

		/** The rgb value of the new color that will replace all the old color instances in the image being filtered. */
		private int     newRgb;

			//	CONSTRUCTORS and INITIALIZERS

		/** Constructor. */
		public ColorSwapFilter ( Color oldColor, Color newColor )
		{
			oldRgb = 0;
			newRgb = 0;
			// Filtering the palette rather than each pixel is allowed because filterRGB ignores x
			// and y.
			canFilterIndexColorModel = true;

			setOldColor(oldColor);
			setNewColor(newColor);
		}

			//	INSTANCE METHODS

		/** If the current RGB value matches the RGB value registered as the old color, than the value of the new
		 *  color is returned, otherwise the given RGB value is simply returned. */
		public int filterRGB ( int x, int y, int rgb )
		{
			if ( rgb == oldRgb )
			{
				rgb = newRgb;
			}

			return rgb;
		}

		/** Sets the new color that replaces all instances of the old color when the image is filtered. */
		public void setNewColor ( Color clr )
		{
			// The alpha is forced to 255, so only opaque pixels with exactly this RGB are matched
			// or produced.
			newRgb = clr.getRGB() | 0xFF000000;
		}

		/** Sets the old color that will be replaced with the new color when the image is filtered. */
		public void setOldColor ( Color clr )
		{
			oldRgb = clr.getRGB() | 0xFF000000;
		}
	}


	/** RGB Image filter that sets the alpha (transparency) value of an entire image.
	 *  This filter supports an IndexColorModel. */
	public static class AlphaFilter extends RGBImageFilter {

			//	INSTANCE VARIABLES

		/** The alpha value shifted into the alpha bits of an RGB color pixel. */
		private final int       alphaMask;

			//	CONSTRUCTORS and INITIALIZERS

		/** Constructor. */
		public AlphaFilter ( int alpha )
		{
			if ( alpha < 0 || alpha > 255 )
			{
				throw new IllegalArgumentException("Alpha must be between 0 and 255.  Invalid Alpha: " + alpha);
			}

			// Alpha 128 becomes the mask 0x80000000. The & keeps only the top byte.
			alphaMask = (alpha << 24) & 0xFF000000;
			canFilterIndexColorModel = true;
		}

			//	INSTANCE METHODS

		/** Distributes the defined alpha value evenly throughout the entire image. */
		public int filterRGB ( int x, int y, int rgb )
		{
			// The source alpha is dropped and every pixel gets the same alpha. Fully transparent
			// pixels become visible again.
			return ( (rgb & 0x00ffffff) | alphaMask );
		}
	}
}
