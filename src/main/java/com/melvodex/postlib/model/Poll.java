/*
 * Holds a poll's title, length, option limit, voting permissions, option list and the current
 * user's votes. Serialization goes through writeObject and readObject, which write and read the
 * fields in one fixed order. The two must therefore change together: a field added to one at a
 * different position shifts every later read.
 */
package com.melvodex.postlib.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class Poll implements Serializable{

	private static final long serialVersionUID = -3027480387876054728L;
	private String title;
	private int length;
	private boolean permanent; 
	private int maxOptions;
	private boolean canVoting;
	private boolean canRevoting;
	private boolean canViewBeforeVote;
	private boolean canPublic;
	private List<VoteOption> optionList;
	private List<String> myVotesList;

	public int getLength() {
		return length;
	}

	public int getMaxOptions() {
		return maxOptions;
	}

	public List<String> getMyVotesList() {
		return myVotesList;
	}

	public List<VoteOption> getOptionList() {
		return optionList;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCanPublic() {
		return canPublic;
	}

	public boolean isCanRevoting() {
		return canRevoting;
	}

	public boolean isCanViewBeforeVote() {
		return canViewBeforeVote;
	}

	public boolean isCanVoting() {
		return canVoting;
	}

	public void setCanPublic(boolean canPublic) {
		this.canPublic = canPublic;
	}

	public void setCanRevoting(boolean canRevoting) {
		this.canRevoting = canRevoting;
	}

	public void setCanViewBeforeVote(boolean canViewBeforeVote) {
		this.canViewBeforeVote = canViewBeforeVote;
	}

	public void setCanVoting(boolean canVoting) {
		this.canVoting = canVoting;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setMaxOptions(int maxOptions) {
		this.maxOptions = maxOptions;
	}

	public void setMyVotesList(List<String> myVotesList) {
		this.myVotesList = myVotesList;
	}

	public void setOptionList(List<VoteOption> optionList) {
		this.optionList = optionList;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Writes the title, two ints, four booleans and the two lists. IOExceptions are caught here,
	 * so none reaches the caller despite the throws clause.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException{
		try{
			out.writeObject(title);
			out.writeInt(length);
			out.writeInt(maxOptions);
			out.writeBoolean(canVoting);
			out.writeBoolean(canRevoting);
			out.writeBoolean(canViewBeforeVote);
			out.writeBoolean(canPublic);
			// Writing the lists also serializes their elements, so VoteOption must be
			// Serializable.
			out.writeObject(optionList);
			out.writeObject(myVotesList);
		}catch(IOException e){
		}
	}
	
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException ,ClassNotFoundException{
		// Reads back in exactly the write order. Any exception is caught, so the fields read
		// before it keep their values and the rest stay at their Java defaults.
		try{
			title =(String) in.readObject();
			length = in.readInt();
			maxOptions = in.readInt();
			canVoting = in.readBoolean();
			canRevoting = in.readBoolean();
			canViewBeforeVote = in.readBoolean();
			canPublic = in.readBoolean();
			optionList = (List<VoteOption>)in.readObject();
			myVotesList = (List<String>)in.readObject();
		}catch(Exception e){
		}
	}
}
