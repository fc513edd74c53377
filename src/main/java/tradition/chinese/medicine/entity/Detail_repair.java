/*
 * Holds one repair request: its id, then where it is (campus, building, room), the item, the
 * reporter's name and phone, the time, the status and a content field. Every value is a String
 * kept exactly as given, with no parsing of the time or status and no check on the phone. Plain
 * getters and setters give access to each field.
 */
package tradition.chinese.medicine.entity;

public class Detail_repair {

    private String repair_id;//报修编号
    private String repair_area;//报修校区
    private String repair_building;//报修楼号
    private String repair_roomnum;//报修房号
    private String repair_goods;//报修物品
    private String repair_fullname;//报修人姓名
    private String repair_phone;//报修人电话
    private String repair_time;//报修时间
    /**
     * The status is free text here. Any branching on it depends on the exact strings the data
     * supplies, and null is possible when it was never set.
     */
    private String repair_status;//维修状态
    private String repair_content;//维修内容

    /**
     * Each getter returns its field unchanged, so an unset field reads as null.
     */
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

    public String getRepair_phone() {
        return repair_phone;
    }

    public void setRepair_phone(String repair_phone) {
        this.repair_phone = repair_phone;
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

    public String getRepair_content() {
        return repair_content;
    }

    public void setRepair_content(String repair_content) {
        this.repair_content = repair_content;
    }

    /**
     * The ten arguments are stored in declaration order: id, area, building, roomnum, goods,
     * fullname, phone, time, status, content. All are Strings, so a shifted argument still
     * compiles. For example, if the phone is passed where the name belongs, every later field
     * moves by one place.
     */
    public Detail_repair(String repair_id, String repair_area, String repair_building, String repair_roomnum, String repair_goods, String repair_fullname, String repair_phone, String repair_time, String repair_status, String repair_content) {
        this.repair_id = repair_id;
        this.repair_area = repair_area;
        this.repair_building = repair_building;
        this.repair_roomnum = repair_roomnum;
        this.repair_goods = repair_goods;
        this.repair_fullname = repair_fullname;
        this.repair_phone = repair_phone;
        this.repair_time = repair_time;
        this.repair_status = repair_status;
        this.repair_content = repair_content;
    }

    /**
     * All ten fields start null and are meant to be filled through the setters.
     */
    public Detail_repair() {
    }

}
