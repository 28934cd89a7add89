/*
 * Static state shared by the whole client: the main design object, the persisted settings bean,
 * the data folder path set by Init, shared fonts and maps of alerts keyed by integer ids.
 */
package ClientMain;

import DataStore.InfoBean;

import TaskManage.DragDialog;

import java.awt.Font;
import java.util.HashMap;
import java.util.Timer;

import systemTray.AlertTask;

public class GlobalFields
{
	public static design obj;
	/**
	 * Stays empty until Init.setPath succeeds.
	 */
	public static String FilePath="";
	public static boolean TraySupport=true;
	public static InfoBean beanObj;
	public static DragDialog dragdialog;
	public static int dragdialog_x,id,version;
	public static boolean sendreport,sendreminder;
	public static boolean authenticationFail=false;
	/**
	 * A java.util.Timer, unlike the Swing timers in Client.
	 */
	public static Timer timer;
	public static Font font=new Font("Tahoma", Font.PLAIN, 11);
	public static Font fonts=new Font("Tahoma", Font.PLAIN, 9);
	public static HashMap<Integer,Boolean> repeatUpdate=new HashMap<Integer,Boolean>();
	public static Adminconnection admincon;
	public static SingleInstance singleObj;
	public static AlertTask alertObj;
	public static HashMap<Integer,AlertTask> alertMap=new HashMap<Integer,AlertTask>();
}
