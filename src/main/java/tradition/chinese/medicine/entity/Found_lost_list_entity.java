/*
 * Represents one row of a lost list together with an errornum value, mixing String text fields
 * with int type, status and errornum. The setters and the nine-argument constructor store values
 * unchanged. The no-argument constructor leaves the Strings null and the ints 0, so a 0 read back
 * cannot be told apart from a value that was never set.
 */
package tradition.chinese.medicine.entity;

public class Found_lost_list_entity {
    private String lost_id;
    private String lost_title;
    private String lost_description;
    private String lost_happentime;
    private String lost_address;
    /**
     * Unlike in Found_Lost_detail_entity, type and status are primitive int here, so they can
     * never be null and default to 0.
     */
    private int lost_type;
    private int lost_status;

    private String lost_userid;
    /**
     * errornum travels in the same object as the row data; nothing here ties its value to whether
     * the other fields are filled.
     */
    private int errornum;

    public int getErrornum() {
        return errornum;
    }

    public void setErrornum(int errornum) {
        this.errornum = errornum;
    }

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

    public String getLost_happentime() {
        return lost_happentime;
    }

    public void setLost_happentime(String lost_happentime) {
        this.lost_happentime = lost_happentime;
    }

    public String getLost_address() {
        return lost_address;
    }

    public void setLost_address(String lost_address) {
        this.lost_address = lost_address;
    }

    public int getLost_status() {
        return lost_status;
    }

    public void setLost_status(int lost_status) {
        this.lost_status = lost_status;
    }

    /**
     * The three int arguments come in the order type, status, then errornum at the end; passing
     * type and status in reverse still compiles and stores them swapped.
     */
    public Found_lost_list_entity(String lost_id, String lost_title, String lost_description, String lost_happentime, String lost_address, int lost_type, int lost_status, String lost_userid, int errornum) {
        this.lost_id = lost_id;
        this.lost_title = lost_title;
        this.lost_description = lost_description;
        this.lost_happentime = lost_happentime;
        this.lost_address = lost_address;
        this.lost_type = lost_type;
        this.lost_status = lost_status;
        this.lost_userid = lost_userid;
        this.errornum=errornum;
    }

    public Found_lost_list_entity( ) {

    }

    public int getLost_type() {
        return lost_type;
    }

    public void setLost_type(int lost_type) {
        this.lost_type = lost_type;
    }

    public String getLost_userid() {
        return lost_userid;
    }

    public void setLost_userid(String lost_userid) {
        this.lost_userid = lost_userid;
    }
}
