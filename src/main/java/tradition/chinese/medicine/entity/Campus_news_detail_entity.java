/*
 * Mutable holder for one news item's detail: id, title, thumbnail path, summary, publish time and
 * body, plus like and favourite flags and a like count. Every value is stored exactly as passed,
 * with no checks or conversion. The first four fields match Campus_news_list_entity, so a list
 * entry's values can be copied across directly.
 */
package tradition.chinese.medicine.entity;

public class Campus_news_detail_entity {
    private String consultation_id;//资讯编号
    private String consultation_title;//资讯标题
    private String consultation_path;//资讯缩略图
    private String consultation_description;//资讯简介
    private String consultation_time;//资讯发布时间
    private String consultation_content;//资讯详情

    /**
     * This flag is a String, not a boolean, so callers compare it by content; a null value is kept
     * as is.
     */
    private String isPraised;//是否点赞标识
    private String isCollected;//是否收藏标识
    /**
     * This is the only numeric field. The no-arg constructor leaves it at 0, while every String
     * field starts as null.
     */
    private int praise_times;//点赞次数
    /**
     * Returns the stored count as is; neither this getter nor setPraise_times keeps it in step
     * with isPraised.
     */
    public int getPraise_times() {
        return praise_times;
    }

    public void setPraise_times(int praise_times) {
        this.praise_times = praise_times;
    }



    /**
     * The nine arguments go to the fields in declaration order, with praise_times last. The eight
     * String arguments are not checked, so swapping two of them, such as time and content, still
     * compiles and silently stores the wrong values.
     */
    public Campus_news_detail_entity(String consultation_id, String consultation_title, String consultation_path, String consultation_description, String consultation_time, String consultation_content, String isPraised, String isCollected, int praise_times) {
        this.consultation_id = consultation_id;
        this.consultation_title = consultation_title;
        this.consultation_path = consultation_path;
        this.consultation_description = consultation_description;
        this.consultation_time = consultation_time;
        this.consultation_content = consultation_content;
        this.isPraised = isPraised;
        this.isCollected = isCollected;
        this.praise_times = praise_times;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(String isPraised) {
        this.isPraised = isPraised;
    }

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

    public String getConsultation_time() {
        return consultation_time;
    }

    public void setConsultation_time(String consultation_time) {
        this.consultation_time = consultation_time;
    }

    public String getConsultation_content() {
        return consultation_content;
    }

    public void setConsultation_content(String consultation_content) {
        this.consultation_content = consultation_content;
    }


    /**
     * Used when the fields are filled one by one through setters. Until then the strings read as
     * null and the count as 0.
     */
    public Campus_news_detail_entity() {
    }
}
