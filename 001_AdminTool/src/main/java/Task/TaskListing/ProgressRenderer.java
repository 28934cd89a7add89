package Task.TaskListing;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a "progress^overdue^status" cell as a progress bar in a padded panel. The same panel is
 * reused for every cell, and a new bar is built on each call.
 */
public class ProgressRenderer extends JPanel implements TableCellRenderer {//Create an custom Progress renderer class

    ProgressBarUI _ui;//create object for ProgressbarUI
    int progressvalue; //Create a variable for finding the progress value
    String s = "";//create an object for String class

    public Component getTableCellRendererComponent(JTable table, // The table we are rendering
            Object value, // The object value to display
            boolean isSelected, // Is the value currently selected
            boolean hasFocus,// Does the value have the focus
            int row,// The row of the current value
            int column) {//The column of the current value
        try{        
        if (isSelected) {// If it's selected change the background	
            // Set the color to the row selection color
            setForeground(table.getSelectionForeground());//sets foreground color for the table
            setBackground(new Color(176, 197, 227));// Sets background color for the table
        } else { // Else the default colors	
            // Set the default colors
            setForeground(Color.BLACK);
            setBackground(Color.WHITE);
        }
        // This clears the bar added for the previous cell, since the panel is reused.
        this.removeAll();
        s = (String) value;
        int overdue = 0; // Create a variable for identifying whether the task is overdue or not
        String status = "";
        // If parsing fails, overdue stays 0 and status stays "", but progressvalue keeps the
        // previous cell's value because it is a field. For example, "75^1^P" gives 75 and an
        // overdue red bar.
        try {
        StringTokenizer token = new StringTokenizer(s, "^"); //Tokenize the value on the ^ sign
        String pv = token.nextToken();
        progressvalue = Integer.parseInt(pv);
        overdue = Integer.parseInt(token.nextToken());
        status = token.nextToken();
        } catch (Exception e) { // if exception occurs they catch block will automatically executes 
            
        }
       JProgressBar pb = new JProgressBar();  // Create the progress bar
        pb.setBorder(new LineBorder(new Color(102, 102, 102), 1, true));
        
        // Conditions for the Progress Color based on overdue and status
        if(overdue==1 && progressvalue != 100){
            _ui = new ProgressBarUI(new Color(255, 102, 102), new Color(255, 102, 102), false);
        }else if(status.trim().equalsIgnoreCase("")){
            _ui = new ProgressBarUI(new Color(49, 106, 197), new Color(49, 106, 197), true); 
        }else if(status.equalsIgnoreCase("P")){
            _ui = new ProgressBarUI(new Color(51, 255, 51), new Color(51, 255, 51), false);  
        }else if (status.equalsIgnoreCase("C") || status.equalsIgnoreCase("A") ||status.equalsIgnoreCase("N")) {
            _ui = new ProgressBarUI(new Color(0, 102, 102), new Color(0, 102, 102), true);
        } else if (status.equalsIgnoreCase("O")) {
            _ui = new ProgressBarUI(new Color(207, 214, 221), new Color(207, 214, 221), false);
        } else if(status.equalsIgnoreCase("R")){
            _ui = new ProgressBarUI(new Color(51, 204, 255), new Color(51, 204, 255), false);
        }
           pb.setUI(_ui);
        try {
            // The UI draws its text from this field, so it must match the bar's value.
            _ui.value = (int) progressvalue; //Value is and declared in progress bar UI class and get equalt to the progress value
        } catch (Exception e) {

        }
        pb.setValue((int) progressvalue);//set the value for the progressbar
        pb.setToolTipText(progressvalue + "%");
        pb.setBackground(Color.white); //Set the background color for the progress bar
        pb.setStringPainted(true);//Paint the progress string
        // JProgressBar's default range is already 0 to 100, so the value set above is not clamped
        // by these calls.
        pb.setMinimum(0);   //Sets the minimum for the Progressbar
        pb.setMaximum(100); //Set the maximum of the progress bar
        this.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The bar fills the cell, leaving 4 pixels at the top and 3 pixels on the other sides.
        gridBagConstraints.insets = new Insets(4, 3, 3, 3);
        
        this.add(pb,gridBagConstraints);
       }catch(Exception e){
           e.printStackTrace();
       }
        return this; //Return this panel
    }
}
