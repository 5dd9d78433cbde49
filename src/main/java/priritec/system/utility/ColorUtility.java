package priritec.system.utility;

import java.awt.Color;

import priritec.system.manage.BasicApplicationManager;

/** Contains routines that can manipulate colors and on how they are stored and viewed. */
public class ColorUtility {

	/** Converts the given 6 character string (representing a color), to a Color object for viewing.  The string
	 *  can be either lower or upper case and will always be interpreted as a hexadecimal value.
	 *  @return The equivalent color object, or null if the given string does not have 6 characters or could
	 *  not be parsed. */
	public static Color fromHexString ( String hexColorString )
	{
		Color       color = null;
		int         red = 0;
		int         green = 0;
		int         blue = 0;

		// A null string throws here, because the length is read before any check.
		if ( hexColorString.length() != 6 ) return null;

		try
		{
			// Two hex digits per channel, so "0A10FF" gives red 10, green 16, blue 255. A sign or
			// other non-hex input throws and is reported, and null is returned.
			red = Integer.parseInt(hexColorString.substring(0,2),16);
			green = Integer.parseInt(hexColorString.substring(2,4),16);
			blue = Integer.parseInt(hexColorString.substring(4),16);

			color = new Color(red,green,blue);
		}
		catch ( Throwable th )
		{
			// The false flag is passed straight through to the handler. Either way the caller
			// still gets null.
			BasicApplicationManager.handleError(th,false);
		}

		return color;
	}

	/** Converts the given color to a 6 character hexadecimal string of its red, green and blue values. */
	public static String toHexString ( Color color )
	{
		StringBuffer    buff = new StringBuffer(6);
		int             clr = 0;

		// Each channel is padded to two digits, so red 10 becomes "0a" and the result is always 6
		// lowercase characters.
		clr = color.getRed();
		if ( clr < 16 ) buff.append('0');
		buff.append(Integer.toHexString(clr));

		clr = color.getGreen();
		if ( clr < 16 ) buff.append('0');
		buff.append(Integer.toHexString(clr));

		clr = color.getBlue();
		if ( clr < 16 ) buff.append('0');
		buff.append(Integer.toHexString(clr));

		return buff.toString();
	}
}
