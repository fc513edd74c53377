/*
 * Carries one repair request: location, goods, name, time and status as text, plus an int
 * errornum. The nine-argument constructor and the setters store each value unchanged with no
 * validation. The no-argument constructor leaves the eight Strings null and errornum 0.
 */
package tradition.chinese.medicine.entity;

public class Online_service_content {
    private String repair_id;
    /**
     * Area, building and roomnum are separate Strings, and no method here joins them into a single
     * location.
     */
    private String repair_area;
    private String repair_building;
    private String repair_roomnum;
    private String repair_goods;
    private String repair_fullname;
    private String repair_time;
    /**
     * Status is a String here, unlike the int repair_status of MyRelease_repair_entity, so it can
     * be null and its value is never range-checked.
     */
    private String repair_status;
    private int errornum;

    public String getRepair_id() {
        return repair_id;
    }

    public void setRepair_id(String repair_id) {
        this.repair_id = repair_id;
    }

    public String getRepair_area() {
        return repair_area;
    }

    public void setRepair_area(String repair_area) {
        this.repair_area = repair_area;
    }

    public String getRepair_building() {
        return repair_building;
    }

    public void setRepair_building(String repair_building) {
        this.repair_building = repair_building;
    }

    public String getRepair_roomnum() {
        return repair_roomnum;
    }

    public void setRepair_roomnum(String repair_roomnum) {
        this.repair_roomnum = repair_roomnum;
    }

    public String getRepair_goods() {
        return repair_goods;
    }

    public void setRepair_goods(String repair_goods) {
        this.repair_goods = repair_goods;
    }

    public String getRepair_fullname() {
        return repair_fullname;
    }

    public void setRepair_fullname(String repair_fullname) {
        this.repair_fullname = repair_fullname;
    }

    public String getRepair_time() {
        return repair_time;
    }

    public void setRepair_time(String repair_time) {
        this.repair_time = repair_time;
    }

    public String getRepair_status() {
        return repair_status;
    }

    public void setRepair_status(String repair_status) {
        this.repair_status = repair_status;
    }

    public int getErrornum() {
        return errornum;
    }

    public void setErrornum(int errornum) {
        this.errornum = errornum;
    }

    /**
     * The eight String parameters come first in declaration order and errornum is the only int.
     * Only that last argument is type-checked, so any reordering of the Strings compiles silently.
     */
    public Online_service_content(String repair_id, String repair_area, String repair_building, String repair_roomnum, String repair_goods, String repair_fullname, String repair_time, String repair_status, int errornum) {
        this.repair_id = repair_id;
        this.repair_area = repair_area;
        this.repair_building = repair_building;
        this.repair_roomnum = repair_roomnum;
        this.repair_goods = repair_goods;
        this.repair_fullname = repair_fullname;
        this.repair_time = repair_time;
        this.repair_status = repair_status;
        this.errornum = errornum;
    }

    public Online_service_content() {

    }
}
