/*
 * Asks the score/studentdateApp endpoint for one user's entries and returns each as a Score_name
 * holding the score_xn and score_xq strings. The xh argument is sent as user_id, together with the
 * access token, in a JSON body. The reply text is logged and checked for a short "false" answer,
 * which gives null; otherwise it is parsed as an array. Any exception sets Constant.ERROR_TYPE to
 * 1 and gives null.
 */
package tradition.chinese.medicine.http_download;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Score_name;

public class Score_name_post 
{
	private static final String TAG = "Score_name_post";
	public ArrayList<Score_name> score_name(String StrUrl,String xh,String access_token)
	{
		String path=StrUrl+"score/studentdateApp";
		ArrayList<Score_name> list=new ArrayList<Score_name>();
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpPost httpPost=new HttpPost(path);
		JSONObject params=new JSONObject();
		Log.i(TAG, "path-->"+path);		
		try
		{			
			// user_id and access_token are the only two fields in the body.
			params.put("user_id", xh);
			params.put("access_token", access_token);		
			Log.i(TAG, "userkey-->"+xh);
			httpPost.setEntity(new StringEntity(params.toString(), "UTF-8"));	
			HttpResponse httpResponse=httpClient.execute(httpPost);
			HttpEntity httpEntity=httpResponse.getEntity();
			BufferedReader br=new BufferedReader(new InputStreamReader(httpEntity.getContent()));
			StringBuffer sb=new StringBuffer();
			String str=null;
			while((str=br.readLine())!=null)
			{
				sb.append(str+"\n");
			}
			br.close();
			
			String result=sb.toString().trim();
			// The trimmed reply is written to the debug log before the check, so both short
			// failure replies and data appear there.
			Log.d("1111111111", result);
			if(result.contains("false")&&(result.length()<10))
			{
				return null;
			}
			else
			{
				JSONArray ja=new JSONArray(sb.toString());
				// An empty array [] is a valid reply and yields an empty list, not null.
				for(int i=0;i<ja.length();i++)
				{
					Score_name score_name=new Score_name();
					JSONObject jobj=(JSONObject)ja.get(i);
					score_name.setScore_xn(jobj.getString("score_xn"));
					score_name.setScore_xq(jobj.getString("score_xq"));
					list.add(score_name);
				}
			}			
		}
		catch (Exception e)
		{			
			e.printStackTrace();
			Constant.ERROR_TYPE=1;
			list=null;
		}
		return list;
	}
}
