/*
 * Stores four String fields for a department record, assigned through the positional constructor
 * or the setters and returned unchanged.
 */
package tradition.chinese.medicine.entity;

public class Mobile_department_entity {
    private String  department_id;
    private String  department_name;
    private String  department_path;
    /**
     * The count is text, not a number. Compared as Strings, "10" comes before "9", and any
     * arithmetic needs a parse that fails on non-numeric input.
     */
    private String  department_count;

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

    public String getDepartment_count() {
        return department_count;
    }

    public void setDepartment_count(String department_count) {
        this.department_count = department_count;
    }

    /**
     * All four parameters are Strings in declaration order, so swapping name and path compiles
     * without error.
     */
    public Mobile_department_entity(String department_id,String department_name,String department_path,String department_count){
        this.department_id=department_id;
        this.department_name=department_name;
        this.department_path=department_path;
        this.department_count=department_count;


    }
    /**
     * All four fields stay null until they are set.
     */
    public Mobile_department_entity(){

    }
}
