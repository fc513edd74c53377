/*
 * Binds contact entities to rows of a list in an AddressActivity. Each row shows the contact's id,
 * name, phone and image path as text, a round portrait loaded with Picasso, and a call area that
 * dials the number shown. Rows are reused through a ViewHolder kept in the view's tag, so each
 * getView call rebinds every field, the portrait and the listener.
 */
package tradition.chinese.medicine.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import roundimage.CircularImage;

import tradition.chinese.medicine.entity.Address_book_content_entity;
import tradition.chinese.meidicine.activity.AddressActivity;

public class Address_book_content_adapter extends BaseAdapter {
	private AddressActivity aactivitiy;
	/**
	 * The constructor replaces this empty list with the caller's list, which may be null; rows
	 * read that list directly.
	 */
	private ArrayList<Address_book_content_entity> list =new ArrayList<Address_book_content_entity>();
	private ImageLoader imageloader ;
	public Address_book_content_adapter(AddressActivity aactivitiy,ArrayList<Address_book_content_entity> list) {
		super();
		this.aactivitiy=aactivitiy;
		this.imageloader=aactivitiy.getImageLoader();
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and has its child views looked up; a recycled row reuses the
		// holder stored in its tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(aactivitiy).inflate(R.layout.address_book_child, null);
			holder.rlCall = (RelativeLayout) convertView.findViewById(R.id.rl_call);
			holder.contacker_id = (TextView) convertView.findViewById(R.id.contacker_id);
			holder.contacker_name = (TextView) convertView.findViewById(R.id.contacker_name);
			holder.contacker_phone = (TextView) convertView.findViewById(R.id.contacker_tel);
			holder.contakcer_path = (TextView) convertView.findViewById(R.id.img_path);
			holder.potraitimg = (CircularImage) convertView.findViewById(R.id.address_book_potrait);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Address_book_content_entity entity = (Address_book_content_entity) getItem(position);
		holder.contacker_id.setText(entity.getContact_id());
		holder.contacker_name.setText(entity.getContact_name());
		holder.contacker_phone.setText(entity.getContact_phone());
		holder.contakcer_path.setText(entity.getContact_path());
		// Only paths ending in jpg or png are fetched, with the StrUrl string resource put in
		// front; other paths skip loading. A recycled row first cancels the portrait request of the
		// contact it showed before and shows the layout's crest again.
		Picasso.with(aactivitiy).cancelRequest(holder.potraitimg);
		holder.potraitimg.setImageResource(R.drawable.crest);
		if(entity.getContact_path()!=null&&(entity.getContact_path().endsWith("jpg") || entity.getContact_path().endsWith("png"))){
			Picasso.with(aactivitiy)
			.load(aactivitiy.getString(R.string.StrUrl)+entity.getContact_path())
			.error(R.drawable.crest)
			.into(holder.potraitimg);
		}
		
		// holder is reassigned above, so the anonymous listener needs this final copy to capture
		// it.
		final ViewHolder holder1 = holder;
		holder.rlCall.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				// The number is read from the row's text at tap time, so a recycled row dials the
				// contact it shows now; for example " 0123 " becomes tel:0123. ACTION_CALL places
				// the call without the dialer and requires the CALL_PHONE permission.
				String phone_number = holder1.contacker_phone.getText().toString().trim();
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone_number));
				aactivitiy.startActivity(intent);
			}
		});
		return convertView;
	}

	
	/**
	 * Caches one inflated row's child views so rebinding skips findViewById lookups.
	 */
	public static class ViewHolder{
		RelativeLayout rlCall;
		TextView contacker_id;
		ImageView contacker_img;
		TextView contacker_name;
		TextView contacker_phone;
		TextView contakcer_path;
		CircularImage potraitimg;
	}
}
