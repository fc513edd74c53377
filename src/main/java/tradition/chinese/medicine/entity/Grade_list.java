/*
 * Holds one grade name, which Grade_list_adapter shows.
 */
package tradition.chinese.medicine.entity;

/**
 * 课表中的一个年级：年级名称
 */
public class Grade_list {
	private String grade_name;//年级名称

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}
}
