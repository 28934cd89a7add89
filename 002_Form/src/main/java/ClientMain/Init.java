/*
 * Prepares local storage at startup by creating the data folders under the user's default
 * directory and loading the saved settings bean, or a fresh one.
 */
package ClientMain;

import DataStore.InfoBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class Init 
{
	Init() 
	{
		// setPath must run first because initBean reads the path it sets.
		setPath();
		initBean();
	}
	void setPath()
	{	
		try
		{
			// Loads the SQLite JDBC driver; if this or a later step throws, no folder is made and
			// FilePath stays empty.
			Class.forName("org.sqlite.JDBC");
			JFileChooser fr=new JFileChooser();
			FileSystemView fw=fr.getFileSystemView();
			String srcPath=fw.getDefaultDirectory()+File.separator+"ToToDo";
			if(! srcPath.equals(""))
			{
			    File f=new File(srcPath);
				f.mkdir();
				GlobalFields.FilePath=srcPath+File.separator+"res";
				File file=new File(GlobalFields.FilePath);
				file.mkdir();
			}
		}
		catch(Exception e){}
	}
	void initBean()
	{
		File f=new File(GlobalFields.FilePath+File.separator+"InfoBean.txt");
		if(f.exists())
		{
			try
			{
				FileInputStream fis=new FileInputStream(f);
				ObjectInputStream inStream=new ObjectInputStream(fis);
				// Any read or cast failure falls back to a new bean.
				GlobalFields.beanObj=(InfoBean)inStream.readObject();
			}
			catch(Exception fe){GlobalFields.beanObj=new InfoBean();}
		}
		else
			GlobalFields.beanObj=new InfoBean();
	}
}
