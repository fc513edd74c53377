/*
 * Plain data holder for one contact, filled by setters and read by getters; every field is a
 * String that stays null until set.
 */
package tradition.chinese.medicine.entity;

/**
 * 通讯录中的一个联系人：编号、姓名、电话、头像路径
 */
public class Address_book_content_entity {
	private String contact_id;//联系人编号
	private String contact_name;//姓名
	private String contact_phone;//电话
	private String contact_path;//头像路径

	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getContact_path() {
		return contact_path;
	}

	public void setContact_path(String contact_path) {
		this.contact_path = contact_path;
	}
}
