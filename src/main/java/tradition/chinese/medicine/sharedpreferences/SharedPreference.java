/*
 * Writes the value "false" under the key "login" into the app-private preferences file "statu"
 * when sharedpreference() is called; commit() saves it synchronously, and onCreate adds nothing to
 * the base activity.
 */
package tradition.chinese.medicine.sharedpreferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

public class SharedPreference extends Activity{
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@SuppressLint("CommitPrefEdits")
	public void sharedpreference(){
		sp = getSharedPreferences("statu", MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("login", "false");
        editor.commit();
	}
}
