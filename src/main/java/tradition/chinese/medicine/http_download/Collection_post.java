/*
 * Sends a collect or uncollect request for one item as a JSON POST carrying the user, the item id,
 * a flag, an access token and the collect value. It returns the server's "is_collection" string
 * from the reply object. The call blocks, so it must run off the main thread. Null comes back both
 * for a short "false" reply and for any thrown failure. Unlike the downloaders beside it, it never
 * sets Constant.ERROR_TYPE, so callers can only test for null.
 */
package tradition.chinese.medicine.http_download;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Collection_post {
	/*
	 * 收藏接口
	 */
	public String collect(String strUrl,String access_token,String user_id,String flag,String consultation_id,String collect) {
		// The endpoint name is joined directly, so strUrl must end with a separator.
		String path=strUrl+"collectionApp";
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpPost httpPost= new HttpPost(path);
		JSONObject jsonObject=new JSONObject();
		// Stays null unless the reply parses and contains the key.
		String is_collection = null;
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("flag", flag);
			jsonObject.put("consultation_id", consultation_id);
			jsonObject.put("access_token", access_token);
			jsonObject.put("collect", collect);
			
			// The JSON text is encoded as UTF-8 bytes for the request body.
			StringEntity entity=new StringEntity(jsonObject.toString(), "UTF-8");   
			httpPost.setEntity(entity);           
			HttpResponse response = httpClient.execute(httpPost);           
		          
			//得到响应的实体对象，拿到里面二进制的字节码      
			HttpEntity httpEntity = response.getEntity();      
			
			BufferedReader reader;      
			reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
			StringBuffer sb = new StringBuffer();      
			String str = "";      
			while ((str = reader.readLine()) != null) {       
				sb.append(str + "\n");      
			}      
			reader.close();
			
			String s1 = sb.toString().trim();
			// A bare "false" (5 characters after trim) returns null; a reply of 10 or more
			// characters is parsed as an object.
			if (s1.contains("false") && s1.length() < 10) {
				return null;
				} else{
				JSONObject jsonObject1=new JSONObject(sb.toString());
				// getString throws when the key is missing, which lands in the catch and yields
				// null.
				is_collection=jsonObject1.getString("is_collection");

				
			}
			}catch (Exception e) {
				e.printStackTrace();
				is_collection=null;
			}
		return is_collection;
	}

}
