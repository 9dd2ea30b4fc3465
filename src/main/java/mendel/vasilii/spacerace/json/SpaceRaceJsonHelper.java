/*
 * Turns JSON into game data and game data into JSON. readLevel reads a UTF-8 stream fully, parses
 * it and hands the JSONObject to the LevelModel constructor; it reports any failure by returning
 * null, so callers must check the result. getSaveData reaches the database singleton through the
 * context from ResourcesAll. From it, getSaveData builds one object holding the player's level,
 * money and experience, the skills array and one entry per stored record.
 */
package mendel.vasilii.spacerace.json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.json.JsonSchema.SaveLevelData;
import mendel.vasilii.spacerace.json.JsonSchema.SavePlayerData;
import mendel.vasilii.spacerace.json.JsonSchema.SaveSkillData;
import mendel.vasilii.spacerace.models.LevelModel;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.RecordModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpaceRaceJsonHelper {
	
	public static LevelModel readLevel(InputStream stream){
		LevelModel model;

		try {
	        StringBuffer fileContents = new StringBuffer();
	        // The caller keeps ownership of stream; it is not closed here.
	        BufferedReader reader = new BufferedReader( new InputStreamReader(stream, "UTF-8") );
	        String line;
	        // readLine strips line terminators and the lines are appended with no separator.
	        // Newlines between JSON tokens are only whitespace.
	        while ((line = reader.readLine()) != null) {
	            fileContents.append(line);
	        }
	        // Malformed text throws JSONException here, and the matching catch below turns it into
	        // a null result.
	        JSONObject json = new JSONObject(fileContents.toString());
	        model = new LevelModel(json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e){
			e.printStackTrace();
			return null;
		} catch (Throwable e) {
			// any other failure while building the level yields no level
			return null;
		}
		
		return model;
	}
	
	/**
	 * Builds a new object on each call. A JSONException partway is only printed, so the caller can
	 * get a partly filled object, for example with the player keys present but no "levels" array.
	 */
	public static JSONObject getSaveData(){
		
		SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(ResourcesAll.getContext());
		
		JSONObject json = new JSONObject();
		
		PlayerModel player = db.getPlayerModel();
		
		try {
			json.put(SavePlayerData.LEVEL, player.getLevel());
			json.put(SavePlayerData.MONEY, player.getMoney());
			json.put(SavePlayerData.EXP, player.getExperience());
			// Skills arrive from the database already as a JSONArray and are stored as-is under
			// "skills".
			json.put(SaveSkillData.NAME, db.getSkillsModelAsJsonArray());
			JSONArray levelsArray = new JSONArray();
			// One object per stored record. For example, two records give a "levels" array of two
			// objects, each holding level, world, points and the star1 to star3 values.
			for (RecordModel record: db.getRecords() ){
				JSONObject recordJSON = new JSONObject();
				recordJSON.put(SaveLevelData.LEVEL, record.getLevel());
				recordJSON.put(SaveLevelData.WORLD, record.getWorld());
				// The record's getRecord value is stored under the "points" key.
				recordJSON.put(SaveLevelData.POINTS, record.getRecord());
				recordJSON.put(SaveLevelData.STAR1, record.getStar1());
				recordJSON.put(SaveLevelData.STAR2, record.getStar2());
				recordJSON.put(SaveLevelData.STAR3, record.getStar3());
				levelsArray.put(recordJSON);
			}
			json.put(SaveLevelData.NAME,levelsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}
	
}
