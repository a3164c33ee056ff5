package com.uh.medicine.model.doctor;

/**
 * 这里存的 是 im的一些扩展属性
 */
public class EaseCard {

    /**
     * 发送消息人的名字
     */
    public static final String cardOwnerName = "cardOwnerName";

    /**
     * 发送消息人的头像地址
     */
    public static final String cardOwnerHeadUrl = "cardOwnerHeadUrl";

    /**
     * 发送消息人的科室,如果为普通用户,则传个MU
     */
    public static final String cardOwnerDept = "cardOwnerDept";

    /**
     * 区分 是 工号 还是guid
     */
    public static final String cardOwnerType = "cardOwnerType";

    /**
     * 发送消息人的id
     */
    public static final String cardOwnerId = "cardOwnerId";

    // 区分  普通用户 还是 医生 、客服 , 区分普通用户值为MU
    public static final String myExtType = "type";

}
