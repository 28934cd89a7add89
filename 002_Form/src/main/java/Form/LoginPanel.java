/*
 * Shows a Swing sign-in panel and drives sign-in and sign-out through the shared objects in
 * GlobalFields. setComponent loads the stored username, display name, password and server from
 * beanObj, then picks one of three layouts: connected, disconnected with a remembered user id, or
 * no user. Check validates the fields, stores them in beanObj, calls writeBean, then asks
 * ConnectionObj to connect. signout clears the stored identity and reloads tasks, and cancellogin
 * only hides the form. The public enable flag stops Check from starting a second attempt while one
 * is pending; btnsignEnable and cancellogin reset it.
 */
package Form;

import ClientMain.GlobalFields;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class LoginPanel extends javax.swing.JPanel {
 /**
  * Check sets hide to false on each attempt. enable gates Check, and btnsignEnable and cancellogin
  * keep it in step with btnsign's enabled state.
  */
 public boolean hide=false,enable=true;
    /** Creates new form LoginPanel */
    public LoginPanel() {
        // Must run first, because every binding below refers to components it creates.
        initComponents();
        
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Input map 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so Escape fires whenever this window
        // has focus, not only when the button does. setComponent shows btnsign, lblSignout or
        // btnsignout depending on the state, so one Escape binding sits on each of the three.
        btnsign.getInputMap(2).put(esc, "escape");
        btnsign.getActionMap().put("escape", new AbstractAction("escape") {

            public void actionPerformed(ActionEvent ae) {
                cancellogin();
            }
        });
        lblSignout.getInputMap(2).put(esc, "escape");
        lblSignout.getActionMap().put("escape", new AbstractAction("escape") {

            public void actionPerformed(ActionEvent ae) {
                cancellogin();
            }
        });
        btnsignout.getInputMap(2).put(esc, "escape");
        btnsignout.getActionMap().put("escape", new AbstractAction("escape") {

            public void actionPerformed(ActionEvent ae) {
                cancellogin();
            }
        });
        // With traversal keys off, Tab reaches the key listeners as a KeyEvent instead of being
        // consumed by the focus manager. txtServerKeyPressed and txtusernameKeyPressed then move
        // focus and select the next field's text themselves.
        txtServer.setFocusTraversalKeysEnabled(false);
        txtusername.setFocusTraversalKeysEnabled(false);
        
        // Enables or disables the entry fields to match the connection state at construction time.
        connecttoservervisible();
     
       
    }

    /**
     * Focuses the first empty field in the order server, username, password. Text made only of
     * spaces counts as empty because of trim; for example, server "host" and username "  " puts
     * focus on the username.
     */
    protected void setFocus() {
        if (txtServer.getText().trim().equals("")) {
            txtServer.requestFocus();
        } else if (txtusername.getText().trim().equals("")) {
            txtusername.requestFocus();
        }
        else {
            jPasswordField1.requestFocus();
        }
    }

    /**
     * Username and password are stored as byte arrays and turned back into text with the platform
     * default charset.
     */
    protected void setComponent() {
        String username = new String(GlobalFields.beanObj.getUsername());
        txtusername.setText(username);
        String dname=GlobalFields.beanObj.getDisplayname();
        // An empty display name falls back to the login name, so the header label shows the
        // username instead.
        if(dname.equals("")){
            dname=username;
        }
        lbluusername.setText(dname);
        String password = new String(GlobalFields.beanObj.getPassword());
        jPasswordField1.setText(password);
        txtServer.setText(GlobalFields.beanObj.getServer());
        // connect and lblSignout are plain labels styled as blue underlined links. Their mouse
        // handlers make them act as clickable links.
        String link="<html><span style='font-family:Verdana;font-size:11;color:#0000ff'><u>Connect Server</u></span></html>";
        String clink="<html><span style='font-family:Verdana;font-size:11;color:#0000ff'><u>Signout</u></span></html>";
        connect.setText(link);
        lblSignout.setText(clink);
        // Connected: the whole entry form is hidden, leaving only the display name and the Signout
        // button in a 50-pixel-high strip.
        if (GlobalFields.obj.ConnectionObj.connected) {
            lblpassword.setVisible(false);
            lblserver.setVisible(false);
            lblstatus.setVisible(false);
            txtServer.setVisible(false);
            txtusername.setVisible(false);
            jPasswordField1.setVisible(false);
            lblusername.setVisible(false);
            btncancel.setVisible(false);
            lblconnect.setVisible(false);
            btnsign.setVisible(false);
            connect.setVisible(false);
            lblSignout.setVisible(false);
            lbluusername.setVisible(true);
            btnsignout.setVisible(true);
            // jPanel1 has no layout manager, so each layout sets absolute bounds here, overriding
            // the positions from initComponents.
            btnsignout.setBounds(125,25,60,20);
            lbluusername.setLocation(0,2);
            lblstatus.setBounds(0, 105,110, 20);
            btnsignout.setForeground(new Color(0,0,51));
            btnsign.setForeground(new Color(0,0,51));
            // Under a null layout the preferred size is not computed, so it is set by hand. The
            // outer FlowLayout sizes jPanel1 from it.
            jPanel1.setPreferredSize(new Dimension(310,50));

           
        } else {
            // A nonzero user id while disconnected means a remembered user. The name is shown with
            // Connect Server and Signout links, and the password field stays hidden because Check
            // takes the stored password in this state.
            if(GlobalFields.beanObj.getUserId()!=0){
            lblpassword.setVisible(false);
            lblserver.setVisible(false);
            lblstatus.setVisible(false);
            txtServer.setVisible(false);
            txtusername.setVisible(false);
            jPasswordField1.setVisible(false);
            lblusername.setVisible(false);
            btncancel.setVisible(false);
            lblconnect.setVisible(false);
            btnsign.setVisible(false);
            btnsignout.setVisible(true);
            connect.setVisible(true);
            connect.setBounds(70, 25, 90, 20);
            lblSignout.setVisible(true);
            lblSignout.setBounds(180, 25, 60, 20);
            btnsignout.setVisible(false);
            lbluusername.setVisible(true);
                lbluusername.setLocation(0,2);
               lblstatus.setBounds(0, 105,110, 20);
              jPanel1.setPreferredSize(new Dimension(300,50));
            }
            else
            {
             // No stored user: the full server, username and password form is shown. The status
             // text is cleared so an earlier error does not linger.
             lblpassword.setVisible(true);
             lblserver.setVisible(true);
             lblstatus.setVisible(true);
             txtServer.setVisible(true);
             txtusername.setVisible(true);
             jPasswordField1.setVisible(true);
             lbluusername.setVisible(false);
             lblusername.setVisible(true);
             btnsign.setVisible(true);
             btncancel.setVisible(true);
             lblconnect.setVisible(true);
             connect.setVisible(false);
             lblSignout.setVisible(false);
             lblstatus.setText("");
             btnsign.setBounds(140, 105,70, 22);
             btncancel.setBounds(170,105, 70, 22);
             lblstatus.setBounds(10, 105,140, 20);
             btncancel.setLocation(210,105);
             btnsignout.setVisible(false);
             btnsignout.setForeground(new Color(0,0,0));
            btnsign.setForeground(new Color(0,0,0));
            btncancel.setForeground(new Color(0,0,0));
            // Restores the 140-pixel height the full form needs.
            jPanel1.setPreferredSize(new Dimension(300,140));
            }
        }
    }
    /**
     * Keeps the enable flag, the button's enabled state and its text colour in step: black when
     * usable, light gray when not. Check tests the flag, not the button, so Enter in the fields
     * and the Connect Server link are blocked as well.
     */
    public void btnsignEnable(boolean enable){
        this.enable=enable;
        btnsign.setEnabled(enable);
        if(enable){
            btnsign.setForeground(Color.black);}
        else{
            btnsign.setForeground(Color.lightGray);}
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        lblpassword = new javax.swing.JLabel();
        lblSignout = new javax.swing.JLabel();
        lblserver = new javax.swing.JLabel();
        txtusername = new javax.swing.JTextField();
        txtServer = new javax.swing.JTextField();
        lblusername = new javax.swing.JLabel();
        jPasswordField1 = new javax.swing.JPasswordField();
        lblstatus = new javax.swing.JLabel();
        lbluusername = new javax.swing.JLabel();
        lblconnect = new javax.swing.JLabel();
        btnsign = new javax.swing.JButton();
        btncancel = new javax.swing.JButton();
        btnsignout = new javax.swing.JButton();
        connect = new javax.swing.JLabel();

        // The outer panel uses a centred FlowLayout with no gaps, so jPanel1 is centred
        // horizontally at its preferred size.
        setBackground(new java.awt.Color(237, 237, 237));
        setMinimumSize(new java.awt.Dimension(320, 200));
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jPanel1.setBackground(new java.awt.Color(237, 237, 237));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 140));
        // Null layout: every child below is placed with setBounds, and setComponent and
        // connecttoservervisible move them later.
        jPanel1.setLayout(null);

        lblpassword.setFont(new java.awt.Font("Verdana", 0, 11));
        lblpassword.setForeground(new java.awt.Color(51, 51, 51));
        lblpassword.setText("Password :");
        jPanel1.add(lblpassword);
        lblpassword.setBounds(40, 80, 70, 25);

        lblSignout.setText("Signout");
        // Click, enter and exit handlers make this label behave like a link.
        lblSignout.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblSignoutMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblSignoutMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblSignoutMouseExited(evt);
            }
        });
        jPanel1.add(lblSignout);
        lblSignout.setBounds(270, 110, 60, 20);

        lblserver.setFont(new java.awt.Font("Verdana", 0, 11));
        lblserver.setForeground(new java.awt.Color(51, 51, 51));
        lblserver.setText("Server :");
        jPanel1.add(lblserver);
        lblserver.setBounds(40, 30, 50, 25);

        txtusername.setFont(new java.awt.Font("Verdana", 0, 11));
        // Enter and Tab in the three text fields are handled by the KeyPressed methods further
        // down.
        txtusername.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtusernameKeyPressed(evt);
            }
        });
        jPanel1.add(txtusername);
        txtusername.setBounds(110, 55, 170, 20);

        txtServer.setFont(new java.awt.Font("Verdana", 0, 11));
        txtServer.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtServerKeyPressed(evt);
            }
        });
        jPanel1.add(txtServer);
        txtServer.setBounds(110, 30, 170, 20);

        lblusername.setBackground(new java.awt.Color(255, 255, 255));
        lblusername.setFont(new java.awt.Font("Verdana", 0, 11));
        lblusername.setForeground(new java.awt.Color(51, 51, 51));
        lblusername.setText("Username :");
        jPanel1.add(lblusername);
        lblusername.setBounds(40, 55, 67, 25);

        jPasswordField1.setFont(new java.awt.Font("Verdana", 0, 11));
        jPasswordField1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jPasswordField1KeyPressed(evt);
            }
        });
        jPanel1.add(jPasswordField1);
        jPasswordField1.setBounds(110, 80, 170, 20);

        // Red text; Check writes "Connecting..." or the missing-details message here.
        lblstatus.setBackground(new java.awt.Color(207, 214, 221));
        lblstatus.setFont(new java.awt.Font("Verdana", 0, 11));
        lblstatus.setForeground(new java.awt.Color(255, 0, 51));
        jPanel1.add(lblstatus);
        lblstatus.setBounds(13, 110, 130, 20);

        // Holds the display name set by setComponent, centred across the panel width.
        lbluusername.setBackground(new java.awt.Color(207, 214, 221));
        lbluusername.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbluusername.setForeground(new java.awt.Color(0, 0, 51));
        lbluusername.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel1.add(lbluusername);
        lbluusername.setBounds(10, 40, 300, 20);

        lblconnect.setFont(new java.awt.Font("Verdana", 0, 11));
        lblconnect.setForeground(new java.awt.Color(51, 51, 51));
        lblconnect.setText("Connect ToToDo Server");
        jPanel1.add(lblconnect);
        lblconnect.setBounds(10, 5, 170, 20);

        btnsign.setFont(new java.awt.Font("Verdana", 0, 11));
        btnsign.setText("Sign in");
        // A null border and no focus painting give the buttons a flat look.
        btnsign.setBorder(null);
        btnsign.setFocusPainted(false);
        btnsign.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                btnsignMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                btnsignMouseExited(evt);
            }
        });
        btnsign.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnsignActionPerformed(evt);
            }
        });
        jPanel1.add(btnsign);
        btnsign.setBounds(135, 105, 70, 22);

        btncancel.setFont(new java.awt.Font("Verdana", 0, 11));
        btncancel.setText("Cancel");
        btncancel.setBorder(null);
        btncancel.setFocusPainted(false);
        btncancel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                btncancelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                btncancelMouseExited(evt);
            }
        });
        btncancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btncancelActionPerformed(evt);
            }
        });
        jPanel1.add(btncancel);
        btncancel.setBounds(210, 105, 70, 22);

        btnsignout.setFont(new java.awt.Font("Verdana", 0, 11));
        btnsignout.setText("Signout");
        btnsignout.setBorder(null);
        btnsignout.setFocusPainted(false);
        btnsignout.setMaximumSize(new java.awt.Dimension(39, 15));
        btnsignout.setMinimumSize(new java.awt.Dimension(39, 15));
        btnsignout.setPreferredSize(new java.awt.Dimension(39, 15));
        btnsignout.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                btnsignoutMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                btnsignoutMouseExited(evt);
            }
        });
        btnsignout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnsignoutActionPerformed(evt);
            }
        });
        jPanel1.add(btnsignout);
        btnsignout.setBounds(40, 110, 60, 22);

        connect.setText("Connect Server");
        connect.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                connectMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                connectMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                connectMouseExited(evt);
            }
        });
        jPanel1.add(connect);
        connect.setBounds(110, 110, 90, 20);

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter closes scrObj's open state, then starts sign-in. Tab moves focus to the password field
     * and selects all of its characters, so typing replaces the old password. The length comes
     * from the getPassword array.
     */
    private void txtusernameKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtusernameKeyPressed
        int code = evt.getKeyCode();
        if (code == KeyEvent.VK_ENTER ) {
           GlobalFields.obj.scrObj.setOpen(false);
           Check();
        } else if (evt.getKeyCode() == KeyEvent.VK_TAB) {
            jPasswordField1.requestFocus();
            char c[] = jPasswordField1.getPassword();
            int len = c.length;
            jPasswordField1.setSelectionStart(0);
        jPasswordField1.setSelectionEnd(len);
           
        }
    }//GEN-LAST:event_txtusernameKeyPressed

    /**
     * Enter in the password field does the same as Enter in the username field.
     */
    private void jPasswordField1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jPasswordField1KeyPressed
        int code = evt.getKeyCode();
        if (code == KeyEvent.VK_ENTER ) {
           GlobalFields.obj.scrObj.setOpen(false);
           Check();
        }
    }//GEN-LAST:event_jPasswordField1KeyPressed

    /**
     * Tab moves to the username field and selects from 0 to the trimmed length. With text "ann "
     * the selection covers "ann" and the trailing space stays outside it.
     */
    private void txtServerKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtServerKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtusername.requestFocus();
            int len = txtusername.getText().trim().length();
            txtusername.setSelectionStart(0);
        txtusername.setSelectionEnd(len);
           
        }
    }//GEN-LAST:event_txtServerKeyPressed

    private void btnsignActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnsignActionPerformed

        Check();
    }//GEN-LAST:event_btnsignActionPerformed

    /**
     * Cancel performs a full signout, which clears the stored credentials. Escape calls
     * cancellogin, which only hides the form.
     */
    private void btncancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btncancelActionPerformed
       signout();
    }//GEN-LAST:event_btncancelActionPerformed

    /**
     * Predefined cursor 12 is Cursor.HAND_CURSOR; each Entered/Exited pair below switches between
     * the hand and the default cursor.
     */
    private void btnsignMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnsignMouseEntered
        btnsign.setCursor(Cursor.getPredefinedCursor(12));
    }//GEN-LAST:event_btnsignMouseEntered

    private void btnsignMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnsignMouseExited
        btnsign.setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_btnsignMouseExited

    private void btncancelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btncancelMouseEntered
        btncancel.setCursor(Cursor.getPredefinedCursor(12));
    }//GEN-LAST:event_btncancelMouseEntered

    private void btncancelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btncancelMouseExited
        btncancel.setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_btncancelMouseExited

    private void btnsignoutMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnsignoutMouseEntered
        btnsignout.setCursor(Cursor.getPredefinedCursor(12));
    }//GEN-LAST:event_btnsignoutMouseEntered

    private void btnsignoutMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnsignoutMouseExited
        btnsignout.setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_btnsignoutMouseExited

    private void btnsignoutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnsignoutActionPerformed
        signout();
    }//GEN-LAST:event_btnsignoutActionPerformed

    private void connectMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_connectMouseEntered
         connect.setCursor(Cursor.getPredefinedCursor(12));
    }//GEN-LAST:event_connectMouseEntered

    private void connectMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_connectMouseExited
        connect.setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_connectMouseExited

    /**
     * Only a click that includes the left button (BUTTON1_MASK) starts Check; right and middle
     * clicks do nothing. In the remembered-user layout Check uses the stored password.
     */
    private void connectMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_connectMouseClicked
        if((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
        Check();}
    }//GEN-LAST:event_connectMouseClicked

    /**
     * Left-click only, as with the connect link.
     */
    private void lblSignoutMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblSignoutMouseClicked
        if((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
        signout();}

    }//GEN-LAST:event_lblSignoutMouseClicked

    private void lblSignoutMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblSignoutMouseEntered
        lblSignout.setCursor(Cursor.getPredefinedCursor(12));
    }//GEN-LAST:event_lblSignoutMouseEntered

    private void lblSignoutMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblSignoutMouseExited
         lblSignout.setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_lblSignoutMouseExited
    /**
     * Runs in order: close any visible alert, clear the pending task text and accepted list, hide
     * the panel, re-enable sign-in, zero the user id, blank the names and passwords, stop
     * reconnecting, save the bean, drop the server connection, and reload tasks.
     */
    private void signout(){
       try {
           if(GlobalFields.alertObj!=null && GlobalFields.alertObj.isVisible()){
               GlobalFields.alertObj.close();
           }
           GlobalFields.obj.newtask="";
           GlobalFields.beanObj.clearAcceptedList();
           this.setVisible(false);
           btnsignEnable(true);
           GlobalFields.obj.scrObj.setLFormShow(false);
           // A zero user id is what setComponent reads as "no stored user", so the full entry form
           // appears next time.
           GlobalFields.beanObj.setUserId(0);
           GlobalFields.obj.scrObj.lblusername.setText("");
           GlobalFields.beanObj.setDisplayname("");
        GlobalFields.obj.ConnectionObj.reconnectStop();
        jPasswordField1.setText("");
        GlobalFields.beanObj.setPassword("".getBytes());
        // Called only after the id, display name and password are cleared, so writeBean receives
        // the cleared bean.
        GlobalFields.obj.writeBean();
        GlobalFields.obj.scrObj.TerminateServerConnection(true);
        // The scroll position is read before the reload and written back after it, so the task
        // list keeps its place.
        int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
                    GlobalFields.obj.ReloadTask(false);
                    GlobalFields.obj.scrObj.loadtasks();
                    GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
        }
        catch (Exception e) {
               // An exception is only printed, and every step after the failing one is skipped.
               System.out.println(e);
           }

    }     
    /**
     * When disconnected, the fields become editable, Alt+O is removed from btnsign's window-wide
     * input map and Alt+S is mapped to "sign". When connected, the fields are disabled. Both
     * branches give btnsign the same bounds, and any exception is ignored.
     */
    private void connecttoservervisible() {
        try {
            if (!GlobalFields.obj.ConnectionObj.connected) {
                txtServer.setEnabled(true);
                txtusername.setEnabled(true);
                jPasswordField1.setEnabled(true);
                btnsign.setBounds(115, 105, 60, 14);
                KeyStroke alto = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.ALT_MASK);
                btnsign.getInputMap(2).remove(alto);
                KeyStroke alts = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK);
                btnsign.getInputMap(2).put(alts, "sign");

            }else{
                txtServer.setEnabled(false);
                txtusername.setEnabled(false);
                jPasswordField1.setEnabled(false);
                btnsign.setBounds(115, 105, 60, 14);
            }
        } catch (Exception e) {
        }
    }
     /**
      * Re-enables sign-in and hides the login form through scrObj, then refreshes its server icon.
      * Unlike signout, it leaves the stored credentials and user id untouched.
      */
     private void cancellogin(){
        btnsign.setEnabled(true);
        enable=true;
        GlobalFields.obj.scrObj.setLFormShow(false);
        GlobalFields.obj.scrObj.setServerIcon();
        GlobalFields.obj.scrObj.login.setVisible(false);
     }
    /**
     * Runs only while enable is true. Disabling the button first makes repeated Enter presses or
     * clicks do nothing until btnsignEnable(true) or cancellogin runs.
     */
    private void Check(){
        if(enable){
       btnsignEnable(false);
       // paintImmediately repaints at once, so the greyed button and "Connecting..." appear before
       // this handler goes on, not after it returns.
       btnsign.paintImmediately(btnsign.getVisibleRect());
       lblstatus.setText("Connecting...");
       lblstatus.paintImmediately(lblstatus.getVisibleRect());
        hide=false;
        String username = new String(txtusername.getText());
        char[] c = jPasswordField1.getPassword();
        String password = new String(c);
        // A remembered user who is disconnected has the password field hidden, so the bean's
        // stored password replaces the empty field. For example, user id 42 with an empty field
        // uses the saved bytes.
        if(!GlobalFields.obj.ConnectionObj.connected && GlobalFields.beanObj.getUserId()!=0){
         password = new String(GlobalFields.beanObj.getPassword());   
        }
        String server = txtServer.getText().trim();

        // All three values must be non-empty. Only the server is trimmed, so a server of "  "
        // fails here, while a username of "  " passes.
        if (!username.equals("") && !password.equals("") && !server.equals("")) {

            // Credentials are stored, written out and used for a connection only when not already
            // connected.
            if (!GlobalFields.obj.ConnectionObj.connected) {
                GlobalFields.beanObj.setUsername( username.getBytes());
                GlobalFields.beanObj.setPassword( password.getBytes());
                GlobalFields.beanObj.setServer( server);
                GlobalFields.obj.writeBean();
                // The address is set before connectToServer(false), which uses it.
                // scrObj.loginpanel is set to true afterwards.
                GlobalFields.obj.ConnectionObj.setAddress(username, password, server);
                GlobalFields.obj.ConnectionObj.connectToServer(false);
                GlobalFields.obj.scrObj.loginpanel=true;
            }

        } else {
             // On missing details, sign-in is re-enabled, the message and the main screen's server
             // tooltip are set, the password is cleared and the panel stays visible.
             btnsignEnable(true);
             lblstatus.setText("Server details needed.");
            GlobalFields.obj.scrObj.lblserver.setToolTipText("<html>Server Disconnected<br>Server Details needed.</html>");
            jPasswordField1.setText("");
            this.setVisible(true);
         }
        }
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btncancel;
    private javax.swing.JButton btnsign;
    private javax.swing.JButton btnsignout;
    private javax.swing.JLabel connect;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JLabel lblSignout;
    private javax.swing.JLabel lblconnect;
    private javax.swing.JLabel lblpassword;
    private javax.swing.JLabel lblserver;
    /**
     * Public, unlike most components here, so code outside this class can reach it.
     */
    public javax.swing.JLabel lblstatus;
    private javax.swing.JLabel lblusername;
    public javax.swing.JLabel lbluusername;
    public javax.swing.JTextField txtServer;
    private javax.swing.JTextField txtusername;
    // End of variables declaration//GEN-END:variables

}
