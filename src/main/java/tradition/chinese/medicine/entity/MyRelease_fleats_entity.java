/*
 * Holds one released market item: a text id, title and content, plus int status, type and
 * errornum. Values pass through the six-argument constructor or the setters unchanged. The empty
 * constructor leaves the text fields null and the ints 0.
 */
package tradition.chinese.medicine.entity;

public class MyRelease_fleats_entity {
    private String market_id;
    private String market_title;
    private String market_content;
    /**
     * Status and type are int here, whereas Fleas_detail keeps market_status and market_type as
     * Strings, so converting between the two classes requires parsing.
     */
    private int    market_status;
    private int    market_type;
    private int errornum;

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

    public int getMarket_status() {
        return market_status;
    }

    public void setMarket_status(int market_status) {
        this.market_status = market_status;
    }

    public int getMarket_type() {
        return market_type;
    }

    public void setMarket_type(int market_type) {
        this.market_type = market_type;
    }

    public int getErrornum() {
        return errornum;
    }

    public void setErrornum(int errornum) {
        this.errornum = errornum;
    }

    /**
     * Status comes before type in the argument list; since both are int, passing them the other
     * way round compiles and stores them swapped.
     */
    public MyRelease_fleats_entity(String market_id, String market_title, String market_content, int market_status,int market_type,int errornum) {
        this.market_id = market_id;
        this.market_title = market_title;
        this.market_content = market_content;
        this.market_status = market_status;
        this.market_type=market_type;
        this.errornum=errornum;
    }

    public MyRelease_fleats_entity() {
    }



}
