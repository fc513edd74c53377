/*
 * Holds a week's timetable as 17 String slots: three per day from Monday to Friday (periods 1-2,
 * 3-4 and 5-6) and two for Saturday (1-2 and 3-4). There is no Saturday 5-6 slot and no Sunday.
 * Each slot has its own getter and setter, and the 17-argument constructor fills them all in one
 * call. No value is parsed or checked, so an empty slot is whatever the caller passed, null
 * included.
 */
package tradition.chinese.medicine.entity;

public class Curriculum_entity {
    private String monday_first_second;//星期一1-2节课程

    /**
     * The two later Monday slots use the prefix mondy, unlike monday_first_second. Their accessors
     * follow suit (getMondy_thrid_fourth, setMondy_fifth_sixth), so any lookup by name must match
     * these spellings exactly.
     */
    private String mondy_thrid_fourth;
    private String mondy_fifth_sixth;
    /**
     * From Tuesday on, each day uses the full day name with the suffixes first_second,
     * thrid_fourth and fifth_sixth.
     */
    private String tuesday_first_second;
    private String tuesday_thrid_fourth;
    private String tuesday_fifth_sixth;
    private String wednesday_first_second;
    private String wednesday_thrid_fourth;
    private String wednesday_fifth_sixth;
    private String thursday_first_second;
    private String thursday_thrid_fourth;
    private String thursday_fifth_sixth;
    private String friday_first_second;
    private String friday_thrid_fourth;
    private String friday_fifth_sixth;
    /**
     * Saturday has only these two slots. A caller that loops over three periods per day will find
     * no sixth Saturday field.
     */
    private String saturday_first_second;
    private String saturday_thrid_fourth;


    /**
     * Each getter returns its slot unchanged, so null comes back for a slot that was never set.
     */
    public String getMonday_first_second() {
        return monday_first_second;
    }

    public void setMonday_first_second(String monday_first_second) {
        this.monday_first_second = monday_first_second;
    }

    /**
     * The accessor names keep the mondy spelling of their fields; a call written as
     * getMonday_thrid_fourth will not compile.
     */
    public String getMondy_thrid_fourth() {
        return mondy_thrid_fourth;
    }

    public void setMondy_thrid_fourth(String mondy_thrid_fourth) {
        this.mondy_thrid_fourth = mondy_thrid_fourth;
    }

    public String getMondy_fifth_sixth() {
        return mondy_fifth_sixth;
    }

    public void setMondy_fifth_sixth(String mondy_fifth_sixth) {
        this.mondy_fifth_sixth = mondy_fifth_sixth;
    }

    public String getTuesday_first_second() {
        return tuesday_first_second;
    }

    public void setTuesday_first_second(String tuesday_first_second) {
        this.tuesday_first_second = tuesday_first_second;
    }

    public String getTuesday_thrid_fourth() {
        return tuesday_thrid_fourth;
    }

    public void setTuesday_thrid_fourth(String tuesday_thrid_fourth) {
        this.tuesday_thrid_fourth = tuesday_thrid_fourth;
    }

    public String getTuesday_fifth_sixth() {
        return tuesday_fifth_sixth;
    }

    public void setTuesday_fifth_sixth(String tuesday_fifth_sixth) {
        this.tuesday_fifth_sixth = tuesday_fifth_sixth;
    }

    public String getWednesday_first_second() {
        return wednesday_first_second;
    }

    public void setWednesday_first_second(String wednesday_first_second) {
        this.wednesday_first_second = wednesday_first_second;
    }

    public String getWednesday_thrid_fourth() {
        return wednesday_thrid_fourth;
    }

    public void setWednesday_thrid_fourth(String wednesday_thrid_fourth) {
        this.wednesday_thrid_fourth = wednesday_thrid_fourth;
    }

    public String getWednesday_fifth_sixth() {
        return wednesday_fifth_sixth;
    }

    public void setWednesday_fifth_sixth(String wednesday_fifth_sixth) {
        this.wednesday_fifth_sixth = wednesday_fifth_sixth;
    }

    public String getThursday_first_second() {
        return thursday_first_second;
    }

    public void setThursday_first_second(String thursday_first_second) {
        this.thursday_first_second = thursday_first_second;
    }

    public String getThursday_thrid_fourth() {
        return thursday_thrid_fourth;
    }

    public void setThursday_thrid_fourth(String thursday_thrid_fourth) {
        this.thursday_thrid_fourth = thursday_thrid_fourth;
    }

    public String getThursday_fifth_sixth() {
        return thursday_fifth_sixth;
    }

    public void setThursday_fifth_sixth(String thursday_fifth_sixth) {
        this.thursday_fifth_sixth = thursday_fifth_sixth;
    }

    public String getFriday_first_second() {
        return friday_first_second;
    }

    public void setFriday_first_second(String friday_first_second) {
        this.friday_first_second = friday_first_second;
    }

    public String getFriday_thrid_fourth() {
        return friday_thrid_fourth;
    }

    public void setFriday_thrid_fourth(String friday_thrid_fourth) {
        this.friday_thrid_fourth = friday_thrid_fourth;
    }

    public String getFriday_fifth_sixth() {
        return friday_fifth_sixth;
    }

    public void setFriday_fifth_sixth(String friday_fifth_sixth) {
        this.friday_fifth_sixth = friday_fifth_sixth;
    }

    /**
     * Saturday's accessors stop at the third-fourth period, matching the two fields.
     */
    public String getSaturday_first_second() {
        return saturday_first_second;
    }

    public void setSaturday_first_second(String saturday_first_second) {
        this.saturday_first_second = saturday_first_second;
    }

    public String getSaturday_thrid_fourth() {
        return saturday_thrid_fourth;
    }

    public void setSaturday_thrid_fourth(String saturday_thrid_fourth) {
        this.saturday_thrid_fourth = saturday_thrid_fourth;
    }




    /**
     * The 17 arguments are stored in the field order: Monday 1-2, 3-4 and 5-6, then Tuesday
     * through Friday in the same pattern, then Saturday 1-2 and 3-4. All are Strings, so a shifted
     * argument still compiles. For example, if the second value is meant for Tuesday 1-2 but goes
     * where Monday 3-4 belongs, every later slot moves one place and Saturday 3-4 takes what was
     * meant for the next slot.
     */
    public Curriculum_entity(String monday_first_second, String mondy_thrid_fourth, String mondy_fifth_sixth, String tuesday_first_second, String tuesday_thrid_fourth, String tuesday_fifth_sixth, String wednesday_first_second, String wednesday_thrid_fourth, String wednesday_fifth_sixth, String thursday_first_second, String thursday_thrid_fourth, String thursday_fifth_sixth, String friday_first_second, String friday_thrid_fourth, String friday_fifth_sixth, String saturday_first_second, String saturday_thrid_fourth) {
        this.monday_first_second = monday_first_second;

        this.mondy_thrid_fourth = mondy_thrid_fourth;
        this.mondy_fifth_sixth = mondy_fifth_sixth;
        this.tuesday_first_second = tuesday_first_second;
        this.tuesday_thrid_fourth = tuesday_thrid_fourth;
        this.tuesday_fifth_sixth = tuesday_fifth_sixth;
        this.wednesday_first_second = wednesday_first_second;
        this.wednesday_thrid_fourth = wednesday_thrid_fourth;
        this.wednesday_fifth_sixth = wednesday_fifth_sixth;
        this.thursday_first_second = thursday_first_second;
        this.thursday_thrid_fourth = thursday_thrid_fourth;
        this.thursday_fifth_sixth = thursday_fifth_sixth;
        this.friday_first_second = friday_first_second;
        this.friday_thrid_fourth = friday_thrid_fourth;
        this.friday_fifth_sixth = friday_fifth_sixth;
        this.saturday_first_second = saturday_first_second;
        this.saturday_thrid_fourth = saturday_thrid_fourth;

    }

    /**
     * All 17 slots start as null; callers fill them one by one through the setters.
     */
    public Curriculum_entity() {
    }
}
