/*
 * Holds the id, title, thumbnail path and summary of a news item, which are the first four fields
 * of Campus_news_detail_entity without its time, body, flags or count. Values pass through the
 * getters and setters unchanged.
 */
package tradition.chinese.medicine.entity;

public class Campus_news_list_entity {
    private String consultation_id;//资讯编号
    private String consultation_title;//资讯标题
    private String consultation_path;//资讯缩略图
    private String consultation_description;//资讯简介

    public String getConsultation_id() {
        return consultation_id;
    }

    public void setConsultation_id(String consultation_id) {
        this.consultation_id = consultation_id;
    }

    public String getConsultation_title() {
        return consultation_title;
    }

    public void setConsultation_title(String consultation_title) {
        this.consultation_title = consultation_title;
    }

    public String getConsultation_path() {
        return consultation_path;
    }

    public void setConsultation_path(String consultation_path) {
        this.consultation_path = consultation_path;
    }

    public String getConsultation_description() {
        return consultation_description;
    }

    public void setConsultation_description(String consultation_description) {
        this.consultation_description = consultation_description;
    }

    /**
     * Arguments are stored in declaration order: id, title, path, description. All are Strings, so
     * the compiler cannot flag a misordered call.
     */
    public Campus_news_list_entity(String consultation_id, String consultation_title, String consultation_path, String consultation_description) {
        this.consultation_id = consultation_id;
        this.consultation_title = consultation_title;
        this.consultation_path = consultation_path;
        this.consultation_description = consultation_description;
    }

    /**
     * Fields stay null until set; a getter called before its setter returns null.
     */
    public Campus_news_list_entity() {
    }
}
