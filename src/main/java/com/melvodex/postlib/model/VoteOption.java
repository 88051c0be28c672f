/*
 * Holds one poll option: its id, text, vote count and whether it is selected. Java serialization
 * is done by hand, writing and reading the four fields in the same order while catching any
 * exception.
 */
package com.melvodex.postlib.model;

import java.io.IOException;
import java.io.Serializable;

public class VoteOption implements Serializable {
    private static final long serialVersionUID = 8742134655524796306L;

    private String id;
    private String text;
    private int voteCount;
    private boolean isSelected = false;

    public VoteOption(String id, String text, int voteCount, boolean isSelected) {
        this.id = id;
        this.text = text;
        this.voteCount = voteCount;
        this.isSelected = isSelected;
    }

    public VoteOption(){}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }



    /**
     * An IOException here is caught and dropped, so the caller sees success with a partly written
     * stream.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        try {
            out.writeObject(id);
            out.writeObject(text);
            out.writeInt(voteCount);
            out.writeBoolean(isSelected);

        } catch (IOException e) {
        }
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        // On any failure, fields read so far keep their values and the rest stay null, 0 or false,
        // because deserialization does not run the isSelected initializer.
        try {
            this.id = (String) in.readObject();
            this.text = (String) in.readObject();
            this.voteCount = in.readInt();
            this.isSelected = in.readBoolean();

        }catch (Exception e){}


    }

}
