package app.feed.cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * 卡片动作监听器接口
 */
public interface CardActionListener {

    /**
     * 卡片动作回调
     *
     * @param action     标识卡片视图中某个动作的枚举
     * @param payload    动作所针对的目标载体对象
     * @param payloadPos 卡片在列表中的位置
     */
    void onCardAction(CardActionName action, Object payload, int payloadPos);
}
