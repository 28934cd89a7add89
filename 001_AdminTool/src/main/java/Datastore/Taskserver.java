/*
 * Creates the settings folder under the user's default directory, adding any missing parent
 * folders. It then loads the saved AdminBean into AdminMain.beanobj. If AdminBean.txt is missing,
 * unreadable or incompatible, a new default bean is used instead.
 */
package Datastore;

import AdminTool.AdminMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.filechooser.FileSystemView;

public class Taskserver {

    public String path;

    public Taskserver() {
        path = FileSystemView.getFileSystemView().getDefaultDirectory() + File.separator + "ToToDo" + File.separator + "res";
        new File(path).mkdirs();
        try {
            ObjectInputStream inStream = new ObjectInputStream(new FileInputStream(new File(path + File.separator + "AdminBean.txt")));
            AdminMain.beanobj = (AdminBean) inStream.readObject();
            inStream.close();
        } catch (Exception e) {
            AdminMain.beanobj = new AdminBean();
        }
    }
}
