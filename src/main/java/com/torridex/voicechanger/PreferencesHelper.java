/*
 * Static accessors over the private basic_preference SharedPreferences file for three values: the
 * rate-prompt flag, a rate-prompt counter and the last browse directory. Each getter returns a
 * default when its key is absent. Each setter writes one key with commit, which saves before
 * returning.
 */
package com.torridex.voicechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferencesHelper {
	public static boolean isPromptRate(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"basic_preference", Context.MODE_PRIVATE);
		// Defaults to true, so the prompt stays enabled until false is stored.
		return prefs.getBoolean("Prompt_Rate", true);
	}
	
	public static void setPromptRate(Context context, boolean p){
		SharedPreferences prefs = context.getSharedPreferences(
				"basic_preference", Context.MODE_PRIVATE);
		Editor ed = prefs.edit();
		ed.putBoolean("Prompt_Rate", p);
		ed.commit();
	}
	
	public static int getPromptRateChanceCount(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"basic_preference", Context.MODE_PRIVATE);
		// Reads 0 when no count has been stored.
		return prefs.getInt("Prompt_Rate_Chance_Count", 0);
	}

	public static void setPromptRateChanceCount(Context context,int count){
		SharedPreferences prefs = context.getSharedPreferences(
				"basic_preference", Context.MODE_PRIVATE);
		Editor ed = prefs.edit();
		ed.putInt("Prompt_Rate_Chance_Count", count);
		ed.commit();
	}


	public static String getBrowseDirectory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"basic_preference", Context.MODE_PRIVATE);
		// The root path is returned until a directory has been saved.
		String defVal = "/";
		return prefs.getString("Browse_Directory", defVal);
	}

	public static void setBrowseDirectory(Context context, String path) {
		SharedPreferences prefs = context.getSharedPreferences(
				"basic_preference", Context.MODE_PRIVATE);
		Editor ed = prefs.edit();
		ed.putString("Browse_Directory", path);
		ed.commit();
	}
	
}
