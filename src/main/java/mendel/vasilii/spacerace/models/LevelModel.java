/*
 * Holds one level's settings read from a JSON object: scalar tuning values, three star money
 * rewards and a map of element descriptions keyed by element type. The JSON constructor fills the
 * scalars, then builds one inner ElementModel per entry of the elements array. Each ElementModel
 * picks a type-specific reader that copies a fixed set of stats into its own id-to-float map under
 * the ELEMENT_* and fire constants. Level, world and the record model are not read from the JSON;
 * they stay 0, 0 and null until their setters are called.
 */
package mendel.vasilii.spacerace.models;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mendel.vasilii.spacerace.json.JsonSchema.JsonElement;
import mendel.vasilii.spacerace.json.JsonSchema.JsonLevel;

public class LevelModel {

	protected int mLevel;
	protected int mWorld;
	protected float mVelocity;
	/**
	 * Star thresholds are read with getInt, so they hold whole numbers despite the float type.
	 */
	protected float mStar2;
	protected float mStar3;
	/**
	 * Filled through getInt, so only int-range values come from the JSON.
	 */
	protected long mExperience;
	protected float mBonuses;
	
	/**
	 * Money rewards for stars one to three at indexes 0, 1 and 2, in the order the constructor
	 * adds them; empty if parsing failed before the first star key.
	 */
	protected Vector<Integer> mStarsMoney;
	protected int mTargetDestroySize;
	protected float mTargetMaxRange;
	
	/**
	 * Stat ids used as keys in an ElementModel's map, as passed to get and set.
	 */
	public static final int ELEMENT_VELOCITY = 0x00;
	public static final int ELEMENT_PERIODICITY = 0x01;
	public static final int ELEMENT_HEALTH = 0x02;
	public static final int ELEMENT_EXP = 0x03;
	public static final int ELEMENT_MONEY = 0x04;
	public static final int FIRE_VELOCITY = 0x05;
	public static final int FIRE_POWER = 0x06;
	public static final int RATE_OF_FIRE = 0x07;
	public static final int PROBABILITY_OF_DOUBLE = 0x08;
	
	/**
	 * Element type codes: the JSON type field, the key of mElementsMap and the selector of
	 * ElementModel's reader.
	 */
	public static final int TYPE_FRAG = 0x00;
	public static final int TYPE_TOWER = 0x01;
	public static final int TYPE_STONE = 0x02;
	public static final int TYPE_TORPEDO = 0x03;
	public static final int TYPE_FIGHTER = 0x04;
	public static final int TYPE_BLADES = 0x05;
	public static final int TYPE_BUG_EYE = 0x06;
	public static final int TYPE_GREEN_BOMB = 0x07;
	public static final int TYPE_BOMB = 0x08;
	
	/**
	 * One ElementModel per type; a later JSON entry with the same type replaces an earlier one.
	 */
	protected Map<Integer, ElementModel> mElementsMap;
	
	protected RecordModel mRecordModel;
	
	public LevelModel(){
		mElementsMap = new HashMap<Integer, ElementModel>();
		mStarsMoney = new Vector<Integer>();
		mLevel=0;
		mWorld=0;
	}
	
	public LevelModel(JSONObject json){

		// Creates the empty map and vector first so the parsing below can add to them.
		this();

		try {

			mVelocity = (float) json.getDouble(JsonLevel.VELOCITY);
			mExperience = json.getInt(JsonLevel.EXPERIENCE);
			mStar2 = json.getInt(JsonLevel.STAR2);
			mStar3 = json.getInt(JsonLevel.STAR3);
			mBonuses = (float)json.getDouble(JsonLevel.BONUSES);

			mTargetDestroySize = json.getInt(JsonLevel.TARGET_DESTROY_SIZE);
			mTargetMaxRange = (float)json.getDouble(JsonLevel.TARGET_MAX_RANGE);

			mStarsMoney.add(json.getInt(JsonLevel.STAR1_MONEY));
			mStarsMoney.add(json.getInt(JsonLevel.STAR2_MONEY));
			mStarsMoney.add(json.getInt(JsonLevel.STAR3_MONEY));

			JSONArray elements = json.getJSONArray(JsonElement.NAME);
			int len = elements.length();
			for(int i=0; i<len; i++){
				// ElementModel is an inner class bound to this LevelModel; a JSONException from
				// one element ends the loop, keeping the elements already added.
				ElementModel element = new ElementModel(elements.getJSONObject(i));
				mElementsMap.put(element.getType(), element);
			}

		} catch (JSONException e) {
			// On a missing or mistyped key the rest is skipped: fields parsed so far keep their
			// values, later ones stay 0, and later stars or elements are absent.
			e.printStackTrace();
		}

	}


	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int level) {
		this.mLevel = level;
	}

	/**
	 * Returns the vector itself, so changes through it affect this level.
	 */
	public Vector<Integer> getStarsMoney() {
		return mStarsMoney;
	}

	public void setStarsMoney(Vector<Integer> starsMoney) {
		this.mStarsMoney = starsMoney;
	}

	public float getVelocity() {
		return mVelocity;
	}

	public void setVelocity(float velocity) {
		this.mVelocity = velocity;
	}

	public float getStar2() {
		return mStar2;
	}

	public void setStar2(float star2) {
		this.mStar2 = star2;
	}

	public float getStar3() {
		return mStar3;
	}

	public void setStar3(float star3) {
		this.mStar3 = star3;
	}

	public long getExperience() {
		return mExperience;
	}

	public void setExperience(long experience) {
		this.mExperience = experience;
	}
	
	/**
	 * Returns null when no element of that type was parsed or set, e.g. a level whose JSON lists
	 * only frag and stone elements gives null for TYPE_TOWER.
	 */
	public ElementModel getElement(int type){
		if (mElementsMap.containsKey(type)) {
			return mElementsMap.get(type);
		}
		return null;
	}
	
	/**
	 * Keyed by the element's current type; replaces any element already stored for that type.
	 */
	public void setElement(ElementModel element){
		mElementsMap.put(element.getType(), element);
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<Integer, ElementModel> getElementsMap() {
		return mElementsMap;
	}

	public void setElementsMap(Map<Integer, ElementModel> elementsMap) {
		this.mElementsMap = elementsMap;
	}

	public int getTargetDestroySize() {
		return mTargetDestroySize;
	}

	public void setTargetDestroySize(int targetDestroySize) {
		this.mTargetDestroySize = targetDestroySize;
	}

	public float getTargetMaxRange() {
		return mTargetMaxRange;
	}

	public void setTargetMaxRange(float targetMaxRange) {
		this.mTargetMaxRange = targetMaxRange;
	}

	public RecordModel getRecordModel() {
		return mRecordModel;
	}

	public void setRecordModel(RecordModel recordModel) {
		this.mRecordModel = recordModel;
	}

	public int getWorld() {
		return mWorld;
	}

	public void setWorld(int world) {
		this.mWorld = world;
	}

	public float getBonuses() {
		return mBonuses;
	}

	public void setBonuses(float bonuses) {
		this.mBonuses = bonuses;
	}

	/**
	 * Stats for one element type as a map from stat id to float; as a non-static inner class, each
	 * instance needs an enclosing LevelModel, so outside code writes level.new ElementModel(type).
	 */
	public class ElementModel {
		protected int mType;
		/**
		 * Only the ids written by the chosen reader are present; others read back as -1 through
		 * get.
		 */
		protected Map<Integer, Float> mMap;
		
		public ElementModel(int type) {
			mType = type;
			mMap = new HashMap<Integer, Float>();
		}
		
		/**
		 * Reads the type first, then fills the map with the reader for that type; a type outside
		 * TYPE_FRAG to TYPE_BOMB matches no case and leaves the map empty. A missing key throws
		 * JSONException to the caller.
		 */
		public ElementModel(JSONObject json) throws JSONException{
			this(json.getInt(JsonElement.TYPE));
			switch (mType) {
			case TYPE_FRAG:
				createFrag(json);
				break;
			case TYPE_TOWER:
				createTower(json);
				break;
			case TYPE_STONE:
				createStone(json);
				break;
			case TYPE_TORPEDO:
				createTorpedo(json);
				break;
			case TYPE_FIGHTER:
				createFighter(json);
				break;
			case TYPE_BLADES:
				createBlades(json);
				break;
			case TYPE_BUG_EYE:
				createBugEye(json);
				break;
			case TYPE_GREEN_BOMB:
				createGreenBomb(json);
				break;
			case TYPE_BOMB:
				createBomb(json);
				break;
			}
		}

		protected void createFrag(JSONObject json) throws JSONException{
			// Exp, money and health are read with getInt and widened to float, so they hold whole
			// numbers; velocity keeps fractions.
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_HEALTH, (float) json.getInt(JsonElement.HEALTH));
		}
		
		/**
		 * Towers get no health entry, so get(ELEMENT_HEALTH) returns -1 for them.
		 */
		protected void createTower(JSONObject json) throws JSONException{
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_PERIODICITY, (float) json.getDouble(JsonElement.PERIODICITY));
			mMap.put(FIRE_VELOCITY, (float) json.getDouble(JsonElement.FIRE_VELOCITY));
			mMap.put(FIRE_POWER, (float) json.getInt(JsonElement.FIRE_POWER));
			mMap.put(RATE_OF_FIRE, (float) json.getDouble(JsonElement.RATE_OF_FIRE));
			mMap.put(PROBABILITY_OF_DOUBLE, (float) json.getDouble(JsonElement.PROBABILITY_OF_DOUBLE));
		}
		
		/**
		 * Same five stats as the torpedo reader below.
		 */
		protected void createStone(JSONObject json) throws JSONException{
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_HEALTH, (float) json.getInt(JsonElement.HEALTH));
			mMap.put(ELEMENT_PERIODICITY, (float) json.getDouble(JsonElement.PERIODICITY));
		}
		
		protected void createTorpedo(JSONObject json) throws JSONException{
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_HEALTH, (float) json.getInt(JsonElement.HEALTH));
			mMap.put(ELEMENT_PERIODICITY, (float) json.getDouble(JsonElement.PERIODICITY));
		}

		protected void createFighter(JSONObject json) throws JSONException{
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_PERIODICITY, (float) json.getDouble(JsonElement.PERIODICITY));
			// Health is read with getDouble here, so fractional health survives, unlike the getInt
			// readers.
			mMap.put(ELEMENT_HEALTH, (float) json.getDouble(JsonElement.HEALTH));
			mMap.put(FIRE_VELOCITY, (float) json.getDouble(JsonElement.FIRE_VELOCITY));
			mMap.put(FIRE_POWER, (float) json.getInt(JsonElement.FIRE_POWER));
			mMap.put(RATE_OF_FIRE, (float) json.getDouble(JsonElement.RATE_OF_FIRE));
		}
		
		/**
		 * Blades, bug eye and green bomb share this set: the stone stats plus
		 * PROBABILITY_OF_DOUBLE.
		 */
		protected void createBlades(JSONObject json) throws JSONException{
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_HEALTH, (float) json.getInt(JsonElement.HEALTH));
			mMap.put(ELEMENT_PERIODICITY, (float) json.getDouble(JsonElement.PERIODICITY));
			mMap.put(PROBABILITY_OF_DOUBLE, (float) json.getDouble(JsonElement.PROBABILITY_OF_DOUBLE));
		}
		
		protected void createBugEye(JSONObject json) throws JSONException{
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_HEALTH, (float) json.getInt(JsonElement.HEALTH));
			mMap.put(ELEMENT_PERIODICITY, (float) json.getDouble(JsonElement.PERIODICITY));
			mMap.put(PROBABILITY_OF_DOUBLE, (float) json.getDouble(JsonElement.PROBABILITY_OF_DOUBLE));
		}
		
		protected void createGreenBomb(JSONObject json) throws JSONException{
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_HEALTH, (float) json.getInt(JsonElement.HEALTH));
			mMap.put(ELEMENT_PERIODICITY, (float) json.getDouble(JsonElement.PERIODICITY));
			mMap.put(PROBABILITY_OF_DOUBLE, (float) json.getDouble(JsonElement.PROBABILITY_OF_DOUBLE));
		}
		
		/**
		 * Same stat set as the fighter reader, health included via getDouble.
		 */
		protected void createBomb(JSONObject json) throws JSONException{
			mMap.put(ELEMENT_EXP, (float) json.getInt(JsonElement.EXP));
			mMap.put(ELEMENT_MONEY, (float) json.getInt(JsonElement.MONEY));
			mMap.put(ELEMENT_VELOCITY, (float) json.getDouble(JsonElement.VELOCITY));
			mMap.put(ELEMENT_PERIODICITY, (float) json.getDouble(JsonElement.PERIODICITY));
			mMap.put(ELEMENT_HEALTH, (float) json.getDouble(JsonElement.HEALTH));
			mMap.put(FIRE_VELOCITY, (float) json.getDouble(JsonElement.FIRE_VELOCITY));
			mMap.put(FIRE_POWER, (float) json.getInt(JsonElement.FIRE_POWER));
			mMap.put(RATE_OF_FIRE, (float) json.getDouble(JsonElement.RATE_OF_FIRE));
		}
		
		
		/**
		 * Does not re-key the element in a LevelModel map that already holds it.
		 */
		public void setType(int type) {
			this.mType = type;
		}
		
		public int getType() {
			return mType;
		}
		
		/**
		 * Returns -1 for an absent id, so a stored -1 cannot be told apart from a missing stat.
		 */
		public float get(int id) {
			if (mMap.containsKey(id)) {
				return mMap.get(id);
			}
			return -1;
		}
		
		public void set(int id, float value) {
			mMap.put(id, value);
		}

	}


}
