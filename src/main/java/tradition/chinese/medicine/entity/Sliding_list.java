package tradition.chinese.medicine.entity;

/**
 * 通讯录左边的一个部门：编号、名称、图片路径，与移动课堂的部门相同
 */
public class Sliding_list extends Mobile_department_entity {
}
