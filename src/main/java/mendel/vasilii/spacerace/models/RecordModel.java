/*
 * Plain holder of a stored result for one level of one world: a record value and three star
 * values, with no logic beyond getters and setters; a LevelModel can carry one through
 * setRecordModel.
 */
package mendel.vasilii.spacerace.models;

public class RecordModel {
	
	protected int mLevel;
	protected int mWorld;
	protected long mRecord;
	protected int mStar1;
	protected int mStar2;
	protected int mStar3;
	
	public int getLevel() {
		return mLevel;
	}
	public void setLevel(int level) {
		this.mLevel = level;
	}
	public int getWorld() {
		return mWorld;
	}
	public void setWorld(int world) {
		this.mWorld = world;
	}
	public long getRecord() {
		return mRecord;
	}
	public void setRecord(long record) {
		this.mRecord = record;
	}
	public int getStar1() {
		return mStar1;
	}
	public void setStar1(int star1) {
		this.mStar1 = star1;
	}
	public int getStar2() {
		return mStar2;
	}
	public void setStar2(int star2) {
		this.mStar2 = star2;
	}
	public int getStar3() {
		return mStar3;
	}
	public void setStar3(int star3) {
		this.mStar3 = star3;
	}
	
}
