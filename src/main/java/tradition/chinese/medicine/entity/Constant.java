package tradition.chinese.medicine.entity;

/**
 * 常量类
 *
 */
public class Constant {

    /**
     * 全局存储用户数据
     */
    public static String userNakeName = null;//昵称
    /**
     * These user fields are static and shared across the whole process. They start null and stay
     * null until something assigns them.
     */
    public static String userAccount = null;//用户账号
    public static String userId = null;//用户id
    public static String userRole = null;//用户身份
    public static  String  userPwd = null;//用户密码
    public static String userQuotes = null;//格言
    public static String access_token = null;


    // 服务端请求错误类型 0:正常 其他:服务器出现问题
    public static int ERROR_TYPE = 0;

    /**
     *各界面mobileCode码
     */
    public static String MOBILE_CLASS = "1";//移动课堂模块
    /**
     * Module codes are strings, not ints, and run from "1" to "15" with no gaps. They are not
     * final, so they can be reassigned at runtime.
     */
    public static String SCHEDULE = "2";//我的课表模块
    public static String DATA_LOAD = "3";//资料下载模块
    public static String ONLINE_REPAIR = "4";//网上报修模块
    public static String LOST_FOUND = "5";//失物招领模块
    public static String ADDRESS_BOOK = "6";//校内通讯录模块
    public static String COUNSELOR_WORK = "7";//辅导员工作模块
    public static String COMMUNITY_INFO = "8";//社区信息模块
    public static String CAREER_GUIDANCE = "9";//职业生涯模块
    public static String HELE_CLASS = "10";//求助中心模块
    public static String FEEDBACK="11";//意见反馈模块
    public static String SCHOOL_PROFILE = "12";//学校概况
    public static String SCHOOL_INFO = "13";//校园资讯
    public static String GRADE_QEURY = "14";//成绩查询
    public static String PERSON_CENTER = "15";//个人中心
}
