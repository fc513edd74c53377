/*
 * Declares a list field of download entries and a static DataDownLoad method that returns null to
 * every caller.
 */
package tradition.chinese.medicine.api;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.DataDownLoadEntity;

/**
 * 获取数据下载
 */
public class DataDownLoadApi {
    ArrayList<DataDownLoadEntity>  myData;
    public static ArrayList<DataDownLoadEntity> DataDownLoad(){

        return null;
    }
}
