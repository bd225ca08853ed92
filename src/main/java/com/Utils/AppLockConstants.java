/*
 * Holds shared preference keys, request codes and screen sizes, plus helpers that scale sizes
 * against a 1280x720 layout and build storage paths.
 */
package com.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppLockConstants {
	
	public static final String MyPREFERENCES = "MyPreferences";
	 public static final String PASSWORD = "password";
	 public static final String QUESTION_NUMBER = "question_number";
	 public static final String ANSWER = "answer";
	 public static final int BEYOND_HIDE_ID = -1;
	 public static final String BACKGROUND_IMAGE = "background_image";
	 public static int width;
	 public static int height;
	 
	 public static int FINISH = 101;
	 
	 public static int openSetPassword= 102;
	 
	 /**
	  * Scales against a 1280-wide layout using the stored width, e.g. width 1080 and input 640
	  * gives 1080*640/1280 = 540. Integer division drops any fraction, and the result is 0 until
	  * width is set.
	  */
	 public static int getWidth(int width) {
		 return AppLockConstants.width*width/1280;
	 }

	 /**
	  * Same scaling against a 720-high layout, e.g. height 1920 and input 360 gives 960.
	  */
	 public static int getHeight(int height) {
		 return AppLockConstants.height*height/720;
	 }
	 
	 /**
	  * For "/sdcard/pics/a.jpg" returns "/sdcard/pics/.". The path must contain a '/' for the
	  * substring to succeed.
	  */
	 public static String getHidePath(String pathString) {
		    File pathFile=new File(pathString);
		    if (pathFile != null) {
		    	// Parent directory followed by "/." for a hidden entry
		    	pathString=pathFile.getPath().substring(0,pathFile.getPath().lastIndexOf('/')) + "/.";
		    	return pathString;
		    }
		    return "";
	 }

	 public static String getSuffix() {
		 return ".lock";
	 }
	 
	 /**
	  * With external storage mounted, returns "<storage root>/applock/<oldName>"; otherwise
	  * returns oldName unchanged.
	  */
	 public static String getDatabasePath(Context context,String oldName) {
		    boolean sdExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		    String hideFolderName="";
			
		    if (sdExist)
			{
		    	hideFolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/applock/" + oldName;
		    	
			}
		    else {
		    	hideFolderName=oldName;
			}
			
		    return hideFolderName;
	 }

}
