package search;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/*
 * The highlighter of a searchable text component; painter marks the found words
 * in the given colour (null: the component's selection colour).
 */
public class TextHighlighter extends DefaultHighlighter
{
	final Highlighter.HighlightPainter painter;
	public TextHighlighter(Color color)
	{
		painter = new DefaultHighlighter.DefaultHighlightPainter(color);
	}
}
