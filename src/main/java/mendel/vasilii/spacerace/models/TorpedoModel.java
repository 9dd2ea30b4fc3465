/*
 * Describes a torpedo element: its speed, health, rotation, destroyed flag and the experience and
 * money it awards. The second constructor fills these from a level's element definition. damage
 * lowers health, but the destroyed flag is left for the caller to set separately.
 */
package mendel.vasilii.spacerace.models;

public class TorpedoModel extends DynamicElement {

    protected float mVelocity;
    protected float mHealth;
    protected float mRotation;
    protected boolean mDestroy = false;
    protected int mExperience;
    protected int mMoney;

    /**
     * Registers the element with the TORPEDO type through DynamicElement.
     */
    public TorpedoModel(){
        super(TORPEDO);
    }
    public TorpedoModel(LevelModel.ElementModel model){
        this();

        mVelocity = model.get(LevelModel.ELEMENT_VELOCITY);
        mHealth = model.get(LevelModel.ELEMENT_HEALTH);
        // The value read from the element definition is cast to int, which drops any fraction
        // toward zero, so 12.9 becomes 12.
        mExperience = (int) model.get(LevelModel.ELEMENT_EXP);
        mMoney = (int) model.get(LevelModel.ELEMENT_MONEY);

    }

    public float getVelocity(){
        return mVelocity;
    }
    public void setVelocity(float velocity){
        mVelocity = velocity;
    }

    public float getHealth(){
        return mHealth;
    }
    public void setHealth(float health) {
        mHealth = health;
    }

    public boolean isDestroy() {
        return mDestroy;
    }

    public void setDestroy(boolean destroy) {
        mDestroy = destroy;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    /**
     * Subtracts without clamping, so health can fall below zero. Nothing here sets the destroyed
     * flag.
     */
    public void damage(float damage){
        mHealth -= damage;
    }

    public int getExperience() {
        return mExperience;
    }

    public void setExperience(int experience) {
        mExperience = experience;
    }

    public int getMoney() {
        return mMoney;
    }

    public void setMoney(int money) {
        mMoney = money;
    }

}
