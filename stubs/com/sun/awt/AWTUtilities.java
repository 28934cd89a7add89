/*
 * Stand-in for com.sun.awt.AWTUtilities, the JDK-internal class that older JDKs
 * offered for shaped windows and that has been removed from the JDK.
 * Only the member the code calls is here, done with the public Window.setShape.
 */
package com.sun.awt;

import java.awt.Shape;
import java.awt.Window;

public class AWTUtilities
{
	public static void setWindowShape(Window window, Shape shape)
	{
		window.setShape(shape);
	}
}
