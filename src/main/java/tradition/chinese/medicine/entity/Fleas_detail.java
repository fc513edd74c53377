/*
 * Carries one market record as twelve String fields. They are filled either all at once through
 * the positional constructor, or one at a time through the setters after the empty constructor. No
 * setter or constructor checks, trims or converts its input, so each getter returns exactly what
 * was stored, including null. After the no-argument constructor, any field that is never set reads
 * as null.
 */
package tradition.chinese.medicine.entity;

public class Fleas_detail {
    /**
     * Every field is a String, including the id, time, status and price, so any numeric or date
     * meaning has to be parsed outside this class; compared as text, "10" sorts before "9".
     */
    private String market_id;
    private String market_title;
    private String market_content;
    private String market_time;
    private String market_type;
    private String market_status;
    private String market_path;
    private String market_userid;
    private String market_linkman;
    private String market_phone;
    private String market_qq;
    private String market_price;

    public String getMarket_linkman() {
        return market_linkman;
    }

    public void setMarket_linkman(String market_linkman) {
        this.market_linkman = market_linkman;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getMarket_title() {
        return market_title;
    }

    public void setMarket_title(String market_title) {
        this.market_title = market_title;
    }

    public String getMarket_content() {
        return market_content;
    }

    public void setMarket_content(String market_content) {
        this.market_content = market_content;
    }

    public String getMarket_time() {
        return market_time;
    }

    public void setMarket_time(String market_time) {
        this.market_time = market_time;
    }

    public String getMarket_type() {
        return market_type;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    public String getMarket_status() {
        return market_status;
    }

    public void setMarket_status(String market_status) {
        this.market_status = market_status;
    }

    public String getMarket_path() {
        return market_path;
    }

    public void setMarket_path(String market_path) {
        this.market_path = market_path;
    }

    public String getMarket_userid() {
        return market_userid;
    }

    public void setMarket_userid(String market_userid) {
        this.market_userid = market_userid;
    }

    public String getMarket_phone() {
        return market_phone;
    }

    public void setMarket_phone(String market_phone) {
        this.market_phone = market_phone;
    }

    public String getMarket_qq() {
        return market_qq;
    }

    public void setMarket_qq(String market_qq) {
        this.market_qq = market_qq;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    /**
     * All twelve parameters are Strings, and their order differs from the getter order because
     * linkman comes after userid and before phone. Two arguments passed in swapped positions
     * therefore still compile and are stored silently in the wrong fields.
     */
    public Fleas_detail(String market_id,String market_title,String market_content,String market_time,String market_type,String market_status,String market_path,String market_userid,String market_linkman,String market_phone,String market_qq,String market_price){
        this.market_id=market_id;
        this.market_title=market_title;
        this.market_content=market_content;
        this.market_time=market_time;
        this.market_type=market_type;
        this.market_status=market_status;
        this.market_path=market_path;
        this.market_userid=market_userid;
        this.market_linkman=market_linkman;
        this.market_phone=market_phone;
        this.market_qq=market_qq;
        this.market_price=market_price;
    }
    /**
     * Leaves every field null, so each value that is later read must first be set through its
     * setter.
     */
    public Fleas_detail(){

    }
}
