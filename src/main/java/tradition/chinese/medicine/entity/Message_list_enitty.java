/*
 * Data holder for one of the user's complaints or suggestions in a list, with id, title and
 * content as Strings that are null until set.
 */
package tradition.chinese.medicine.entity;

/**
 * 我的留言列表中的一条：编号、标题、内容
 */
public class Message_list_enitty {
	private String complaint_id;//投诉建议编号
	private String complaint_title;//投诉建议标题
	private String complaint_content;//投诉建议内容

	public String getComplaint_id() {
		return complaint_id;
	}

	public void setComplaint_id(String complaint_id) {
		this.complaint_id = complaint_id;
	}

	public String getComplaint_title() {
		return complaint_title;
	}

	public void setComplaint_title(String complaint_title) {
		this.complaint_title = complaint_title;
	}

	public String getComplaint_content() {
		return complaint_content;
	}

	public void setComplaint_content(String complaint_content) {
		this.complaint_content = complaint_content;
	}
}
