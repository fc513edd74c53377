/*
 * Plain data holder for one share record: content, platform name, time and target URL, all strings
 * read and written through getters and setters. ShareListAdapter reads them to fill a row and
 * compares the platform name to pick an icon.
 */
package bean;

public class ShareBean {
	String share_content;// 分享内容
	String share_platform_name;// 分享平台名称
	String share_time;
	String share_targeturl;
	public String getShare_time() {
		return share_time;
	}
	public void setShare_time(String share_time) {
		this.share_time = share_time;
	}
	public String getShare_targeturl() {
		return share_targeturl;
	}
	public void setShare_targeturl(String share_targeturl) {
		this.share_targeturl = share_targeturl;
	}
	public String getShare_platform_name() {
		return share_platform_name;
	}
	public void setShare_platform_name(String share_platform_name) {
		this.share_platform_name = share_platform_name;
	}
	public String getShare_content() {
		return share_content;
	}
	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
	
}
