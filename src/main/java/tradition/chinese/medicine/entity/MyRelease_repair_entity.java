/*
 * Holds one released repair item, with String id, goods and content and int status and errornum,
 * all stored as given through the constructor or the setters.
 */
package tradition.chinese.medicine.entity;

public class MyRelease_repair_entity {
    private String repair_id;
    private String repair_goods;
    private String repair_content;
    /**
     * repair_status is int here but a String in Online_service_content, so the same status must be
     * converted when moving between the two classes. As a primitive, it also defaults to 0 rather
     * than null.
     */
    private int repair_status;
    private int errornum;

    public String getRepair_id() {
        return repair_id;
    }

    public void setRepair_id(String repair_id) {
        this.repair_id = repair_id;
    }

    public String getRepair_goods() {
        return repair_goods;
    }

    public void setRepair_goods(String repair_goods) {
        this.repair_goods = repair_goods;
    }

    public String getRepair_content() {
        return repair_content;
    }

    public void setRepair_content(String repair_content) {
        this.repair_content = repair_content;
    }

    public int getRepair_status() {
        return repair_status;
    }

    public void setRepair_status(int repair_status) {
        this.repair_status = repair_status;
    }

    public int getErrornum() {
        return errornum;
    }

    public void setErrornum(int errornum) {
        this.errornum = errornum;
    }

    /**
     * The two trailing int arguments are status and then errornum; swapping them compiles
     * silently.
     */
    public MyRelease_repair_entity(String repair_id, String repair_goods, String repair_content, int repair_status,int errornum) {
        this.repair_id = repair_id;
        this.repair_goods = repair_goods;
        this.repair_content = repair_content;
        this.repair_status = repair_status;
        this.errornum=errornum;
    }

    public MyRelease_repair_entity() {

    }


}
