/*
 * Caches Swing icons by file name: on a cache miss, getImageIcon loads "images/<name>" relative to
 * Config.imageResourceBase's package and stores it in an unsynchronized HashMap, and a missing
 * resource raises FileNotFoundException.
 */
package com.novell.dsrepair;

import java.io.FileNotFoundException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconManager {
    
    HashMap <String, ImageIcon> iconList = new HashMap<String, ImageIcon>();
    public ImageIcon getImageIcon(String icon_name) throws FileNotFoundException{
        
        ImageIcon img = iconList.get(icon_name);
        
        if(img == null){
            img = loadIcon(icon_name);
        }
        
        return img;
    }
    
    public ImageIcon loadIcon(String icon_name) throws FileNotFoundException{
        
        URL imgURL = Config.imageResourceBase.getResource("images/"+icon_name);
        
        if(imgURL != null){
            ImageIcon newIcon = new ImageIcon(imgURL);
            iconList.put(icon_name, newIcon);            
            return newIcon;
        } else {
            throw new FileNotFoundException(icon_name);
        }        
    }
}
