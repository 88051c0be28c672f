/*
 * Wraps SubscribeTopicDao with the calls used for subscribed topics. Lookups pass straight
 * through, and the class adds a background bulk save and an unsubscribe that flags and mutes the
 * row rather than deleting it.
 */
package com.melvodex.base.cache.dao;

import com.melvodex.base.cache.dao.entity.SubscribeTopic;

import java.util.List;

public class SubscribeTopicService {
    
    private SubscribeTopicDao dao;

    public SubscribeTopicService(SubscribeTopicDao dao) {
        this.dao = dao;
    }
    
    public static SubscribeTopicService newService(SubscribeTopicDao dao) {
        return new SubscribeTopicService(dao);
    }

    public boolean checkIfEverUnsubscribed(String tkid, String tid){
        return dao.checkIfEverUnsubscribed(tkid, tid);
    }

    public SubscribeTopic fetchTopic(String tkid, String tid){
        return dao.getTopic(tkid, tid);
    }

    public List<SubscribeTopic> fetchTopics(String tkid, String tid){
        return dao.searchTopic(tkid, tid);
    }

    public void saveServerTopics(final List<SubscribeTopic> topics){
        // The bulk write runs on a new thread and this method returns at once, so a read made
        // right after it may not yet see the topics.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                dao.insertOrReplaceInTx(topics);
            }
        });
        thread.start();
    }
    
    public void subscribeTopicToDB(SubscribeTopic sub){
        dao.insertOrReplace(sub);
    }

    public void unSubscribe(String tkid, String tid){
        // fetchTopic returns only active rows, so a topic that is unknown or already unsubscribed
        // is left untouched.
        SubscribeTopic subTopic = fetchTopic(tkid, tid);
        if(subTopic != null){
            subTopic.setMelvodexForumId(tkid);
            subTopic.setIsUnsubscribed(true);
            subTopic.setMuteStatus(true);
            dao.insertOrReplace(subTopic);
        }
    }
}
