/*
 * Holds one string, two ints, a SQL date and a boolean.
 */
package Process;

import java.sql.Date;

public class EditRecord {

	String s;
	int i,flag;
	Date d;
	boolean b;
}
