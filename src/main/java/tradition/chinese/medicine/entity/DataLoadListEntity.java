/*
 * Groups one unit's name with its download items. DataLoadListGet sets a list for every unit,
 * possibly empty; an instance built elsewhere returns null from getList until setList is called.
 */
package tradition.chinese.medicine.entity;

import java.util.ArrayList;

/**
 * 资料下载中一门课程的一个单元：单元名称和该单元的资料
 */
public class DataLoadListEntity {
    private String unit_name;//单元名称
    private ArrayList<DataDownload_content_entity> list;//单元资料

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public ArrayList<DataDownload_content_entity> getList() {
        return list;
    }

    public void setList(ArrayList<DataDownload_content_entity> list) {
        this.list = list;
    }
}
