/*
 * Interprets one decoded JSON message from the admin server and applies it to the shared client
 * state. processCommand reads the numeric "Id" field and dispatches to a handler. The handlers
 * update the main screen reached through AdminMain.screenobj, the shared maps in GlobalFields and
 * AdminMain.userlist, and in a few cases send follow-up requests through AdminMain.con. Each
 * handler reads only the keys of its own message kind, so an instance must be built with the
 * message before processCommand is called. Most handlers catch their own exceptions, and anything
 * that escapes is printed by processCommand.
 */
package Datastore;

import AdminTool.AdminMain;
import TaskManage.TaskProperties;
import AdminTool.userdetails;

import ManageProject.AddProject;

import ManageUser.ManageUserForm;
import ManageUser.Statuspopup;
import ManageUser.statusdialog;

import StatusReport.ReportBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CmdProcess {
	/**
	 * The message being processed; every handler reads its fields from here or from the copy
	 * passed to it.
	 */
	JSONObject obj;
	public CmdProcess(JSONObject json){
		obj=json;
	}
	/**
	 * Dispatches on the message code; codes not listed fall to the empty default and are ignored,
	 * and a missing or non-numeric "Id" throws inside the try and is only printed.
	 */
	public void processCommand(){
		 try {
			Long l=(Long) obj.get("Id");
			int cmd=l.intValue();
			
			switch(cmd){
			
			case 12:	DisplayUserList();
						break; 
						
			case 23   :  SetUserId();
						break;
			
			// Group-creation reply: "G" holds the new group id (0 when the server refused it) and
			// "N" the group name.
			case 27   : 	 
						    l=(Long)obj.get("G");
						    String gname=(String)obj.get("N");
							SetGroupId(l.intValue(),gname);
							break;
							
			case 29	   :	 SetGroupList();
							break;
		
			// Login reply: sendGroupRequest must run first because it stores the role and user id
			// from this message before the other two requests go out.
			case 31 	:	 sendGroupRequest();
							sendProjectRequest();
							sendTemplateRequest();
							break;
		
			// Failures while filling the report user combo box are swallowed so they cannot reach
			// the outer handler.
			case 33	   :	JSONObject json=(JSONObject)obj.get("U");	
							try {AdminMain.screenobj.tlist.Task_2.SetTaskUser(json);
							 	AdminMain.screenobj.tlist.Task_2.setreportcombobox();
							} catch(Exception e)
							{}
							break; 
		
			case 37 	:	  
							l=(Long)obj.get("P");	
							String pname=(String)obj.get("N");	
							SetProjectId(l.intValue(),pname);
							break; 
			
			// Project list reply; the resize flag on AdminMain is raised before the project panel
			// is rebuilt.
			case 39 	: 	AdminMain.resize=true;
							SetProjectList();
							break;
		
			case 44 	: 	setTemplate();
							break;
		
			case 48 	:	SetReport(obj);
							break; 
								 
			// Codes 50 and 18 do the same two calls and differ only in the boolean passed to
			// setTask.
			case 50  	:	AdminMain.screenobj.tlist.setJSON(obj);
							AdminMain.screenobj.tlist.setTask(true,obj);
							break; 
         
			case 62		:	 setTaskGrid(obj); 
			                break;
			                
			case 64 	:	 setDescription(obj);
							 break;
							 
			case 70		:     AdminMain.screenobj.tlist.setAllTask(obj);
							 break;
						 
			case 77 	:		AdminMain.screenobj.closeadmin(); 
								break;
		
			case 81		:	 updateClientModification(obj);
							 break;
		
			case 85		:	 AdminMain.screenobj.setExtendedState(Frame.NORMAL);						 
							 AdminMain.screenobj.setVisible(true);
							 break;
			case 88		:	Setstatuslist(obj);
							break;
			case 18     :   AdminMain.screenobj.tlist.setJSON(obj);
			                AdminMain.screenobj.tlist.setTask(false,obj);                      
												 break;
			
			default      :  break;							  
		}  
	}catch(Exception e){
		e.printStackTrace();
	}
 }
	/**
	 * Applies a change another client made to one task: finds the table row whose first-column key
	 * holds task id "SID", patches the matching TaskProperties fields and visible cells, then
	 * rebuilds and re-sorts the table while keeping the selected task selected.
	 */
	private void updateClientModification(JSONObject obj) {
		
		// The "U" value read here is overwritten at once by "SID" and is not used.
		Long l=(Long)obj.get("U");
		
		l=(Long)obj.get("SID");
		int taskid = l.intValue();
		int count = AdminMain.screenobj.tlist.dm.getRowCount();
		for(int i=0;i<count;i++)
		{
			// first column holds title^taskid^status
			String val=(String)AdminMain.screenobj.tlist.dm.getValueAt(i,0);
			StringTokenizer token = new StringTokenizer(val,"^");
			token.nextToken();
			// The task id is the second '^'-separated token; a cell with fewer tokens throws
			// NoSuchElementException and aborts the whole update.
			int _taskid = Integer.parseInt(token.nextToken());
			
			
		// Only the first matching row is handled; the break at the end of this block leaves the
		// loop.
		if(taskid==_taskid)
		{
		
		// "T" carries only the changed fields, so each one below is applied only when its key is
		// present.
		JSONObject task=(JSONObject)obj.get("T");
		TaskProperties tp = (TaskProperties)AdminMain.screenobj.tlist.hmap.get(taskid);
					 		// Progress "O" arrives as a numeric string; the cell shows it with "
					 		// %" and changes only when it differs from the stored value.
					 		if(task.containsKey("O")) 
      						{
      						   String taskProgress  =(String)task.get("O");
      						   int p = Integer.parseInt(taskProgress);
							   if(!tp.progress.equalsIgnoreCase(taskProgress))
							   {
								 tp.progress = taskProgress;
								if(AdminMain.screenobj.tlist.headerStr.contains("Progress")){ 
								 	AdminMain.screenobj.tlist.dm.setValueAt(tp.progress+" %",i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Progress")));
								 }
								 // Reaching exactly 100 marks the task complete ("C") and takes
								 // the completion time from "C" as epoch milliseconds when
								 // present.
								 if(p==100)
	                             {
	                                 	tp.Status="C";
										
	         							if(task.containsKey("C"))
	          							{
		                                  Long lng =(Long)task.get("C");
		                                  GregorianCalendar gc = new GregorianCalendar();
		                                  gc.setTimeInMillis(lng);
		                                  tp.Completedate = gc;   
	                                    }
	                                    // The title cell stores "title^taskid^status", so its
	                                    // third token is replaced to keep the row's status in step
	                                    // with tp.Status.
	                                    String s1 = AdminMain.screenobj.tlist.dm.getValueAt(i,0).toString();
										StringTokenizer tokenizer = new StringTokenizer(s1,"^");
										String title = tokenizer.nextToken();                                    
										String _key=tokenizer.nextToken();   
										String t1 = title+"^"+_key+"^C";
									    AdminMain.screenobj.tlist.dm.setValueAt(t1,i,AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
		                                   
		    
										if(AdminMain.screenobj.tlist.headerStr.contains("Status"))
	                                    {
	                                    	AdminMain.screenobj.tlist.dm.setValueAt(AdminMain.screenobj.getstatus("C"),i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Status")) );
	                                    } 
	                            
						         }
								 
      						}
						}
      					// Status "A" is applied only when it differs, ignoring case, from the
      					// stored status.
      					if(task.containsKey("A"))
                        {
                        	 String status = (String)task.get("A");
                             if(!tp.Status.equalsIgnoreCase(status))
                             {
                                 if(status.equalsIgnoreCase("C"))
                                 {
									 // A completed status forces progress to 100, the mirror of
									 // the progress rule above.
									 tp.progress = String.valueOf(100);
									 if(AdminMain.screenobj.tlist.headerStr.contains("Progress")){ 
									 	AdminMain.screenobj.tlist.dm.setValueAt(tp.progress+" %",i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Progress")));
									 } 
                                 }
                                                            
                                 tp.Status = status;
								 // An empty status is stored as a single space so the
								 // "title^id^status" cell keeps three tokens.
								 if(tp.Status.isEmpty())
								 {
								 	tp.Status = " ";	
								 }
                                // The overdue flag is "^1" when the due date lies before the
                                // current time with seconds and milliseconds cleared, otherwise
                                // "^0".
                                String isvld = "^0";
								try{
                                     if(tp.duedate!= null)
                                     {
                                         GregorianCalendar gc = new GregorianCalendar();
                                         gc.set(Calendar.SECOND,0);
                                         gc.set(Calendar.MILLISECOND,0);
                                         if(tp.duedate.before(gc))
                                             isvld = "^1";
                                     }
								 						
								 	} catch(Exception e)
								 	{}
								 	status = tp.Status;
								    if(tp.Status.isEmpty())
								 	{
								 		status = " ";	
								 	}
								 String s1 = AdminMain.screenobj.tlist.dm.getValueAt(i,AdminMain.screenobj.tlist.tcm.getColumnIndex("Title")).toString();
                                 StringTokenizer tokenizer = new StringTokenizer(s1,"^");
								 String title = tokenizer.nextToken();                                    
								 String _key=tokenizer.nextToken();   
								 String t1 = title+"^"+_key+"^"+tp.Status;
							     AdminMain.screenobj.tlist.dm.setValueAt(t1,i,AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
								 if(AdminMain.screenobj.tlist.headerStr.contains("Status"))
								 {
								 	AdminMain.screenobj.tlist.dm.setValueAt(AdminMain.screenobj.getstatus(tp.Status),i,AdminMain.screenobj.tlist.tcm.getColumnIndex("Status"));
                                  }
                                  // This overwrites the Progress cell with "progress^flag^status";
                                  // for example progress "100", not overdue and status "C" give
                                  // "100^0^C".
                                  if(AdminMain.screenobj.tlist.headerStr.contains("Progress")) 
                                    AdminMain.screenobj.tlist.dm.setValueAt(tp.progress+isvld+"^"+status,i,AdminMain.screenobj.tlist.tcm.getColumnIndex("Progress"));
							                                          
								 AdminMain.screenobj.tlist.dm.fireTableDataChanged();
                             }
                         
                    	}
						// Priority "P" is a numeric string kept raw in tp.Priority and shown as a
						// label in the Priority column.
						if(task.containsKey("P"))
						{
							 String s1 = (String)task.get("P");
                             tp.Priority = s1;
							 int _priority = Integer.parseInt(s1);
								String priority = "";
								// Values 1 to 4 map to Urgent, High, Medium and Low; any other
								// number leaves the cell empty, and a non-numeric string throws.
								switch(_priority)
								{
									case 1:priority="Urgent";break;
									case 2:priority="High";break;
									case 3:priority="Medium";break;
									case 4:priority="Low";break;
								}
							    if(AdminMain.screenobj.tlist.headerStr.contains("Priority"))
                                AdminMain.screenobj.tlist.dm.setValueAt(priority,i,AdminMain.screenobj.tlist.tcm.getColumnIndex("Priority"));
								 
								AdminMain.screenobj.tlist.dm.fireTableDataChanged();
                         
						}
						// Due date "U" is epoch milliseconds; null or 0 clears both the stored
						// date and the cell.
						if(task.containsKey("U")){
							Long lng =(Long)task.get("U");
								
							if( lng == null || lng == 0)
								{
								
									tp.duedate = null;
									if(AdminMain.screenobj.tlist.headerStr.contains("Due Date"))
									AdminMain.screenobj.tlist.dm.setValueAt("",i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel
									(AdminMain.screenobj.tlist.tcm.getColumnIndex("Due Date")));
								}
								else
								{
									GregorianCalendar gc = new GregorianCalendar();
									gc.setTimeInMillis(lng);
									tp.duedate = gc;
									// Shown as month abbreviation, day, a spaced comma, year and
									// 12-hour time with AM/PM.
									String _duedate = new SimpleDateFormat("MMM dd , yyyy hh:mm a").format(tp.duedate.getTime());
								
									if(AdminMain.screenobj.tlist.headerStr.contains("Due Date"))
									AdminMain.screenobj.tlist.dm.setValueAt(_duedate,i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel
									(AdminMain.screenobj.tlist.tcm.getColumnIndex("Due Date")));
							}
						}
						// Start date "S" follows the same rules as the due date: 0 or null clears
						// it, otherwise it is formatted with the same pattern.
						if(task.containsKey("S")){
							Long lng =(Long)task.get("S");
							if( lng == null || lng == 0)
								{								
									tp.startdate = null;
									if(AdminMain.screenobj.tlist.headerStr.contains("Start Date"))
									AdminMain.screenobj.tlist.dm.setValueAt("",i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel
									(AdminMain.screenobj.tlist.tcm.getColumnIndex("Start Date")));
								}
								else
								{
									GregorianCalendar gc = new GregorianCalendar();
									gc.setTimeInMillis(lng);
									tp.startdate = gc;
									String _startdate = new SimpleDateFormat("MMM dd , yyyy hh:mm a").format(tp.startdate.getTime());
									
									if(AdminMain.screenobj.tlist.headerStr.contains("Start Date"))
									AdminMain.screenobj.tlist.dm.setValueAt(_startdate,i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel
									(AdminMain.screenobj.tlist.tcm.getColumnIndex("Start Date")));
							}
						}
						// The selected task id is read before the rows are cleared; with no
						// selection getSelectedRow gives -1, the lookup throws, and taskid1 stays
						// 0.
						int taskid1=0;
						try
						{
							int row=AdminMain.screenobj.tlist.jTable1.getSelectedRow();
							String _val=(String)AdminMain.screenobj.tlist.dm.getValueAt(row,0);
				
							StringTokenizer _token = new StringTokenizer(_val,"^");
				
					   		_token.nextToken();
                        	taskid1 = Integer.parseInt(_token.nextToken());
						}catch(Exception e){}
                   
						// All tasks in hmap are gathered, including the one just changed, and the
						// table rows are cleared before the list is passed on.
						AdminMain.screenobj.tlist.hmap.put(taskid, tp);
						List tlist = new ArrayList();
						AdminMain.screenobj.tlist.dm.getDataVector().removeAllElements();
						AdminMain.screenobj.tlist.dm.fireTableDataChanged();
						
						Iterator itr = AdminMain.screenobj.tlist.hmap.keySet().iterator();
						while(itr.hasNext())
						{
							TaskProperties tpp = (TaskProperties)AdminMain.screenobj.tlist.hmap.get((itr.next()));
							tlist.add(tpp);   		
						}
						// The same list is published as GlobalFields.tasklist after
						// sortprioritytask has run on it.
						AdminMain.screenobj.tlist.sortprioritytask(tlist);
    		   			GlobalFields.tasklist = tlist;
						int j=0;
						int cnt = AdminMain.screenobj.tlist.dm.getRowCount();
						// Scans whatever rows the table holds now and reselects the row whose task
						// id matches the one saved earlier; if none matches, nothing is selected.
						while(j<cnt)
						{
							String temp = (String)AdminMain.screenobj.tlist.dm.getValueAt(j,0);
							StringTokenizer tokenizer = new StringTokenizer(temp,"^");
							tokenizer.nextToken();  
							int _taskid2 = Integer.parseInt(tokenizer.nextToken());
							if(taskid1!=_taskid2)          
								j++;
        		        	else
            		        {
								AdminMain.screenobj.tlist.jTable1.setRowSelectionInterval(j,j);
                        		break;
                			}        
                		}

						break;
												
					}
				}
		   
				// Re-applies the user's column sort by sortcol and the sortasc direction; a sort
				// column missing from the header throws and is ignored.
				try{
				
				AdminMain.screenobj.tlist.sortTableonColumnIndex
				(AdminMain.screenobj.tlist.jTable1.getTableHeader().getColumnModel().
					getColumnIndex(AdminMain.screenobj.tlist.sortcol),AdminMain.screenobj.sortasc);
				
   		   		}catch(Exception e){}
			
   
		}
	/**
	 * "S" is "taskid^flag" and "D" is an array whose first element is the new description; the
	 * task in hmap is updated, and then the task tab opens when the flag is "0" and the notes view
	 * opens otherwise.
	 */
	private void setDescription(JSONObject obj) {
		 try {
			 String s = (String)obj.get("S");			
			 StringTokenizer token = new StringTokenizer(s,"^");
			 int staskid = Integer.parseInt(token.nextToken());
			 String f = token.nextToken();
			 JSONArray array=(JSONArray)obj.get("D");
			 String des = (String)array.get(0);
			 TaskProperties tp = (TaskProperties)AdminMain.screenobj.tlist.hmap.get(new Integer(staskid));
			 tp.Description = des;
			 AdminMain.screenobj.tlist.hmap.put(new Integer(staskid),tp);
		
			 {
			 if(f.equals("0"))
				AdminMain.screenobj.tlist.setTaskTab(staskid);
			 else
				AdminMain.screenobj.tlist.setNotes(staskid);
			 }
			 } catch(Exception e){}
	
	}
	/**
	 * Confirms a task created on this client: "T" is the temporary id in GlobalFields.tempTask and
	 * "S" the server-assigned id that becomes the task's key in hmap.
	 */
	private void setTaskGrid(JSONObject obj) {
			 try{
			 Vector vec;
			 boolean addtaskgrid=false;
			 Long l = (Long)obj.get("T");
			 int id =l.intValue();
             l = (Long)obj.get("S");
			 int sid=l.intValue();

		     TaskProperties prop = GlobalFields.tempTask.get(id);
		     prop.STaskId = sid;
			 // The trailing ", " lets each user name be tested as a substring of the posted-for
			 // list.
			 String users = prop.postedfor.toString() + ", " ;
			 // When cstatus is 1 the row is shown only if the task belongs to the currently
			 // selected project.
			 if(AdminMain.cstatus==1)
			 {
			 if(AdminMain.beanobj.getSelectedProject().equals(prop.ProjectGroup))
				{
				    addtaskgrid=true;
				}
				
				else
				addtaskgrid=false; 
			 }
			 else
			 {
				// Otherwise the row is shown if any comma-separated name in user_name occurs
				// inside the posted-for text; for example "Ann" also matches "Anne, ".
				try{
					String str[] = AdminMain.screenobj.user_name.split(",");
					int s_len=str.length;
					for(int i=0;i<=s_len-1;i++){
						if(users.contains(str[i]))
						{
							addtaskgrid=true;
							break;
													
						}else{
								addtaskgrid=false;
							}
						}
					}
				catch(Exception e)
					{
						// Any failure here, such as user_name being null, shows the task rather
						// than hiding it.
						addtaskgrid=true;
					}		
				}
    		    // A task that is not shown is neither put in hmap nor removed from tempTask.
    		    if(addtaskgrid)
			    {
 		   		    AdminMain.screenobj.tlist.hmap.put(sid,prop);
		   		  	String key =String.valueOf(sid);
    		   		vec = AdminMain.screenobj.tlist.getVector(prop,key); 
					AdminMain.screenobj.tlist.dm.insertRow( AdminMain.screenobj.tlist.dm.getRowCount(), vec);   
    		  		GlobalFields.tempTask.remove(Integer.valueOf(id));
			    	List tlist = new ArrayList();
			    	Iterator it = AdminMain.screenobj.tlist.hmap.keySet().iterator();
			    	while(it.hasNext())
			    	{
				    TaskProperties tp = (TaskProperties)AdminMain.screenobj.tlist.hmap.get((it.next()));
				    tlist.add(tp);   
			    	}
	   				// After insertion the rows are cleared and every task in hmap is handed to
	   				// sortprioritytask.
	   				AdminMain.screenobj.tlist.dm.getDataVector().removeAllElements();
		   		    AdminMain.screenobj.tlist.dm.fireTableDataChanged();
		   		    AdminMain.screenobj.tlist.sortprioritytask(tlist); 
		   		
			 
 		   		}	
            }  catch(Exception e){
                    e.printStackTrace();
                    System.out.println(e);
            }
	
	}
	/**
	 * Shows a page of a status report; "RT" is the total record count and pages hold 10 records,
	 * as the paging checks below show.
	 */
	void  SetReport(JSONObject obj){
		Long rt =(Long)obj.get("RT");
		int totrec = rt.intValue();

		// The last report is kept on the screen object for the task-list view; the Task_2 path
		// clears it again.
		AdminMain.screenobj.robj = obj;
	if( AdminMain.screenobj.tlist.isVisible())
   		{
					AdminMain.screenobj.setStatusReport(obj,true,null);
        			AdminMain.screenobj.tlist.td.jspreport.getVerticalScrollBar().setValue(0);
        			 AdminMain.screenobj.tlist.td.stc = totrec;
        			 
        			 // With more than 10 records the navigation panel gets a height of 20 and
        			 // next/last are enabled; otherwise its height is set to 0.
        			 if(AdminMain.screenobj.tlist.td.stc > 10)
        			 {
						 AdminMain.screenobj.tlist.td.pnlnext.setPreferredSize(new Dimension(20,20));
						 AdminMain.screenobj.tlist.td.updateUI();	
        			 	 AdminMain.screenobj.tlist.td.lblnext.setEnabled(true);
						 AdminMain.screenobj.tlist.td.lbllast.setEnabled(true);
             				
             				// sc is the current page number: previous/first are enabled from page
             				// 2 on.
             				if(AdminMain.screenobj.tlist.td.sc>=2)
             				{
								AdminMain.screenobj.tlist.td.lblprevious.setEnabled(true);
								AdminMain.screenobj.tlist.td.lblfirst.setEnabled(true);
	                 		}
    	        			else
        	        		{
								AdminMain.screenobj.tlist.td.lblprevious.setEnabled(false);
								AdminMain.screenobj.tlist.td.lblfirst.setEnabled(false);
							}   
     		        	    // Next/last are disabled on the last page; for example stc=25 with
     		        	    // sc=3 gives 30>=25, while sc=2 gives 20<25 and leaves them enabled.
     		        	    if(  AdminMain.screenobj.tlist.td.sc*10   >= AdminMain.screenobj.tlist.td.stc  )
    	        	        {
								AdminMain.screenobj.tlist.td.lblnext.setEnabled(false);
								AdminMain.screenobj.tlist.td.lbllast.setEnabled(false);
             	     		}            
							}	
       				   	    else
        		         		AdminMain.screenobj.tlist.td.pnlnext.setPreferredSize(new Dimension(20,0));
                } else{
				// When the task list is hidden the report goes to Task_2 with the same paging
				// rules, if Task_2 exists.
				if(AdminMain.screenobj.tlist.Task_2!=null)
					{
								AdminMain.screenobj.robj =null;
								AdminMain.screenobj.setStatusReport(obj,false,AdminMain.screenobj.tlist.Task_2);
								AdminMain.screenobj.tlist.Task_2.stc = totrec;
								// A zero total leaves the previous count on the report panel.
								if(totrec!=0){
								AdminMain.screenobj.tlist.Task_2.reportPanel.setReportCount(totrec);
								}
			   					if(AdminMain.screenobj.tlist.Task_2.stc > 10){
              								AdminMain.screenobj.tlist.Task_2.lblnext.setEnabled(true);
											AdminMain.screenobj.tlist.Task_2.lbllast.setEnabled(true);
											if(AdminMain.screenobj.tlist.Task_2.sc>=2){
															AdminMain.screenobj.tlist.Task_2.lblprevious.setEnabled(true);
															AdminMain.screenobj.tlist.Task_2.lblfirst.setEnabled(true);
	                			 					}
    		        	      					else{
														AdminMain.screenobj.tlist.Task_2.lblprevious.setEnabled(false);
														AdminMain.screenobj.tlist.Task_2.lblfirst.setEnabled(false);
											}   
     		             						if(  AdminMain.screenobj.tlist.Task_2.sc*10   >= AdminMain.screenobj.tlist.Task_2.stc  )
    	        	        					{
														AdminMain.screenobj.tlist.Task_2.lblnext.setEnabled(false);
														AdminMain.screenobj.tlist.Task_2.lbllast.setEnabled(false);
             	     								}
				}    
             	     								else
                    				    				AdminMain.screenobj.tlist.Task_2.pnlnext.setPreferredSize(new Dimension(20,0));
					}
							// Runs on this branch whether or not Task_2 was present.
							AdminMain.screenobj.tlist.td.jspreport.updateUI();
                }
                    
	}
	
	/**
	 * Loads report templates: each key except "Id" maps to an array of a numeric flag (1 means
	 * true) and a text, stored as a ReportBean under the trimmed key.
	 */
	void setTemplate(){
				Iterator it = obj.entrySet().iterator();
				boolean b;
				while(it.hasNext()){
				Map.Entry entry = (Map.Entry)it.next();
				String key = (String)entry.getKey();
					if(key.equals("Id"))
					continue;
					JSONArray arr = (JSONArray)entry.getValue();
					Long l =(Long)arr.get(0);
					b=false;
					if(l.intValue()==1)
						b=true;
					 ReportBean bean = new ReportBean(b,(String)arr.get(1),key);
					 GlobalFields. templates.put(key.trim(), bean);
				}
		
	}
	
	/**
	 * Requests the template list; the reply arrives as code 44 and is handled by setTemplate.
	 */
	void sendTemplateRequest(){
		JSONObject jobj = new JSONObject();
				jobj.put("Id",new Integer(43));
				AdminMain.con.send(jobj.toJSONString());
	}
	
	/**
	 * Stores the login role "R" and user id "U", then requests the group list (code 28) with "A"=0
	 * for an administrator and "A"=1 otherwise.
	 */
	void sendGroupRequest(){
		try{
		AdminMain.screenobj.role = (String)obj.get("R");
		Long l = (Long)obj.get("U");
		AdminMain.screenobj.UserId = l.intValue();
		AdminMain.screenobj.mUserId =l.intValue();
		
		// Non-administrators also get the add-group button disabled; any failure, such as a
		// missing "U", skips the request silently.
		if(!AdminMain.screenobj.role.equalsIgnoreCase("A"))
		  	{
			   	JSONObject jobj = new JSONObject();
				jobj.put("Id",new Integer(28));
				jobj.put("U",new Integer(AdminMain.screenobj.UserId) );
				jobj.put("A",new Integer(1) );
				AdminMain.con.send(jobj.toJSONString());
	   	    	AdminMain.screenobj.toolbar.addGroup.setEnabled(false);
		   	}
		   	else
 		  	{
				JSONObject jobj = new JSONObject();
				jobj.put("Id",new Integer(28));
				jobj.put("U",new Integer(AdminMain.screenobj.UserId) );
				jobj.put("A",new Integer(0) );
				AdminMain.con.send(jobj.toJSONString());
            }
		}catch(Exception e){}
		
}
	/**
	 * Requests the project list; its reply is handled by SetProjectList under code 39.
	 */
	void sendProjectRequest(){
				JSONObject jobj = new JSONObject();
				jobj.put("Id",new Integer(38));
				AdminMain.con.send(jobj.toJSONString());
	}
	
	/**
	 * gid 0 hands control back to the group list's AddGroup; any other id appends a row and
	 * records the name in GlobalFields.teams.
	 */
	void SetGroupId(int gid,String gname){
			Vector vec;
			if(gid==0)
			{	
				AdminMain.screenobj.glist.AddGroup();
			}
			else
			{
		    	vec = new Vector();
				// The group row cell has the form " name^true^gid", with a leading space.
				vec.add(" "+gname+"^true^"+gid);
				AdminMain.screenobj.glist.model.insertRow( AdminMain.screenobj.glist.model.getRowCount(), vec);
				String key =String.valueOf(gid);
				GlobalFields. teams.put(key,gname);			
		    }
				
	}
			
	/**
	 * pid 0 means the server rejected the name as a duplicate; otherwise the project is added to
	 * the screen and to the side panel.
	 */
	void SetProjectId(int pid,String pname){
			if(pid==0)
			{
				JOptionPane.showMessageDialog(AdminMain.screenobj,pname+" already exists!","Manage Project",JOptionPane.PLAIN_MESSAGE);
				
			}
			else
			{
				AdminMain.screenobj.pp.addProject(pname,pid);
				addpnlprojects(String.valueOf(pid),pname);
			}
	}
	/**
	 * Rebuilds the side project panel: all panels are removed and re-added in name order, each 25
	 * pixels high and placed 30 pixels below the previous one.
	 */
	private void sortpnlprojects() {
		
   		   AdminMain.screenobj.selraNia.projectView.pnlproject.removeAll();
   		   int y=5;
   		   ArrayList sortpro = new ArrayList();
   		   {
		   	Iterator iterate = GlobalFields.projects.keySet().iterator();
			while(iterate.hasNext()){
	    	String key = iterate.next().toString();
	    	AddProject ap = GlobalFields.projects.get(key);
	    	sortpro.add(ap.lblproject.getText());
		    }
   	  	    // Names are sorted with String's natural, case-sensitive order, but they are matched
   	  	    // back to panels ignoring case.
   	  	    Collections.sort(sortpro);
            for(int i = 0 ; i<= sortpro.size()-1 ;i++)
            {
            
            	Iterator it = GlobalFields.projects.keySet().iterator();
	 		   	while(it.hasNext()){
   					String key = it.next().toString();
   					AddProject ap = GlobalFields.projects.get(key);
   					if(ap.lblproject.getText().equalsIgnoreCase(sortpro.get(i).toString()))
   					{
   						AdminMain.screenobj.selraNia.projectView.pnlproject.add(ap);
   						int width = AdminMain.screenobj.selraNia.projectView.pnlproject.getBounds().width;
   						// Rows start at y=5 and step by 30, so the third project is placed at
   						// y=65.
   						ap.setBounds(3,y,width-5,25);
   						y+=30;
   					}
				}
		    }
			// Fewer than 12 panels keep a height of 300; more use count*30, for example 15 panels
			// give 450.
			if(AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount()<12)
		   	   
		   	    AdminMain.screenobj.selraNia.projectView.pnlproject.setPreferredSize(new Dimension(112,300));
		   	   
			else
		   	    AdminMain.screenobj.selraNia.projectView.pnlproject.setPreferredSize(new Dimension(112,AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount()*30));
         	    AdminMain.screenobj.selraNia.projectView.pnlproject.revalidate();
         	    AdminMain.screenobj.setDragOver(true,false);
         	    AdminMain.screenobj.repaint();
		}
		 
   	
		
	}
	/**
	 * Registers a new project panel under its id string and rebuilds the sorted panel.
	 */
	void addpnlprojects(String pid,String pname)
   	 {
   	 	AddProject ap = new AddProject(pname,Integer.parseInt(pid));
   	 	ap.key=pid;
   	 	GlobalFields.projects.put(pid,ap);
   	 	sortpnlprojects();
   	 }
	
	/**
	 * Replaces GlobalFields.projects with the "L" map of id to name and rebuilds the panel; the
	 * bounds set in this loop are reset by sortpnlprojects.
	 */
	void SetProjectList(){
			Iterator it;
		  try {	
				JSONObject groups = (JSONObject)obj.get("L");
				GlobalFields.projects.clear();
				it = groups.keySet().iterator();								
				int y=6;
                
				while(it.hasNext()){
					String key = (String)it.next();
					String pname = (String)groups.get(key);
					AddProject ap = new AddProject(pname,Integer.parseInt(key));
					ap.setBounds(5,y,105,25);
					ap.key=key;
					GlobalFields.projects.put(key,ap);
					y+=30;

				// For the project matching the saved selection, ignoring case, its key becomes the
				// screen's current key, and when the project view is active that project's data is
				// requested again.
				if(pname.equalsIgnoreCase(AdminMain.beanobj.getSelectedProject()))
				{
					AdminMain.screenobj.key = key;
					
					if(AdminMain.beanobj.getprojectview())
					{	
					try{
					AddProject projectPanel = GlobalFields.projects.get(AdminMain.screenobj.key); 
					projectPanel.sendProjectRequest();
					}catch(Exception ex){}
					}
				}
			}
					
			sortpnlprojects();	
		}catch(Exception e){e.printStackTrace();
		}
		
	}
	/**
	 * Builds a new status picker dialog each time: one Statuspopup per non-"Id" entry, whose array
	 * holds the status code and the display name, placed at the screen's sx/sy point.
	 */
	void Setstatuslist(JSONObject obj){
	
		try{
		
    	Iterator it;
   	    AdminMain.screenobj.stt = new statusdialog();
   	    JPanel pp1 = new JPanel();
   	    pp1.setBorder(BorderFactory.createLineBorder(new Color(131, 132, 132), 1));
   		// Columns are size/10+1 with rows as needed; the count includes the "Id" entry, so 25
   		// entries give 3 columns.
   		int ss = obj.entrySet().size();
   		int c = ss/10;
   		pp1.setLayout(new GridLayout(0,c+1));
       	it = obj.entrySet().iterator();
       	while(it.hasNext())
       		{
       				Map.Entry entry = (Map.Entry)it.next();
       				String key = (String)entry.getKey();
       				if(key.equals("Id"))
       					continue;
       				JSONArray array = (JSONArray)entry.getValue();
       				String status =  (String)array.get(0);
       				String dname  = (String)array.get(1);
            		Statuspopup sp = new Statuspopup(status,dname);
       	 			pp1.add(sp);
            	}
                 	

        	AdminMain.screenobj.stt.setLayout(new BorderLayout());
		   
		   	AdminMain.screenobj.stt.getContentPane().add(pp1);
            AdminMain.screenobj.stt.pack();
   		    AdminMain.screenobj.stt.validate();
   		
   		    AdminMain.screenobj.stt.setBounds(AdminMain.screenobj.sx, AdminMain.screenobj.sy,AdminMain.screenobj.stt.getWidth(),AdminMain.screenobj.stt.getHeight());
   		    AdminMain.screenobj.stt.setVisible(true);
		
		} catch(Exception ex){}
	}

	 
	 
	/**
	 * Replaces GlobalFields.teams with the "L" map of group id to group name.
	 */
	void SetGroupList(){
		    Iterator it1;
		    JSONObject groups1 = (JSONObject) obj.get("L");
		    GlobalFields.teams.clear();
		    it1 = groups1.keySet().iterator();
		    while (it1.hasNext()) {
			    String key = (String) it1.next();
			    String gname = (String) groups1.get(key);
			    GlobalFields.teams.put(key,gname);
		   }
  }
	

 /**
  * Merges the user list: each "L" entry is one user-in-group record, so a user appearing in
  * several groups gains one group entry per record in ud.group.
  */
 public void DisplayUserList() {
		    JSONArray detail;
		try {		  
			JSONArray list =(JSONArray)obj.get("L");
			Iterator i = list.iterator();
		    while(i.hasNext())
		    {
		     	detail=(JSONArray)i.next();		
		        // Element 0 is "userid@groupname" or the bare user id; an empty key throws, stops
		        // the loop and skips the tree reload.
		        String key = (String)detail.get(0);
   		  	    StringTokenizer token = new StringTokenizer(key,"@");
   		  	    String gname = "";
   		  	    String userid;
   		  	    if(token.countTokens()==2)
   		  	    {
   		  	    	 userid=token.nextToken();
   		  	    	 gname=token.nextToken();
   		  	    }
   		  	    else
   		  	    	userid=token.nextToken();
   		  	     // A known user only gains the group from this record; the other fields from the
   		  	     // server are not reapplied.
   		  	     if(AdminMain.userlist.containsKey(userid))
   		  	     {
   		  	       userdetails ud = (userdetails)AdminMain.userlist.get(userid);
		  	       String key1 = (String)detail.get(0);
   		  	       StringTokenizer token1 = new StringTokenizer(key1,"@");
   		  	       String gnname="";
   		  	      if(token1.countTokens()==2)
   		  	      {
    		             userid = token1.nextToken();
    		  	       	gnname = token1.nextToken();
    		  	       	
    		  	      }
   		  	      // Element 9 is the group id used as the ud.group key and element 7 the role
   		  	      // code.
   		  	      Long l = (Long)detail.get(9);
		              String role = (String)detail.get(7);
		              	// A record without a group name is filed under "Administrator" for role
		              	// "A" and "Others" for any other role.
		              	if(gnname.length()==0)
			              	if(role.equalsIgnoreCase("A"))
				        	    gnname="Administrator";
				        	else
				        		gnname = "Others";				          		
   		  	      // Group entries are [group name, flag]; the flag is true only for role "T".
   		  	      if(role.equalsIgnoreCase("T"))
			         {
			         	ArrayList alist = new ArrayList();
				       	alist.add(gnname);
				       	alist.add(true);
				       	ud.role="T";
				   
				       	ud.group.put(String.valueOf(l.intValue()),alist);
				   	     }
				  	  else
					     {
						   ArrayList alist = new ArrayList();
						   alist.add(gnname);
						   alist.add(false);
						   ud.group.put(String.valueOf(l.intValue()),alist);
						   
				   	  	 }
   		  	     }
   		  	     else
   		  	     {
   		  	         // A new user is built from elements 1 to 9 in fixed order and stored under
   		  	         // the user id string.
   		  	         userdetails ud = new userdetails();
	 	             ud.userid = Integer.parseInt(userid);
	 	             ud.name = (String)detail.get(1);
	 	             ud.UserName = (String)detail.get(2);
	 	             ud.Email = (String)detail.get(3) ;
	 	             ud.password    = (String)detail.get(4);
	 	             ud.address = (String)detail.get(5);
	 	             ud.mobilephone = (String)detail.get(6) ;
	 	             ud.role 		= (String)detail.get(7);
	 	             ud.notes     	= (String)detail.get(8);
	 	             Long l = (Long)detail.get(9);
	 	             
	 	   		  	if(gname.length()==0)
	              	   	if(ud.role.equalsIgnoreCase("A"))
		              	    gname="Administrator";
		              	else
		              		gname = "Others";				          		
	             	if(ud.role.equalsIgnoreCase("T"))
	             	{
	             		ArrayList alist = new ArrayList();
		             	alist.add(gname);
		             	alist.add(true);
		             	ud.role="T";
		         	    ud.group.put(String.valueOf(l.intValue()),alist);
		          	}
		          	else
		          	{
		            	 ArrayList alist = new ArrayList();
		             	alist.add(gname);
		             	alist.add(false);
		             	ud.group.put(String.valueOf(l.intValue()),alist);
	             	}
		 	         AdminMain.userlist.put(userid, ud);
   		  	     }	
	
		    }
   		  	
   		  	// The tree is reloaded once after all records are merged.
   		  	AdminMain.screenobj.selraNia.treeView.reloadusers();
          
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
/**
 * Handles the server's answer to a user add or edit: "U" is the user id, "E" is present only for
 * edits, and "S" says whether the user name ("U") or the display name clashed.
 */
public void SetUserId()
	{
    	Long l=(Long) obj.get("U");
    	int uid = l.intValue();
    	if(obj.containsKey("E"))
    	{
    		String edit=(String) obj.get("E");	
    		// Edit rejected: the attempted name and user name are kept for the message, then the
    		// user's entry is restored from the values the form saved before editing.
    		if(edit.equals("0"))
    		{
    			String dn=(String) obj.get("S");	
    			ManageUserForm frm = GlobalFields.userfrm.get(String.valueOf(uid));
    			userdetails ud = AdminMain.userlist.get(String.valueOf(uid));
    			String username = ud.UserName;
    			String name = ud.name;
	    		ud.UserName = frm.getMu().getOldusername();
    			ud.name = frm.getMu().getOldname();
    			AdminMain.userlist.put(String.valueOf(ud.userid), ud);
			    	
    			try{
    			if(dn.equalsIgnoreCase("U"))
    				    {JOptionPane.showMessageDialog(frm,username+" user already exists!","Edit User",JOptionPane.PLAIN_MESSAGE);
    			    				frm.getMu().txtusername.requestFocus();
			    					frm.getMu().txtusername.setSelectionStart(0);
			    					frm.getMu().txtusername.setSelectionEnd(username.length());
			    				}	
			    				else
			    				{JOptionPane.showMessageDialog(frm,name+" user already exists!","Edit User",JOptionPane.PLAIN_MESSAGE);
			    		        frm.getMu().txtname.requestFocus();
			    				frm.getMu().txtname.setSelectionStart(0);
			    				frm.getMu().txtname.setSelectionEnd(name.length());
			    				}	
			    				}catch(Exception e){}	
							}
				    		else
				    		{
				    		 // Edit accepted: the edit form for this user is hidden and dropped
				    		 // from GlobalFields.userfrm.
				    		 try{	
				    		ManageUserForm frm = GlobalFields.userfrm.get(String.valueOf(uid));	
							frm.setVisible(false);
							GlobalFields.userfrm.remove(String.valueOf(uid));
				    		}catch(Exception e){}
				    		}
				    		
				    		// Both edit outcomes refresh the user panel and the tree.
				    		AdminMain.screenobj.mPanel.loadUser();
				    		AdminMain.screenobj.selraNia.treeView.reloadusers();
				    		
					    }
				    	else
				    	{
				    		// Add reply: "N" is the temporary key the new user was stored under,
				    		// and "U" is -1 when the server rejected the add.
				    		String tempId=(String) obj.get("N");	
				    		String dname=(String) obj.get("S");	
				    		// On rejection the temporary entry is dropped, and the message goes to
				    		// the open "New" form or, without one, to the main screen.
				    		if(uid==-1)
				    		{
				    			
				    			userdetails ud = AdminMain.userlist.get(String.valueOf(tempId));
				    			AdminMain.userlist.remove(String.valueOf(tempId));
				    			if(GlobalFields.userfrm.containsKey("New"))
				    			{
				    			   
    						    	ManageUserForm frm = GlobalFields.userfrm.get("New");
						    		if(dname.equalsIgnoreCase("U"))
				    					{JOptionPane.showMessageDialog(frm,ud.UserName+" user already exists!","Add User",JOptionPane.PLAIN_MESSAGE);
			    					    frm.getMu().txtusername.requestFocus();
			    					    frm.getMu().txtusername.setSelectionStart(0);
			    					    frm.getMu().txtusername.setSelectionEnd(ud.UserName.length());
			    						}	
			    						else
			    						{JOptionPane.showMessageDialog(frm,ud.name+" user already exists!","Add User",JOptionPane.PLAIN_MESSAGE);
			    						frm.getMu().txtname.requestFocus();
			    						frm.getMu().txtname.setSelectionStart(0);
			    						frm.getMu().txtname.setSelectionEnd(ud.UserName.length());
			    						}	
			    		 		}
				    			else
					    		{	
							    	JOptionPane.showMessageDialog(AdminMain.screenobj,ud.UserName+" user already exists!","Add User",JOptionPane.PLAIN_MESSAGE);
							
								}
							}
				    		else
				    		{
					    			
				    			// On success the "New" form is closed.
				    			if(GlobalFields.userfrm.containsKey("New"))
				    			{
							    	ManageUserForm frm = GlobalFields.userfrm.get("New");
							    	frm.setVisible(false);
							    	GlobalFields.userfrm.remove("New");
				    			}
				    			// The user is re-keyed from its temporary key to the server id,
				    			// and its userid field is updated to match.
				    			userdetails ud = AdminMain.userlist.get(String.valueOf(tempId));
				    			ud.userid=uid;
				    			
				    			AdminMain.userlist.put(String.valueOf(uid), ud);
				    			AdminMain.userlist.remove(String.valueOf(tempId));
				    			
					    		AdminMain.screenobj.mPanel.loadUser();
					    		AdminMain.screenobj.selraNia.treeView.reloadusers();
								
					  }
            }
 }
}
