/*
 * Fetches one page of contacts by POSTing a JSON body of paging, search and department filters to
 * the address-book endpoint, then turns the JSON array in the reply into a list of contact
 * entities. The call blocks until the reply arrives or a timeout fires, so it has to run off the
 * Android main thread. Callers get a list on success, possibly empty. They get null when the
 * server answers with a short "false" text or when any step throws, and only the throwing case
 * also sets the shared Constant.ERROR_TYPE flag to 1.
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

import tradition.chinese.medicine.entity.Address_book_content_entity;
import tradition.chinese.medicine.entity.Constant;

public class Address_book_content {
	/**
	 * StrUrl is joined directly onto the relative path, so it must end with a separator; all four
	 * filter values go into the body as JSON strings.
	 */
	public ArrayList<Address_book_content_entity> address_book(String StrUrl,String pageindex,String pagesize,String search,String department_id){
		String path=StrUrl+"maillist/maillistApp";
		ArrayList<Address_book_content_entity> list=new ArrayList<Address_book_content_entity>();
		HttpClient httpClient=new DefaultHttpClient();
		// Both limits are in milliseconds: 10000 allows ten seconds to connect and ten seconds of
		// socket silence before execute throws into the catch below.
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpPost  httpPost= new HttpPost(path);
		JSONObject object=new JSONObject();
		try {
			object.put("pageindex", pageindex);
			object.put("pagesize", pagesize);
			object.put("search", search);
			object.put("department_id", department_id);
			
			StringEntity entity=new StringEntity(object.toString(), "UTF-8");   
			httpPost.setEntity(entity);           
			HttpResponse response = httpClient.execute(httpPost);           
	          
			//得到响应的实体对象，拿到里面二进制的字节码      
			HttpEntity httpEntity = response.getEntity();      
			
			BufferedReader reader;      
			// Bytes are decoded with the platform default charset, and the HTTP status is never
			// examined, so a non-JSON error body only fails later, during parsing.
			reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
			StringBuffer sb = new StringBuffer();      
			String str = "";      
			while ((str = reader.readLine()) != null) {       
				// readLine drops line terminators, so each line gets "\n" back; the trailing one
				// is removed by trim below.
				sb.append(str + "\n");      
			}      
			reader.close();
			Log.d("1111111111111",sb.toString());

			String s1 = sb.toString().trim();
			// A short refusal means no data: "false" trims to 5 characters and returns null, while
			// [{"a":false}] is longer than 9 and is parsed. This return leaves Constant.ERROR_TYPE
			// untouched.
			if (s1.contains("false") && s1.length() < 10) {
				return null;
			} else {
				JSONArray jsonArray=new JSONArray(sb.toString());
				for(int i=0;i<jsonArray.length();i++){
					Address_book_content_entity address_book_content_entity=new Address_book_content_entity();
					// The cast throws if an element is not an object, and getString throws if any
					// of the four keys is absent; either way the partly built list is dropped in
					// the catch.
					JSONObject jsonObject=(JSONObject) jsonArray.get(i);
					address_book_content_entity.setContact_id(jsonObject.getString("contact_id"));
					address_book_content_entity.setContact_name(jsonObject.getString("contact_name"));
					address_book_content_entity.setContact_phone(jsonObject.getString("contact_phone"));
					address_book_content_entity.setContact_path(jsonObject.getString("contact_path"));
					list.add(address_book_content_entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE=1;
			// The flag is what separates a thrown failure from the server's "false" reply; this
			// method only ever sets it to 1 and never clears it.
			list=null;
		}
		return list;
		
	}

}
