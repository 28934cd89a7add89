/*
 * Opens the SQLite file Taskdb.db under GlobalFields.FilePath, creating the folder and the tables
 * when absent. It also provides inserts, updates and deletes for reminder rows and records deleted
 * server task ids. createdb must run first, because it is the only method that assigns conn and
 * stat. It swallows errors from tables or columns that already exist, so it can run on every
 * start.
 */
package DataStore;

import ClientMain.GlobalFields;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

//Database creation and methods for inserting, updating, and 
//deleting task(s)
public class Taskdb {

	/**
	 * Public so other classes can issue queries through GlobalFields.obj.Tdb.
	 */
	public Connection conn;
	public Statement stat;

	public void createdb() throws Exception {
		File f = new File(GlobalFields.FilePath);
		if (!f.isDirectory()) {
			// mkdir creates only the last folder level, so the parent path must already exist.
			f.mkdir();
		}
		String dbPath = GlobalFields.FilePath + File.separator + "Taskdb.db";
		conn = DriverManager.getConnection("jdbc:sqlite:" + dbPath);
		stat = conn.createStatement();
		try {
			// There is no IF NOT EXISTS clause, so this throws when the table exists. The catch
			// lets startup continue.
			stat.executeUpdate("CREATE TABLE Tasks "
					+ "(title CHAR ,description TEXT,startdate DATE,duedate DATE,completeddate DATE,"
					+ "priority CHAR,progress CHAR,tasktype CHAR,author CHAR,editnotes BOOLEAN, "
					+ "editdate BOOLEAN, synchronize CHAR,taskgroupid INTEGER,ProjectGroup TEXT,"
					+ "staskid INTEGER,authorid INTEGER,StatusReport CHAR,Repeat CHAR,EditedField "
					+ "CHAR,taskid INTEGER PRIMARY KEY AUTOINCREMENT);");
		} catch (Throwable sq) {
		}
		try {
			// Adds the column to a Tasks table created without it. Once the column exists the
			// statement fails, and the failure is ignored.
			stat.executeUpdate("Alter table Tasks add LocalPublic BOOLEAN default 0");
		} catch (Exception e) {
		}
		try {
			stat.executeUpdate("CREATE TABLE StatusReport (LastUpdate DATE, "
					+ "UserId INTEGER, STaskId INTEGER, Progress INTEGER, Notes CHAR,"
					+ "taskid INTEGER, isSend BOOLEAN,name CHAR, ProduceDate DATE);");
		} catch (Throwable sq) {
		}
		try {
			stat.executeUpdate("CREATE TABLE ReminderTask("
					+ " STaskId INTEGER, TaskId INTEGER, UserId INTEGER, "
					+ "BeforeStartTime CHAR, AfterStartTime CHAR, BeforeDueTime CHAR, "
					+ "AfterDueTime CHAR,ProgressStatus CHAR,OnTime DATE,"
					+ "Synchronize CHAR,ProduceDate DATE);");
		} catch (Throwable sq) {
		}
		try {
			stat.executeUpdate("CREATE TABLE UserTask( "
					+ "UserId INTEGER, TaskId INTEGER, Name CHAR, TStatus CHAR, "
					+ "SortOrder INTEGER, lastupdate DATE);");
		} catch (Throwable t) {
		}
		try {
			stat.executeUpdate("Alter table UserTask add Role CHAR");
		} catch (Exception e) {
		}
	}

	/**
	 * Creates dTasks on first use, then adds stid. The table has no key, so a repeated id adds
	 * another row. The insert goes through GlobalFields.obj.Tdb.conn rather than this object's
	 * conn.
	 */
	public void deletedtasktable(int stid) throws Exception {
		try {
			stat.executeUpdate("CREATE TABLE dTasks ( staskid INTEGER);");
		} catch (Throwable sq) {}
		PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into dTasks "
						+ "(staskid" + ")values (?);");
		prep.setInt(1, stid);
		prep.execute();
		prep.close();
	}

	/**
	 * The signature lists syn before ot, but the binding puts ot in slot 8 (OnTime) and syn in
	 * slot 9 (Synchronize). ProduceDate is left unset. Exceptions are swallowed.
	 */
	public void AddReminderTaskTable(int tid, int uid, String bst, String ast,
			String bdt, String adt, String ps, String syn, java.sql.Date ot,
			int sid) throws Exception {
		try {
			PreparedStatement prep = conn.prepareStatement("Insert into ReminderTask "
							+ "(TaskId, UserId, BeforeStartTime, AfterStartTime, BeforeDueTime, "
							+ "AfterDueTime, ProgressStatus, OnTime, Synchronize, "
							+ "STaskId" + ") values (?, ?, ?, ?, ?, ?, ?, ?, ? , ?);");
			prep.setInt(1, tid);
			prep.setInt(2, uid);
			prep.setString(3, bst);
			prep.setString(4, ast);
			prep.setString(5, bdt);
			prep.setString(6, adt);
			prep.setString(7, ps);
			prep.setDate(8, ot);
			prep.setString(9, syn);
			prep.setInt(10, sid);
			prep.execute();
			prep.close();
		} catch (Exception e) {}
	}

	/**
	 * Changes every ReminderTask row with this TaskId. Exceptions are swallowed despite the throws
	 * clause.
	 */
	public void UpdateReminderTaskTable(int tid, String bst, String ast,
			String bdt, String adt, String ps, String syn, java.sql.Date ot)
			throws Exception {
		try {
			PreparedStatement prep = conn.prepareStatement("update ReminderTask set BeforeStartTime = ?, AfterStartTime = ?, "
							+ "BeforedueTime = ?, AfterdueTime = ?, ProgressStatus = ?, OnTime = ?, "
							+ "Synchronize =? " + "WHERE TaskId = '" + tid + "'");
			prep.setString(1, bst);
			prep.setString(2, ast);
			prep.setString(3, bdt);
			prep.setString(4, adt);
			prep.setString(5, ps);
			prep.setDate(6, ot);
			prep.setString(7, syn);
			prep.executeUpdate();
			prep.close();
		} catch (Exception e) {}
	}

	/**
	 * Acts only if ReminderTasklist already holds tid. When online it sends a JSON message with Id
	 * 58 and D set to [stid, UserId] through pack. When offline it stores stid in drTasks instead.
	 * It does not remove tid from ReminderTasklist.
	 */
	public void DeleteReminderTaskTable(final int tid, final int stid) {
		try {
			if (GlobalFields.obj.ReminderTasklist.containsKey(tid)) {
				stat.executeUpdate("delete from ReminderTask where TaskId = "
						+ tid + ";");
				if (GlobalFields.obj.ConnectionObj.connected) {
					JSONObject aobj = new JSONObject();
					aobj.put("Id", 58);
					JSONArray arr = new JSONArray();
					arr.add(stid);
					arr.add(GlobalFields.obj.UserId);
					aobj.put("D", arr);
					GlobalFields.obj.ConnectionObj.pack(aobj.toJSONString());
				} else {
					try {
						stat.executeUpdate("CREATE TABLE drTasks ( staskid INTEGER);");
					} catch (Throwable sq) {
					}
					stat.executeUpdate("INSERT INTO  drtasks "
							+ "(staskid) VALUES (" + stid + ")");
				}
			}
		} catch (SQLException ex) {}
	}
}
