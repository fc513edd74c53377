/*
 * Holds one entry with an id, name, path and lesson count under department field names. The fields
 * pass through the getters and setters as plain Strings, with no parsing.
 */
package tradition.chinese.medicine.entity;

public class DataDownload_content_entity {
    private String department_id;//课程Id
    private String department_name;//课程名称
    private String department_path;//课程路径
    /**
     * The count is kept as text. Arithmetic or sorting by number needs a parse first, and a null
     * or non-numeric value will fail there, not here.
     */
    private String lesson_count;//总课程数
    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getDepartment_path() {
        return department_path;
    }

    public void setDepartment_path(String department_path) {
        this.department_path = department_path;
    }

    public String getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(String lesson_count) {
        this.lesson_count = lesson_count;
    }

    /**
     * Arguments are stored in order: id, name, path, count.
     */
    public DataDownload_content_entity(String department_id, String department_name, String department_path, String lesson_count) {
        this.department_id = department_id;
        this.department_name = department_name;
        this.department_path = department_path;
        this.lesson_count = lesson_count;
    }

    /**
     * Every field starts null.
     */
    public DataDownload_content_entity() {
    }
}
