/*
 * Holds one lesson's id, title, total periods and path as plain Strings. It has the same fields
 * and constructor order as DataDownload_content_search_entity, and values pass through unchanged.
 */
package tradition.chinese.medicine.entity;

public class Department_sigle_entity {
    private String lesson_id;//该课程Id
    private String lesson_title;//该课程标题
    private String lesson_count;//总课时
    private String lesson_path;//课程路径

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public void setLesson_title(String lesson_title) {
        this.lesson_title = lesson_title;
    }

    public String getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(String lesson_count) {
        this.lesson_count = lesson_count;
    }

    public String getLesson_path() {
        return lesson_path;
    }

    public void setLesson_path(String lesson_path) {
        this.lesson_path = lesson_path;
    }

    /**
     * The arguments are stored in the order id, title, count, path. Because all of them are
     * Strings, a misordered call still compiles.
     */
    public Department_sigle_entity(String lesson_id, String lesson_title, String lesson_count, String lesson_path) {
        this.lesson_id = lesson_id;
        this.lesson_title = lesson_title;
        this.lesson_count = lesson_count;
        this.lesson_path = lesson_path;
    }

    /**
     * Used when the fields are filled through setters; until then each getter returns null.
     */
    public Department_sigle_entity() {
    }
}
