/*
 * Shows a window that holds an AddTask panel, either blank for a new task (taskid -1) or filled
 * from the task list for an existing one. Its position and size come from the bean, which keeps
 * separate sizes for shared and unshared tasks. Closing the window stores the current geometry in
 * the bean and writes the bean out. It then asks whether to save pending edits; if the frame is
 * dismissed, the task id is dropped from taskMap.
 */
package Form;

import ClientMain.GlobalFields;

import TaskManage.TaskProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class EditTask extends JFrame
{
    
	public  AddTask taskObj;	
	/**
	 * -1 marks a new task; any other value is looked up in GlobalFields.obj.tasklist and taskMap.
	 */
	private int taskid;				//Task Id & also key of tasklist
	/**
	 * Only showusers sets this, when the task has more than one user row. It decides which saved
	 * size pair is read at startup and written on close.
	 */
	private boolean shared=false;
	

	public EditTask(int taskid)
	{
	
		this.taskid=taskid;
		// Listeners are attached before taskObj exists; their handlers reach taskObj only once
		// window or key events fire.
		initComponents();
		this.taskObj=new AddTask(taskid);
		getContentPane().setLayout(new BorderLayout());
		ImageIcon editImg=new ImageIcon(getClass().getResource("/Image/Task.gif"));
		setIconImage(editImg.getImage());
		add(taskObj);
		if(taskid==-1){
			setTitle("Add Task");
			taskObj.removeassignedUsers();
			setSize(500,465);
			setMinimumSize(new Dimension(500,465));
			taskObj.setStartdate();
		}
		else{
			TaskProperties tp=(TaskProperties)GlobalFields.obj.tasklist.get(taskid);
			this.setTitle(tp.Title + " - Task Details" );
			taskObj.showrecord();
			// Must run before the geometry block below, because it sets shared, which picks the
			// stored size.
			showusers();
			taskObj.etxtdescription.setCaretPosition(0);
			
			
		}
		try{
			//Setting window
			int x=GlobalFields.beanObj.getAddTaskFrameX();
			int y=GlobalFields.beanObj.getAddTaskFrameY();
			int _height;
			int _width;
			if(shared){
				_height=GlobalFields.beanObj.getSharedTaskHeight();
				_width=GlobalFields.beanObj.getSharedTaskWidth();
			}
			else{
				_height=GlobalFields.beanObj.getAddTaskHeight();
				_width=GlobalFields.beanObj.getAddTaskWidth();
			}		
			// All four values zero means no geometry was stored yet. The frame keeps the size set
			// above and is shifted up-left by 0 to 49 px; e.g. dval 12.7 gives location (188, 88).
			if(x==0 && y==0 && _width==0 && _height==0){
				Random r=new Random();
				double dval = r.nextDouble ()*50;				
				setLocation(200-(int)dval, 100-(int)dval);
			}
			else{
				setLocation(x,y);
				setSize(_width,_height);
			}
		}catch(Exception e){}
		setResizable(true);		
		setVisible(true);
		setFocusable(true);
		taskObj.requestFocus();
	}
	
	protected void showConfirmMessage()								//when clicked on close button
	{
		// A non-empty editField means unsaved edits. Answering yes hands off to saveTask and
		// leaves the frame visible here; answering no hides it and releases the map entry.
		if(!taskObj.editField.isEmpty())
		{
			int n;
			if(taskid==-1)
			{
				n =JOptionPane.showConfirmDialog(EditTask.this,"Do you want to save the changes?","Add Task",JOptionPane.YES_NO_OPTION);
			}
			else
			{					
				n =JOptionPane.showConfirmDialog(EditTask.this,"Do you want to save the changes?",taskObj.getTaskProperties().Title + " - Task Details" ,JOptionPane.YES_NO_OPTION);
			}					
			if(n==JOptionPane.YES_OPTION)
			{
				taskObj.saveTask();
			}
			else
			{
				setVisible(false);
				removeFromHashTableMap();
			}
		}        
	    else
		{ 	
			setVisible(false);
			removeFromHashTableMap();
		}
	}
	
	
	private void initComponents() 
	{
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() 
		{
            public void windowOpened(java.awt.event.WindowEvent evt) 
			{
                formWindowOpened(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) 
			{
                formWindowClosing(evt);
            }
        });
		
		addKeyListener(new java.awt.event.KeyAdapter() 
		{
		    public void keyPressed(java.awt.event.KeyEvent evt) 
		    {
		        formKeyPressed(evt);
			}
		});		
		
        pack();
    }
	
	public void showusers(){
		if(taskObj.type=='O'){
			try{
				ArrayList list=null;
				// More than one UserTask row for this task means it is shared.
				ResultSet rs=( ResultSet )GlobalFields.obj.Tdb.stat.executeQuery("SELECT count(*) FROM UserTask WHERE TaskId = " + taskid);
				//if there is more than one user for the task then it must be a shared task
				rs.next();
				int count=rs.getInt(1);
				rs.close();				
				if(count>1)
				{
					shared=true;
					list=new ArrayList();
					int luserid=GlobalFields.beanObj.getUserId();
					// Leaves out the logged-in user. Each entry is "Name^Role", or just Name when
					// Role is null, which is the form ListCellRenderer splits.
					rs=( ResultSet )GlobalFields.obj.Tdb.stat.executeQuery("SELECT UserId,Name, Role FROM UserTask WHERE TaskId = " + taskid + " and UserId <> " + luserid);
					String temp="";
					while(rs.next()){
						temp = rs.getString("Name");
						String role=rs.getString("Role");
						if(role!=null){
							list.add( temp + "^" + rs.getString("Role"));
						}
						else{
							list.add(temp);
						}
					}
					rs.close();					
					taskObj.showassignedusers(list);
					// Wider layout leaves room for the assigned-users list.
					setSize(655,465);	
					setMinimumSize(new Dimension(610,465));			
				}
				else{					
					taskObj.removeassignedUsers();					
					setSize(500,465);
					setMinimumSize(new Dimension(500,465));
				}
			}catch(Exception e){
				taskObj.removeassignedUsers();
				setSize(500,465);	
				setMinimumSize(new Dimension(500,465));
			}
		}
		else{
			// Tasks whose type is not 'O' never show assigned users.
			taskObj.removeassignedUsers();
			setSize(500,465);	
			setMinimumSize(new Dimension(500,465));
		}		
	}
	
	private void formWindowClosing(java.awt.event.WindowEvent evt) 
	{
		//Storing frame position in bean for fixing next time
		GlobalFields.beanObj.setAddTaskFramePosition(getX(),getY());		
		if(shared){
			// Height is passed before width here.
			GlobalFields.beanObj.setSharedTaskSize(getHeight(),getWidth());
		}
		else{
			GlobalFields.beanObj.setAddTaskSize(getHeight(),getWidth());
		}
		GlobalFields.obj.writeBean();
		
		
        showConfirmMessage();
	}
	
	private void formKeyPressed(java.awt.event.KeyEvent evt) 
    {
        if (evt.getKeyCode()==KeyEvent.VK_ESCAPE)
        {
            // Escape only removes the taskMap entry; the frame stays visible.
            removeFromHashTableMap();
        }
		
    }
            
    private void formWindowOpened(java.awt.event.WindowEvent evt) 
	{
		
	   taskObj.txttitle.requestFocusInWindow();
	  
        
    }
	
	
	private void removeFromHashTableMap()
	{
		if(GlobalFields.obj.taskMap.containsKey(taskid))
		{		
			GlobalFields.obj.taskMap.remove(Integer.valueOf(taskid));
		}
	}
}
