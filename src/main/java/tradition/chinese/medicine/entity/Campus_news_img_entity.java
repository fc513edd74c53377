/*
 * Holds a news item's id, title and thumbnail path, the same three leading fields as
 * Campus_news_detail_entity, with plain getters and setters and no validation.
 */
package tradition.chinese.medicine.entity;

public class Campus_news_img_entity {
    private String consultation_id;//资讯编号
    private String consultation_title;//资讯标题
    private String consultation_path;//资讯缩略图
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

    /**
     * The arguments are stored in order as id, title, path; because all three are Strings, a
     * swapped pair is not caught.
     */
    public Campus_news_img_entity(String consultation_id, String consultation_title, String consultation_path) {
        this.consultation_id = consultation_id;
        this.consultation_title = consultation_title;
        this.consultation_path = consultation_path;
    }

    /**
     * Leaves all three fields null until their setters are called.
     */
    public Campus_news_img_entity() {
    }
}
