/*
 * Runs as the Application, setting up ImageLoader at start and storing app-lock state in the
 * private "MyPreferences" file. Locked package names are stored as a JSON array. The manage-apps
 * map of package name to Boolean and the intruder image list are stored as JSON as well. The list
 * methods read the whole value, change it in memory and write it all back. Sound is the one
 * setting read from the default preference file.
 */
package com.Utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.selrira.fancyapplocker.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SharedPreference extends Application{

	
	/**
	 * Key for the JSON map from package name to Boolean written by saveManageAppsData.
	 */
	public static final String APPS = "apps";
	public static final String LOCKED_APP = "locked_app";
	/**
	 * Key for the chosen lock type, stored as SECURITY_TYPE_PIN or SECURITY_TYPE_PATTERN.
	 */
	public static final String SECURITY_TYPE="settings";
	public static final String SECURITY_TYPE_PIN="pin";
	public static final String SECURITY_TYPE_PATTERN="pattern";

	@Override
	public void onCreate() {
		super.onCreate();
		// ImageLoader must be configured before any image is shown; onCreate runs before any
		// activity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
	
	 /**
	  * Replaces the whole stored list with its JSON array form; commit writes synchronously.
	  */
	 public void saveLocked(Context mContext,List<String> apps) {
	        SharedPreferences settings = mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        Gson gson = new Gson();
	        String jsonLockedApp  = gson.toJson(apps);
	        editor.putString(LOCKED_APP,jsonLockedApp);
	        editor.commit();
	 }
	 
	 public void setSecurityType(String type,Context mContext) {
		 SharedPreferences settings = mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString(SECURITY_TYPE, type);
		 editor.commit();
	 }
	 
	 public  String getSecurityType(Context mContext) {
		 String securityType="";
		 SharedPreferences settings= mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 // Returns an empty string when no type was ever saved.
		 if(settings.contains(SECURITY_TYPE))
			 securityType = settings.getString(SECURITY_TYPE, "");
		 return securityType;
	 }
	 
	 public  void addLocked(Context mContext,String app) {
		 	// Read-modify-write: add appends even when the package is already present, so a
		 	// package can end up listed twice.
		 	ArrayList<String> lockedApp = getLocked(mContext);
		 	if (lockedApp==null)
		 		lockedApp = new ArrayList<String>();
		 	lockedApp.add(app);
		 	saveLocked(mContext,lockedApp);
	 }
	 
	 public  void removeLocked(Context mContext,String app) {
		 	ArrayList<String> locked = getLocked(mContext);
		 	// Nothing is stored yet, so there is nothing to remove and nothing is written.
		 	// ArrayList.remove drops only the first matching entry.
		 	if (locked!=null){
		 		locked.remove(app);
		 		saveLocked(mContext, locked);
		 	}
	 }
	 
	 /**
	  * Returns null, not an empty list, when the key was never written, so callers must check.
	  */
	 public  ArrayList<String> getLocked(Context mContext) {
		 	ArrayList<String> locked = null;
		 	SharedPreferences settings= mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 	if (settings.contains(LOCKED_APP)) {
		 		String jsonLocked = settings.getString(LOCKED_APP, null);
		 		Gson gson = new Gson();
		 		String[] lockedItems = gson.fromJson(jsonLocked, String[].class);
		 		// Arrays.asList has a fixed size, so it is copied into an ArrayList to allow add
		 		// and remove.
		 		List<String> lockedList = Arrays.asList(lockedItems);
		 		locked = new ArrayList<String>(lockedList);
		 	}
       return locked;            
	 }

	 public String getPassword(Context mContext) {
		 	String password="";
		 	SharedPreferences settings= mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 	// An empty string means no password has been set.
		 	if(settings.contains(AppLockConstants.PASSWORD))
		 		password = settings.getString(AppLockConstants.PASSWORD, "");
		 	return password;
	 }
	 
	 public  void setPassword(Context mContext, String password) {
		 SharedPreferences settings = mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString(AppLockConstants.PASSWORD, password);
		 editor.commit();
	 }
	 
	 public static void setBackgroundImage(Context mContext,String path) {
		 	SharedPreferences settings = mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 	SharedPreferences.Editor editor = settings.edit();
		 	editor.putString(AppLockConstants.BACKGROUND_IMAGE,path);
		 	editor.commit();
	 }
	 
	 public static String getBackgroundImage(Context mContext) {
		 	// The default is the drawable resource id as a decimal string, so the result is either
		 	// that id text or a stored path.
		 	String path = String.valueOf(R.drawable.lock_background);
		 	SharedPreferences settings= mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 	if(settings.contains(AppLockConstants.BACKGROUND_IMAGE))
		 		 path = settings.getString(AppLockConstants.BACKGROUND_IMAGE,path);
		 return path;	 
	 }
	 
	 
	 public  void saveManageAppsData(Context mContext,HashMap<String,Boolean> data) {
		 	SharedPreferences settings = mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 	SharedPreferences.Editor editor = settings.edit();
	        Gson gson = new Gson();
	        String json  = gson.toJson(data);
	        System.out.println("_JSON DATA TO SAVE ::::::"+json);
	        editor.putString(APPS,json);
	        editor.commit(); 
	 }
	 
	 /**
	  * Lists the activities that handle MAIN with the LAUNCHER category, which are the apps shown
	  * in the launcher.
	  */
	 public static List<ResolveInfo> loadApps(Context mContext) {
		 Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		  mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		  List<ResolveInfo> mApps = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
		  return mApps;
	 }
	 
	 public static HashMap<String,Boolean> getManageAppsData(Context mContext) {
		 	SharedPreferences prefs = mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 	Gson gson = new Gson();
		 	
		 	// When the key is missing, the default map is turned into JSON and parsed back, so
		 	// both cases share one parsing path.
		 	String json = prefs.getString(APPS, gson.toJson(getDefaultManageAppsData(mContext)));
		 	Type type = new TypeToken<HashMap<String,Boolean>>(){}.getType();
		 	HashMap<String,Boolean> data = gson.fromJson(json, type); 
		 	// A stored empty map "{}" also falls back to the defaults.
		 	if (data.size()<=0)
		 		data = getDefaultManageAppsData(mContext);
		 	return data;
	 }
	 
	 public static HashMap<String,Boolean> getDefaultManageAppsData(Context mContext) {
		 	HashMap<String,Boolean> enableApps = new HashMap<String,Boolean>();
		 	List<ResolveInfo> mApps = loadApps(mContext);
		 	for(int i=0;i<mApps.size();i++) {
		 		// Keyed by package name, so a package with several launcher activities appears
		 		// once, always set to false.
		 		enableApps.put(mApps.get(i).activityInfo.packageName,false);
		 	}
		 	return enableApps;
	 }
	 
	 public void addIntruderImagePath(Context mContext,HashMap<String,String> savedImage) {
		 	SharedPreferences settings = mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 	SharedPreferences.Editor editor = settings.edit();
		 	// Loads the full list, appends one entry and writes the whole list back under
		 	// "intruderImages".
		 	ArrayList<HashMap<String,String>> data = getAllIntruderImagesPath(mContext);
		 	data.add(savedImage);
		 	Gson gson = new Gson();
		 	Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
		 	String strData = gson.toJson(data, type);
		 	editor.putString("intruderImages",strData);
		 	editor.commit();
		 	
	 }
	 
	 public  ArrayList<HashMap<String,String>> getAllIntruderImagesPath(Context mContext) {
		 	SharedPreferences settings= mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
		 	ArrayList<HashMap<String,String>> list = null;
		 	String images = settings.getString("intruderImages",null);
		 	// A missing key yields an empty list, so callers can add to it.
		 	if(images==null){
		 		list = new ArrayList<HashMap<String,String>>();
		 	}else {
		 		Gson gson = new Gson();
		 		Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
		 		list = gson.fromJson(images, type);
		 	}
		 return list;
	 }
	 
	 public   void clearIntruders(Context mContext) {
		 	SharedPreferences settings = mContext.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        // Removing the key makes the next getAllIntruderImagesPath return an empty list.
	        editor.remove("intruderImages");
	        editor.commit();
	 }
	 
	 
	 public  boolean isSoundOn(Context mContext) {
	        // Reads the default preference file, not MyPreferences, and treats an unset value as
	        // sound on.
	        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
	       return mSettings.getBoolean("app_sound", true);
	 }
	 
	 
	 public  boolean isFirstTime(Context ctx)
	    {
	        SharedPreferences settings= ctx.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
	        settings.edit();
	        // Stays true until setFirstTime stores false.
	        return settings.getBoolean("firstTime", true);
	    }

	 public  void setFirstTime(Context ctx, boolean bool)
	    {
	        SharedPreferences settings= ctx.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putBoolean("firstTime", bool);
	        editor.commit();
	    }
	
}
