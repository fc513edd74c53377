/*
 * Describes one course result as a name, a score, a pass value and an error_code, with plain
 * getters and setters and no validation.
 */
package tradition.chinese.medicine.entity;

public class Grade_view_entity {
    private String course_name;
    /**
     * The score is kept as a String and course_pass as a separate int, so the pass value is
     * whatever was supplied and is never derived from the score here.
     */
    private String course_score;
    private int course_pass;
    private int error_code;

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_score() {
        return course_score;
    }

    public void setCourse_score(String course_score) {
        this.course_score = course_score;
    }

    public int getCourse_pass() {
        return course_pass;
    }

    public void setCourse_pass(int course_pass) {
        this.course_pass = course_pass;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public Grade_view_entity(String course_name,String course_score,int course_pass,int error_code){
        this.course_name=course_name;
        this.course_score=course_score;
        this.course_pass=course_pass;
        this.error_code=error_code;
    }
    /**
     * The int fields start at 0 here, so an unset course_pass and an unset error_code both read as
     * 0.
     */
    public Grade_view_entity(){

    }
}
