/*
 * Holds the client's saved settings: display and filter flags, the position and size of several
 * frames, login name and password as byte arrays, server, display name and a list of accepted task
 * ids. It implements Serializable and has a no-argument constructor. The plain setters only change
 * fields. The accepted-task methods also update the tray image on the shared GlobalFields.obj and
 * call its writeBean right away.
 */
package DataStore;

import ClientMain.GlobalFields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class InfoBean implements Serializable{
	/**
	 * Defaults: duration and PBar start true and every other flag starts false.
	 */
	private boolean complete = false,hold = false, TaskSort = false, duration = true, calFilter = false, StartUp = false, PBar = true;
	/**
	 * filter starts at 1. The int fields without an initializer start at 0.
	 */
	private int frameX, frameY, date, aframeX, aframeY, tframeX, tframeY, numberOfDays, filter =1,rframeX, rframeY, sawidth, saheight;
	private int width, height, awidth, aheight, twidth, theight, rheight, rwidth,option = 1, UserId = 0,days =0, sortorder = 1;
	private String displayname = "",server ="";
	/**
	 * The constructor sets both arrays to empty byte arrays, so the getters never return null on a
	 * new bean. The getters return the stored array itself, not a copy.
	 */
	private byte [] Username, password;
	/**
	 * Accepted task ids. addNewTask keeps each id in the list at most once.
	 */
	private ArrayList<Integer> accept;
	private long Previous = 0;
	public InfoBean(){
		Username = "".getBytes();
		password = "".getBytes();
		accept = new ArrayList<>();
	}
	/**
	 * Order matters: the list is emptied before the tray image is set to false and before
	 * writeBean runs.
	 */
	public void clearAcceptedList(){
		accept.clear();
		GlobalFields.obj.systray.setTrayImage(false);
		GlobalFields.obj.writeBean();
	}
	/**
	 * A repeated id is ignored: no tray change and no writeBean call. A new id sets the tray image
	 * to true, clears the systray flag, and is then added and written.
	 */
	public void addNewTask(int taskid){
		if(!accept.contains(taskid)){
			GlobalFields.obj.systray.setTrayImage(true);
			GlobalFields.obj.systray.flag = false;
			accept.add(taskid);
			GlobalFields.obj.writeBean();
		}
	}
	/**
	 * writeBean runs only when the id was present. Any exception is swallowed, so a failure gives
	 * the caller no signal.
	 */
	public void removeAcceptedTask(int taskid){
		try{
			if(accept.contains(taskid)){
				Iterator it = accept.iterator();
				while(it.hasNext()){
					Integer i = (Integer)it.next();
					// i is unboxed here, so this compares numeric values, not Integer references.
					// The break stops after the first match.
					if(taskid == i){
						it.remove();
						break;
					}	
				}
				GlobalFields.obj.writeBean();
			}
		}catch(Exception e){}
	}
	public int getAcceptedTaskSize(){
		return accept.size();
	}
	public void setPBar(boolean PBar){
		this.PBar = PBar;
	}
	public boolean getPBar(){
		return PBar;
	}
	public void setStartUp(boolean StartUp){
		this.StartUp = StartUp;
	}
	public boolean getStartUp(){
		return StartUp;
	}
	public void setPrevious(long Previous){
		this.Previous = Previous;
	}
	public long getPrevious(){
		return Previous;
	}
	public void setServer(String server){
		this.server = server;
	}
	public String getServer(){
		return server;
	}
	public void setPassword(byte [] password){
		this.password = password;
	}
	public byte [] getPassword(){
		return password;
	}
	public void setSortOrder(int sortorder){
		this.sortorder = sortorder;
	}
	public int getSortOrder(){
		return sortorder;
	}
	public void setDays(int days){
		this.days = days;
	}
	public int getDays(){
		return days;
	}
	public void setUsername(byte [] Username){
		this.Username = Username;
	}
	public byte [] getUsername(){
		return Username;
	}
	public void setDisplayname(String displayname){
		this.displayname = displayname;
	}
	public String getDisplayname(){
		return displayname;
	}
	public void setUserId(int UserId){
		this.UserId = UserId;
	}
	public int getUserId(){
		return UserId;
	}
	public void setComplete(boolean complete){
		this.complete = complete;
	}
	public void setOnHold(boolean hold){
		this.hold = hold;
	}
	public boolean getComplete(){
		return complete;
	}
	public boolean getOnHold(){
		return hold;
	}
	public void setCalFilter(boolean calFilter){
		this.calFilter = calFilter;
	}
	public boolean getCalFilter(){
		return calFilter;
	}
	public void setFramePosition(int frameX, int frameY){
		this.frameX = frameX;
		this.frameY = frameY;
	}
	public int getFrameX(){
		return frameX;
	}
	public int getFrameY(){
		return frameY;
	}
	/**
	 * Height comes first and width second, which is the reverse of the field order. The other size
	 * setters use the same order.
	 */
	public void setSize(int height, int width){
		this.width = width;
		this.height = height;
	}
	public int getHeight(){
		return height;
	}
	public int getWidth(){
		return width;
	}
	public void setAddTaskFramePosition(int frameX, int frameY){
		aframeX = frameX;
		aframeY = frameY;
	}
	public int getAddTaskFrameX(){
		return aframeX;
	}
	public int getAddTaskFrameY(){
		return aframeY;
	}
	public void setAddTaskSize(int height, int width){
		awidth = width;
		aheight = height;
	}
	public void setSharedTaskSize(int height, int width){
		sawidth = width;
		saheight = height;
	}
	public int getSharedTaskHeight(){
		return saheight;
	}
	public int getSharedTaskWidth(){
		return sawidth;
	}
	public int getAddTaskHeight(){
		return aheight;
	}
	public int getAddTaskWidth(){
		return awidth;
	}
	public void setTimelineFramePosition(int frameX, int frameY){
		tframeX = frameX;
		tframeY = frameY;
	}
	public int getTimelineFrameX(){
		return tframeX;
	}
	public int getTimelineFrameY(){
		return tframeY;
	}
	public void setTimelineSize(int height, int width){
		twidth = width;
		theight = height;
	}
	public int getTimelineHeight(){
		return theight;
	}
	public int getTimelineWidth(){
		return twidth;
	}
	public void setReportFramePosition(int frameX, int frameY){
		rframeX = frameX;
		rframeY = frameY;
	}
	public int getReportFrameX(){
		return rframeX;
	}
	public int getReportFrameY(){
		return rframeY;
	}
	public void setReportSize(int height, int width){
		rwidth = width;
		rheight = height;
	}
	public int getReportHeight(){
		return rheight;
	}
	public int getReportWidth(){
		return rwidth;
	}
	public void setDate(int date){
		this.date = date;
	}
	/**
	 * This writes numberOfDays. The separate days field is set only by setDays.
	 */
	public void setNumberOfDays(int days){
		numberOfDays = days;
	}
	public int getDate(){
		return date;
	}
	public int getNumberOfDays(){
		return numberOfDays;
	}
	public void setTaskSort(boolean sort){
		this.TaskSort = sort;
	}
	public boolean getTaskSort(){
		return TaskSort;
	}
	public void setduration(boolean dur){
		this.duration = dur;
	}
	public boolean getduration(){
		return duration;
	}
	public void setFilter(int filter){
		this.filter = filter;
	}
	public int getFilter(){
		return filter;
	}
	public void setSelectedOption(int option){
		this.option = option;
	}
	public int getSelectedOption(){
		return option;
	}
}
