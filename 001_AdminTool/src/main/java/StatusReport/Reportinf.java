package StatusReport;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Panel wrapping a single JEditorPane in a scroll pane.
 */
public class Reportinf extends javax.swing.JPanel {
    
    
    public Reportinf() {
        initComponents();
        try{
            // Same global scroll bar colors as Report. The scroll pane here was built in
            // initComponents before these calls, so they reach only scroll bars created
            // afterwards.
            UIManager.put("ScrollBar.thumbShadow",new Color(194,194,182));
            UIManager.put("ScrollBar.thumbHighlight",new Color(230,229,225));
            UIManager.put("ScrollBar.thumb",new Color(204,204,204));
        }catch(Exception ex){}
    }
      
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        report = new javax.swing.JEditorPane();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setViewportView(report);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JEditorPane report;


    // End of variables declaration//GEN-END:variables
    
}
