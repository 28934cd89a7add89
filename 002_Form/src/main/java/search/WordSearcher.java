package search;

import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/*
 * Finds a word in a text component (ignoring case): highlights every match and
 * returns the offset of the next one from lastIndex, so repeated searches step
 * through the matches.
 */
public class WordSearcher
{
	public int lastIndex = 0;
	private JTextComponent comp;
	public WordSearcher(JTextComponent comp)
	{
		this.comp = comp;
	}
	//offset of the next match, or -1 when the word is not found
	public int search(String word)
	{
		Highlighter highlighter = comp.getHighlighter();
		Highlighter.HighlightPainter painter = ((TextHighlighter) highlighter).painter;
		for(Highlighter.Highlight h : highlighter.getHighlights())
		{
			if(h.getPainter() == painter)
				highlighter.removeHighlight(h);
		}
		if(word == null || word.isEmpty())
			return -1;
		String text;
		try
		{
			text = comp.getDocument().getText(0, comp.getDocument().getLength());
		}
		catch(BadLocationException e)
		{
			return -1;
		}
		int first = -1,top = -1;
		for(int i = 0; i + word.length() <= text.length(); i++)
		{
			if(!text.regionMatches(true, i, word, 0, word.length()))
				continue;
			try
			{
				highlighter.addHighlight(i, i + word.length(), painter);
			}
			catch(BadLocationException e)
			{
			}
			if(top == -1)
				top = i;
			if(first == -1 && i >= lastIndex)
				first = i;
			i += word.length() - 1;
		}
		if(first == -1)
			first = top;	//past the last match: start again from the top
		if(first != -1)
			lastIndex = first + word.length();
		return first;
	}
}
