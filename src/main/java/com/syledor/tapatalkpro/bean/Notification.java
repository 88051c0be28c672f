package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A forum's notification list as one answer carries it.
 */
public class Notification implements Serializable {

    private final ArrayList<NotificationData> notificationDatas = new ArrayList<>();

    public ArrayList<NotificationData> getNotificationDatas() {
        return notificationDatas;
    }
}
