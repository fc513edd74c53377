/*
 * Provides a static DataDownload method that takes no arguments and has an empty body.
 */
package tradition.chinese.medicine.download;

/**
 * 下载资料实现类
 */

public class DataDownLoad {
    public static void DataDownload() {
    }
}
