/*
 * Holds the full detail of one lost record as ten String fields, set either positionally through
 * the constructor or one by one through setters. Values are stored and returned unchanged with no
 * validation, and a no-argument instance starts with all fields null.
 */
package tradition.chinese.medicine.entity;

public class Found_Lost_detail_entity {
    private String lost_id;
    private String lost_title;
    private String lost_description;
    /**
     * Type and status are Strings here, while Found_lost_list_entity keeps the same-named fields
     * as int. Moving a record between the two classes therefore needs an explicit conversion, and
     * Integer.parseInt throws on non-numeric text.
     */
    private String lost_type;
    private String lost_status;
    /**
     * Two separate time strings are kept, happentime and inittime; nothing in this class relates
     * them, orders them or checks their format.
     */
    private String lost_happentime;
    private String lost_inittime;
    private String lost_address;
    private String lost_linkman;
    private String lost_linktel;

    public String getLost_id() {
        return lost_id;
    }

    public void setLost_id(String lost_id) {
        this.lost_id = lost_id;
    }

    public String getLost_title() {
        return lost_title;
    }

    public void setLost_title(String lost_title) {
        this.lost_title = lost_title;
    }

    public String getLost_description() {
        return lost_description;
    }

    public void setLost_description(String lost_description) {
        this.lost_description = lost_description;
    }

    public String getLost_type() {
        return lost_type;
    }

    public void setLost_type(String lost_type) {
        this.lost_type = lost_type;
    }

    public String getLost_status() {
        return lost_status;
    }

    public void setLost_status(String lost_status) {
        this.lost_status = lost_status;
    }

    public String getLost_happentime() {
        return lost_happentime;
    }

    public void setLost_happentime(String lost_happentime) {
        this.lost_happentime = lost_happentime;
    }

    public String getLost_inittime() {
        return lost_inittime;
    }

    public void setLost_inittime(String lost_inittime) {
        this.lost_inittime = lost_inittime;
    }

    public String getLost_address() {
        return lost_address;
    }

    public void setLost_address(String lost_address) {
        this.lost_address = lost_address;
    }

    public String getLost_linkman() {
        return lost_linkman;
    }

    public void setLost_linkman(String lost_linkman) {
        this.lost_linkman = lost_linkman;
    }

    public String getLost_linktel() {
        return lost_linktel;
    }

    public void setLost_linktel(String lost_linktel) {
        this.lost_linktel = lost_linktel;
    }

    /**
     * Parameters follow the field declaration order, but all ten are Strings, so the compiler
     * cannot catch an argument given in the wrong position.
     */
    public Found_Lost_detail_entity(String lost_id,String lost_title, String lost_description, String lost_type,String lost_status,String lost_happentime,String lost_inittime,String lost_address,String lost_linkman,String lost_linktel) {
        this.lost_id=lost_id;
        this.lost_title = lost_title;
        this.lost_description = lost_description;
        this.lost_type = lost_type;
        this.lost_status=lost_status;
        this.lost_happentime = lost_happentime;
        this.lost_inittime=lost_inittime;
        this.lost_address=lost_address;
        this.lost_linkman=lost_linkman;
        this.lost_linktel=lost_linktel;
    }

    public Found_Lost_detail_entity() {

    }

}
