/*
 * Holds a forum's display settings, namely logo, cover, primary color, name, description and
 * welcome message, plus flags for enabling the welcome message and allowing group deletion. Values
 * come in through the all-fields constructor or the setters. Persistence writes the six strings
 * and then the two booleans in one try block, and reads them back in that same order.
 */
package com.syledor.tapatalkpro.bean;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ForumSettings implements Serializable {
    private static final long serialVersionUID = -891353164144761992L;

    private String logo;
    private String cover;
    private String primaryColor;
    private String name;
    private String description;
    private String welcomeMessage;
    private boolean enableWelcomeMessage;
    private boolean canDeleteGroup;

    /**
     * Leaves every string null and both flags false.
     */
    public ForumSettings() {
    }

    /**
     * Takes the arguments in the same order as the stream layout used by writeObject and
     * readObject.
     */
    public ForumSettings(String logo,
                         String cover, String primaryColor, String name,
                         String description, String welcomeMessage,
                         boolean enableWelcomeMessage, boolean canDeleteGroup) {
        super();
        this.logo = logo;
        this.cover = cover;
        this.primaryColor = primaryColor;
        this.name = name;
        this.description = description;
        this.welcomeMessage = welcomeMessage;
        this.enableWelcomeMessage = enableWelcomeMessage;
        this.canDeleteGroup = canDeleteGroup;
    }

    /**
     * Reading stops at the first exception. For example, a stream cut after description leaves
     * welcomeMessage null and both flags false. Nothing is thrown to the caller, and no checked
     * exceptions are declared.
     */
    private void readObject(ObjectInputStream ois) {
        try {
            this.logo = (String) ois.readObject();
            this.cover = (String) ois.readObject();
            this.primaryColor = (String) ois.readObject();
            this.name = (String) ois.readObject();
            this.description = (String) ois.readObject();
            this.welcomeMessage = (String) ois.readObject();
            this.enableWelcomeMessage = ois.readBoolean();
            this.canDeleteGroup = ois.readBoolean();
        } catch (Exception ignored) {

        }
    }

    /**
     * Every exception is caught, so a failure partway through leaves a shorter record and the
     * caller sees no error. The write order must stay in step with readObject.
     */
    private void writeObject(ObjectOutputStream oos) {
        try {
            oos.writeObject(logo);
            oos.writeObject(cover);
            oos.writeObject(primaryColor);
            oos.writeObject(name);
            oos.writeObject(description);
            oos.writeObject(welcomeMessage);
            oos.writeBoolean(enableWelcomeMessage);
            oos.writeBoolean(canDeleteGroup);
        } catch (Exception ignored) {

        }
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public boolean isCanDeleteGroup() {
        return canDeleteGroup;
    }

    public boolean isEnableWelcomeMessage() {
        return enableWelcomeMessage;
    }

    public void setCanDeleteGroup(boolean canDeleteGroup) {
        this.canDeleteGroup = canDeleteGroup;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnableWelcomeMessage(boolean enableWelcomeMessage) {
        this.enableWelcomeMessage = enableWelcomeMessage;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

}
