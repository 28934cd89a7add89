package Form;

import java.awt.Desktop;
import java.net.URI;

/*
 * Opens a web page in the default browser.
 */
public class OpenBrowser
{
	public void BrowserWin(String url)
	{
		try
		{
			if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
	}
}
