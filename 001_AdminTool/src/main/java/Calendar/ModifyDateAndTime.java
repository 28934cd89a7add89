/*
 * A compact date-and-time editor panel built from six borderless text fields (month, day, year,
 * hour, minute, AM/PM) placed at fixed pixel positions. setDate(boolean,int) loads the values from
 * an IconItem. Arrow keys change them by rebuilding a lenient GregorianCalendar and reformatting
 * the fields, and setCurrentDate resets them to now. The id field (0 or 1) selects which AddTask
 * date picker, stored date and change marker this panel is tied to. Focus and mouse listeners
 * highlight the active field, swap the "--" time placeholder for an empty field, and record edits
 * in the task's change list.
 */
package Calendar;

import AdminTool.AddTask;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ModifyDateAndTime extends JPanel
{
static final long serialVersionUID=25l;

/**
 * The six editable parts; month and am are made non-editable in the constructor, so they change
 * only through arrow keys, setDate or setCurrentDate.
 */
public JTextField  date,year,hour,minute,am,month;
JLabel seperate,seperate1;
  IconItem iconObj;
 /**
  * 0 or 1; selects which AddTask picker, stored date, change marker and 12 o'clock placeholder
  * rule this panel uses.
  */
 int id=0;
public boolean panelVisible=false;
 AddTask taskObj;
Font font;
public JSeparator tsep;
 boolean today=false;
 protected void setToday(boolean today)
  {
    this.today=today;
  }

 /**
  * Loads the fields from iconObj when up is true, or blanks them when false. With flag 0 the time
  * may stay as "--" placeholders; any other flag always copies the time. If the task's stored date
  * (cduedate for id 0, cstartdate for id 1) equals the IconItem's moment, the IconItem hour is
  * first moved one hour later.
  */
 public void setDate(boolean up,int flag)
 {
     

     if(up==true)
     {
          if (id==0)
          {
           Calendar gc=getGregorianCalendar();
           if(taskObj.cduedate!=null && taskObj.cduedate.equals(gc))
           {
              // Only the two-digit 12-hour text of the shifted time is written back; iconObj's
              // minutes and AM/PM are left unchanged.
              gc.add(Calendar.HOUR,1);
              String _hour=new SimpleDateFormat("hh").format(gc.getTime());
              iconObj.setHour(_hour);

          }

          }
          else if (id==1)
          {
            Calendar gc=getGregorianCalendar();
           if(taskObj.cstartdate!=null && taskObj.cstartdate.equals(gc))
           {
              gc.add(Calendar.HOUR,1);
              String _hour=new SimpleDateFormat("hh").format(gc.getTime());
              iconObj.setHour(_hour);
          }

          }
		  month.setText(iconObj.getMonth());
		  date.setText(iconObj.getDate());
		  year.setText(iconObj.getYear());
		  am.setText(iconObj.getAm());

		  // Pads a single-digit day, e.g. "7" becomes "07", to match the dd format written by the
		  // arrow-key handlers.
		  if(date.getText().length()==1)
			  date.setText("0"+date.getText());

		   boolean _fl=false;

		   if (flag == 0)
		   {



			   String _h=hour.getText().trim();
			   String _m=minute.getText().trim();

			   String _am=iconObj.getAm();
			   am.setText(_am);

			   // Keeps the time unset when the field already shows nothing or "--".
			   if(_h.equals("") || _m.equals("") || _h.equals("--") || _m.equals("--"))
			   {
				   hour.setText("--");
				   minute.setText("--");
			   }
			   else if(_h.equals("12") && _am.equals("AM") && id==0)
			   {
				   hour.setText("--");
				   minute.setText("--");
			   }
			   else if(_h.equals("12") && _am.equals("PM") && id==1)
			   {
				   hour.setText("--");
				   minute.setText("--");
			   }
			   else
				   _fl=true;
			   }
			else
				_fl=true;



		   // Copies hour and minute from iconObj, zero-padded to two digits, e.g. minute "5"
		   // becomes "05".
		   if(_fl==true)
		   {
			   String _hour=iconObj.getHour();
			   String _minute=iconObj.getMinute();
			   if(_hour.length()==1)
				   hour.setText("0"+_hour);
			   else
				   hour.setText(_hour);

			   if(_minute.length()==1)
				   minute.setText("0"+_minute);
			   else
				   minute.setText(_minute);

			    am.setText(iconObj.getAm());

		   }

		   
        // Separators are restored here because the up==false branch blanks the comma.
        seperate.setText(",");
        seperate1.setText(":");

        month.requestFocus();
        }
     else
     {
         // Blanks every field and the comma label; the colon label keeps its text.
         month.setText("");
         date.setText("");
         year.setText("");
         hour.setText("");
         minute.setText("");
         am.setText("");
         seperate.setText("");
     }
     // Fonts are reapplied on both paths.
     date.setFont(font);
     year.setFont(font);
     month.setFont(font);
     am.setFont(font);
     hour.setFont(font);
     minute.setFont(font);
 }

 /**
  * Opens the AddTask picker only while day, month or year is empty; once all three hold text, a
  * click does nothing here.
  */
 void showdatePicker()
 {
	 String d=date.getText().trim();
	 String m=month.getText().trim();
	 String _y=year.getText().trim();

	 if(d.equals("") || m.equals("") || _y.equals(""))
	 {


		if (id==0)
			taskObj.startdatePick();
		else if (id==1)
			taskObj.duedatePick();
	 }

 }

 /**
  * Builds a Calendar from iconObj's text parts, using MonthCalculation to turn the month
  * abbreviation into 0-11. A "--" hour or minute leaves both at 0. Any parse failure, such as a
  * non-numeric year, returns the current date and time instead.
  */
 Calendar getGregorianCalendar()
 {

 	try
	 {
		 int y=Integer.parseInt(iconObj.getYear());
		 int m=new MonthCalculation().getMonth(iconObj.getMonth());
		 int d=Integer.parseInt(iconObj.getDate());
		 int h=0;
		 int min=0;
		 if(!iconObj.getHour().equals("--") && !iconObj.getMinute().equals("--"))
		 {
			 h=Integer.parseInt(iconObj.getHour());
			 min=Integer.parseInt(iconObj.getMinute());
		 }


		 int _am=Calendar.AM;
		 if(iconObj.getAm().trim().equals("PM"))
			 _am=Calendar.PM;

		 // The hour goes to the constructor as hour of day; the AM/PM marker read from iconObj is
		 // then set on top of it.
		 Calendar gc=new GregorianCalendar(y,m,d,h,min);
		  gc.set(Calendar.AM_PM,_am);

		  return gc;
	 }
 	 catch (Exception e)
	 {
		 Calendar calc=Calendar.getInstance();
		 return calc;
	 }
 }

 public void setIconItem(IconItem obj)
  {
      iconObj=obj;
  }
  /**
   * Shared by all six fields: light blue background while focused, white otherwise.
   */
  FocusListener fl=new FocusListener(){
    public void focusGained(FocusEvent fe)
    {
       fe.getComponent().setBackground(new Color(181,213,255));

    }
    public void focusLost(FocusEvent fe)
    {
        fe.getComponent().setBackground(Color.white);


    }
  };
  /**
   * Day field: accepts only digit keystrokes, and left/right arrows move focus; up/down move the
   * day by one through setDate(true, ...).
   */
  KeyAdapter dateListener=new KeyAdapter()
  {
       public void keyTyped(KeyEvent ke)
      {
          char ch=ke.getKeyChar();

          try
          {
              // Parsing the single character is the digit check; any other key is consumed so it
              // never reaches the field.
              Integer.parseInt(ch+"");
              String s=date.getText().trim();
              // keyTyped runs before the character is inserted, so clearing a full two-digit field
              // makes the next digit start a fresh value, e.g. "12" then "5" gives "5".
              if(s.length()>=2)
                   date.setText("");

          }
          catch(NumberFormatException ex)
          {
              ke.consume();
          }

      }


      public void keyPressed(KeyEvent ke)
      {
       int code=ke.getKeyCode();
       if(code==ke.VK_LEFT)
           month.requestFocus();
        else if(code==ke.VK_UP)
         {
            setDate(true,true);


         }
        else if(code==ke.VK_RIGHT)
            year.requestFocus();

        else if(code==ke.VK_DOWN)
         {
           setDate(true,false);

         }
      }



  };
  /**
   * Month field: up/down step the month through setDate(false, ...). Left wraps to AM/PM, closing
   * the focus ring month, day, year, hour, minute, AM/PM.
   */
  KeyAdapter monthListener=new KeyAdapter()
  {


      public void keyPressed(KeyEvent ke)
      {
       int code=ke.getKeyCode();
       if(code==ke.VK_LEFT)
           am.requestFocus();
        else if(code==ke.VK_UP)
           setDate(false,true);


        else if(code==ke.VK_RIGHT)
            date.requestFocus();

        else if(code==ke.VK_DOWN)
          setDate(false,false);



      }



  };

   /**
    * Year field: digits only, allowing four before the next digit restarts it.
    */
   KeyAdapter yearListener=new KeyAdapter()
  {
      public void keyTyped(KeyEvent ke)
      {
          char ch=ke.getKeyChar();

          try
          {
              Integer.parseInt(ch+"");
              String s=year.getText().trim();
              if(s.length()>=4)
                   year.setText("");


          }
          catch(NumberFormatException ex)
          {
              ke.consume();
          }

      }

      public void keyPressed(KeyEvent ke)
   {
       int code=ke.getKeyCode();
       if(code==ke.VK_LEFT)
           date.requestFocus();
        else if(code==ke.VK_UP)
         {
           // An empty or non-numeric year makes parseInt throw NumberFormatException here.
           int y=Integer.parseInt(year.getText().trim());
           y++;
           year.setText(String.valueOf(y));
         }
        else if(code==ke.VK_RIGHT)
          hour.requestFocus();

        else if(code==ke.VK_DOWN)
         {
           // Down does nothing when the field already shows the current year; any other value,
           // earlier years included, is reduced by one.
           int y=Integer.parseInt(year.getText().trim());
           GregorianCalendar gc1 =new GregorianCalendar();
           int cyear=gc1.get(gc1.YEAR);
           if(cyear != y)
           {
               y--;
               year.setText(String.valueOf(y));
           }

         }
   }

  };
  /**
   * Hour field: two-digit entry like the day field; up/down step the hour through setTime(true,
   * ...).
   */
  KeyAdapter hourListener=new KeyAdapter()
  {
      public void keyTyped(KeyEvent ke)
      {
          char ch=ke.getKeyChar();

          try
          {
                Integer.parseInt(ch+"");
                String s=hour.getText().trim();
                if(s.length()>=2)
                     hour.setText("");



          }
          catch(NumberFormatException ex)
          {
              ke.consume();
          }

      }


      public void keyPressed(KeyEvent ke)
      {
       int code=ke.getKeyCode();
       if(code==ke.VK_LEFT)
           year.requestFocus();
        else if(code==ke.VK_UP)
        {
          setTime(true,true);

        }
        else if(code==ke.VK_RIGHT)
          minute.requestFocus();

        else if(code==ke.VK_DOWN)
         {
           setTime(true,false);
         }
      }
  };
  /**
   * Minute field: two-digit entry; up/down step on a five-minute grid through setTime(false, ...).
   */
  KeyAdapter minuteListener=new KeyAdapter()
  {
          public void keyTyped(KeyEvent ke)
      {
          char ch=ke.getKeyChar();

          try
          {
              Integer.parseInt(ch+"");
              String s=minute.getText().trim();
              if(s.length()>=2)
                   minute.setText("");

          }
          catch(NumberFormatException ex)
          {
              ke.consume();
          }

      }


      public void keyPressed(KeyEvent ke)
      {
       int code=ke.getKeyCode();
       if(code==ke.VK_LEFT)
           hour.requestFocus();
        else if(code==ke.VK_UP)
        {
             setTime(false,true);
        }


        else if(code==ke.VK_RIGHT)
            am.requestFocus();

        else if(code==ke.VK_DOWN)
        {
          setTime(false,false);
        }

      }

  };
  /**
   * AM/PM field: either vertical arrow toggles it, and any text other than AM (ignoring case)
   * becomes AM.
   */
  KeyAdapter amListener=new KeyAdapter()
  {
      public void keyPressed(KeyEvent ke)
      {
       int code=ke.getKeyCode();
       if(code==ke.VK_LEFT)
           minute.requestFocus();
        else if(code==ke.VK_UP || code==ke.VK_DOWN)
         {
            String s=am.getText().trim();
            if(s.equalsIgnoreCase("AM"))
              am.setText("PM");
            else
               am.setText("AM");
         }


        else if(code==ke.VK_RIGHT)
            month.requestFocus();
      }
  };

  /**
   * Steps the day (dflag true) or the month (dflag false) by one and rewrites month, day and year.
   * The lenient GregorianCalendar normalizes out-of-range values: Jan 31 plus one day gives Feb
   * 01, and Jan 31 plus one month becomes (year, 1, 31), which rolls into early March. If any of
   * the three fields is empty, all fields are set to now instead.
   */
  void setDate(boolean dflag,boolean inc)
  {
    String _date=date.getText().trim();
    String _month=month.getText().trim();
    String _year=year.getText().trim();
     GregorianCalendar gc;
	if(!_date.equals("") && !_month.equals("") && !_year.equals("") )
	{
	    int m=new MonthCalculation().getMonth(month.getText().trim());
	    int d=Integer.parseInt(date.getText().trim());
	    int y=Integer.parseInt(year.getText().trim());
	    Date dateobj;
	    if(dflag==true)
	    {
	        if(inc==true)
	            gc=new GregorianCalendar(y,m,d+1);
	        else
	            gc=new GregorianCalendar(y,m,d-1);
	    }
	    else //for month
	    {
	        if(inc==true)
	            gc=new GregorianCalendar(y,m+1,d);
	        else
	            gc=new GregorianCalendar(y,m-1,d);

	    }
	     dateobj=gc.getTime();
	    month.setText(new SimpleDateFormat("MMM").format(dateobj));
	    date.setText(new SimpleDateFormat("dd").format(dateobj));
	    year.setText(new SimpleDateFormat("yyyy").format(dateobj));
	}
	else //if any of the field is empty
	{
	        setCurrentDate();
	}
  }

  /**
   * Steps the hour (hflag true) or the minute (hflag false). An empty or "--" hour counts as 12,
   * and an empty or "--" minute as 0. Day, month, year and AM/PM must all be filled, otherwise
   * every field is reset to now.
   */
  void setTime(boolean hflag,boolean inc)
  {
      String _date=date.getText().trim();
      String _month=month.getText().trim();
      String _year=year.getText().trim();
      String _hour=hour.getText().trim();
      String _min=minute.getText().trim();
      String s=am.getText().trim();
      GregorianCalendar gc;

      if(!_date.equals("") && !_month.equals("") && !_year.equals("") && !s.equals(""))
	  {
            int m=new MonthCalculation().getMonth(_month);
            int d=Integer.parseInt(_date);
            int y=Integer.parseInt(_year);
            int h=12;
            if(!_hour.equals("") && !_hour.equals("--"))
                h=Integer.parseInt(_hour);
            int min=0;
            if(!_min.equals("") && !_min.equals("--"))
                 min=Integer.parseInt(_min);
            int i=GregorianCalendar.AM;
            if(s.equalsIgnoreCase("PM"))
            i=GregorianCalendar.PM;
            Date dateobj;
            if(hflag==true)
            {
                if(inc==true)
                gc=new GregorianCalendar(y,m,d,h+1,min);
                else
                gc=new GregorianCalendar(y,m,d,h-1,min);
            }
            else//minutes
            {
                // minutes off the five-minute grid are first rounded up to it
                int remain=(min%5);
                // Off-grid minutes only snap, with no further step: 07 becomes 10 for both up and
                // down.
                if(remain!=0)
                {
                        int val=5-remain;
                        min+=val;

                        if(inc==true)
                        gc=new GregorianCalendar(y,m,d,h,min);
                        else
                        gc=new GregorianCalendar(y,m,d,h,min);
                }
                else
                {
                   // On-grid minutes move by five; 00 stepped down gives -5, which the lenient
                   // calendar turns into 55 of the previous hour.
                   if(inc==true)
                   gc=new GregorianCalendar(y,m,d,h,min+5);
                   else
                   gc=new GregorianCalendar(y,m,d,h,min-5);
                    
                }
              

            }
             // The AM/PM read from the field is applied after the calendar is built.
             gc.set(gc.AM_PM,i);

            dateobj=gc.getTime();
            // Results are written back as 12-hour hh, mm and the default locale's AM/PM marker.
            hour.setText(new SimpleDateFormat("hh").format(dateobj));
            minute.setText(new SimpleDateFormat("mm").format(dateobj));
            am.setText(new SimpleDateFormat("a").format(dateobj));



         }
         else
         {
               setCurrentDate();
         }
  }

	/**
	 * Fills all six fields with the current moment and restores both separator labels; used when a
	 * step has incomplete input or a fully empty panel is clicked.
	 */
	void setCurrentDate()
	{
       	    GregorianCalendar gc=new GregorianCalendar();
            Date dateobj=gc.getTime();
            month.setText(new SimpleDateFormat("MMM").format(dateobj));
            date.setText(new SimpleDateFormat("dd").format(dateobj));
            year.setText(new SimpleDateFormat("yyyy").format(dateobj));
            hour.setText(new SimpleDateFormat("hh").format(dateobj));
            minute.setText(new SimpleDateFormat("mm").format(dateobj));
            am.setText(new SimpleDateFormat("a").format(dateobj));

             seperate.setText(",");
            seperate1.setText(":");
	}

   /**
    * Builds the fields from the IconItem, lays them out and wires the listeners; _setDateVisible
    * and showdatePicker read taskObj, so it must not be null.
    */
   public ModifyDateAndTime(IconItem initialEntry,int id,AddTask taskObj )
   {
       iconObj=initialEntry;
       this.id=id;
       this.taskObj=taskObj;
       font=new Font("verdana",Font.PLAIN,11);

      
       // Null layout: every child gets explicit pixel bounds from addComponent and does not move
       // when the panel is resized.
       this.setLayout(null);

       month = new JTextField(initialEntry.getMonth());
       month.setBorder(BorderFactory.createEmptyBorder());
       
       tsep = new JSeparator();
       tsep.setOrientation(SwingConstants.VERTICAL);
       tsep.setPreferredSize(new Dimension(3, 8));
       seperate = new JLabel(",");
       seperate.setHorizontalAlignment(SwingConstants.LEFT);
       seperate1 = new JLabel(":");
       seperate1.setHorizontalAlignment(SwingConstants.CENTER);
       month.setText(initialEntry.getMonth());
       month.setEditable(false);
       month.setBackground(Color.WHITE);
       
       date = new JTextField(initialEntry.getDate());
       date.setHorizontalAlignment(SwingConstants.RIGHT);
       date.setBorder(BorderFactory.createEmptyBorder());
       date.setText(initialEntry.getDate());
       date.setBackground(Color.WHITE);
       
       year = new JTextField(initialEntry.getYear());
       year.setBorder(BorderFactory.createEmptyBorder());
       year.setBackground(Color.WHITE);
       
       hour = new JTextField(initialEntry.getHour());
       hour.setBorder(BorderFactory.createEmptyBorder());
       hour.setBackground(Color.WHITE);
       
       minute = new JTextField(initialEntry.getMinute());
       minute.setBorder(BorderFactory.createEmptyBorder());
       minute.setBackground(Color.WHITE);
       
       am = new JTextField(initialEntry.getAm());
       am.setBorder(BorderFactory.createEmptyBorder());
       am.setEditable(false);
       am.setBackground(Color.WHITE);

        this.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        this.setBackground(Color.white);
   
      
		 // x positions run left to right: month, day, comma, year, vertical separator, hour,
		 // colon, minute, AM/PM, all within about 145 pixels.
		 addComponent(this, month,     2,  2, 23, 17);
		 addComponent(this, date,       26, 2, 16, 17);
		 addComponent(this, seperate,   43, 2, 7,  17);
		 addComponent(this, year,       49, 2, 29, 17);
		 addComponent(this, tsep,       82,  4, 3, 13);
		 addComponent(this, hour,       87,  2, 15,17);
		addComponent(this, seperate1,  103, 2, 7,  17);
		addComponent(this, minute,     111, 2, 15, 17);
		 addComponent(this, am,        127, 2, 18, 17);

        
        // Each field gets the shared highlight listener here plus its own focus listener below;
        // both run on each focus change.
        date.addFocusListener(fl);
        month.addFocusListener(fl);
        year.addFocusListener(fl);
        hour.addFocusListener(fl);
        minute.addFocusListener(fl);
        am.addFocusListener(fl);
        date.addKeyListener(dateListener);
        month.addKeyListener(monthListener);
        year.addKeyListener(yearListener);
        hour.addKeyListener(hourListener);
        minute.addKeyListener(minuteListener);
        am.addKeyListener(amListener);

		 // Focusing any field records the edit in the task's change list through _setDateVisible.
		 date.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
            {
                _setDateVisible();
           }
           public void focusLost(FocusEvent fe)
           {}
        });

		// Clicking day, month or year opens a picker only while the date is incomplete.
		date.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked (MouseEvent me)
			{

				showdatePicker();

			}


		});

		 month.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
            {
                 _setDateVisible();
           }
           public void focusLost(FocusEvent fe)
           {}
        });

		month.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked (MouseEvent me)
			{

				showdatePicker();

			}


		});




        year.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
            {
                _setDateVisible();
            }
            public void focusLost(FocusEvent fe)
            {}
        });

		year.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked (MouseEvent me)
			{

				showdatePicker();

			}


		});



        hour.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
            {
				// The "--" placeholder is cleared on focus so digits can be typed directly.
				if(hour.getText().trim().equals("--"))
					hour.setText("");

                _setDateVisible();
            }

            public void focusLost(FocusEvent fe)
            {


				// On leaving, an empty hour turns back into "--" only if the date part is
				// complete; with no date the field stays empty.
				String d=date.getText().trim();
				String m=month.getText().trim();
				String _y=year.getText().trim();

				if(!d.equals("") && !m.equals("") && !_y.equals(""))
				{


					if(hour.getText().trim().equals(""))
						hour.setText("--");
				}
            }
        });

		 hour.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked (MouseEvent me)
			{


				// A click fills the panel with the current time only when all six fields are
				// empty; a partly filled panel is left alone.
				if(date.getText().equals("") && month.getText().equals("") && year.getText().equals("") && hour.getText().equals("") && minute.getText().equals("") && am.getText().equals(""))
				{
					setCurrentDate();

				}


			}

		});



        minute.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
            {
				// Same placeholder handling as the hour field, applied to minutes.
				if(minute.getText().trim().equals("--"))
					minute.setText("");

                _setDateVisible();
            }

            public void focusLost(FocusEvent fe)
            {
				String d=date.getText().trim();
				String m=month.getText().trim();
				String _y=year.getText().trim();

				if(!d.equals("") && !m.equals("") && !_y.equals(""))
				{
				if(minute.getText().trim().equals(""))
					minute.setText("--");
				}

            }
        });



        minute.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked (MouseEvent me)
			{


				if(date.getText().equals("") && month.getText().equals("") && year.getText().equals("") && hour.getText().equals("") && minute.getText().equals("") && am.getText().equals(""))
				{
					 setCurrentDate();

				}


			}

		});
         am.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
            {
                _setDateVisible();

            }
            public void focusLost(FocusEvent fe)
            {}
        });

		 am.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked (MouseEvent me)
			{


				if(date.getText().equals("") && month.getText().equals("") && year.getText().equals("") && hour.getText().equals("") && minute.getText().equals("") && am.getText().equals(""))
				{
				setCurrentDate();

				}


			}

		});






    }
    /**
     * Marks this panel's date as changed in AddTask. Mode "A" (any case) does nothing. In mode "E"
     * it appends "S|" for id 0 or "U|" for id 1 unless FindTaskchange already finds it, so
     * repeated focus adds each marker once.
     */
    public void _setDateVisible()
    {



    	if(taskObj.taskmode.equalsIgnoreCase("A"))
    		return;

    switch(id)
      {
        case 0:if(taskObj.taskmode.equals("E") && taskObj.FindTaskchange("S|") < 0)
                    taskObj.taskchange += "S|";
                break;
        case 1:if(taskObj.taskmode.equals("E") && taskObj.FindTaskchange("U|") < 0)
                    taskObj.taskchange += "U|";
                break;
      }
    }
    /**
     * Sets absolute bounds, then adds the child; this depends on the container having a null
     * layout.
     */
    private void addComponent(Container container,
			                    Component c,
			                      int x, int y,
			                       int width, int height)
		{
			c.setBounds(x, y, width, height);
			container.add(c);
		}
    /**
     * Re-enables all six text fields; the separator labels are not touched.
     */
    public void enabledate()
    {
      date.setEnabled(true);
      year.setEnabled(true);
      month.setEnabled(true);
      minute.setEnabled(true);
      hour.setEnabled(true);
      am.setEnabled(true);
    }
  
  
  
  
}
