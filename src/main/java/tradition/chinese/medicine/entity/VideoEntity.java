/*
 * Data holder for one video in a unit. The id and study count can be set but have no getters here,
 * while the title and path are read back; all fields are Strings that are null until set.
 */
package tradition.chinese.medicine.entity;

/**
 * 单元中的一个视频：视频编号、标题、学习次数和路径
 */
public class VideoEntity {
    private String videoId;//视频Id
    private String videoTitle;//视频标题
    private String videoCount;//学习次数
    private String videoPath;//视频路径

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
