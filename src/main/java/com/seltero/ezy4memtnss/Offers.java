/*
 * Loads the bundled asset "mtnss" and parses it as one JSON object holding menu codes and offer
 * lists. A read failure is shown in a toast; a parse failure is only logged and leaves the result
 * null.
 */
package com.seltero.ezy4memtnss;

import android.app.Activity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class Offers {
	public JSONObject getOffer(Activity activity){
		String data = null;
		JSONObject jdata = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					activity.getAssets().open("mtnss")));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// The extra blank lines are whitespace to the JSON parser, so they do not change
				// the parsed result.
				sb.append(line + "\n\n" );
			}
			reader.close();
			data = sb.toString();
		} catch (IOException e) {
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		try {
			jdata = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jdata;
		
	}
}
