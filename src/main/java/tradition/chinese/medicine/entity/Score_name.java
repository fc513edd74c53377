/*
 * Groups three String values, score_count, score_xn and score_xq, which are set through the
 * constructor or the setters and returned unchanged. All three start null after the empty
 * constructor.
 */
package tradition.chinese.medicine.entity;

public class Score_name {
    /**
     * score_count is stored as text, so any numeric use of it needs parsing outside this class.
     */
    private String score_count;
    private String score_xn;
    private String score_xq;

    public String getScore_count() {
        return score_count;
    }

    public void setScore_count(String score_count) {
        this.score_count = score_count;
    }

    public String getScore_xn() {
        return score_xn;
    }

    public void setScore_xn(String score_xn) {
        this.score_xn = score_xn;
    }

    public String getScore_xq() {
        return score_xq;
    }

    public void setScore_xq(String score_xq) {
        this.score_xq = score_xq;
    }

    public Score_name(String score_count,String score_xn,String score_xq){
        this.score_count=score_count;
        this.score_xn=score_xn;
        this.score_xq=score_xq;
    }
    public Score_name(){

    }
}
