package Datastore;

import AdminTool.AdminMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.filechooser.FileSystemView;

public class Taskserver {

    public String path = "";

    public Taskserver() {
        try {
            String srcPath = FileSystemView.getFileSystemView().getDefaultDirectory() + File.separator + "ToToDo";
            new File(srcPath).mkdir();
            path = srcPath + File.separator + "res";
            new File(path).mkdir();
        } catch (Exception e) {
        }
        try {
            ObjectInputStream inStream = new ObjectInputStream(new FileInputStream(new File(path + File.separator + "AdminBean.txt")));
            AdminMain.beanobj = (AdminBean) inStream.readObject();
            inStream.close();
        } catch (Exception e) {
            AdminMain.beanobj = new AdminBean();
        }
    }
}
