/*
 * Data holder for a class; Class_list_get fills it, and Class_list_adapter shows its name.
 */
package tradition.chinese.medicine.entity;

/**
 * 课表中一个年级下的班级：编号、名称
 */
public class Class_list {
	private String class_id;//班级编号
	private String class_name;//班级名称

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
}
