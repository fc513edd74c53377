/*
 * Fetches the units of one lesson with a GET request and turns the JSON reply into unit entities,
 * each carrying its own list of video entities. One call builds a fresh HTTP client and reads the
 * whole body as text. It then either returns null for a short reply containing "false" or parses
 * the body as an array of units. Any network or parsing failure sets the shared static
 * Constant.ERROR_TYPE to 1 and makes the method return null.
 */
package tradition.chinese.medicine.http_download;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.MobileClassUnitEntity;
import tradition.chinese.medicine.entity.VideoEntity;

public class MobileClassUnit 
{
	private static final String TAG = "MobileClassUnit";
	public ArrayList<MobileClassUnitEntity> mobileunit(String StrUrl,String lesson_id)
	{
		// StrUrl is joined with no separator, so it must end with a slash. lesson_id goes in as the
		// query value without URL encoding.
		String path=StrUrl+"mobileclass/unit?lesson_id="+lesson_id;
		Log.i(TAG, "path-->"+path);
		ArrayList<MobileClassUnitEntity> mlist=new ArrayList<MobileClassUnitEntity>();
		HttpClient httpClient=new DefaultHttpClient();		
		// Both limits are in milliseconds, so connecting, and each wait for data, give up after 10
		// seconds and end in the catch block.
		httpClient.getParams().setParameter("http.connection.timeout", 10000);
		httpClient.getParams().setParameter("http.socket.timeout", 10000);
		
		HttpGet httpGet=new HttpGet(path);
		try 
		{
			HttpResponse httpresponse=httpClient.execute(httpGet);
			HttpEntity httpentity=httpresponse.getEntity();
			BufferedReader br=new BufferedReader(new InputStreamReader(httpentity.getContent()));
			StringBuffer sb=new StringBuffer();
			String str=null;
			while((str=br.readLine())!=null)
			{
				sb.append(str+"\n");
			}
			br.close();
			String result=sb.toString().trim();
			// A reply such as "false" (5 characters) returns null without touching ERROR_TYPE. A
			// longer reply goes on to JSON parsing, and an empty body fails there.
			if(result.contains("false")&&(result.length()<10))
			{
				return null;
			}
			else
			{
				JSONArray ja=new JSONArray(sb.toString());
				for(int i=0;i<ja.length();i++)
				{
					MobileClassUnitEntity muEntity=new MobileClassUnitEntity();
					ArrayList<VideoEntity> vlist=new ArrayList<VideoEntity>();
					JSONObject jobj=(JSONObject)ja.get(i);
					muEntity.setUnitId(jobj.getString("unit_id"));
					muEntity.setUnitTitle(jobj.getString("unit_title"));
					// A unit without a video_list key throws, which discards every unit already
					// parsed and returns null.
					JSONArray jarray=jobj.getJSONArray("video_list");
					for(int j=0;j<jarray.length();j++)
					{
						VideoEntity video=new VideoEntity();
						JSONObject jobj1=(JSONObject)jarray.get(j);
						video.setVideoId(jobj1.getString("video_id"));
						video.setVideoTitle(jobj1.getString("video_title"));
						video.setVideoCount(jobj1.getString("video_count"));
						video.setVideoPath(jobj1.getString("video_path"));
						vlist.add(video);
					}
					muEntity.setVideoList(vlist);
					mlist.add(muEntity);
				}
			}			
		}
		catch(Exception e)
		{
			Constant.ERROR_TYPE=1;
			e.printStackTrace();
			mlist=null;
		}
		return mlist;
	}
}
