/*
 * Data holder for one course unit with its id, its title and a list of VideoEntity items. The id
 * can be set but has no getter here, and the video list is null until setVideoList is called.
 */
package tradition.chinese.medicine.entity;

import java.util.ArrayList;

/**
 * 移动课堂中一门课程的一个单元：单元编号、单元标题和该单元的视频
 */
public class MobileClassUnitEntity {
    private String unitId;//单元Id
    private String unitTitle;//单元标题
    private ArrayList<VideoEntity> videoList;//单元视频

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public ArrayList<VideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<VideoEntity> videoList) {
        this.videoList = videoList;
    }
}
