/*
 * Plain holder grouping a string, an int flag and an SQL date.
 */
package Form;

import java.sql.Date;

class EditRecord {

    String s;
    int flag;
    Date d;
}
