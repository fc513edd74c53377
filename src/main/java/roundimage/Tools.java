/*
 * Reports whether external storage is mounted by comparing Android's external storage state with
 * MEDIA_MOUNTED; any other state gives false.
 */
package roundimage;

import android.os.Environment;

public class Tools {
    /**
     * @return true：sdCard可用；false:sdCard不可用
     */
    public static boolean hasSdcard(){
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){

            return true;
        }else{

            return false;
        }
    }
}
