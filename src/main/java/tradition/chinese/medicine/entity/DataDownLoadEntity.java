/*
 * Holds one downloadable resource: its id, title, description and path. It is the element type of
 * the list that DataDownLoadApi.DataDownLoad declares. Every field is a String stored and returned
 * unchanged, and nothing checks that the path is a usable address.
 */
package tradition.chinese.medicine.entity;

public class DataDownLoadEntity {
    private String datadownload_id;//资料下载编号
    private String datadownload_title;//资料下载标题
    private String datadownload_description;//资料下载简介
    private String datadownload_path;//资料下载网址


    public String getDatadownload_id() {
        return datadownload_id;
    }

    public void setDatadownload_id(String datadownload_id) {
        this.datadownload_id = datadownload_id;
    }

    public String getDatadownload_title() {
        return datadownload_title;
    }

    public void setDatadownload_title(String datadownload_title) {
        this.datadownload_title = datadownload_title;
    }

    public String getDatadownload_description() {
        return datadownload_description;
    }

    public void setDatadownload_description(String datadownload_description) {
        this.datadownload_description = datadownload_description;
    }

    public String getDatadownload_path() {
        return datadownload_path;
    }

    public void setDatadownload_path(String datadownload_path) {
        this.datadownload_path = datadownload_path;
    }

    /**
     * Arguments are stored in the order id, title, description, path. All four are Strings, so
     * passing description and path swapped still compiles and stores them in the wrong fields.
     */
    public DataDownLoadEntity(String datadownload_id, String datadownload_title, String datadownload_description, String datadownload_path) {
        this.datadownload_id = datadownload_id;
        this.datadownload_title = datadownload_title;
        this.datadownload_description = datadownload_description;
        this.datadownload_path = datadownload_path;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public DataDownLoadEntity() {
    }
}
