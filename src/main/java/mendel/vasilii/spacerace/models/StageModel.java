/*
 * Accumulates the results of one run: distance covered, money, experience, real money and the
 * count of destroyed frags, all starting at 0. The set methods overwrite a total, while the add
 * methods and fragDestroy increase it. A caller can therefore reset a total with set and then keep
 * adding to it during play.
 */
package mendel.vasilii.spacerace.models;

public class StageModel {

    protected long mRange;
    protected long mMoney;
    protected long mExperience;
    protected long mRealMoney;
    protected int mFragDestroyed;

    public int getFragDestroyed() {
        return mFragDestroyed;
    }

    public void setFragDestroyed(int fragDestroyed) {
        mFragDestroyed = fragDestroyed;
    }

    /**
     * Adds exactly one to the destroyed count per call.
     */
    public void fragDestroy(){
        mFragDestroyed++;
    }

    public long getRange() {
        return mRange;
    }

    public void setRange(long range) {
        mRange = range;
    }

    public void addRange(long range) {
        mRange += range;
    }

    public long getMoney() {
        return mMoney;
    }

    public void setMoney(long money) {
        mMoney = money;
    }

    public void addMoney(long money){
        mMoney += money;
    }

    public long getExperience() {
        return mExperience;
    }

    public void setExperience(long experience) {
        mExperience = experience;
    }

    public void addExperience(long experience){
        mExperience += experience;
    }

    public long getRealMoney() {
        return mRealMoney;
    }

    public void setRealMoney(long realMoney) {
        mRealMoney = realMoney;
    }

    public void addRealMoney(long realMoney){
        mRealMoney += realMoney;
    }
}
