package tradition.chinese.medicine.entity;

/**
 * 跳蚤市场列表中的一条：只用到详情Fleas_detail的前六项（market_id、标题、内容、时间、类型、状态）
 */
public class FleasMarket_entity extends Fleas_detail {
}
